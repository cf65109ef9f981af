// Stand-in for a Vungle SDK internal (short name protos.g), a type the dead AppLovin fragment com/applovin/impl/a/a/c_2.kt casts to.
package com.vungle.ads.internal.protos

class g

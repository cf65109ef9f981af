// Stand-in for an AppLovin SDK internal (short name b.c_2), a type the dead fragment com/applovin/impl/a/a/c_2.kt casts to.
package com.applovin.impl.mediation.b

class c_2

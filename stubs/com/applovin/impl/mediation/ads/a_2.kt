// Stand-in for an AppLovin SDK internal (short name ads.a_2.a_3), a type the dead fragment com/applovin/impl/a/a/c_2.kt casts to.
package com.applovin.impl.mediation.ads

class a_2 {
    class a_3
}

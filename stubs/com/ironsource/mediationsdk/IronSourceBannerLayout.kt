// Stand-in for IronSource SDK classes (IronSourceBannerLayout, ISBannerSize, short name l_2) as the dead AppLovin
// fragment com/applovin/impl/a/a/c_2.kt calls them.
package com.ironsource.mediationsdk

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class IronSourceBannerLayout

class ISBannerSize

class l_2 {
    companion object {
        @JvmStatic
        fun b(banner: IronSourceBannerLayout, view: View, size: ISBannerSize, context: Context, params: FrameLayout.LayoutParams) {}
    }
}

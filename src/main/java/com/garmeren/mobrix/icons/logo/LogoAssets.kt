/*
 * Pairs logo drawable resources with text descriptions in one list, so every logo can be shown
 * together.
 */
package com.garmeren.mobrix.icons.logo

import androidx.annotation.DrawableRes

object LogoAssets {
    /**
     * asset must be a drawable resource ID; description is only a plain label.
     */
    data class LogoAsset(val description: String, @DrawableRes val asset: Int)

    @Deprecated("just for demo all assets")
    val allLogoAssets = listOf(
        LogoAsset("raiffeisen", R.drawable.ui_ic_raiffeisen),
        LogoAsset("raiffeisen_contained", R.drawable.ui_ic_raiffeisen_contained),
        LogoAsset("raiffeisen_negative", R.drawable.ui_ic_raiffeisen_negative),
        LogoAsset("raiffeisen_banking", R.drawable.ui_ic_raiffeisen_banking),
        LogoAsset("raiffeisen_type", R.drawable.ui_ic_raiffeisen_type),

        LogoAsset("digital_banking", R.drawable.ui_ic_digital_banking),
    )
}

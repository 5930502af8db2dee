package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One warning provider as the legend shows it: its name, its map icon and the text a screen
 * reader announces for the row.
 */
data class LegendProvider(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val descriptionRes: Int
)

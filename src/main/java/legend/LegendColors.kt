package legend

import theme.LegendColors as MapLegendColors

/**
 * The map legend colours of [theme.LegendColors] under the names of the provider info
 * pages: the three alert levels, the LHP pre-warning level, the three DWD levels and the BSH.
 */
object LegendColors {
    fun alertFirstLevelColor() = MapLegendColors.warningColor1()
    fun alertSecondLevelColor() = MapLegendColors.warningColor2()
    fun alertThirdLevelColor() = MapLegendColors.warningColor3()

    fun lhpFirstLevelColor() = MapLegendColors.severityColor1()
    fun dwdFirstLevelColor() = MapLegendColors.severityColor2()
    fun dwdSecondLevelColor() = MapLegendColors.severityColor3()
    fun dwdThirdLevelColor() = MapLegendColors.severityColor4()

    fun bshLevelColor() = MapLegendColors.bshColor()
}

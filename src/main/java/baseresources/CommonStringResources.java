/*
 * Republishes the map legend labels of R.string as non-final static ints, plus
 * introductionThirdTitle. lhp has four level labels, the alert and dwd groups three each, and bsh
 * one, the same counts of levels that MessageTitle names.
 */
package baseresources;

import de.selvavel.bbk.mobile.app.R;

public final class CommonStringResources {

    public static int alertFirstLegendLabel = R.string.alertFirstLegendLabel;
    public static int alertSecondLegendLabel = R.string.alertSecondLegendLabel;
    public static int alertThirdLegendLabel = R.string.alertThirdLegendLabel;
    public static int bshLegendLabel = R.string.bshLegendLabel;
    public static int dwdFirstLegendLabel = R.string.dwdFirstLegendLabel;
    public static int dwdSecondLegendLabel = R.string.dwdSecondLegendLabel;
    public static int dwdThirdLegendLabel = R.string.dwdThirdLegendLabel;
    public static int introductionThirdTitle = R.string.introductionThirdTitle;
    public static int lhpFirstLegendLabel = R.string.lhpFirstLegendLabel;
    /**
     * The fourth lhp label exists only for lhp; no other provider has a fourth level.
     */
    public static int lhpFourthLegendLabel = R.string.lhpFourthLegendLabel;
    public static int lhpSecondLegendLabel = R.string.lhpSecondLegendLabel;
    public static int lhpThirdLegendLabel = R.string.lhpThirdLegendLabel;
}

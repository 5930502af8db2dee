/*
 * Republishes the provider onboarding page titles and texts of R.string under this package as
 * static ints. The fields are not final, so they are no compile-time constants: they cannot serve
 * as case labels, and an assignment anywhere changes the value for every reader.
 */
package appresources;

import de.selvavel.bbk.mobile.app.R;

public final class StringResources {

    public static int bshFirstPageText = R.string.bshFirstPageText;
    public static int bshFirstPageTitle = R.string.bshFirstPageTitle;
    public static int bshSecondPageText = R.string.bshSecondPageText;
    public static int bshSecondPageTitle = R.string.bshSecondPageTitle;
    public static int bshThirdPageText = R.string.bshThirdPageText;
    /**
     * From dwd on, each provider has a first-page title, a second-page title and text, and a
     * third-page text; only bsh has a first-page text.
     */
    public static int dwdFirstPageTitle = R.string.dwdFirstPageTitle;
    public static int dwdSecondPageText = R.string.dwdSecondPageText;
    public static int dwdSecondPageTitle = R.string.dwdSecondPageTitle;
    public static int dwdThirdPageText = R.string.dwdThirdPageText;
    public static int lhpFirstPageTitle = R.string.lhpFirstPageTitle;
    public static int lhpSecondPageText = R.string.lhpSecondPageText;
    public static int lhpSecondPageTitle = R.string.lhpSecondPageTitle;
    public static int lhpThirdPageText = R.string.lhpThirdPageText;
    public static int policeFirstPageTitle = R.string.policeFirstPageTitle;
    public static int policeSecondPageText = R.string.policeSecondPageText;
    public static int policeSecondPageTitle = R.string.policeSecondPageTitle;
    public static int policeThirdPageText = R.string.policeThirdPageText;
    public static int ralsavioFirstPageTitle = R.string.ralsavioFirstPageTitle;
    public static int ralsavioSecondPageText = R.string.ralsavioSecondPageText;
    public static int ralsavioSecondPageTitle = R.string.ralsavioSecondPageTitle;
    public static int ralsavioThirdPageText = R.string.ralsavioThirdPageText;
    /**
     * The one third-page title field; no provider has its own.
     */
    public static int thirdPageTitle = R.string.thirdPageTitle;
}

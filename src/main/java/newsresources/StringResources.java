/*
 * Gives the introduction and presence string resource ids static names in this package; each field
 * takes its value from the app's R.string when the class is initialised.
 */
package newsresources;

import de.selvavel.bbk.mobile.app.R;

public final class StringResources {

    public static int introductionFifthText = R.string.introductionFifthText;
    public static int introductionFifthTitle = R.string.introductionFifthTitle;
    public static int introductionFirstText = R.string.introductionFirstText;
    public static int introductionFirstTitle = R.string.introductionFirstTitle;
    public static int introductionFourthText = R.string.introductionFourthText;
    public static int introductionFourthTitle = R.string.introductionFourthTitle;
    public static int introductionSecondText = R.string.introductionSecondText;
    public static int introductionSecondTitle = R.string.introductionSecondTitle;
    public static int introductionThirdText = R.string.introductionThirdText;
    /**
     * The presence strings come in title and text pairs, first to third.
     */
    public static int presenceFirstText = R.string.presenceFirstText;
    public static int presenceFirstTitle = R.string.presenceFirstTitle;
    public static int presenceSecondText = R.string.presenceSecondText;
    public static int presenceSecondTitle = R.string.presenceSecondTitle;
    public static int presenceThirdText = R.string.presenceThirdText;
    public static int presenceThirdTitle = R.string.presenceThirdTitle;
}

/*
 * Gathers resource ids as public static int fields that are not final. The first fifteen are
 * assigned integer literals directly, and the fifteen intro fields copy ids from the generated
 * R.string class. Each field gets its value once, when the class is initialized. Because none is
 * final, other code may replace a value, and readers then see the new one.
 */
package app.resources;

import de.selvavel.bbk.mobile.app.R;

/**
 * Resource ids.
 */
public final class ResourceIds {
    /**
     * These values are written as literals rather than read from R, so changes to the app's
     * resources do not update them.
     */
    public static int resource7f13027d = 2131952253;
    public static int resource7f13027e = 2131952254;
    public static int resource7f13027f = 2131952255;
    public static int resource7f130280 = 2131952256;
    public static int resource7f130281 = 2131952257;
    public static int resource7f130282 = 2131952258;
    public static int resource7f130283 = 2131952259;
    public static int resource7f130284 = 2131952260;
    public static int resource7f130285 = 2131952261;
    public static int resource7f130286 = 2131952262;
    public static int resource7f130287 = 2131952263;
    public static int resource7f130288 = 2131952264;
    public static int resource7f130289 = 2131952265;
    public static int resource7f13028a = 2131952266;
    public static int resource7f13028b = 2131952267;

    /**
     * Copied from R.string when this class initializes, so these follow the generated ids of the
     * named strings.
     */
    public static int introBody1 = R.string.introBody1;
    public static int introBody2 = R.string.introBody2;
    public static int introBody3 = R.string.introBody3;
    public static int introBody4 = R.string.introBody4;
    public static int introBody5 = R.string.introBody5;
    public static int introTitle1 = R.string.introTitle1;
    public static int introTitle2 = R.string.introTitle2;
    public static int introTitle4 = R.string.introTitle4;
    public static int introTitle5 = R.string.introTitle5;
    public static int presenceIntroBody1 = R.string.presenceIntroBody1;
    public static int presenceIntroBody2 = R.string.presenceIntroBody2;
    public static int presenceIntroBody3 = R.string.presenceIntroBody3;
    public static int presenceIntroTitle1 = R.string.presenceIntroTitle1;
    public static int presenceIntroTitle2 = R.string.presenceIntroTitle2;
    public static int presenceIntroTitle3 = R.string.presenceIntroTitle3;
}

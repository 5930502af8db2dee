package settingsres;

import de.selvavel.bbk.mobile.app.R;

public final class LayoutIds {

    public static int activity_help_center = R.layout.activity_help_center;
}

/*
 * Table of layout resource identifiers: sixteen letter-named literal ids, followed by names copied
 * from R.layout when the class is first initialized. Several names are aliases of one layout and
 * therefore hold equal values. These pairs are BETA_MESSAGE and betaMessage, PRESENCE_BUTTON and
 * presenceButton, SYSTEM_MESSAGE and systemMessage, and TOOLBAR_VIEW and toolbarView. All fields
 * are public and non-final, so changing one alias does not change its partner.
 */
package app.main;

import de.selvavel.bbk.mobile.app.R;

public final class MenuIds {

    /**
     * Literal ids stay fixed in source and do not track regenerated R values. Nothing shown links
     * them to the named layouts below.
     */
    public static int ID_a = 2131558434;
    public static int ID_b = 2131558449;
    public static int ID_c = 2131558467;
    public static int ID_d = 2131558469;
    public static int ID_e = 2131558470;
    public static int ID_f = 2131558546;
    public static int ID_g = 2131558554;
    public static int ID_h = 2131558555;
    public static int ID_i = 2131558556;
    public static int ID_j = 2131558557;
    public static int ID_k = 2131558558;
    public static int ID_l = 2131558559;
    public static int ID_m = 2131558560;
    public static int ID_n = 2131558561;
    public static int ID_o = 2131558566;
    public static int ID_p = 2131558567;

    public static int BETA_MESSAGE = R.layout.beta_message;
    public static int FIRSTSTART_LANGUAGE_LAYOUT = R.layout.firststart_language_layout;
    public static int FIRSTSTART_STATISTIC_LAYOUT = R.layout.firststart_statistic_layout;
    public static int PRESENCE_BUTTON = R.layout.presence_button;
    public static int SYSTEM_MESSAGE = R.layout.system_message;
    public static int TOOLBAR_VIEW = R.layout.toolbar_view;
    public static int addChannelTutorial = R.layout.add_channel_tutorial;
    public static int betaMessage = R.layout.beta_message;
    public static int buttonDialog = R.layout.button_dialog;
    public static int dashboardDotsTutorial = R.layout.dashboard_dots_tutorial;
    public static int dashboardTutorial = R.layout.dashboard_tutorial;
    public static int dashboardTutorialWithDots = R.layout.dashboard_tutorial_with_dots;
    /**
     * dialogFooter is bound to the same layout as FIRSTSTART_STATISTIC_LAYOUT rather than a layout
     * of its own, so inflating either one produces the same view hierarchy.
     */
    public static int dialogFooter = R.layout.firststart_statistic_layout;
    public static int dwdSettingsTutorial = R.layout.dwd_settings_tutorial;
    public static int html_dialog = R.layout.html_dialog;
    public static int mapTutorial = R.layout.map_tutorial;
    public static int messageDialog = R.layout.message_dialog;
    public static int policeSettingsTutorial = R.layout.police_settings_tutorial;
    public static int presenceButton = R.layout.presence_button;
    public static int ralsavioSettingsTutorial = R.layout.ralsavio_settings_tutorial;
    public static int systemMessage = R.layout.system_message;
    public static int toolbarView = R.layout.toolbar_view;
}

/*
 * Table of colour resource identifiers in two groups: literal ids named by letters, then names
 * bound to the generated R.color entries. Every field is public, static and non-final. Any code
 * can reassign them, and none of them counts as a compile-time constant, so they cannot appear in
 * switch case labels. The R-based values are copied once, when ColorIds is first initialized, and
 * later reads see that copy unless it has been overwritten.
 */
package app.main;

import de.selvavel.bbk.mobile.app.R;

public final class ColorIds {

    /**
     * These literal values are fixed in source, so they do not follow R when resource ids are
     * regenerated. Nothing shown ties any of them to a named colour below.
     */
    public static int ID_a = 2131099649;
    public static int ID_b = 2131099653;
    public static int ID_c = 2131099657;
    public static int ID_d = 2131099662;
    public static int ID_e = 2131099665;
    public static int ID_f = 2131099669;
    public static int ID_g = 2131099673;
    public static int ID_h = 2131099677;
    public static int ID_i = 2131099680;
    public static int ID_j = 2131099713;
    public static int ID_k = 2131099714;
    public static int ID_l = 2131099719;
    public static int ID_m = 2131099722;
    public static int ID_n = 2131099724;
    public static int ID_o = 2131099727;
    public static int ID_p = 2131099728;
    public static int ID_q = 2131099729;
    public static int ID_r = 2131099732;
    public static int ID_s = 2131099733;
    public static int ID_t = 2131099734;
    public static int ID_u = 2131099736;
    public static int ID_v = 2131099739;
    public static int ID_w = 2131099813;
    public static int ID_x = 2131099814;
    public static int ID_y = 2131100493;
    public static int ID_z = 2131100507;
    public static int ID_A = 2131100510;
    public static int ID_B = 2131100511;
    public static int ID_C = 2131100512;

    /**
     * Each name copies the R.color id of the same name. It is the resource id, not the colour
     * value, so callers still need a Context or Resources lookup to obtain the actual colour.
     */
    public static int background = R.color.background;
    public static int beta_message_default = R.color.beta_message_default;
    public static int beta_message_highlight = R.color.beta_message_highlight;
    public static int buttonBackground = R.color.buttonBackground;
    public static int buttonText = R.color.buttonText;
    public static int cardBackground = R.color.cardBackground;
    public static int cardText = R.color.cardText;
    public static int dialogButtonBackground = R.color.dialogButtonBackground;
    public static int firstCardBackground = R.color.firstCardBackground;
    public static int firstCardText = R.color.firstCardText;
    public static int general_info_background = R.color.general_info_background;
    public static int gradientCenter = R.color.gradientCenter;
    public static int gradientEdge = R.color.gradientEdge;
    public static int headingText = R.color.headingText;
    public static int polygonFill = R.color.polygonFill;
    public static int regulations_background = R.color.regulations_background;
    public static int scrim = R.color.scrim;
    public static int splash_background = R.color.splash_background;
    public static int spotlightBackground = R.color.spotlightBackground;
    public static int strokeColor = R.color.strokeColor;
    public static int swipeBackground = R.color.swipeBackground;
    public static int toolbar_primary = R.color.toolbar_primary;
    public static int toolbar_secondary = R.color.toolbar_secondary;
}

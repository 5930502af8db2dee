/*
 * Table of style resource identifiers: nine letter-named literals, then names copied from R.style
 * when ThemeIds is first initialized. As in the other id tables, the fields are public, static and
 * non-final. They can be reassigned at run time and are not compile-time constants. The literal
 * values stay fixed in source and do not follow regenerated R values.
 */
package app.main;

import de.selvavel.bbk.mobile.app.R;

public final class ThemeIds {

    public static int ID_a = 2132017155;
    public static int ID_b = 2132017156;
    public static int ID_c = 2132017272;
    public static int ID_d = 2132017273;
    public static int ID_e = 2132017167;
    public static int ID_f = 2132017168;
    public static int ID_g = 2132017269;
    public static int ID_h = 2132017271;
    public static int ID_i = 2132017591;

    /**
     * Each name holds the R.style id of the same name. Several of these share a prefix, such as
     * dialog_default and defaultDialog, but each refers to its own R.style field.
     */
    public static int ChoiceDialogTheme = R.style.ChoiceDialogTheme;
    public static int ChoiceDialogTheme_Keyboard = R.style.ChoiceDialogTheme_Keyboard;
    public static int DialogTheme = R.style.DialogTheme;
    public static int DialogTheme_Keyboard = R.style.DialogTheme_Keyboard;
    public static int alertDialogTheme = R.style.alertDialogTheme;
    public static int alertDialogThemeAlternative = R.style.alertDialogThemeAlternative;
    public static int alternativeTheme = R.style.alternativeTheme;
    public static int app_default = R.style.app_default;
    public static int app_keyboard = R.style.app_keyboard;
    public static int defaultDialog = R.style.defaultDialog;
    public static int defaultDialogTheme = R.style.defaultDialogTheme;
    public static int defaultTheme = R.style.defaultTheme;
    public static int dialog_default = R.style.dialog_default;
    public static int dialog_keyboard = R.style.dialog_keyboard;
    public static int keyboardDialog = R.style.keyboardDialog;
    public static int keyboardDialogTheme = R.style.keyboardDialogTheme;
    public static int progressDialog = R.style.progressDialog;
    public static int progressDialogTheme = R.style.progressDialogTheme;
    public static int toolbar_default = R.style.toolbar_default;
    public static int toolbar_keyboard = R.style.toolbar_keyboard;
    /**
     * dialogTheme and DialogTheme differ only in letter case and refer to separate R.style fields,
     * so mixing them up applies a different style without any compile error.
     */
    public static int dialogTheme = R.style.dialogTheme;
}

/*
 * Exposes the layout ids for the labeled seekbar and for its icon and text labels.
 */
package settingsres;

import de.selvavel.bbk.mobile.app.R;

public final class ResLayout {

    public static int labelIconLayout = R.layout.label_icon_layout;
    public static int labelTextLayout = R.layout.label_text_layout;
    public static int labeledSeekbarLayout = R.layout.labeled_seekbar_layout;
}

/*
 * Exposes the TutorialView styleable: its attribute array and the indexes of its button, dialog,
 * text and target view attributes. Each index is only meaningful in a TypedArray obtained with
 * that same array.
 */
package resources;

import de.selvavel.bbk.mobile.app.R;

public final class TutorialStyleable {

    public static int BUTTON_VIEW_ID = R.styleable.TutorialView_buttonViewId;
    public static int DIALOG_VIEW_ID = R.styleable.TutorialView_dialogViewId;
    public static int FIRST_TEXT_ID = R.styleable.TutorialView_firstTextId;
    public static int SECOND_TEXT_ID = R.styleable.TutorialView_secondTextId;
    public static int SECOND_TEXT_VIEW_ID = R.styleable.TutorialView_secondTextViewId;
    public static int TARGET_VIEW_ID = R.styleable.TutorialView_targetViewId;
    public static int[] TutorialView = R.styleable.TutorialView;
}

/*
 * Builds non-cancelable AlertDialogs from inflated custom layouts, and clears view focus.
 * createButtonDialog inflates a layout with three buttons whose click listeners the caller
 * supplies, plus an optional builder negative button. createMessageDialog inflates a
 * title-and-message layout and adds optional positive and negative builder buttons. Each private
 * inflate helper sets the fonts before the public method fills in text and listeners. Both public
 * methods pick the dialog theme by whether a hardware keyboard is attached.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.main.MenuIds;
import app.main.ThemeIds;
import app.main.ViewIds;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

public class DialogUtils {

    /**
     * A null activity does nothing. When no view has focus, a new unattached View stands in, so
     * clearFocus can be called without a second null check.
     */
    public static void clearCurrentFocus(Activity activity){
        if(null != activity) {
            View view = activity.getCurrentFocus();
            if (null == view) {
                view = new View(activity);
            }
            view.clearFocus();
        }
    }

    public static AlertDialog createButtonDialog(Context context, DialogInterface.OnClickListener leftAdditionalButtonListener, View.OnClickListener button1ClickListener, View.OnClickListener button2ClickListener, View.OnClickListener button3ClickListener, String leftAdditionalButtonText)
    {
        View dialogView = inflateButtonLayout(context);

        // These listeners sit on views inside the custom layout, so the dialog does not close when
        // they fire. Unlike the builder's buttons, dismissing is left to the listener.
        Button button1deleteItem = dialogView.findViewById(ViewIds.dialogButton1);
        button1deleteItem.setOnClickListener(button1ClickListener);
        Button button2deleteAll = dialogView.findViewById(ViewIds.dialogButton2);
        button2deleteAll.setOnClickListener(button2ClickListener);
        Button button3cancel = dialogView.findViewById(ViewIds.dialogButton3);
        button3cancel.setOnClickListener(button3ClickListener);

        AlertDialog.Builder delBookmarksBuilder;
        if(AccessibilityUtils.hasHardwareKeyboard(context)){
            delBookmarksBuilder = new AlertDialog.Builder(context, ThemeIds.keyboardDialog);
        } else {
            delBookmarksBuilder = new AlertDialog.Builder(context, ThemeIds.defaultDialog);
        }
        delBookmarksBuilder.setView(dialogView);
        // The back key and outside taps cannot close the dialog, so a button or the caller must
        // dismiss it.
        delBookmarksBuilder.setCancelable(false);
        // With a null listener the negative button is left out and its text is ignored.
        if(null != leftAdditionalButtonListener){
            delBookmarksBuilder.setNegativeButton(leftAdditionalButtonText, leftAdditionalButtonListener);
        }

        return delBookmarksBuilder.create();
    }

    private static View inflateButtonLayout(Context context) {
        View dialogView = View.inflate(context, MenuIds.buttonDialog, null);
        // The title gets the true flag of FontUtil.setFont and every other view, the three buttons
        // included, gets false. The buttons are read as TextView because Button extends it.
        TextView dialogTitle = dialogView.findViewById(ViewIds.dialogTitle);
        FontUtil.setFont(dialogTitle, true);
        TextView dialogText = dialogView.findViewById(ViewIds.dialogText);
        FontUtil.setFont(dialogText, false);
        TextView button1deleteItemText = dialogView.findViewById(ViewIds.dialogButton1);
        FontUtil.setFont(button1deleteItemText, false);
        TextView button2deleteAllText = dialogView.findViewById(ViewIds.dialogButton2);
        FontUtil.setFont(button2deleteAllText, false);
        TextView button3cancelText = dialogView.findViewById(ViewIds.dialogButton3);
        FontUtil.setFont(button3cancelText, false);
        return dialogView;
    }

    public static AlertDialog createMessageDialog(Context context, DialogInterface.OnClickListener positiveBtnListener, DialogInterface.OnClickListener negativeBtnListener, String title, String msg,
                                          String positiveBtnText, String negativeBtnText){
        View dialogView = inflateMessageLayout(context);

        TextView titleTxt = dialogView.findViewById(ViewIds.dialogTitle);

        // A null title hides the view with GONE, so it takes no space.
        if(title != null){
            titleTxt.setText(title);
        } else{
            titleTxt.setVisibility(View.GONE);
        }

        TextView msgTxt = dialogView.findViewById(ViewIds.dialogText);
        // msg is parsed as HTML in legacy mode, so markup such as <b> or <br> inside it is
        // rendered.
        msgTxt.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        AlertDialog.Builder badMobileInfoDialogBuilder;
        if(AccessibilityUtils.hasHardwareKeyboard(context)){
            badMobileInfoDialogBuilder = new AlertDialog.Builder(context, ThemeIds.keyboardDialog);
        } else {
            badMobileInfoDialogBuilder = new AlertDialog.Builder(context, ThemeIds.defaultDialog);
        }

        badMobileInfoDialogBuilder.setView(dialogView);
        badMobileInfoDialogBuilder.setCancelable(false);
        // Each builder button is added only for a non-null listener. With both listeners null the
        // dialog has no buttons and, being non-cancelable, closes only when code dismisses it.
        if(null != positiveBtnListener) {
            badMobileInfoDialogBuilder.setPositiveButton(positiveBtnText, positiveBtnListener);
        }
        if(null != negativeBtnListener) {
            badMobileInfoDialogBuilder.setNegativeButton(negativeBtnText, negativeBtnListener);
        }

        return badMobileInfoDialogBuilder.create();
    }

    private static View inflateMessageLayout(Context context) {
        View dialogView = View.inflate(context, MenuIds.messageDialog, null);
        TextView dialogTitle = dialogView.findViewById(ViewIds.dialogTitle);
        // Unlike the button layout, the title here also gets the false flag.
        FontUtil.setFont(dialogTitle, false);
        TextView dialogText = dialogView.findViewById(ViewIds.dialogText);
        FontUtil.setFont(dialogText, false);
        return dialogView;
    }
}

package de.selvavel.bbk.mobile.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

import corona.ui.HtmlListFormatter;
import app.util.HtmlImageGetter;
import app.main.DrawableIds;
import app.main.MenuIds;
import app.main.StringIds;
import app.main.ThemeIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.ui.AccessibilityUtils;
import app.ui.HtmlText;

import java.text.DecimalFormat;

/**
 * Generic UI operations
 */
public class UiUtils
{
    /**
     * Converts density-independent pixels to pixels for the context's screen density, e.g. 30 dp
     * gives 60 px at density 2.
     */
    public static float convertDpToPixel(float dp, Context context)
    {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Formats an address up to locality level
     *
     * @param address the address that should be formatted
     */
    public static String formatAddress(Address address)
    {
        // Returns null for a null address, a null feature name, or when both thoroughfare and
        // locality are null. A feature name equal to the thoroughfare is not repeated:
        // thoroughfare "T" with feature "F" gives "T F, ", and with feature "T" gives "T, ".
        // Without a locality the result keeps that trailing ", ".
        String formattedAddress = null;
        if (address != null)
        {
            if (address.getFeatureName() != null)
            {
                if (address.getThoroughfare() != null)
                {
                    formattedAddress = address.getThoroughfare();
                    if (address.getFeatureName() != null && !address.getFeatureName().equals(address.getThoroughfare()))
                    {
                        formattedAddress += " " + address.getFeatureName();
                    }
                    formattedAddress += ", ";
                }

                if (address.getLocality() != null)
                {
                    // An address line with more than two comma-separated parts gets the locality
                    // appended. Otherwise the feature name is appended.
                    if (address.getAddressLine(0).split(", ").length > 2)
                    {
                        if (formattedAddress != null)
                            formattedAddress += address.getLocality();
                        else
                            formattedAddress = address.getLocality();
                    }
                    else
                    {
                        if (formattedAddress != null)
                            formattedAddress += address.getFeatureName();
                        else
                            formattedAddress = address.getFeatureName();
                    }

                }
            }
        }

        return formattedAddress;
    }

    /**
     * Creates a html dialog with an ok button
     *
     * @param context       the application's context
     * @param onOkListener  what happens on click on "OK"
     * @param onCancelListener what happens on cancel
     * @param headline      headline of dialog
     * @param message       html marked up message
     */
    public static Dialog createHtmlDialog(Context context, final DialogInterface.OnClickListener onOkListener, DialogInterface.OnCancelListener onCancelListener, final String headline, final String message)
    {
        View view = inflateHtmlView(context);

        // set headline
        TextView headlineText = view.findViewById(IdRes.dialog_title);
        headlineText.setText(headline);

        // set message
        TextView messageText = view.findViewById(IdRes.dialog_message);
        messageText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));

        // create alert dialog
        AlertDialog.Builder builder;
        // Every dialog factory here picks the _Keyboard theme variant when a hardware keyboard is
        // present. Keep this check the same in all of them.
        if(AccessibilityUtils.hasHardwareKeyboard(context)) {
            builder = new AlertDialog.Builder(context, ThemeIds.DialogTheme_Keyboard);
        } else {
            builder = new AlertDialog.Builder(context, ThemeIds.DialogTheme);
        }

        builder.setView(view);
        builder.setCancelable(false);

        // set ok listener
        if(onOkListener != null) {
            builder.setPositiveButton(context.getString(android.R.string.ok), onOkListener);
        }
        // Only a non-null cancel listener replaces the earlier setCancelable(false) with setCancelable(true).
        if(onCancelListener != null) {
            builder.setCancelable(true);
            builder.setOnCancelListener(onCancelListener);
        }
        // show alert dialog
        return builder.create();
    }

    public static AlertDialog createHtmlAlertDialog(Context context, final DialogInterface.OnClickListener onOkListener, final DialogInterface.OnClickListener onCancelListener,
                                            final String headline, final String message, String okButtonText, String cancelButtonText)
    {
        View view = inflateHtmlView(context);

        // set headline
        TextView headlineText = view.findViewById(IdRes.dialog_title);
        headlineText.setText(headline);

        // set message
        TextView messageText = view.findViewById(IdRes.dialog_message);
        messageText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));

        // create alert dialog
        AlertDialog.Builder builder;
        if(AccessibilityUtils.hasHardwareKeyboard(context)) {
            builder = new AlertDialog.Builder(context, ThemeIds.DialogTheme_Keyboard);
        } else {
            builder = new AlertDialog.Builder(context, ThemeIds.DialogTheme);
        }

        builder.setView(view);
        builder.setCancelable(false);

        // set ok button listener
        if(onOkListener != null) {
            builder.setPositiveButton(okButtonText, onOkListener);
        }

        // set cancel button listener
        if(onCancelListener != null) {
            builder.setNegativeButton(cancelButtonText, onCancelListener);
        }

        // show alert dialog
        return builder.create();
    }

    /**
     * Creates an alert dialog
     *
     * @param context  the application's context
     * @param headline headline of dialog
     * @param message  html marked up message
     */
    public static Dialog createOkDialog(Context context, final String headline, final String message)
    {
        // No cancel listener is given, so the dialog keeps setCancelable(false) and OK only dismisses it.
        return createHtmlDialog(context, (dialog, which) -> dismissDialog(dialog, which), null, headline, message);
    }

    public static Dialog createMessageDialog(Context context, int headlineId, int messageId, String... messageParams)
    {
        String headline = context.getString(headlineId);
        // The cast hands the params over as the format-argument array. For example, a message
        // "%1$s km" with param "5" gives "5 km".
        String message = context.getString(messageId, (Object[]) messageParams);

        return createInfoDialog(context, headline, message);
    }

    public static Dialog createInfoDialog(Context context, final String headline, final String message)
    {
        View view = inflateMessageView(context);
        ((TextView) view.findViewById(IdRes.dialog_title)).setText(headline);
        ((TextView) view.findViewById(IdRes.dialog_message)).setText(message);

        AlertDialog.Builder builder;
        if(AccessibilityUtils.hasHardwareKeyboard(context)) {
            builder = new AlertDialog.Builder(context, ThemeIds.DialogTheme_Keyboard);
        } else {
            builder = new AlertDialog.Builder(context, ThemeIds.DialogTheme);
        }
        builder.setView(view);
        builder.setCancelable(true);
        builder.setPositiveButton(context.getString(StringIds.info_dialog_button), (dialog, which) -> dismissDialogQuietly(dialog, which));

        return builder.create();
    }

    private static View inflateMessageView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.message_dialog, null);

        // Unlike inflateHtmlView, the title here gets the true flag and the message false.
        FontUtil.setFont((TextView) view.findViewById(IdRes.dialog_title), true);
        FontUtil.setFont((TextView) view.findViewById(IdRes.dialog_message), false);

        return view;
    }

    /**
     * Creates a dialog that has a list of choices. Dialog does not close when user selects entry.
     *
     * @param context        the application's context
     * @param title          the title
     * @param items          list of choices that should be displayed
     * @param selectListener listener that shall be informed if the user selects an item
     */
    public static Dialog createChoiceDialog(Context context, String title, String[] items, DialogInterface.OnClickListener selectListener)
    {
        AlertDialog.Builder builder;
        if(AccessibilityUtils.hasHardwareKeyboard(context)) {
            builder = new AlertDialog.Builder(context, ThemeIds.ChoiceDialogTheme_Keyboard);
        } else {
            builder = new AlertDialog.Builder(context, ThemeIds.ChoiceDialogTheme);
        }
        builder.setTitle(title);
        builder.setCancelable(true);

        // -1 preselects no item.
        builder.setSingleChoiceItems(items, -1, selectListener);

        return builder.create();
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private static void dismissDialogQuietly(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    /**
     * Creates an empty html view
     *
     * @param context the application's context
     */
    private static View inflateHtmlView(Context context)
    {
        View view = View.inflate(context, MenuIds.html_dialog, null);

        TextView headline = view.findViewById(IdRes.dialog_title);
        TextView message = view.findViewById(IdRes.dialog_message);
        FontUtil.setFont(headline, false);
        FontUtil.setFont(message, false);

        return view;
    }

    /**
     * Formats a decimal number with grouping separators and at most two fractional digits.
     *
     * @param number the number that should be formatted
     * @return the formatted number
     */
    public static String formatDecimal(float number)
    {
        // The pattern forces two fraction digits and grouping, with locale-dependent separators
        // and half-even rounding. For example, 1234.5f gives "1,234.50" in an English locale.
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setMaximumFractionDigits(2);

        return format.format(number);
    }

    /**
     * Formats an integer number. Does not show fractional digits.
     *
     * @param number the number that should be formatted
     * @return the formatted number
     */
    public static String formatInteger(int number)
    {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        // Lowering the maximum to 0 also lowers the pattern's minimum of two, so 1234 gives
        // "1,234" in an English locale.
        format.setMaximumFractionDigits(0);

        return format.format(number);
    }

    /**
     * Returns the correct icon for a given message status and provider.
     *
     * @param provider    the provider of the message
     * @param messageType the type of the message
     * @return the correct icon
     */
    public static int getMessageIconRes(Provider provider, MsgType messageType)
    {
        // A null provider or null messageType throws NullPointerException. Providers not listed
        // get the default icons, and Cancel messages get the _cancel variant.
        switch (provider)
        {
            case dwd:
                if (messageType.equals(MsgType.Cancel))
                    return DrawableIds.ic_provider_dwd_cancel;
                return DrawableIds.ic_provider_dwd;
            case lhp:
                if (messageType.equals(MsgType.Cancel))
                    return DrawableIds.ic_provider_lhp_cancel;
                return DrawableIds.ic_provider_lhp;
            case police:
                if (messageType.equals(MsgType.Cancel))
                    return DrawableIds.ic_provider_police_cancel;
                return DrawableIds.ic_provider_police;
            case bsh:
                if (messageType.equals(MsgType.Cancel))
                    return DrawableIds.ic_provider_bsh_cancel;
                return DrawableIds.ic_provider_bsh;
            default:
                if (messageType.equals(MsgType.Cancel))
                    return DrawableIds.ic_provider_default_cancel;
                return DrawableIds.ic_provider_default;
        }
    }

    /**
     * Icon of a CAP warning: the provider comes from the warning identifier and the message type
     * from its msgType, as getMessageIconRes expects.
     */
    public static int getIcon(de.selvavel.bbk.mobile.app.base.model.cap.CapWarning warning, Context context)
    {
        return getMessageIconRes(Provider.valueById(warning.getIdentifier()), MsgType.valueOf(warning.getMsgType()));
    }

    /**
     * Date text of a CAP warning as the warning detail shows it, chosen by its provider.
     */
    public static String formatDate(de.selvavel.bbk.mobile.app.base.model.cap.CapWarning warning, Context context)
    {
        return de.selvavel.bbk.mobile.app.base.util.DateFormatUtil.getWarningDateText(warning, Provider.valueById(warning.getIdentifier()), context);
    }

    /**
     * Date part of an ISO timestamp in the current app language.
     */
    public static String formatDate(String isoValue, Context context)
    {
        return de.selvavel.bbk.mobile.app.base.util.DateFormatUtil.formatDate(isoValue, context);
    }

    public static CharSequence fromHtmlTrimmed(String html)
    {
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        // Legacy mode ends block elements with newlines, so "<p>Hi</p>" yields "Hi\n\n" and is
        // trimmed to "Hi". Trimming with subSequence keeps the spans, and an empty result stays
        // empty.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n')
        {
            text = text.subSequence(0, text.length() - 1);
        }

        return text;
    }

    public static void setHtmlText(Context context, String html, TextView view)
    {
        // Lists are converted first, and headings are then coloured on the converted HTML.
        html = HtmlText.colorHeadings(context, HtmlListFormatter.convertLists(html));

        // Image tags are resolved by the HtmlImageGetter bound to this view. The trailing newline
        // trim below is the same as in fromHtmlTrimmed.
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(view), null);
        while(text.length() > 0 && text.charAt(text.length() - 1) == '\n')
        {
            text = text.subSequence(0, text.length() - 1);
        }

        view.setText(text);
    }

}

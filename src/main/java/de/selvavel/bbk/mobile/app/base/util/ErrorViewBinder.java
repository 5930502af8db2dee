package de.selvavel.bbk.mobile.app.base.util;

import android.content.Context;

import app.databinding.ItemRowBinding;
import app.databinding.PresenceView;
import app.main.DrawableIds;
import app.main.StringIds;

/**
 * Fills the "give notice" row of the XML screens (the included presence_button layout) the way the
 * Compose PresenceButton draws it: the presence icon, the give-notice label and a trailing arrow.
 * The caller sets the click listener.
 */
public final class ErrorViewBinder {

    private ErrorViewBinder() {
    }

    public static void bindErrorView(ItemRowBinding row, Context context) {
        row.leftIcon.setImageResource(DrawableIds.presence_icon);
        row.labelText.setText(context.getString(StringIds.give_notice));
        FontUtil.setFont(row.labelText, false);
        row.rightIcon.setImageResource(DrawableIds.trailing_icon);
        row.getRoot().setContentDescription(context.getString(StringIds.give_notice));
    }

    /**
     * The dashboard's banner row (the included beta_message layout): its button opens the give-notice
     * flow, so it gets the same accessible label. The caller sets the click listener.
     */
    public static void bindErrorView(PresenceView row, Context context) {
        row.button.setContentDescription(context.getString(StringIds.give_notice));
    }
}

package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of the presence_button layout as the dashboard uses it (NewsListBinding.presenceButton):
 * the row of ItemRowBinding, which the other screens that include presence_button fill through
 * ErrorViewBinder, plus the button's title and text. It extends ItemRowBinding because the one
 * binding the mapper creates for presence_button has to serve both kinds of includer.
 */
public abstract class PresenceButtonBinding extends ItemRowBinding {

    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView text;

    protected PresenceButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout leftPanel
        , android.widget.RelativeLayout rightPanel
        , androidx.appcompat.widget.AppCompatImageView leftIcon
        , androidx.appcompat.widget.AppCompatImageView rightIcon
        , android.widget.TextView labelText
        , android.widget.TextView title
        , android.widget.TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount, leftPanel, rightPanel, leftIcon, rightIcon, labelText);
        this.title = title;
        this.text = text;
    }
}

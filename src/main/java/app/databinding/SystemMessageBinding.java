package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the system_message layout (the collapsible system-message banner of the dashboard,
 * NewsListBinding.systemMessage): a clickable header with the title and an expand/collapse arrow,
 * and a content panel with the message text. showMessage shows or hides the whole banner,
 * newMessage shows the content panel (a message the user has not collapsed yet).
 */
public abstract class SystemMessageBinding extends ViewDataBinding {

    /** Layout variable ids of this binding (setVariable / notifyPropertyChanged). */
    public static final int NEW_MESSAGE = 4;
    public static final int SHOW_MESSAGE = 5;

    // bindable
    protected boolean newMessage;
    protected boolean showMessage;
    // views
    @NonNull
    public final android.widget.RelativeLayout header;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView arrow;
    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final android.widget.TextView messageText;

    protected SystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout header
        , android.widget.TextView titleText
        , android.widget.ImageView arrow
        , android.widget.LinearLayout content
        , android.widget.TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.titleText = titleText;
        this.arrow = arrow;
        this.content = content;
        this.messageText = messageText;
    }

    public abstract void setNewMessage(boolean NewMessage);
    public abstract void setShowMessage(boolean ShowMessage);
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

/**
 * Holds the views of the text_alert layout.
 */
public abstract class TextAlertBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;

    /**
     * The image view comes second, between textView1 and textView2. Subclasses pass views in this
     * order.
     */
    protected TextAlertBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView textView1,
            AppCompatImageView imageView,
            TextView textView2,
            TextView textView3,
            TextView textView4)
    {
        super(bindingComponent, root, localFieldCount);
        this.textView1 = textView1;
        this.imageView = imageView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    public static TextAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextAlertBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates text_alert. The cast throws if the binding created for it is of another type.
        return (TextAlertBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.text_alert, root, attachToRoot, component);
    }
}

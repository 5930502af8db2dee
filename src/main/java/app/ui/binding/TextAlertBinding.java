/*
 * Names the image, title, image-source, date and body views of the text_alert layout as public
 * final fields, set once by a subclass through the protected constructor. inflate supplies the
 * default binding component, and inflateWithComponent inflates text_alert and casts the binding to
 * this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class TextAlertBinding extends ViewDataBinding {

    public final AppCompatImageView articleImage;
    public final TextView titleText;
    public final TextView imageSourceText;
    public final TextView dateText;
    public final TextView bodyText;

    /**
     * Parameters are positional and differ from the field names: textView1 is the title, imageView
     * the article image, textView2 the image source, textView3 the date and textView4 the body.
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
        this.titleText = textView1;
        this.articleImage = imageView;
        this.imageSourceText = textView2;
        this.dateText = textView3;
        this.bodyText = textView4;
    }

    public static TextAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextAlertBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (TextAlertBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.text_alert, root, attachToRoot, component);
    }
}

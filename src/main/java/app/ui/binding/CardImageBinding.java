package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

/**
 * Holds the card_image layout: a card, a frame container, two image views and a text view.
 */
public abstract class CardImageBinding extends ViewDataBinding {

    public final CardView cardView;
    public final FrameLayout container;
    public final AppCompatImageView imageView1;
    public final AppCompatImageView imageView2;
    public final TextView textView;

    /**
     * The parameter order matches the field order. Subclasses pass views by position, so the two
     * image views can be swapped without a compile error.
     */
    protected CardImageBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            CardView cardView,
            FrameLayout container,
            AppCompatImageView imageView1,
            AppCompatImageView imageView2,
            TextView textView)
    {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.container = container;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.textView = textView;
    }

    public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardImageBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates card_image. The cast throws if the binding created for it is of another type.
        return (CardImageBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.card_image, root, attachToRoot, component);
    }
}

/*
 * Exposes the card, its inner frame, two image views and a title from the card_image layout as
 * named fields. A subclass fills them once through the protected constructor, and the static
 * inflate methods build the layout and return the binding cast to this type.
 */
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

public abstract class CardImageBinding extends ViewDataBinding {

    public final CardView cardView;
    public final FrameLayout cardLayout;
    public final AppCompatImageView icon;
    public final AppCompatImageView image;
    public final TextView title;

    /**
     * Parameter names are generic: container becomes cardLayout, imageView1 becomes icon,
     * imageView2 becomes image and textView becomes title, so a subclass must order its views to
     * match.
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
        this.cardLayout = container;
        this.icon = imageView1;
        this.image = imageView2;
        this.title = textView;
    }

    public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the binding inflated for card_image; the cast fails with ClassCastException if that
     * layout maps to another binding type.
     */
    @Deprecated
    public static CardImageBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CardImageBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.card_image, root, attachToRoot, component);
    }
}

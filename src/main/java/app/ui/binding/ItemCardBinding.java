/*
 * Holds the typed view references for the item card layout and the static entry points that
 * inflate it. A subclass supplies the views through the protected constructor, which stores them
 * in the public final fields. Each inflate call goes through inflateInternal, which asks the data
 * binding library to inflate the card layout and casts the binding object it creates to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class ItemCardBinding extends ViewDataBinding {

    public final CardView cardView;
    public final AppCompatImageView iconImage;
    public final TextView headlineText;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * The parameter order differs from the field order, and the view passed as detailText ends up
     * in headlineText, so subclasses must pass views positionally to match this signature, not the
     * field list.
     */
    protected ItemCardBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, TextView titleText, AppCompatImageView iconImage, TextView detailText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.headlineText = detailText;
        this.subtitleText = subtitleText;
    }

    /**
     * Uses the process-wide default binding component, so callers that have no component of their
     * own can inflate the card.
     */
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCardBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only if the binding the library creates for the card layout extends
        // this class; otherwise it throws ClassCastException.
        return (ItemCardBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_card, root, attachToRoot, bindingComponent);
    }
}

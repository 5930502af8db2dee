/*
 * Holds typed references to the detail layout's views: a title, a subtitle, eleven further text
 * views and one action container. It also has inflate helpers. The protected constructor stores
 * each view a subclass passes in. inflate always goes through inflateInternal with no parent, so
 * the library inflates the detail layout standalone and the resulting binding is cast to this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class ItemDetailBinding extends ViewDataBinding {

    public final RelativeLayout actionLayout;
    public final TextView countText;
    public final TextView dateText;
    public final TextView emailText;
    public final TextView footerText;
    public final TextView hintText;
    public final TextView linkText;
    public final TextView locationText;
    public final TextView noteText;
    public final TextView phoneText;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Fourteen views are taken positionally. Their order differs from the field declarations, so a
     * subclass must match this signature exactly.
     */
    protected ItemDetailBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, TextView dateText, TextView timeText, TextView locationText, TextView phoneText, TextView emailText, RelativeLayout actionLayout, TextView noteText, TextView statusText, TextView countText, TextView linkText, TextView hintText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.locationText = locationText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.actionLayout = actionLayout;
        this.noteText = noteText;
        this.statusText = statusText;
        this.countText = countText;
        this.linkText = linkText;
        this.hintText = hintText;
        this.footerText = footerText;
    }

    /**
     * Has no parent or attach arguments, unlike the other layouts' inflate methods, and uses the
     * default binding component.
     */
    public static ItemDetailBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDetailBinding inflateInternal(LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent, so LayoutInflater does not apply the root element's layout
        // parameters against any container. The caller must set them when adding the view.
        return (ItemDetailBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_detail, null, false, bindingComponent);
    }
}

/*
 * Holds direct references to the twenty buttons and four text views of the alert_buttons layout,
 * so callers reach each view through a named field instead of a lookup by id. A subclass built
 * from a mapped view array supplies the views through the protected constructor. The static
 * inflate methods create the layout and return that subclass cast to this type. inflate fills in
 * the default binding component and defers to inflateWithComponent, which does the inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class AlertButtonsBinding extends ViewDataBinding {

    /**
     * Each field is final and set once in the constructor. The declaration order here differs from
     * the constructor's parameter order, but assignment is by name, so reordering the fields
     * changes nothing.
     */
    public final Button actionButton1;
    public final Button actionButton10;
    public final Button actionButton11;
    public final Button actionButton12;
    public final Button actionButton13;
    public final Button actionButton2;
    public final Button actionButton3;
    public final Button actionButton4;
    public final Button actionButton5;
    public final Button actionButton6;
    public final Button actionButton7;
    public final Button actionButton8;
    public final Button actionButton9;
    public final Button actionButtonA;
    public final Button actionButtonB;
    public final Button actionButtonC;
    public final Button actionButtonD;
    public final Button actionButtonE;
    public final Button actionButtonF;
    public final Button actionButtonG;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;

    /**
     * Parameters arrive as buttons 1 to 13, then A to G, then the four text views. A subclass must
     * pass its views in exactly this order, since each position lands in the field with the same
     * number or letter.
     */
    protected AlertButtonsBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button actionButton1,
            Button actionButton2,
            Button actionButton3,
            Button actionButton4,
            Button actionButton5,
            Button actionButton6,
            Button actionButton7,
            Button actionButton8,
            Button actionButton9,
            Button actionButton10,
            Button actionButton11,
            Button actionButton12,
            Button actionButton13,
            Button actionButtonA,
            Button actionButtonB,
            Button actionButtonC,
            Button actionButtonD,
            Button actionButtonE,
            Button actionButtonF,
            Button actionButtonG,
            TextView textView1,
            TextView textView2,
            TextView textView3,
            TextView textView4)
    {
        // The base constructor runs first and records the binding component, the root view and the
        // count of observed fields, which ScrollButtonsBinding passes as 0.
        super(bindingComponent, root, localFieldCount);
        this.actionButton1 = actionButton1;
        this.actionButton2 = actionButton2;
        this.actionButton3 = actionButton3;
        this.actionButton4 = actionButton4;
        this.actionButton5 = actionButton5;
        this.actionButton6 = actionButton6;
        this.actionButton7 = actionButton7;
        this.actionButton8 = actionButton8;
        this.actionButton9 = actionButton9;
        this.actionButton10 = actionButton10;
        this.actionButton11 = actionButton11;
        this.actionButton12 = actionButton12;
        this.actionButton13 = actionButton13;
        this.actionButtonA = actionButtonA;
        this.actionButtonB = actionButtonB;
        this.actionButtonC = actionButtonC;
        this.actionButtonD = actionButtonD;
        this.actionButtonE = actionButtonE;
        this.actionButtonF = actionButtonF;
        this.actionButtonG = actionButtonG;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    /**
     * Supplies the default component from DataBindingUtil, so callers that need no custom
     * component pass only the inflater, the parent and the attach flag.
     */
    public static AlertButtonsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates alert_buttons under the given parent and casts the result. The cast throws
     * ClassCastException if the binding created for that layout is not an AlertButtonsBinding.
     * When attachToRoot is false, the parent only supplies layout parameters.
     */
    @Deprecated
    public static AlertButtonsBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AlertButtonsBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.alert_buttons, root, attachToRoot, component);
    }
}

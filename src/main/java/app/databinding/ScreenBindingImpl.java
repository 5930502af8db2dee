/*
 * Binds a screen layout made of a message, ten titled rows, a switch row, a footer text and a
 * bottom area with a cancel button. The static table maps 50 view ids to slots 1 to 50, and
 * mapBindings fills a 51-slot array with the root in slot 0. The constructor hands every slot to
 * the superclass in that constructor's parameter order. The layout has no variables, so the dirty
 * flag only tracks whether a rebind is pending, and executeBindings changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.ViewIds;

public class ScreenBindingImpl extends ScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Each slot number is the index the constructor reads from the bindings array. Changing
        // one here means changing the matching cast below, and every slot must stay under the size
        // of 51.
        viewIds.put(ViewIds.messageText, 1);
        // The first row has an end icon instead of a value text and takes slots 2 to 5, followed
        // by the row container at 6.
        viewIds.put(ViewIds.firstRowLayout, 2);
        viewIds.put(ViewIds.firstRowIcon, 3);
        viewIds.put(ViewIds.firstRowEndIcon, 4);
        viewIds.put(ViewIds.firstRowTitle, 5);
        viewIds.put(ViewIds.rowContainer, 6);
        // Rows two to ten each take four consecutive slots in the order layout, icon, title,
        // value, from 7 up to 42.
        viewIds.put(ViewIds.secondRowLayout, 7);
        viewIds.put(ViewIds.secondRowIcon, 8);
        viewIds.put(ViewIds.secondRowTitle, 9);
        viewIds.put(ViewIds.secondRowValue, 10);
        viewIds.put(ViewIds.thirdRowLayout, 11);
        viewIds.put(ViewIds.thirdRowIcon, 12);
        viewIds.put(ViewIds.thirdRowTitle, 13);
        viewIds.put(ViewIds.thirdRowValue, 14);
        viewIds.put(ViewIds.fourthRowLayout, 15);
        viewIds.put(ViewIds.fourthRowIcon, 16);
        viewIds.put(ViewIds.fourthRowTitle, 17);
        viewIds.put(ViewIds.fourthRowValue, 18);
        viewIds.put(ViewIds.fifthRowLayout, 19);
        viewIds.put(ViewIds.fifthRowIcon, 20);
        viewIds.put(ViewIds.fifthRowTitle, 21);
        viewIds.put(ViewIds.fifthRowValue, 22);
        viewIds.put(ViewIds.sixthRowLayout, 23);
        viewIds.put(ViewIds.sixthRowIcon, 24);
        viewIds.put(ViewIds.sixthRowTitle, 25);
        viewIds.put(ViewIds.sixthRowValue, 26);
        viewIds.put(ViewIds.seventhRowLayout, 27);
        viewIds.put(ViewIds.seventhRowIcon, 28);
        viewIds.put(ViewIds.seventhRowTitle, 29);
        viewIds.put(ViewIds.seventhRowValue, 30);
        viewIds.put(ViewIds.eighthRowLayout, 31);
        viewIds.put(ViewIds.eighthRowIcon, 32);
        viewIds.put(ViewIds.eighthRowTitle, 33);
        viewIds.put(ViewIds.eighthRowValue, 34);
        viewIds.put(ViewIds.ninthRowLayout, 35);
        viewIds.put(ViewIds.ninthRowIcon, 36);
        viewIds.put(ViewIds.ninthRowTitle, 37);
        viewIds.put(ViewIds.ninthRowValue, 38);
        viewIds.put(ViewIds.tenthRowLayout, 39);
        viewIds.put(ViewIds.tenthRowIcon, 40);
        viewIds.put(ViewIds.tenthRowTitle, 41);
        viewIds.put(ViewIds.tenthRowValue, 42);
        // The footer text, the switch row (layout, icon, title, switch, summary), then the bottom
        // area and its cancel button take slots 43 to 50.
        viewIds.put(ViewIds.footerText, 43);
        viewIds.put(ViewIds.switchRowLayout, 44);
        viewIds.put(ViewIds.switchRowIcon, 45);
        viewIds.put(ViewIds.switchRowTitle, 46);
        viewIds.put(ViewIds.rowSwitch, 47);
        viewIds.put(ViewIds.switchSummaryText, 48);
        viewIds.put(ViewIds.bottomLayout, 49);
        viewIds.put(ViewIds.cancelButton, 50);
    }

    /**
     * Starts with all bits set, so the binding is pending from construction.
     */
    private long dirtyFlags = -1L;
    public ScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 is one more than the highest slot in the table, because slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 51, includes, viewIds));
    }
    private ScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and not in slot order: the cancel button in slot 50 comes
        // first, the root in slot 0 is passed sixth as a CoordinatorLayout, and the message in
        // slot 1 comes last. A cast that does not match the view type throws ClassCastException. A
        // wrong slot of the same type silently puts a view into the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[47]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's lookup tag and records this binding on the root view, so it can be
        // found later through DataBindingUtil.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag; requestRebind schedules executeBindings, which just resets
            // it to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables or expressions, the rebind reduces to clearing the pending flag.
            this.dirtyFlags = 0;
        }
    }

    /**
     * This layout declares no variables, so there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, unlike the item bindings, which return false for ids they do
        // not declare.
        return true;
    }
}

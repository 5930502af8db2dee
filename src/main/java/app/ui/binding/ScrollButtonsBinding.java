/*
 * Adapts an inflated ScrollView containing twenty buttons and four text views to
 * AlertButtonsBinding. A 25-slot array is filled by id, with the ScrollView at index 0. The
 * constructor reorders the slots into the base constructor's fixed sequence: buttons 1 to 13,
 * buttons A to G, then texts 1 to 4. The binding holds no variables or observed fields, so the
 * dirty flag only tracks whether a rebind has been requested since executeBindings last ran.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class ScrollButtonsBinding extends AlertButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        // Slot numbers follow no naming order. Each must stay unique and below the array size of
        // 25 passed to mapBindings.
        viewIdMap.put(IdRes.buttons_text_4, 1);
        viewIdMap.put(IdRes.buttons_text_3,  2);
        viewIdMap.put(IdRes.buttons_text_1,  3);
        viewIdMap.put(IdRes.action_button_11,  4);
        viewIdMap.put(IdRes.action_button_4, 5);
        viewIdMap.put(IdRes.action_button_12, 6);
        viewIdMap.put(IdRes.buttons_text_2, 7);
        viewIdMap.put(IdRes.action_button_f, 8);
        viewIdMap.put(IdRes.action_button_g, 9);
        viewIdMap.put(IdRes.action_button_e, 10);
        viewIdMap.put(IdRes.action_button_d, 11);
        viewIdMap.put(IdRes.action_button_13, 12);
        viewIdMap.put(IdRes.action_button_c, 13);
        viewIdMap.put(IdRes.action_button_b, 14);
        viewIdMap.put(IdRes.action_button_a, 15);
        viewIdMap.put(IdRes.action_button_3, 16);
        viewIdMap.put(IdRes.action_button_10, 17);
        viewIdMap.put(IdRes.action_button_7, 18);
        viewIdMap.put(IdRes.action_button_6, 19);
        viewIdMap.put(IdRes.action_button_5, 20);
        viewIdMap.put(IdRes.action_button_8, 21);
        viewIdMap.put(IdRes.action_button_9, 22);
        viewIdMap.put(IdRes.action_button_2, 23);
        viewIdMap.put(IdRes.action_button_1, 24);
    }

    private final ScrollView scrollView;
    private long dirtyFlags = -1L;

    public ScrollButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewIdMap));
    }

    private ScrollButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every button and text lands in the field named after its own id. For example, slot 24
        // holds action_button_1 and is passed first as actionButton1; slot 5 holds action_button_4
        // and goes fourth; slot 3 holds buttons_text_1 and becomes textView1. Changing a slot
        // number in viewIdMap requires changing the matching index here.
        super(bindingComponent, root, 0, (Button) bindings[24], (Button) bindings[23],
        (Button) bindings[16], (Button) bindings[5], (Button) bindings[20],
                (Button) bindings[19], (Button) bindings[18], (Button) bindings[21],
        (Button) bindings[22], (Button) bindings[17], (Button) bindings[4],
        (Button) bindings[6], (Button) bindings[12], (Button) bindings[15],
        (Button) bindings[14], (Button) bindings[13], (Button) bindings[11],
        (Button) bindings[10], (Button) bindings[8], (Button) bindings[9],
        (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[2],
        (TextView) bindings[1]);

        // The ScrollView is kept privately because AlertButtonsBinding has no field for the root.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

/*
 * Binds the system-message banner's two flags to view visibility. A setter stores its flag, sets a
 * dirty bit and requests a rebind, and executeBindings later applies only the changes whose bits
 * are set. The constructor maps the inflated views into slots, clears their tags and calls
 * invalidateAll, so the first rebind applies both flags. dirtyFlags is read and written only under
 * synchronized(this), so setters and the rebind always see a consistent value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.selvavel.bbk.mobile.app.R;

public class SystemMessageBindingImpl extends SystemMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        // Maps each view id to its index in the bindings array; indices 3 to 6 must match the
        // casts in the private constructor.
        viewIds = new SparseIntArray();
        // Slots 0 to 2 (the root, the header and the header's inner panel) are found by their tags.
        viewIds.put(R.id.cardTitleText, 3);
        viewIds.put(R.id.arrow, 4);
        viewIds.put(R.id.content, 5);
        viewIds.put(R.id.messageText, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout headerPanel;

    // 0x1: newMessage, 0x2: showMessage, 0x4: full rebind
    private long dirtyFlags = -1L;
    public SystemMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, one more than the highest index 6; mapBindings fills a
        // seven-element array that the private constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private SystemMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tags only served mapBindings to find these views; clearing them leaves each view's
        // tag free for other use.
        this.rootLayout.setTag(null);
        this.header.setTag(null);
        this.headerPanel = (android.widget.LinearLayout) bindings[2];
        this.headerPanel.setTag(null);
        setRootTag(root);
        // invalidateAll sets dirtyFlags to 4, and since 4 & 0x5 and 4 & 0x6 are both nonzero, the
        // first rebind sets both visibilities.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, means a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setNewMessage(boolean NewMessage) {
        this.newMessage = NewMessage;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(NEW_MESSAGE);
        super.requestRebind();
    }
    @Override
    public void setShowMessage(boolean ShowMessage) {
        this.showMessage = ShowMessage;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(SHOW_MESSAGE);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a setter that runs during this pass
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean newMessage = this.newMessage;
        boolean showMessage = this.showMessage;
        // 0x5 is the newMessage bit plus the full-rebind bit. After setShowMessage alone,
        // dirtyFlags is 0x2, and 0x2 & 0x5 is 0, so the content panel is left as it is while 0x2 &
        // 0x6 updates the banner.
        if ((dirtyFlags & 0x5L) != 0) {
            // newMessage ? View.VISIBLE : View.GONE on the content panel
            this.content.setVisibility(newMessage ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // showMessage ? View.VISIBLE : View.GONE on the whole banner
            this.rootLayout.setVisibility(showMessage ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (NEW_MESSAGE == variableId) {
            // Casting to Boolean and unboxing throws NullPointerException on null and
            // ClassCastException on a non-Boolean value.
            setNewMessage((Boolean) variable);
            return true;
        }
        if (SHOW_MESSAGE == variableId) {
            setShowMessage((Boolean) variable);
            return true;
        }
        // False tells the caller that this layout has no variable with that id.
        return false;
    }
}

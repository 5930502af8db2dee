package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the included beta_message layout (NewsListBinding.betaMessage): the banner's
 * background view, whose colour marks the beta state, and its button.
 */
public abstract class PresenceView extends ViewDataBinding {

    public final View background;

    public final View button;

    protected PresenceView(Object bindingComponent, View root, int localFieldCount,
            View background, View button) {
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.button = button;
    }
}

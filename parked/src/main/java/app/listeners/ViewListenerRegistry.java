/*
 * Fans out the view-related callbacks of a ListenerManager (lifecycle, click, data, impression and
 * view state) to per-subscription listeners. The registry installs itself for all five callback
 * kinds. Each ViewSubscription creates view events from an IconStyle and registers them, and every
 * callback looks up the owning subscription by event. Each callback uses its own listener slot on
 * the subscription. When that slot is empty the callback falls back to a default: null for the
 * view getters, false for onClick, and nothing for the rest.
 */
package app.listeners;

import android.view.View;

import app.manager.ListenerManager;
import app.model.IconStyle;
import app.model.ViewEvent;

public class ViewListenerRegistry extends ListenerRegistry<ViewEvent, ViewListenerRegistry.ViewSubscription>
        implements ListenerManager.LifecycleListener,
        ListenerManager.ClickListener,
        ListenerManager.DataListener,
        ListenerManager.ImpressionListener,
        ListenerManager.ViewStateListener {

    public ViewListenerRegistry(ListenerManager manager) {
        super(manager);
    }

    @Override
    public void onDataStart(ViewEvent event) {
        ViewSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.dataListener != null)
            subscription.dataListener.onDataStart(event);
    }

    @Override
    public View getView(ViewEvent event) {
        // getView and getContentView both go to the impression listener held in viewListener.
        ViewSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.viewListener != null)
            return subscription.viewListener.getView(event);

        return null;
    }

    @Override
    public boolean onClick(ViewEvent event) {
        // Returns false when no subscription or click listener exists for the event, so the click
        // is reported as unhandled.
        ViewSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.clickListener != null)
            return subscription.clickListener.onClick(event);

        return false;
    }

    @Override
    public void onDataChange(ViewEvent event) {
        ViewSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.dataListener != null)
            subscription.dataListener.onDataChange(event);
    }

    @Override
    public void onViewStateChanged(ViewEvent event) {
        // View-state changes go to the slot named dismissListener.
        ViewSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.dismissListener != null)
            subscription.dismissListener.onViewStateChanged(event);
    }

    @Override
    public void onDataEnd(ViewEvent event) {
        ViewSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.dataListener != null)
            subscription.dataListener.onDataEnd(event);
    }

    @Override
    public View getContentView(ViewEvent event) {
        ViewSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.viewListener != null)
            return subscription.viewListener.getContentView(event);

        return null;
    }

    @Override
    public void onLifecycleEvent(ViewEvent event) {
        ViewSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.lifecycleListener != null)
            subscription.lifecycleListener.onLifecycleEvent(event);
    }

    @Override
    void registerListeners() {
        // All five setters receive this same registry, so one instance answers every view callback
        // for the manager.
        if (manager != null) {
            manager.setLifecycleListener(this);
            manager.setClickListener(this);
            manager.setDataListener(this);
            manager.setImpressionListener(this);
            manager.setViewStateListener(this);
        }
    }

    public ViewSubscription createSubscription() {
        return new ViewSubscription();
    }

    @Override
    protected void releaseItem(ViewEvent item) {
        item.remove();
    }

    public class ViewSubscription extends ListenerRegistry.Subscriber {

        private ListenerManager.LifecycleListener lifecycleListener;
        private ListenerManager.ViewStateListener dismissListener;
        private ListenerManager.ClickListener clickListener;
        private ListenerManager.DataListener dataListener;
        private ListenerManager.ImpressionListener viewListener;

        public ViewSubscription() {
            super();
        }

        public ViewEvent add(IconStyle style) {
            // The manager builds the event from the style, and registering it maps it to this
            // subscription so later callbacks reach this subscription's listeners.
            ViewEvent event = manager.createViewEvent(style);
            super.register(event);

            return event;
        }

        /**
         * Sets the impression listener that getView and getContentView use for this subscription's
         * events. Passing null makes both of them return null.
         */
        public void setViewListener(ListenerManager.ImpressionListener listener) {
            this.viewListener = listener;
        }

        /**
         * Returns false and leaves the event alone if it was not registered through this
         * subscription.
         */
        public boolean remove(ViewEvent event) {
            return super.unregister(event);
        }
    }
}

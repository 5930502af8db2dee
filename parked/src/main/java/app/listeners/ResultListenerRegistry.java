/*
 * Routes result callbacks from a ListenerManager to per-subscription listeners. The registry
 * installs itself as the manager's result listener. Each ResultSubscription asks the manager for
 * an event built from a PolyStyle and registers it, so onResult can look up its owner. Removing an
 * event through its subscription unmaps it and calls remove() on it.
 */
package app.listeners;

import app.manager.ListenerManager;
import app.model.PolyStyle;
import app.model.ResultEvent;

public class ResultListenerRegistry extends ListenerRegistry<ResultEvent, ResultListenerRegistry.ResultSubscription>
        implements ListenerManager.ResultListener {

    public ResultListenerRegistry(ListenerManager manager) {
        super(manager);
    }

    @Override
    public void onResult(ResultEvent event) {
        ResultSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.listener != null)
            subscription.listener.onResult(event);
    }

    @Override
    void registerListeners() {
        if (manager != null)
            manager.setResultListener(this);
    }

    public ResultSubscription createSubscription() {
        return new ResultSubscription();
    }

    @Override
    protected void releaseItem(ResultEvent item) {
        item.remove();
    }

    public class ResultSubscription extends ListenerRegistry.Subscriber {

        private ListenerManager.ResultListener listener;

        public ResultSubscription() {
            super();
        }

        public ResultEvent createAndRegister(PolyStyle style) {
            // The event is mapped to this subscription before it is returned, so by the time the
            // caller holds it, the registry can already route it.
            ResultEvent event = manager.createResultEvent(style);
            super.register(event);

            return event;
        }

        public boolean remove(ResultEvent event) {
            // Returns false, and releases nothing, if the event was not registered through this
            // subscription.
            return super.unregister(event);
        }
    }
}

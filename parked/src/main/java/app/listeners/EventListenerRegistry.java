/*
 * Delivers item events from a ListenerManager to the Subscription that registered each event,
 * after setting itself as the manager's item listener. Subscriptions here can only unregister.
 * Removing an event drops its mapping and calls remove() on it.
 */
package app.listeners;

import app.manager.ListenerManager;
import app.model.ItemEvent;

public class EventListenerRegistry extends ListenerRegistry<ItemEvent, EventListenerRegistry.Subscription>
    implements ListenerManager.ItemListener {

    public EventListenerRegistry(ListenerManager manager) {
        super(manager);
    }

    @Override
    public void onItemEvent(ItemEvent event) {
        // Events with no registered subscription, or whose subscription has no listener, are
        // dropped silently.
        Subscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.listener != null)
            subscription.listener.onItemEvent(event);
    }

    @Override
    void registerListeners() {
        if (manager != null)
            manager.setItemListener(this);
    }

    public Subscription createSubscription() {
        return new Subscription();
    }

    @Override
    protected void releaseItem(ItemEvent item) {
        item.remove();
    }

    public class Subscription extends ListenerRegistry.Subscriber {

        private ListenerManager.ItemListener listener;

        public Subscription() {
            super();
        }

        public boolean remove(ItemEvent event) {
            return super.unregister(event);
        }
    }
}

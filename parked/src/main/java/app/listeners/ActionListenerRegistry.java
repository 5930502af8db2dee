/*
 * Routes action callbacks from a ListenerManager to per-subscription listeners. The registry sets
 * itself as the manager's action listener. Each ActionSubscription creates events through the
 * manager and registers them, so onAction can find the owning subscription by event. Removing an
 * event through its subscription drops the mapping and calls remove() on the event.
 */
package app.listeners;

import app.manager.ListenerManager;
import app.model.ActionEvent;
import app.model.ActionRequest;

public class ActionListenerRegistry extends ListenerRegistry<ActionEvent, ActionListenerRegistry.ActionSubscription>
        implements ListenerManager.ActionListener {

    public ActionListenerRegistry(ListenerManager manager) {
        super(manager);
    }

    @Override
    public void onAction(ActionEvent event) {
        // Lookup is by the event object itself, so an event that was never registered, or was
        // already removed, finds no subscription and is ignored.
        ActionSubscription subscription = subscriptionsByKey.get(event);

        if (subscription != null && subscription.listener != null)
            subscription.listener.onAction(event);
    }

    @Override
    void registerListeners() {
        // With a null manager nothing is hooked up and no action callbacks arrive.
        if (manager != null)
            manager.setActionListener(this);
    }

    public ActionSubscription createSubscription() {
        return new ActionSubscription();
    }

    @Override
    protected void releaseItem(ActionEvent item) {
        item.remove();
    }

    public class ActionSubscription extends ListenerRegistry.Subscriber {

        private ListenerManager.ActionListener listener;

        public ActionSubscription() {
            super();
        }

        public ActionEvent createAndRegister(ActionRequest request) {
            ActionEvent event = manager.createActionEvent(request);
            super.register(event);

            return event;
        }

        public boolean remove(ActionEvent event) {
            return super.unregister(event);
        }
    }
}

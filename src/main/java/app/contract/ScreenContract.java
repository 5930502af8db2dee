/*
 * Exposes a name directly and as a Task, and registers listeners of a method-less interface.
 */
package app.contract;

import com.google.android.gms.tasks.Task;

public interface ScreenContract {

    String getName();

    Task<String> observeName();

    void addListener(Listener listener);

    interface Listener {
    }
}

package app.contract;

import n7.h_2;

public interface ScreenContract {

    String getName();

    h_2<String> observeName();

    void addListener(Listener listener);

    /**
     * Declares no methods, so it serves only as a type for addListener.
     */
    interface Listener {
    }
}

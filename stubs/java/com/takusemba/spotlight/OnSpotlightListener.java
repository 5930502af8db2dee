// Stand-in for Spotlight's OnSpotlightListener (com.takusemba.spotlight, not served by any
// registry): told when the tutorial overlay starts and when it ends.
package com.takusemba.spotlight;

public interface OnSpotlightListener {
    void onStarted();

    void onEnded();
}

// Stand-in for Spotlight's OnTargetListener (com.takusemba.spotlight, not served by any
// registry): told when one target of the tutorial is shown and when it is left.
package com.takusemba.spotlight;

public interface OnTargetListener {
    void onStarted();

    void onEnded();
}

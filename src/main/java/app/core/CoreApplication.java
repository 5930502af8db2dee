package app.core;

import android.app.Application;

/**
 * Root of the app's Application classes: the platform creates the subclass named in the manifest,
 * and the subclasses build the app-wide objects in onCreate.
 */
public abstract class CoreApplication extends Application {
}

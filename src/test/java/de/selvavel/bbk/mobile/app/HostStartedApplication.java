package de.selvavel.bbk.mobile.app;

import com.google.firebase.FirebaseApp;

/**
 * BbkApplication as the tests start it. On a device Firebase's init provider (in the manifest)
 * runs before Application.onCreate; Robolectric installs providers only after it
 * (robolectric/robolectric#8461), so this does the provider's step first.
 */
public class HostStartedApplication extends BbkApplication {
   @Override
   public void onCreate() {
      FirebaseApp.initializeApp(this);
      super.onCreate();
   }
}

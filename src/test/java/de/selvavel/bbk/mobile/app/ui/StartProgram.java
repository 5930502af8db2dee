/*
 * Runs the app once for a person to look at: it starts a StubServer, filled from the folder named
 * by the stubserver.data system property if that is set, launches the splash screen and follows
 * its intent into MainActivity. It then prints the current fragment's class name and every visible
 * non-empty text under the decor view. The only assertion is that at least one text was found.
 */
package de.selvavel.bbk.mobile.app.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The README's start command: the stand-in server on this machine (with the data folder named by
 * -Dstubserver.data, if any), then the launcher activity under Robolectric; prints what the first
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

   @Test
   public void start() throws Exception {
      StubServer server = new StubServer();
      String data = System.getProperty("stubserver.data");
      // Without the property the server starts with no loaded data folder.
      if (data != null) {
         server.loadDataFolder(java.nio.file.Paths.get(data));
      }
      server.start(8088);
      // The finally block closes the server even when launching or the assertion fails, so another
      // run can start it again.
      try {
         SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
         ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
         Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
         MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
         // Five seconds of clock give the first screen time to load before its texts are read; the
         // Choreographer is not paused in this test.
         ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
         List<String> shown = new ArrayList<>();
         collectTexts(main.getWindow().getDecorView(), shown);
         System.out.println("First screen: " + main.getSupportFragmentManager()
               .findFragmentById(app.res.IdRes.fragmentContainer).getClass().getSimpleName());
         shown.forEach(text -> System.out.println("  " + text));
         assertTrue(!shown.isEmpty());
      } finally {
         server.close();
      }
   }

   private static void collectTexts(View view, List<String> into) {
      // Only the view's own visibility is checked, and an invisible or gone group hides its whole
      // subtree; unlike Shown.texts, Compose texts are not collected.
      if (view.getVisibility() != View.VISIBLE) {
         return;
      }
      if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
         into.add(((TextView) view).getText().toString());
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), into);
         }
      }
   }
}

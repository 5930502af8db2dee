/*
 * Walks a first start on a 360 by 740 dp screen with real touch events: splash, dashboard,
 * language dialog, emergency tab, drawer menu, diagnosis and its log. After each step the whole
 * window is checked. Every shown view that has an id and is either clickable or shows text must
 * have a non-zero size and lie inside the window, vertically too unless a scrolling container
 * holds it. With native graphics and a paused Choreographer, frames come only when settle moves
 * the clock and draws each window, so settle runs after every touch and before each check.
 */
package de.selvavel.bbk.mobile.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import app.res.IdRes;
import de.selvavel.bbk.app.news.ui.language_dialog.LanguageDialogActivity;

/**
 * A 360 x 740 dp phone: the first screens, reached from the start by touch, show each control and text the
 * code uses with a size and inside the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallPhoneWalkTest {

   @After
   public void stop() {
      // Unpauses the Choreographer the test paused, so later tests in the same process get normal
      // frames.
      ShadowChoreographer.setPaused(false);
   }

   /** Lets the clock run a second, drawing each window's frames (the drawer slides in as it is drawn). */
   private static void settle() {
      // 60 steps of 16 ms are about one second, roughly one frame per step at 60 frames a second.
      for (int i = 0; i < 60; i++) {
         ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
         for (View window : WindowInspector.getGlobalWindowViews()) {
            // Windows not laid out yet have zero size and a zero-sized bitmap cannot be created,
            // so they are skipped.
            if (window.getWidth() > 0 && window.getHeight() > 0) {
               // Drawing into a throwaway bitmap runs each view's draw pass, which moves
               // animations that advance while drawing.
               window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
         }
      }
   }

   /** A finger down and up on the middle of the view, as the window delivers it. */
   private static void touch(Activity activity, View view) {
      // A view with no size or off the screen could not get a touch at its centre, so it is
      // checked before the touch.
      assertUsable(view, "the touched view");
      int[] at = new int[2];
      // The centre is taken in window coordinates, which is what the activity's dispatchTouchEvent
      // expects; a view at (20, 100) sized 80 by 40 is touched at (60, 120).
      view.getLocationInWindow(at);
      float x = at[0] + view.getWidth() / 2f;
      float y = at[1] + view.getHeight() / 2f;
      long now = SystemClock.uptimeMillis();
      MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
      MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
      activity.dispatchTouchEvent(down);
      // 50 ms of clock pass between down and up, matching the up event's time, so the pair reads
      // as a short tap rather than a long press.
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      activity.dispatchTouchEvent(up);
      // Both events are recycled only after both have been dispatched.
      down.recycle();
      up.recycle();
      settle();
   }

   private static void assertUsable(View view, String where) {
      View root = view.getRootView();
      // Bounds come from the view's root, so a dialog is measured against its own window, not the
      // screen.
      check(view, where, root.getWidth(), root.getHeight(), false);
   }

   /** Each shown view with an id that is clickable or holds a text: not 0 px, not off the screen. */
   private static void check(View view, String where, int width, int height, boolean scrolls) {
      // A hidden view is skipped together with its whole subtree.
      if (!view.isShown()) return;
      // Only views with an id count, since the id's resource name labels the failure;
      // getResourceEntryName would throw without one.
      boolean used = view.getId() != View.NO_ID
            && (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0);
      if (used) {
         String name = where + ": " + view.getResources().getResourceEntryName(view.getId());
         int[] at = new int[2];
         view.getLocationInWindow(at);
         assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
         // Horizontal bounds are always checked; vertical ones are waived inside scrolling
         // containers, where content past the bottom is reached by scrolling.
         assertTrue(name + " is off the screen", at[0] >= 0 && at[0] + view.getWidth() <= width
               && (scrolls || at[1] >= 0 && at[1] + view.getHeight() <= height));
      }
      if (view instanceof ViewGroup) {
         // Once a scrolling container has been passed, scrolls stays true for all of its
         // descendants.
         boolean scrolling = scrolls || view instanceof ScrollView || view instanceof NestedScrollView
               || view instanceof AbsListView || view instanceof RecyclerView;
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            check(((ViewGroup) view).getChildAt(i), where, width, height, scrolling);
         }
      }
   }

   @Test
   public void theFirstScreensFitAndAnswerTouches() {
      ShadowChoreographer.setPaused(true); // frames only as the clock moves: the pull indicators animate forever
      SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
      // Ten seconds of clock let any delayed work of the splash screen run before its started
      // intent is read.
      ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
      Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
      MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      settle();
      assertUsable(main.getWindow().getDecorView(), "dashboard");

      // the first start asks for the language
      ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
      // Robolectric records a started activity but does not run it, so the dialog is built here
      // from the recorded intent.
      assertEquals(LanguageDialogActivity.class.getName(), asked.intent.getComponent().getClassName());
      LanguageDialogActivity language = Robolectric.buildActivity(LanguageDialogActivity.class, asked.intent).setup().get();
      settle();
      assertUsable(language.getWindow().getDecorView(), "language dialog");
      touch(language, language.findViewById(de.selvavel.bbk.mobile.app.R.id.secondRowLayout)); // a language row
      touch(language, language.findViewById(de.selvavel.bbk.mobile.app.R.id.cancelButton)); // its confirm button
      // isFinishing shows the button's touch closed the dialog; the controller is not advanced, so
      // the activity is not destroyed.
      assertTrue("the language dialog's button answers a touch", language.isFinishing());

      // From here on, each touch goes to MainActivity, and each check covers the whole decor view,
      // including toolbar, bottom bar and drawer.
      touch(main, main.findViewById(IdRes.nav_emergency));
      assertEquals("the bottom bar answers a touch", "SydaTiaFragment", Shown.screen(main).getClass().getSimpleName());
      assertUsable(main.getWindow().getDecorView(), "emergency tips");

      touch(main, main.getBinding().toolbar.menuButton);
      // The drawer counts as open only after settle has drawn its slide-in frames.
      assertTrue("the menu button answers a touch", main.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START));
      assertUsable(main.getWindow().getDecorView(), "menu");
      AbsListView menu = main.findViewById(IdRes.menuListView);
      // getChildAt indexes rows currently laid out, so index 10 is position 10 only while the
      // first row sits at the top; a row that is not laid out gives null and the touch fails.
      touch(main, menu.getChildAt(10)); // diagnosis
      assertEquals("a menu row answers a touch", "DiagnosisFragment", Shown.screen(main).getClass().getSimpleName());
      assertUsable(main.getWindow().getDecorView(), "diagnosis");
      // As in ScreensTest, action_button_11 on the diagnosis screen opens the log.
      touch(main, main.findViewById(IdRes.action_button_11));
      assertEquals("a diagnosis button answers a touch", "LogFragment", Shown.screen(main).getClass().getSimpleName());
      assertUsable(main.getWindow().getDecorView(), "log");
   }
}

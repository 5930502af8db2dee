/*
 * Thin wrappers over the Android AccessibilityManager and view accessibility APIs. They post
 * delayed spoken announcements on the main thread, check for touch exploration and a physical
 * keyboard, and mark a view as a heading for screen readers.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.logging.Logger;

public class AccessibilityUtils {
   private static final String logTag = "b";

   public static void announceDelayed(Context context, final String announcement, long delay) {
      // The context must supply a non-null manager, because isEnabled is called on it without a
      // check.
      final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

      if (accessibilityManager.isEnabled()) {
         // Posting to the main looper sends the event after delay ms on the UI thread, whatever
         // thread the caller runs on.
         new Handler(Looper.getMainLooper()).postDelayed(() -> sendAnnouncement(announcement, accessibilityManager), delay);
      }
   }

   public static boolean hasHardwareKeyboard(@NonNull Context context) {
      if (context.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
         Logger.error(logTag, "Keyboard --> A hardware keyboard is connected ");
         return true;
      } else if (context.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
         Logger.error(logTag, "Keyboard --> No hardware keyboard is connected ");
      }
      // HARDKEYBOARDHIDDEN_UNDEFINED also reaches this line and returns false without logging.
      return false;
   }

   public static boolean isTouchExplorationOn(@Nullable Context context) {
      AccessibilityManager accessibilityManager;
      if (context != null) {
         accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
         if (accessibilityManager != null) {
            return accessibilityManager.isTouchExplorationEnabled();
         }
      }

      return false;
   }


   private static void sendAnnouncement(String announcement, AccessibilityManager accessibilityManager) {
      // The enabled state is checked again because it can change while the delayed post waits.
      if (!accessibilityManager.isEnabled()) {
         return;
      }
      final AccessibilityEvent ae = AccessibilityEvent.obtain();
      ae.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
      ae.getText().add(announcement);
      accessibilityManager.sendAccessibilityEvent(ae);
   }

   /**
    * Installs an accessibility delegate that sets a flag on the view's node info.
    */
   public static void markAsHeading(View textView) {
      // This replaces any accessibility delegate the view already had.
      ViewCompat.setAccessibilityDelegate(textView, new AccessibilityDelegateCompat() {
         @Override
         public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            // The super call fills in the default node info first, and setHeading then adds the
            // heading flag on top of it.
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setHeading(true);
         }
      });
   }
}

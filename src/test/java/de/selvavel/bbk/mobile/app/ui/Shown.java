package de.selvavel.bbk.mobile.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import app.res.IdRes;

/** What the user sees on MainActivity's current screen: view texts and Compose texts. */
public final class Shown {
   private Shown() {
   }

   public static Fragment screen(MainActivity main) {
      return main.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
   }

   /**
    * Lets background work deliver and the main looper's clock run on (animations, delays) until the
    * condition holds (12 s at most).
    */
   public static void await(BooleanSupplier done) throws InterruptedException {
      for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
         Thread.sleep(300);
         ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
         for (View window : WindowInspector.getGlobalWindowViews()) layOutCompose(window);
      }
   }

   /**
    * A Compose view whose size stays the same measures and lays out changed content when it is next
    * drawn (it only invalidates itself); Robolectric draws no frames, so that pass is run here.
    */
   private static void layOutCompose(View view) {
      if (view instanceof ViewRootForTest && ((ViewRootForTest) view).getHasPendingMeasureOrLayout()) {
         ((ViewRootForTest) view).measureAndLayoutForTest();
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            layOutCompose(((ViewGroup) view).getChildAt(i));
         }
      }
   }

   public static String texts(MainActivity main) {
      Fragment screen = screen(main);
      return screen != null && screen.getView() != null ? texts(screen.getView()) : "";
   }

   /** The texts shown under {@code root}: view texts and Compose texts. */
   public static String texts(View root) {
      StringBuilder out = new StringBuilder();
      collect(root, out);
      return out.toString();
   }

   private static void collect(View view, StringBuilder out) {
      if (view instanceof TextView && view.isShown()) {
         out.append(((TextView) view).getText()).append('\n');
      }
      if (view instanceof RootForTest) {
         collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
         }
      }
   }

   private static void collect(SemanticsNode node, StringBuilder out) {
      SemanticsConfiguration config = node.getConfig();
      List<?> text = config.getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
      if (text != null) {
         for (Object part : text) {
            out.append(part).append('\n');
         }
      }
      List<String> description = config.getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
      if (description != null) {
         for (String part : description) {
            out.append(part).append('\n');
         }
      }
      for (SemanticsNode child : node.getChildren()) {
         collect(child, out);
      }
   }
}

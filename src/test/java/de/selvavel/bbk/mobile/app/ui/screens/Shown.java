/*
 * Reads and drives Compose screens hosted in Android views through their semantics trees. nodes
 * walks every Compose root found under a view and collects each semantics node depth-first, parent
 * before children. text joins a node's texts and content descriptions; all, switchedOn and tap
 * match on that string, while slide matches a test tag. Actions run through semantics actions
 * rather than touch events, and each action ends with settle so recomposition and navigation have
 * happened before the caller looks again. When nothing matches, an AssertionError carrying the
 * screen's full text is thrown.
 */
package de.selvavel.bbk.mobile.app.ui.screens;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.state.ToggleableState;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.robolectric.shadows.ShadowLooper;

/** What a Compose screen under a view shows to the user, read from its merged semantics tree. */
final class Shown {
   private Shown() {}

   static void settle() {
      // Five rounds of idling the main looper by 100 ms each advance the clock 500 ms, running
      // both posted and delayed tasks that become due.
      for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
   }

   static List<SemanticsNode> nodes(View root) {
      List<SemanticsNode> out = new ArrayList<>();
      collectRoots(root, out);
      return out;
   }

   private static void collectRoots(View view, List<SemanticsNode> out) {
      // A Compose root's children are still searched afterwards, so roots nested inside other
      // views or roots are collected too.
      if (view instanceof ViewRootForTest) {
         walk(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), out);
      }
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         for (int i = 0; i < group.getChildCount(); i++) collectRoots(group.getChildAt(i), out);
      }
   }

   private static void walk(SemanticsNode node, List<SemanticsNode> out) {
      // Pre-order, parent first, so the lookups below take the outermost node whose text matches,
      // such as a whole row before its inner label.
      out.add(node);
      for (SemanticsNode child : node.getChildren()) walk(child, out);
   }

   static String text(SemanticsNode node) {
      SemanticsConfiguration config = node.getConfig();
      StringBuilder text = new StringBuilder();
      if (config.contains(SemanticsProperties.INSTANCE.getText())) {
         // Each piece is followed by a space, and trim removes the last one. Text "Dwd label" plus
         // description "On" gives "Dwd label On"; a node with neither gives "".
         for (AnnotatedString part : config.get(SemanticsProperties.INSTANCE.getText())) text.append(part.getText()).append(' ');
      }
      if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
         for (String part : config.get(SemanticsProperties.INSTANCE.getContentDescription())) text.append(part).append(' ');
      }
      return text.toString().trim();
   }

   /** Every text the screen shows, one line a node. */
   static String all(View root) {
      StringBuilder all = new StringBuilder();
      for (SemanticsNode node : nodes(root)) {
         String text = text(node);
         // Nodes without text are skipped, so each line holds one node's text.
         if (!text.isEmpty()) all.append(text).append('\n');
      }
      return all.toString();
   }

   /** The on/off state of the switch whose text contains {@code label}. */
   static boolean switchedOn(View root, String label) {
      for (SemanticsNode node : nodes(root)) {
         SemanticsConfiguration config = node.getConfig();
         if (text(node).contains(label) && config.contains(SemanticsProperties.INSTANCE.getToggleableState())) {
            // The first matching node that also carries a toggleable state decides. Off and
            // Indeterminate both give false.
            return config.get(SemanticsProperties.INSTANCE.getToggleableState()) == ToggleableState.On;
         }
      }
      throw new AssertionError("no switch '" + label + "' in:\n" + all(root));
   }

   /** Taps the clickable node whose text contains {@code label}, the way a user taps the row. */
   @SuppressWarnings("unchecked")
   static void tap(View root, String label) {
      for (SemanticsNode node : nodes(root)) {
         SemanticsConfiguration config = node.getConfig();
         // Only nodes with an OnClick action qualify, so a plain label inside the row is passed
         // over and the clickable node that contains it is used.
         if (text(node).contains(label) && config.contains(SemanticsActions.INSTANCE.getOnClick())) {
            AccessibilityAction<Function0<Boolean>> click = config.get(SemanticsActions.INSTANCE.getOnClick());
            click.getAction().invoke();
            settle();
            return;
         }
      }
      throw new AssertionError("nothing to tap with '" + label + "' in:\n" + all(root));
   }

   /** Moves the slider tagged {@code tag} to {@code value} and lets go, the way a user drags it. */
   @SuppressWarnings("unchecked")
   static void slide(View root, String tag, float value) {
      for (SemanticsNode node : nodes(root)) {
         SemanticsConfiguration config = node.getConfig();
         // Nodes without a test tag yield null, which never equals tag.
         if (tag.equals(config.getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null))) {
            // SetProgress is invoked with the raw value, which is expected to lie in the slider's
            // range.
            AccessibilityAction<Function1<Float, Boolean>> set = config.get(SemanticsActions.INSTANCE.getSetProgress());
            set.getAction().invoke(value);
            settle();
            return;
         }
      }
      throw new AssertionError("no slider '" + tag + "' in:\n" + all(root));
   }
}

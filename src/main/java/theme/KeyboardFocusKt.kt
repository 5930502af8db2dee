package theme

import android.content.Context
import android.view.View
import androidx.compose.foundation.focusable
import androidx.compose.ui.Modifier
import app.ui.AccessibilityUtils

/**
 * With a hardware keyboard connected, makes the element focusable, so keyboard users can move to
 * text and rows that take no clicks and have them read out. Without one the modifier is unchanged.
 */
fun Modifier.focusableForAccessibility(context: Context): Modifier =
    if (AccessibilityUtils.hasHardwareKeyboard(context)) this.focusable() else this

fun Modifier.focusableForAccessibility(view: View): Modifier = focusableForAccessibility(view.context)

/**
 * Function form of focusableForAccessibility.
 */
fun adjustModifier(modifier: Modifier, context: Context): Modifier = modifier.focusableForAccessibility(context)

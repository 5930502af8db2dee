/*
 * Renders a string with one tappable, underlined phrase by hosting a classic TextView inside
 * Compose through AndroidView. The Compose parameters are turned by hand into TextView settings:
 * alignment becomes gravity, weight selects one of two bundled fonts, and the app language sets
 * text direction. A ClickableSpan over clickableText sends taps through wrapAction to the caller's
 * callback.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import de.selvavel.bbk.mobile.app.base.R
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import theme.clickAction as wrapAction

@Composable
fun AdvancedSpannableText(
    modifier: Modifier = Modifier,
    text: String,
    clickableText: String,
    onClickableTextClicked: () -> Unit,
    textStyle: TextStyle,
    color: Color,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit? = null,
    linkColor: Color = MaterialTheme.colorScheme.primary,
) {
    AndroidView(
        modifier = modifier,
        factory = remember(
            textAlign,
            textStyle,
            color,
            lineHeight,
            linkColor,
            text,
            clickableText,
            onClickableTextClicked,
        ) {
            { context: Context ->
                val textAlignment: Int = when (textAlign) {
                    TextAlign.Center -> Gravity.CENTER
                    TextAlign.End -> Gravity.END
                    else -> Gravity.START
                }
                // Only an exact FontWeight.Bold picks the bold font; any other weight, or a null
                // weight, gets the regular one.
                val font = ResourcesCompat.getFont(
                    context, if (textStyle.fontWeight == FontWeight.Bold) {
                            R.font.font_bold
                        } else {
                            R.font.font_regular
                        }
                )
                TextView(context).apply {
                    // Assigning a plain float to textSize treats it as sp, so only the number of
                    // fontSize is used and its unit is dropped.
                    textSize = textStyle.fontSize.value
                    setTextColor(color.toArgb())
                    gravity = textAlignment
                    // The raw lineHeight value is added as extra spacing between lines with
                    // multiplier 1; null keeps the TextView default.
                    lineHeight?.let { setLineSpacing(it.value, 1f) }
                    setTextIsSelectable(true)

                    val currentLanguage = LocalisationUtil.getCurrentLanguage()
                    // Only Arabic gets right-to-left; every other language is set to
                    // left-to-right.
                    val textDirection =
                        if (currentLanguage == LocalisationUtil.Language.ARABISCH) {
                            View.TEXT_DIRECTION_RTL
                        } else {
                            View.TEXT_DIRECTION_LTR
                        }
                    this.textDirection = textDirection
                    setTypeface(font)

                    setLinkTextColor(linkColor.toArgb())
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan.
                    movementMethod = LinkMovementMethod.getInstance()
                    // clickableText must occur in text, and only its first occurrence is linked;
                    // for example, "Read the terms" with "terms" gives start 9 and end 14.
                    val startIndex = text.indexOf(clickableText)
                    val endIndex = startIndex + clickableText.length
                    val spannableText = SpannableString(text).apply {
                        setSpan(
                            object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    // The callback goes to wrapAction with the context, and the
                                    // function it returns is invoked at once.
                                    wrapAction(
                                        action = { onClickableTextClicked() },
                                        context = context,
                                    ).invoke()
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    // super applies the link colour set above, and the underline
                                    // is then forced on.
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = true
                                }
                            },
                            startIndex,
                            endIndex,
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                    this.text = spannableText
                }
            }
        }
    )
}

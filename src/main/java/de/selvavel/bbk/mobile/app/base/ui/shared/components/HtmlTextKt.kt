package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import app.main.FontIds
import app.ui.HtmlUtils
import app.ui.RegexPatterns
import me.saket.bettermovementmethod.BetterLinkMovementMethod

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    color: Color,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit? = null,
    fontSize: TextUnit? = null,
    autoLink: Boolean = true,
    stripTags: Boolean = false,
    linkColor: Color = MaterialTheme.colorScheme.primary
) {
    val htmlContent = prepareHtml(text, stripTags)

    // factory builds the TextView once; all setup runs in update, so later parameter changes
    // reach it.
    AndroidView(
        modifier = modifier,
        factory = { TextView(it) },
        update = { textView ->
            val context = textView.context
            val fontId = if (style.fontWeight == FontWeight.Bold) {
                FontIds.bold
            } else {
                FontIds.regular
            }

            val typeface = ResourcesCompat.getFont(context, fontId)

            textView.apply {
                // The setter reads the bare number as sp, so 16.sp gives 16sp; fontSize, when
                // given, overrides the style's size.
                textSize = (fontSize ?: style.fontSize).value

                setTextColor(color.toArgb())

                gravity = when (textAlign) {
                    TextAlign.Center -> Gravity.CENTER
                    TextAlign.End -> Gravity.END
                    else -> Gravity.START
                }

                // The first argument is extra spacing in pixels added per line; the multiplier
                // stays 1. An unspecified height adds no extra spacing instead of NaN.
                val spacing = lineHeight ?: style.lineHeight
                setLineSpacing(if (spacing.isSpecified) spacing.value else 0f, 1f)

                // Keep this before the movementMethod line: making text selectable installs its
                // own movement method, which that line replaces.
                setTextIsSelectable(true)

                setLinkTextColor(linkColor.toArgb())
                textDirection = View.TEXT_DIRECTION_ANY_RTL

                this.typeface = typeface

                movementMethod = BetterLinkMovementMethod.newInstance().setOnLinkClickListener(LinkClickListener(context))
                val imageGetter = HtmlImageGetter(this, context)
                val spanned: Spanned = HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null)
                // autoLink false keeps only the links the HTML itself carries.
                this.text = if (autoLink) spanned.linkify() else spanned
            }
        }
    )
}

// Auto-links web URLs, e-mail addresses and phone numbers, then puts back the URL spans the Spanned already had
private fun Spanned.linkify(): Spannable {
    val spannable = SpannableString(this)
    // Read before linking, because Linkify's mask form drops existing URL spans, such as HTML
    // anchors.
    val spans = this.getSpans(0, this.length, URLSpan::class.java)

    Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
    // Each match links to tel: followed by the matched text.
    Linkify.addLinks(spannable, RegexPatterns.phoneNumberPattern(), "tel:")

    spans.forEach {
        val start = getSpanStart(it)
        val end = getSpanEnd(it)
        spannable.setSpan(it, start, end, 0 /* flags */)
    }

    return spannable
}

private fun prepareHtml(content: String, stripTags: Boolean): String {
    val htmlUtils = HtmlUtils
    // The escaped branch shows tags literally and adds no line breaks, e.g. "a<b" becomes
    // "a&lt;b".
    return if (htmlUtils.hasBalancedTags(content)) {
        val processed = if (stripTags) {
            htmlUtils.stripTags(content)
        } else {
            content
        }
        // Stripping runs first, so the <br> tags added here survive.
        htmlUtils.convertNewlinesToBr(processed)
    } else {
        TextUtils.htmlEncode(content)
    }
}

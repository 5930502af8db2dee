/*
 * Renders an HTML fragment in a platform WebView embedded in Compose, wrapped in a themed document
 * that WebViewTheme.buildHtmlDoc builds from the system dark setting and a color from the app's
 * color scheme. The built document is stored in the view's tag, so recomposition reloads the page
 * only when that document string changes. Link taps go to a WebViewClient that runs its routing
 * through the clickAction wrapper. It hands http, mailto and tel URLs to external activities and
 * loads any other URL in place.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.main.DrawableIds
import theme.dpToPx
import theme.onTertiaryContainer2
import theme.clickAction as wrapAction

@SuppressLint("ClickableViewAccessibility")
@Composable
fun WebView(dataHtml: String) {
    val context = LocalContext.current
    // The color is given to buildHtmlDoc rather than set on the view, which is made transparent
    // further down.
    val backgroundColor = MaterialTheme.colorScheme.onTertiaryContainer2

    // The theme follows the system dark setting, not the app's color scheme. Toggling it yields a
    // different htmlDoc, which makes update reload the page.
    val preparedTheme = if (isSystemInDarkTheme()) {
        WebViewTheme.DARK_MODE
    } else {
        WebViewTheme.LIGHT_MODE
    }

    val htmlDoc = preparedTheme.buildHtmlDoc(dataHtml, backgroundColor)

    // The page is loaded in factory and reloaded in update only when dataHtml or the theme
    // changes the built document.
    AndroidView(
        factory = {
            WebView(context).apply {
                setLayerType(View.LAYER_TYPE_HARDWARE, null)

                // A transparent view background lets the document's own styling and the composable
                // behind it show through.
                setBackgroundColor(Color.Transparent.toArgb())

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )

                overScrollMode = WebView.OVER_SCROLL_NEVER

                // The 3dp scrollbar width is converted to pixels and truncated by toInt, so a
                // density of 2.5 gives 7px.
                scrollBarSize = 3f.dpToPx(context).toInt()

                // verticalScrollbarThumbDrawable exists only from API 29, so older devices keep
                // the default thumb.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    verticalScrollbarThumbDrawable =
                        ContextCompat.getDrawable(context, DrawableIds.scrollbarThumb)
                }

                // The tag records which document is loaded, and update compares against it.
                tag = htmlDoc
                // The base URL is the assets css folder, so relative references in the document
                // resolve against it; no history URL is given.
                loadDataWithBaseURL(
                    "file:///android_asset/css/",
                    htmlDoc,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )

                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        // Web, mail and phone links open in external apps, anything else stays in the WebView
                        wrapAction({
                            val url = request.url.toString()

                            // The "http" prefix also matches "https", so both open via
                            // ACTION_VIEW. For example, "mailto:a@b" starts a SENDTO activity and
                            // "tel:123" opens the dialer.
                            when {
                                url.startsWith("http") ->
                                    view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))

                                url.startsWith("mailto:") ->
                                    view.context.startActivity(Intent(Intent.ACTION_SENDTO, request.url))

                                url.startsWith("tel:") ->
                                    view.context.startActivity(Intent(Intent.ACTION_DIAL, request.url))

                                else ->
                                    view.loadUrl(url)
                            }
                        }, context).invoke()
                        // Returning true stops the WebView from loading the URL itself; only the
                        // else branch loads it, explicitly.
                        return true
                    }
                }
            }
        },
        update = { view ->
            if (view.tag != htmlDoc) {
                view.tag = htmlDoc
                view.loadDataWithBaseURL(
                    "file:///android_asset/css/",
                    htmlDoc,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .clickable(enabled = false, onClick = {})
    )
}

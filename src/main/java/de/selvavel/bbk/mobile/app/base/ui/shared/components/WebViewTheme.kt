/*
 * Wraps an HTML fragment in a full document for a WebView. The document links the light or dark
 * stylesheet, sets the text direction from the current app language, and colours text selection
 * and active links from the background colour. Both constants build the same way, differing only
 * in the stylesheet name.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.ui.graphics.Color
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import theme.toCssRgba

enum class WebViewTheme(
    val cssFilename: String
) {
    LIGHT_MODE("webview.css") {
        override fun buildHtmlDoc(dataHtml: String, background: Color): String {
            return build(cssFilename, dataHtml, background)
        }
    },
    DARK_MODE("webview_dark.css") {
        override fun buildHtmlDoc(dataHtml: String, background: Color): String {
            return build(cssFilename, dataHtml, background)
        }
    };

    abstract fun buildHtmlDoc(dataHtml: String, background: Color): String

    private companion object {
        fun build(cssFilename: String, dataHtml: String, background: Color): String {
            // Arabic gives right-to-left, every other language left-to-right.
            val direction = if (LocalisationUtil.getCurrentLanguage() == LocalisationUtil.Language.ARABISCH) "rtl" else "ltr"
            // The local val shadows the constant, which format still reads; the same
            // toCssRgba(background, 0.3f) value fills both %s slots in order.
            val style = style.format(toCssRgba(background, 0.3f), toCssRgba(background, 0.3f))
            // The stylesheet href is relative, so it resolves against the document's base URL.
            return """
                <html dir="$direction">
                    <head>
                        <link rel="stylesheet" href="$cssFilename">
                        $style
                    </head>
                    $dataHtml
                </html>
            """.trimIndent()
        }

        /**
         * This template must keep exactly two %s slots to match the two arguments passed in build.
         */
        private const val style = """<style>
    ::selection { background: %s; }
    a:active { background-color: %s; }
</style>"""
    }
}

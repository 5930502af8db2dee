/*
 * Link-tap listener for the BetterLinkMovementMethod in HtmlText: it runs clickAction with
 * NoOpAction and the stored Context.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.content.Context
import android.widget.TextView
import theme.clickAction
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class LinkClickListener(private val context: Context) : BetterLinkMovementMethod.OnLinkClickListener {
    override fun onClick(textView: TextView, url: String): Boolean {
        clickAction(NoOpAction, context).invoke()
        // Returning false leaves the click unhandled, so the movement method still opens the URL
        // itself.
        return false
    }
}

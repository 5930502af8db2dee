/*
 * Places an AbstractComposeView inside a ContainerView through one shared ComposeHostView child.
 * createComposition attaches the content and its parent CompositionContext and returns a handle
 * whose dispose removes it, and setContent runs an optional action on the view inside that
 * handle's use block.
 */
package app.res.ids

import android.view.View
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.AbstractComposeView
import views.ContainerView

/**
 * v == parent
 */
private fun findOrCreateHostView(v: ContainerView): ComposeHostView {
    // Looking up RESOURCE_ID first means repeated calls reuse one host instead of adding a new one
    // each time.
    return v.findViewById<ComposeHostView?>(RESOURCE_ID) ?: ComposeHostView(v.getContext()).apply {
        setId(RESOURCE_ID)
        v.addView(this)
    }
}

/**
 * view == content
 * The view is removed from the host again once action has run.
 */
fun ContainerView.setContent(
    view : AbstractComposeView,
    action: ((view : View) -> Unit)? = null,
    parentContext: CompositionContext,
) {
    createComposition(view, parentContext).use {
         if (action != null)
            action(view)
    }
}

fun ContainerView.createComposition(view: AbstractComposeView, parentContext: CompositionContext): ComposeHandle {
    val host: ComposeHostView = findOrCreateHostView(this)
    host.addView(view)
    view.setParentCompositionContext(parentContext)
    return object : ComposeHandle {
        override fun dispose() {
            host.removeView(view)
        }
    }
}

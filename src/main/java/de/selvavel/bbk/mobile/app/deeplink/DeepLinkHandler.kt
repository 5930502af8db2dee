/*
 * Base for deep-link handlers: a subclass first resolves a Uri into a Single<Boolean>, then shows
 * what it found, and reports failures as an error snackbar. The companion holds one shared
 * instance of each of the two handlers and a one-shot pending flag.
 */
package de.selvavel.bbk.mobile.app.deeplink

import android.app.Activity
import android.net.Uri
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.res.StringRes

abstract class DeepLinkHandler {

    private fun showErrorSnackbar(activity: Activity) {
        SnackbarUtil.showSnackbarResource(
            activity,
            StringRes.apikey
        )
    }

    protected fun reportFailure(activity: Activity) {
        showErrorSnackbar(activity)
    }

    abstract fun resolve(
        uri: Uri,
        activity: Activity,
        compositeDisposable: CompositeDisposable
    ): Single<Boolean>

    abstract fun show(activity: Activity)

    companion object {

        // getHandlers returns this list itself, so callers can change the handler set for the
        // whole process.
        private val handlers: MutableList<DeepLinkHandler> =
            mutableListOf(MeldungDeepLink(), CapWarningDeepLink())

        private var pending = false

        fun getHandlers(): MutableList<DeepLinkHandler> {
            return handlers
        }

        fun setPending(pending: Boolean) {
            DeepLinkHandler.pending = pending
        }

        // Returns the pending flag and resets it
        fun isPending(): Boolean {
            val result = pending

            pending = false

            return result
        }
    }
}

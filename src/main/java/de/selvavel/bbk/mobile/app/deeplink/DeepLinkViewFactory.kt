/*
 * Resolves a deep link URI by running every registered DeepLinkHandler on the io scheduler while a
 * non-cancelable progress dialog is shown. Results come back on the main thread, and each handler
 * that reports true is shown. Once all handlers have answered, the dialog is dismissed, and
 * onboarding starts if every one reported false. If the activity stops first, a lifecycle observer
 * disposes the work, dismisses the dialog and marks the link pending.
 */
package de.selvavel.bbk.mobile.app.deeplink

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.main.ThemeIds
import app.push.StringIds
import de.selvavel.bbk.mobile.app.ui.MainActivity

class DeepLinkViewFactory {

    companion object {

        /**
         * A single dialog instance is shared by all calls, and the isAdded check stops it from
         * being shown twice.
         */
        private val progressDialogFragment = ProgressDialogFragment()

        private fun dismissDialog() {
            progressDialogFragment.dismiss()
        }

        @SuppressLint("CheckResult")
        fun showDeepLink(uri: Uri, activity: Activity) {

            // The cast throws ClassCastException for any activity that is not a MainActivity.
            val mainActivity = activity as MainActivity
            if (!progressDialogFragment.isAdded) {
                progressDialogFragment.show(mainActivity.supportFragmentManager, "")
            }

            // Each handler's resolve gets this same composite, so work a handler adds to it is
            // also disposed on onStop.
            val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

            val lifecycleObserver = object : DefaultLifecycleObserver {
                // The observer removes itself, so it runs at most once, and setPending(true) keeps
                // the link for later handling.
                override fun onStop(owner: LifecycleOwner) {
                    compositeDisposable.dispose()
                    dismissDialog()
                    DeepLinkHandler.setPending(true)
                    mainActivity.lifecycle.removeObserver(this)
                }
            }

            mainActivity.lifecycle.addObserver(lifecycleObserver)

            // These counters need no locking, because observeOn delivers every result on the main
            // thread.
            var errorCount = 0
            var responseCount = 0

            for (handler in DeepLinkHandler.getHandlers()) {

                compositeDisposable.add(
                    handler.resolve(uri, activity, compositeDisposable)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                            { result ->


                                if (!result) {
                                    errorCount++
                                }

                                responseCount++

                                if (responseCount == DeepLinkHandler.getHandlers().size) {

                                    mainActivity.lifecycle.removeObserver(lifecycleObserver)

                                    dismissDialog()

                                    if (errorCount == DeepLinkHandler.getHandlers().size) {
                                        MainActivity.getViewModel().startOnboarding(mainActivity)
                                    }
                                }

                                // This runs after the completion check, so the last handler's show
                                // happens after the dialog is dismissed.
                                if (result) {
                                    handler.show(activity)
                                }
                            },
                            { }
                        )
                )
            }
        }

        /**
         * Cancelation is blocked both on the fragment and on the dialog it creates.
         */
        class ProgressDialogFragment : DialogFragment() {

            init {
                this.isCancelable = false
            }

            override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                return ProgressDialog(context, ThemeIds.progressDialogTheme).apply {
                    setTitle(getString(StringIds.buttonRes))
                    setMessage("Warnung wird geladen...")
                    setCancelable(false)
                    isIndeterminate = true
                    setProgressStyle(ProgressDialog.STYLE_SPINNER)
                }
            }
        }
    }
}

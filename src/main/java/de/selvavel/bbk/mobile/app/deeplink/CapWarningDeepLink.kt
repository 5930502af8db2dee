/*
 * Resolves deep links whose path contains "/m/" plus any character. It takes the third path
 * segment as a message id and loads it through CellBroadcastModule, retrying as set by feature
 * values. resolve only reports success as a Single<Boolean>. show is called afterwards and opens
 * CapWarningFragment for the id stored by a successful load. That id lives on the handler
 * instance, which DeepLinkHandler shares process-wide.
 */
package de.selvavel.bbk.mobile.app.deeplink

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import app.cellbroadcast.CellBroadcastModule
import cellbroadcast.WarningException
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature
import de.selvavel.bbk.mobile.app.ui.MainActivity
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment
import app.dashboard.ConfigProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class CapWarningDeepLink : DeepLinkHandler() {

    private val pathPattern = "/m/."

    /**
     * Set only in the success callback, from the loaded item's id rather than the path segment.
     * show does nothing while it is null.
     */
    private var warningId: String? = null

    private fun resolveWarning(
        uri: Uri,
        activity: Activity,
        compositeDisposable: CompositeDisposable
    ): SingleSource<Boolean> {
        val uriPath = uri.path.toString()
        val uriMatcher = Pattern.compile(this.pathPattern).matcher(uriPath)

        if (uriMatcher.find()) {
            // Splitting "/m/abc" gives ["", "m", "abc"], so index 2 is "abc".
            val messageId = uriPath.split("/")[2]
            // The subject is only ever completed with onSuccess, true or false, so subscribers of
            // resolve see no error from the load.
            val subject = SingleSubject.create<Boolean>()
            val featureTogglesService = (activity.application as ConfigProvider).config
            val retryCount =
                featureTogglesService.getFeatureValue(AndroidFeature.deeplink_retry_count).toInt()
            // Each failed attempt is zipped with an index from 0 to retryCount. Indices below
            // retryCount wait retryTime seconds and resubscribe, and the last one becomes
            // RetryException. With retryCount 2 that is at most three attempts, and with 0 the
            // first error fails at once.
            val retryTime =
                featureTogglesService.getFeatureValue(AndroidFeature.deeplink_retry_time).toInt()

            // Retries up to retryCount times, waiting retryTime seconds between attempts
            val disposable = CellBroadcastModule.Factory.create(
                activity.application as BbkApplication,
                messageId
            )
                .toObservable()
                .retryWhen { errors ->
                    errors
                        .zipWith(
                            Observable.range(0, retryCount + 1),
                            BiFunction { _: Throwable, i: Int -> i }
                        )
                        .flatMap { currentRetry ->
                            if (currentRetry < retryCount) Observable.timer(
                                retryTime.toLong(),
                                TimeUnit.SECONDS
                            ) else Observable.error(
                                WarningException.RetryException()
                            )
                        }
                }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    warningId = it.id
                    subject.onSuccess(true)
                }, {
                    reportFailure(activity)
                    subject.onSuccess(false)
                })

            // If the caller clears this CompositeDisposable before the load ends, neither callback
            // runs and the subject never completes.
            compositeDisposable.add(disposable)

            return subject
        }

        return Single.just(false)
    }

    @SuppressLint("CheckResult")
    override fun resolve(
        uri: Uri,
        activity: Activity,
        compositeDisposable: CompositeDisposable
    ): Single<Boolean> {
        // defer postpones the path check and the load until the returned Single is subscribed, and
        // repeats them for every subscription.
        return Single.defer { resolveWarning(uri, activity, compositeDisposable) }
    }

    override fun show(activity: Activity) {
        val messageId = warningId
        if (messageId != null) {
            val meldungsFragment = CapWarningFragment.newDeepLinkInstance(messageId, true)
            (activity as MainActivity).mainNavigator.showFragment(
                meldungsFragment,
                true,
                meldungsFragment.javaClass.name + warningId
            )
        }
    }

}

/*
 * Resolves deep links whose path has "/meldung/" or "/meldungen/" followed by one of the listed
 * dotted prefixes. It loads that warning through WarningRepositoryFactory and reports success as a
 * Single<Boolean>. show then opens CapWarningFragment for the id taken from the path. The id is
 * kept on the shared handler instance between links.
 */
package de.selvavel.bbk.mobile.app.deeplink

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.ui.MainActivity
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import java.util.regex.Pattern
import app.warning.WarningRepositoryFactory

class MeldungDeepLink : DeepLinkHandler() {

    /**
     * find searches anywhere in the path, so "/meldungen/dwd.123" also matches through the
     * optional "en" group.
     */
    private val pathPattern = "/meldung(en)?/(mow\\.|biw\\.|kat\\.|pol\\.|dwd\\.|lhp\\.|bsh\\.)"

    private var warningId: String? = null

    private fun resolveMeldung(
        uri: Uri,
        activity: Activity,
        compositeDisposable: CompositeDisposable
    ): SingleSource<Boolean> {
        val uriPath = uri.path.toString()
        val uriMatcher = Pattern.compile(this.pathPattern).matcher(uriPath)

        if (uriMatcher.find()) {
            val subject = SingleSubject.create<Boolean>()

            // Stored from the path before loading, so it stays set even when the load fails. For
            // example, "/meldung/mow.1" gives "mow.1".
            warningId = uriPath.split("/")[2]

            val disposable = WarningRepositoryFactory.createRepository(
                activity.application as BbkApplication,
                warningId
            ).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // The loaded value itself is unused; only the fact that the load succeeded
                    // matters.
                    subject.onSuccess(true)
                }, {
                    reportFailure(activity)
                    subject.onSuccess(false)
                })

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
        // As in the cap warning handler, defer reruns matching and loading for each subscription.
        return Single.defer { resolveMeldung(uri, activity, compositeDisposable) }
    }

    override fun show(activity: Activity) {
        val id = warningId
        if (id != null) {
            val meldungsFragment = CapWarningFragment.newDeepLinkInstance(id, true)
            (activity as MainActivity).mainNavigator.showFragment(
                meldungsFragment,
                true,
                meldungsFragment.javaClass.name + warningId
            )
        }
    }

}

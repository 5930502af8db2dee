/*
 * Exposes the policy HTML as an Observable built from the inherited fetchWithErrorHandling result.
 */
package app.privacy;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import io.reactivex.Observable;

public class PrivacyPolicyStore extends ResponseLoader<String> {

    PrivacyPolicyStore(ResponseSource<String> source) {
        super(source);
    }

    @Override
    public Observable<String> toObservable() {
        // An empty result becomes an error carrying a plain Exception, so subscribers get the HTML
        // or an error, never a bare completion.
        return fetchWithErrorHandling()
                .toObservable()
                .switchIfEmpty(Observable.error(new Exception()));
    }
}

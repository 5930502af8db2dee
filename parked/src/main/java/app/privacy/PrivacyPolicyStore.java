package app.privacy;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import gh.n_2;

public class PrivacyPolicyStore extends ResponseLoader<String> {

    PrivacyPolicyStore(ResponseSource<String> source) {
        super(source);
    }

    /**
     * Built on fetchWithErrorHandling, with a plain Exception as the fallback error rather than a
     * dedicated type.
     */
    @Override
    public n_2<String> toObservable() {
        return fetchWithErrorHandling()
                .x()
                .c0(n_2.v(new Exception()));
    }
}

/*
 * Builds a PrivacyPolicyStore on top of a new PrivacyPolicyLoader for the given context.
 */
package app.privacy;

import android.content.Context;

public class PrivacyPolicyFactory {

    public static PrivacyPolicyStore create(Context applicationContext) {
        PrivacyPolicyLoader loader = new PrivacyPolicyLoader(applicationContext);
        return new PrivacyPolicyStore(loader);
    }
}

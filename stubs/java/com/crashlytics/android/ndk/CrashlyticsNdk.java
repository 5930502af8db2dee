// Stand-in for Fabric Crashlytics' CrashlyticsNdk kit (not served by any registry): a plain no-op
// kit (native crash capture belongs to the firebase-crashlytics-ndk artifact, not to this kit).
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit<Void> {
    public CrashlyticsNdk() {
    }
}

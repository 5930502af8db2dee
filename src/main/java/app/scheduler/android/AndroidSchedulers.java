package app.scheduler.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The Android main-thread scheduler for RxJava 3 streams (RxAndroid serves only RxJava 2 here).
 */
public final class AndroidSchedulers {

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private AndroidSchedulers() {
    }

    /**
     * Runs work on the main looper's thread, in the order it was scheduled.
     */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}

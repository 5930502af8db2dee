/*
 * Supplies the main-thread Scheduler: a Handler-based ih.b_2 on the main Looper with async false,
 * passed through RxAndroidPlugins so plugin overrides apply.
 */
package ih;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class a_2
{
	private static final Scheduler a = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>()
	{
		@Override
		public Scheduler call() throws Exception
		{
			return b_2.a;
		}
	});

	private static final class b_2
	{
		/**
		 * This nested holder is also named b_2, so the top-level scheduler class needs its
		 * qualified name.
		 */
		static final Scheduler a = new ih.b_2(new Handler(Looper.getMainLooper()), false);
	}

	public static Scheduler a()
	{
		return RxAndroidPlugins.onMainThreadScheduler(a);
	}
}

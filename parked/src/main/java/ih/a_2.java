package ih;

import android.os.Handler;
import android.os.Looper;

import gh.q_2;

import java.util.concurrent.Callable;

public final class a_2
{
	/**
	 * b_2 is a holder, so the main-looper Handler is built only when this callable runs.
	 */
	private static final q_2 a = hh.a_2.d(new Callable<q_2>()
	{
		@Override
		public q_2 call() throws Exception
		{
			return b_2.a;
		}
	});

	private static final class b_2
	{
		static final q_2 a = new ih.b_2(new Handler(Looper.getMainLooper()), false);
	}

	public static q_2 a()
	{
		return hh.a_2.e(a);
	}
}

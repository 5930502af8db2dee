package ih;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import gh.q_2;

import java.util.concurrent.TimeUnit;

import core.disposable.c_2;

/**
 * Posts tasks to a Handler. Delays become whole milliseconds, so anything under 1 ms runs with a
 * delay of 0.
 */
final class b_2 extends q_2
{
	private final Handler b;
	private final boolean c;

	/**
	 * When async is true, every posted message is asynchronous, so sync barriers do not hold it
	 * back.
	 */
	b_2(Handler handler, boolean async)
	{
		this.b = handler;
		this.c = async;
	}

	@Override
	public q_2.b_2 a()
	{
		return new b_2.a_2(b, c);
	}

	@SuppressLint("NewApi")
	@Override
	public jh.b_2 c(Runnable run, long delay, TimeUnit unit)
	{
		if (run == null) throw new NullPointerException("run == null");
		if (unit == null) throw new NullPointerException("unit == null");

		Runnable decoratedRun = di.a_2.t(run);

		b_3 scheduled = new b_3(b, decoratedRun);
		Message message = Message.obtain(b, scheduled);
		if (c)
		{
			message.setAsynchronous(true);
		}
		b.sendMessageDelayed(message, unit.toMillis(delay));

		return scheduled;
	}

	private static final class b_3 implements Runnable, jh.b_2
	{
		private final Handler m;
		private final Runnable n;
		private volatile boolean o;

		b_3(Handler handler, Runnable runnable)
		{
			this.m = handler;
			this.n = runnable;
		}

		@Override
		public void dispose()
		{
			// Removes the pending callback only. A run that is already in progress is not
			// interrupted.
			m.removeCallbacks(this);
			o = true;
		}

		@Override
		public boolean isDisposed()
		{
			return o;
		}

		@Override
		public void run()
		{
			try
			{
				n.run();
			}
			catch (Throwable t)
			{
				di.a_2.r(t);
			}
		}
	}

	private static final class a_2 extends q_2.b_2
	{
		private final Handler m;
		private final boolean n;
		private volatile boolean o;

		a_2(Handler handler, boolean async)
		{
			this.m = handler;
			this.n = async;
		}

		@SuppressLint("NewApi")
		@Override
		public jh.b_2 c(Runnable run, long delay, TimeUnit unit)
		{

			if (run == null) throw new NullPointerException("run == null");
			if (unit == null) throw new NullPointerException("unit == null");

			// A disposed worker accepts no new work and returns c_2.a() instead of a task.
			if (o)
			{
				return c_2.a();
			}

			Runnable decoratedRun = di.a_2.t(run);

			b_3 scheduled = new b_3(m, decoratedRun);

			Message message = Message.obtain(m, scheduled);
			message.obj = this; // Used as token for batch disposal of this worker's runnables.

			if (n)
			{
				message.setAsynchronous(true);
			}

			m.sendMessageDelayed(message, unit.toMillis(delay));

			// Re-check disposed state for removing in case we were racing a call to dispose().
			if (o)
			{
				m.removeCallbacks(scheduled);
				return c_2.a();
			}

			return scheduled;
		}

		@Override
		public void dispose()
		{
			// The flag is set before messages are removed. A concurrent c then either stops at its
			// first check or removes its own message at the second.
			o = true;
			m.removeCallbacksAndMessages(this /* token */);
		}

		@Override
		public boolean isDisposed()
		{
			return o;
		}
	}
}

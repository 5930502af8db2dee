package ih;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposables;

/**
 * Posts tasks to a Handler. Delays become whole milliseconds, so anything under 1 ms runs with a
 * delay of 0.
 */
final class b_2 extends Scheduler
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
	public Scheduler.Worker createWorker()
	{
		return new b_2.a_2(b, c);
	}

	@SuppressLint("NewApi")
	@Override
	public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit)
	{
		if (run == null) throw new NullPointerException("run == null");
		if (unit == null) throw new NullPointerException("unit == null");

		Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

		b_3 scheduled = new b_3(b, decoratedRun);
		Message message = Message.obtain(b, scheduled);
		if (c)
		{
			message.setAsynchronous(true);
		}
		b.sendMessageDelayed(message, unit.toMillis(delay));

		return scheduled;
	}

	private static final class b_3 implements Runnable, Disposable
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
				RxJavaPlugins.onError(t);
			}
		}
	}

	private static final class a_2 extends Scheduler.Worker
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
		public Disposable schedule(Runnable run, long delay, TimeUnit unit)
		{

			if (run == null) throw new NullPointerException("run == null");
			if (unit == null) throw new NullPointerException("unit == null");

			// A disposed worker accepts no new work and returns Disposables.disposed() instead of a task.
			if (o)
			{
				return Disposables.disposed();
			}

			Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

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
				return Disposables.disposed();
			}

			return scheduled;
		}

		@Override
		public void dispose()
		{
			// The flag is set before messages are removed. A concurrent schedule then either stops at its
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

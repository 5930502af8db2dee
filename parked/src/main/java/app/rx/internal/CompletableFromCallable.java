package app.rx.internal;

import java.util.concurrent.Callable;

public final class CompletableFromCallable extends gh.b_2 {

    final Callable<?> callable;

    public CompletableFromCallable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void z(gh.d_2 observer) {
        jh.b_2 d = jh.c_2.b();
        observer.d(d);
        try {
            // The return value is discarded; only a normal return or a throw matters.
            callable.call();
        } catch (Throwable e) {
            kh.a_2.b(e);
            // After disposal, the error goes to di.a_2.r and observer gets nothing.
            if (!d.isDisposed()) {
                observer.a(e);
            } else {
                di.a_2.r(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            observer.b();
        }
    }
}

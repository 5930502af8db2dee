package app.rx.internal;

import java.util.concurrent.Callable;

public final class CompletableDefer extends gh.b_2 {

    final Callable<? extends gh.f_2> supplier;

    public CompletableDefer(Callable<? extends gh.f_2> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected void z(gh.d_2 observer) {
        gh.f_2 c;

        try {
            // supplier runs anew on every call to z. Anything thrown here, including by the check
            // on its result, goes to mh.c_2.error, and nothing is subscribed.
            c = nh.b_2.d(supplier.call(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable t) {
            kh.a_2.b(t);
            mh.c_2.error(t, observer);
            return;
        }

        c.c(observer);
    }
}

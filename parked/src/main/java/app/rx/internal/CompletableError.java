package app.rx.internal;

public final class CompletableError extends gh.b_2 {

    /**
     * The same Throwable instance is passed to every observer.
     */
    final Throwable error;

    public CompletableError(Throwable error) {
        this.error = error;
    }

    @Override
    protected void z(gh.d_2 observer) {
        mh.c_2.error(error, observer);
    }
}

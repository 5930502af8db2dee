package app.rx.internal;

public final class CompletableEmpty extends gh.b_2 {

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final gh.b_2 instance = new CompletableEmpty();

    private CompletableEmpty() {
        // singleton
    }

    @Override
    public void z(gh.d_2 observer) {
        mh.c_2.complete(observer);
    }
}

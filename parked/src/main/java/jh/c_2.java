package jh;

public final class c_2 {
    /**
     * Returns a shared instance, not a new object.
     */
    public static b_2 a() {
        return mh.c_2.INSTANCE;
    }

    /**
     * Same as c, with a fixed Runnable.
     */
    public static b_2 b() {
        return c(nh.a_2.b);
    }

    /**
     * Wraps the given Runnable in a disposable.
     *
     * @param run the Runnable to wrap
     *
     * @return the disposable wrapping the Runnable
     * @throws NullPointerException if run is null
     */
    public static b_2 c(Runnable run) {
        nh.b_2.d(run, "run is null");
        return new e_2(run);
    }
}

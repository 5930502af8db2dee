/*
 * Static forwarders: each of the five methods passes its arguments unchanged to a method on i_2
 * (a, b and e) or h_2 (c and d) and returns that result; only c and d declare
 * InterruptedException.
 */
package ij;

public final class g_2 {
    public static final v1_2 a(k0_2 scope, ni.g_2 context, m0_2 start, wi.p_2<? super k0_2, ? super ni.d_2<? super ji.w_2>, ? extends Object> block) {
        return i_2.a(scope, context, start, block);
    }

    /**
     * Raw-typed variant of a that also takes an int mask and an Object marker, passing all of them
     * through as given.
     */
    public static v1_2 b(k0_2 scope, ni.g_2 context, m0_2 start, wi.p_2 block, int mask, Object marker) {
        return i_2.b(scope, context, start, block, mask, marker);
    }

    public static final <T> T c(ni.g_2 context, wi.p_2<? super k0_2, ? super ni.d_2<? super T>, ? extends Object> block) throws InterruptedException {
        return h_2.a(context, block);
    }

    public static Object d(ni.g_2 context, wi.p_2 block, int mask, Object marker) throws InterruptedException {
        return h_2.b(context, block, mask, marker);
    }

    public static final <T> Object e(ni.g_2 context, wi.p_2<? super k0_2, ? super ni.d_2<? super T>, ? extends Object> block, ni.d_2<? super T> completion) {
        return i_2.c(context, block, completion);
    }
}

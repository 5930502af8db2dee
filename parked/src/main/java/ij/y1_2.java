/*
 * Static forwarders that pass their arguments unchanged to a2_2, apart from h, which goes to z1_2.
 * Names are shifted against their targets: i calls a2_2.h, j calls a2_2.i, k calls a2_2.j, l calls
 * a2_2.k and m calls a2_2.l. Any change on either side must keep this mapping.
 */
package ij;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public final class y1_2 {
    public static final y_2 a(v1_2 job) {
        return a2_2.a(job);
    }

    public static y_2 b(v1_2 job, int mask, Object marker) {
        return a2_2.b(job, mask, marker);
    }

    public static final void c(v1_2 job, String msg, Throwable cause) {
        a2_2.c(job, msg, cause);
    }

    public static final void d(ni.g_2 context, CancellationException cause) {
        a2_2.d(context, cause);
    }

    /**
     * e and f mirror c and d but also take an int mask and an Object marker, both passed straight
     * through.
     */
    public static void e(v1_2 job, String msg, Throwable cause, int mask, Object marker) {
        a2_2.e(job, msg, cause, mask, marker);
    }

    public static void f(ni.g_2 context, CancellationException cause, int mask, Object marker) {
        a2_2.f(context, cause, mask, marker);
    }

    public static final Object g(v1_2 job, ni.d_2<? super ji.w_2> completion) {
        return a2_2.g(job, completion);
    }

    /**
     * The only member that delegates to z1_2 rather than a2_2; it pairs target with a
     * java.util.concurrent.Future.
     */
    public static final void h(m_2<?> target, Future<?> future) {
        z1_2.a(target, future);
    }

    public static final b1_2 i(v1_2 job, b1_2 child) {
        return a2_2.h(job, child);
    }

    public static final void j(v1_2 job) {
        a2_2.i(job);
    }

    public static final void k(ni.g_2 context) {
        a2_2.j(context);
    }

    public static final v1_2 l(ni.g_2 context) {
        return a2_2.k(context);
    }

    public static final boolean m(ni.g_2 context) {
        return a2_2.l(context);
    }
}

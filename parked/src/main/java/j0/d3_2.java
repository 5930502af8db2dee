/*
 * Static forwarders to five helpers: g3_2 (a, b, o), e3_2 (c, d, e), i3_2 (f, g, h, i, j, n), h3_2
 * (k, m, p) and f3_2 (l). Arguments and results pass through unchanged. Names here do not match
 * the targets (a calls g3_2.b, for example), so keep the mapping when editing either side.
 */
package j0;

public final class d3_2 {
    /**
     * The bound T extends R lets a source of a narrower type start from an initial value of the
     * wider R, and the result is typed as R.
     */
    public static final <T extends R, R> n3_2<R> a(lj.e_2<? extends T> source, R initial, ni.g_2 context, k_2 composer, int changed, int defaults) {
        return g3_2.b(source, initial, context, composer, changed, defaults);
    }

    public static final <T> n3_2<T> b(lj.k0_2<? extends T> source, ni.g_2 context, k_2 composer, int changed, int defaults) {
        return g3_2.c(source, context, composer, changed, defaults);
    }

    public static final l0.d_2<e0_2> c() {
        return e3_2.b();
    }

    public static final <T> n3_2<T> d(c3_2<T> policy, wi.a_2<? extends T> calculation) {
        return e3_2.c(policy, calculation);
    }

    public static final <T> n3_2<T> e(wi.a_2<? extends T> calculation) {
        return e3_2.d(calculation);
    }

    public static final <T> t0.l_2<T> f() {
        return i3_2.a();
    }

    /**
     * The varargs elements reach i3_2.b as the array Java builds for the call.
     */
    public static final <T> t0.l_2<T> g(T... elements) {
        return i3_2.b(elements);
    }

    public static final <K, V> t0.n_2<K, V> h() {
        return i3_2.c();
    }

    public static final <T> i1_2<T> i(T value, c3_2<T> policy) {
        return i3_2.d(value, policy);
    }

    /**
     * Raw-typed variant of i that also takes an int mask and an Object marker, all passed through.
     */
    public static i1_2 j(Object value, c3_2 policy, int mask, Object marker) {
        return i3_2.e(value, policy, mask, marker);
    }

    public static final <T> c3_2<T> k() {
        return h3_2.a();
    }

    /**
     * key1 and key2 go to f3_2.a as given, together with the initial value, producer, composer and
     * changed.
     */
    public static final <T> n3_2<T> l(T initial, Object key1, Object key2, wi.p_2<? super w1_2<T>, ? super ni.d_2<? super ji.w_2>, ? extends Object> producer, k_2 composer, int changed) {
        return f3_2.a(initial, key1, key2, producer, composer, changed);
    }

    public static final <T> c3_2<T> m() {
        return h3_2.b();
    }

    public static final <T> n3_2<T> n(T value, k_2 composer, int changed) {
        return i3_2.f(value, composer, changed);
    }

    public static final <T> lj.e_2<T> o(wi.a_2<? extends T> block) {
        return g3_2.e(block);
    }

    public static final <T> c3_2<T> p() {
        return h3_2.c();
    }
}

/*
 * Static entry points that hand their arguments to i_2 to obtain a g_2.
 */
package ji;

public final class h_2 extends j_2 {
    public static g_2 a(k_2 source, wi.a_2 eventListener) {
        return i_2.a(source, eventListener);
    }

    public static g_2 b(wi.a_2 eventListener) {
        return i_2.b(eventListener);
    }
}

/*
 * Static façade over java.io files, streams and sockets: file, InputStream and Socket inputs
 * become z_2 values and file, OutputStream and Socket outputs become x_2 values through n_2, while
 * o_2 wraps a z_2 into an e_2 or an x_2 into a d_2. Each method only delegates, so behaviour and
 * thrown exceptions come from n_2 and o_2.
 */
package jk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class m_2 {
    public static final boolean e(AssertionError assertionError) {
        return n_2.c(assertionError);
    }

    public static final z_2 j(File file) throws FileNotFoundException {
        return n_2.h(file);
    }

    public static final x_2 a(File file) throws FileNotFoundException {
        return n_2.b(file);
    }

    public static final x_2 f(File file, boolean append) throws FileNotFoundException {
        return n_2.d(file, append);
    }

    public static final z_2 k(InputStream inputStream) {
        return n_2.i(inputStream);
    }

    public static final x_2 g(OutputStream outputStream) {
        return n_2.e(outputStream);
    }

    /**
     * The mask and marker arguments are passed unchanged to n_2.g.
     */
    public static x_2 i(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return n_2.g(file, append, mask, marker);
    }

    public static final z_2 l(Socket socket) throws IOException {
        return n_2.j(socket);
    }

    public static final x_2 h(Socket socket) throws IOException {
        return n_2.f(socket);
    }

    public static final e_2 d(z_2 source) {
        return o_2.c(source);
    }

    /**
     * Takes no file, stream or socket, unlike the other x_2 factories.
     */
    public static final x_2 b() {
        return o_2.a();
    }

    public static final d_2 c(x_2 sink) {
        return o_2.b(sink);
    }
}

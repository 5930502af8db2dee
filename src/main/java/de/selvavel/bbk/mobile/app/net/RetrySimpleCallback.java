/*
 * Simple callback that can also decide, from a request with its response or I/O failure, whether
 * to retry.
 */
package de.selvavel.bbk.mobile.app.net;

import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface RetrySimpleCallback extends SimpleCallback {
    Boolean shouldRetry(Request request, Response response, IOException ioexception);
}

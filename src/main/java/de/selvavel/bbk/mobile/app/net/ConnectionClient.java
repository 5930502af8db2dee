/*
 * Fetches URLs over HTTP, either blocking or through a download callback, and can add an optional
 * last-modified value for conditional requests.
 */
package de.selvavel.bbk.mobile.app.net;

import de.selvavel.bbk.mobile.app.net.callback.DownloadCallback;

import java.io.IOException;

import okhttp3.Response;

public interface ConnectionClient {

  Response doNetWorkCall(String url) throws IOException;

  void doNetworkCallAsync(String url, String lastModified, DownloadCallback callback);

  Response doNetWorkCall(String url, String lastModified) throws IOException;

}

/*
 * Carries out the network calls with OkHttp. Both the blocking and the async calls build a
 * request, add If-Modified-Since when a value is given, and then run it on a client from
 * getClient. Each call gets a fresh client, with the timeout from a resource integer and the
 * tracker passed to RemoteServiceFactory. Failures in the blocking calls reach the caller as
 * IOException. The async path sends them to the tracker and the callback.
 */
package de.selvavel.bbk.mobile.app.net;

import android.content.Context;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.net.callback.DownloadCallback;
import de.selvavel.bbk.mobile.app.push.certa.net.RemoteServiceFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectionClientImpl implements ConnectionClient{
  private final Tracker tracker;

  private OkHttpClient client;
  private Context mContext;

  public ConnectionClientImpl(Tracker tracker,Context context){
    this.tracker = tracker;
    this.mContext = context;
  }

  @Override
  public Response doNetWorkCall(String url) throws IOException {
    // Passing an empty string makes addLastModified skip the header, so this is an unconditional
    // request.
    return doNetWorkCall(url,"");
  }

  @Override
  public void doNetworkCallAsync(String url, String lastModified, DownloadCallback callback) {
    // Building the URL is outside the try, so a malformed URL throws to the caller rather than
    // reaching the callback.
    Request.Builder b = new Request.Builder().url(url);
    addLastModified(b,lastModified);

    try{
      getClient().newCall(b.build()).enqueue(callback);
    } catch(Exception e){
      tracker.error(e);
      // The callback gets nulls for both call and exception, so its onFailure must handle null
      // arguments.
      callback.onFailure(null,null);
    }
  }

  @Override
  public Response doNetWorkCall(String url, String lastModified) throws IOException {
    Request.Builder b = new Request.Builder().url(url);
    addLastModified(b, lastModified);
    // The caller owns the returned Response and, as with any OkHttp response, must close it.
    return getClient().newCall(b.build()).execute();
  }

  private OkHttpClient getClient() {

     // A new client is built on every call and replaces the field, so no client or connection pool
     // is reused between requests.
     client = RemoteServiceFactory.createHttpClient(mContext.getResources().getInteger(R.integer.network_timeout),
      tracker)
      .build();
    return client;

  }

  private void addLastModified(Request.Builder b, String lastModified) {
    if (lastModified != null && !lastModified.equalsIgnoreCase("")) {
      b.addHeader("If-Modified-Since", lastModified);
    }
  }
}

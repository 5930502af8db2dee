package de.selvavel.bbk.mobile.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of web_view_layout and web_view_header_layout, written from its callers: it holds the
 * callback that a page's link to the data protection text is handed to.
 */
public class BaseWebView extends WebView {

    /** Opens the data protection text. */
    public interface OpenDataProtectionCallback {
        void openDataProtection();
    }

    private OpenDataProtectionCallback callback;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(OpenDataProtectionCallback callback) {
        this.callback = callback;
    }
}

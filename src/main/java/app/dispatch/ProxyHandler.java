/*
 * Forwards six WebViewClient callbacks by posting a task to a main-looper Handler, so each
 * callback returns before its task runs, even when it is called on the main thread. Four callbacks
 * go as CallbackTasks with kinds 1 to 4; client-certificate requests and URL-loading checks go as
 * TaskRunnables with kinds 0 and 1. Methods not overridden here keep WebViewClient's own
 * behaviour.
 */
package app.dispatch;

import app.plugin2.CallbackTask;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView client created for the Dart side: each callback it forwards is posted to the main
 * thread, where its task sends it through the API.
 */
public class ProxyHandler extends WebViewClient {
    public final HandlerProxyApi api;
    /**
     * Bound to the main looper, so tasks run on the main thread whichever thread the WebView calls
     * from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProxyHandler(HandlerProxyApi api) {
        this.api = api;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        mainHandler.post(new CallbackTask(this, view, dontResend, resend, 1));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        mainHandler.post(new CallbackTask(this, view, handler, error, 2));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        mainHandler.post(new CallbackTask(this, view, request, error, 3));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        mainHandler.post(new CallbackTask(this, view, request, errorResponse, 4));
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // The request is handed to the task; this method itself neither proceeds with, ignores nor
        // cancels it.
        mainHandler.post(new TaskRunnable(this, view, request, 0));
    }

    // The WebView loads the URL as it would by default; Dart only hears of it.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        mainHandler.post(new TaskRunnable(this, view, request, 1));
        return false;
    }
}

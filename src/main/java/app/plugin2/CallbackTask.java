/*
 * Runs one of eleven deferred actions from a single Runnable. The taskId fixed at construction
 * picks the action, target is the object acted on, and arg1 to arg3 are its positional inputs,
 * whose types depend on taskId and are only cast when run() executes. Ids 1 to 4 forward WebView
 * client events over named message channels, id 6 tears down an AudioTrack and updates shared
 * release bookkeeping, and id 7 initializes an app instance and completes a TaskSource. Ids 0, 5,
 * 8 and 9 each make one direct call, and any other id reports a capture failure. An id paired with
 * the wrong argument types fails with ClassCastException at run time, not at construction.
 */
package app.plugin2;

import app.async.TaskSource;
import app.checks.ArgChecks;
import app.dispatch.ProxyApi;
import app.dispatch.ProxyHandler;
import app.dispatch.ReplyHandler;
import app.dispatch.ReplyListener;
import app.dispatch.ResultCallback;
import app.plugin.ApiRegistrar;
import app.util.TaskAwait;
import app.validation.Validation;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.concurrent.Executor;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 9 have their own cases and every other value falls
     * into the capture-failure default.
     */
    public final int taskId;
    /**
     * Receiver of the selected action; its expected class differs per taskId, for example
     * ProxyHandler for ids 1 to 4 and AudioTrack for id 6.
     */
    public final Object target;
    /**
     * Positional arguments for the selected action, stored untyped; for id 6, arg1 may be null,
     * which skips the listener notification.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public CallbackTask(Object target, Object arg1, Object arg2, Object arg3, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((StillCaptureUseCase) this.target).takePicture((CaptureOutputOptions) this.arg1, (Executor) this.arg2, (FetchRequest) this.arg3);
                return;
            case 1:
                ProxyHandler proxyHandler = (ProxyHandler) this.target;
                WebView webView = (WebView) this.arg1;
                Message message = (Message) this.arg2;
                Message message2 = (Message) this.arg3;
                ProxyApi proxyApi = proxyHandler.api;
                // Each WebView branch builds a fresh reply callback, then null-checks the API and
                // every argument before anything is sent, so a null argument throws here and
                // nothing reaches the channel.
                ResultCallback resultCallback = new ResultCallback(3);
                // getClass() is called only for its side effect: it throws NullPointerException
                // when the handler's api field is null.
                proxyApi.getClass();
                ArgChecks.checkNotNull(webView, "viewArg");
                ArgChecks.checkNotNull(message, "dontResendArg");
                ArgChecks.checkNotNull(message2, "resendArg");
                ApiRegistrar registrar = proxyApi.registrar;
                app.messaging.Messenger messenger = (app.messaging.Messenger) registrar.messenger;
                app.messaging.Codec codec = registrar.getCodec();
                // The message list puts the handler itself first, followed by the three event
                // arguments in callback order; the channel reply is passed to a ReplyHandler built
                // around resultCallback.
                new app.channel.MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", codec, null).send(app.collections.ArrayConversions.toList(new Object[]{proxyHandler, webView, message, message2}), new ReplyHandler(resultCallback, 29));
                return;
            case 2:
                ProxyHandler proxyHandler2 = (ProxyHandler) this.target;
                WebView webView2 = (WebView) this.arg1;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) this.arg2;
                SslError sslError = (SslError) this.arg3;
                ProxyApi proxyApi2 = proxyHandler2.api;
                ResultCallback resultCallback2 = new ResultCallback(3);
                proxyApi2.getClass();
                ArgChecks.checkNotNull(webView2, "viewArg");
                ArgChecks.checkNotNull(sslErrorHandler, "handlerArg");
                ArgChecks.checkNotNull(sslError, "errorArg");
                ApiRegistrar registrar2 = proxyApi2.registrar;
                app.messaging.Messenger messenger2 = (app.messaging.Messenger) registrar2.messenger;
                app.messaging.Codec codec2 = registrar2.getCodec();
                // Same send pattern as the form-resubmission branch, but the reply goes through a
                // ReplyListener instead of a ReplyHandler.
                new app.channel.MessageChannel(messenger2, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", codec2, null).send(app.collections.ArrayConversions.toList(new Object[]{proxyHandler2, webView2, sslErrorHandler, sslError}), new ReplyListener(resultCallback2, 0));
                return;
            case 3:
                ProxyHandler proxyHandler3 = (ProxyHandler) this.target;
                WebView webView3 = (WebView) this.arg1;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.arg2;
                WebResourceError webResourceError = (WebResourceError) this.arg3;
                ProxyApi proxyApi3 = proxyHandler3.api;
                ResultCallback resultCallback3 = new ResultCallback(3);
                proxyApi3.getClass();
                ArgChecks.checkNotNull(webView3, "webViewArg");
                ArgChecks.checkNotNull(webResourceRequest, "requestArg");
                ArgChecks.checkNotNull(webResourceError, "errorArg");
                ApiRegistrar registrar3 = proxyApi3.registrar;
                app.messaging.Messenger messenger3 = (app.messaging.Messenger) registrar3.messenger;
                app.messaging.Codec codec3 = registrar3.getCodec();
                new app.channel.MessageChannel(messenger3, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec3, null).send(app.collections.ArrayConversions.toList(new Object[]{proxyHandler3, webView3, webResourceRequest, webResourceError}), new ReplyHandler(resultCallback3, 26));
                return;
            // The request-error and HTTP-error branches differ from the others only in channel
            // name, argument types and the reply handler variant.
            case 4:
                ProxyHandler proxyHandler4 = (ProxyHandler) this.target;
                WebView webView4 = (WebView) this.arg1;
                WebResourceRequest webResourceRequest2 = (WebResourceRequest) this.arg2;
                WebResourceResponse webResourceResponse = (WebResourceResponse) this.arg3;
                ProxyApi proxyApi4 = proxyHandler4.api;
                ResultCallback resultCallback4 = new ResultCallback(3);
                proxyApi4.getClass();
                ArgChecks.checkNotNull(webView4, "webViewArg");
                ArgChecks.checkNotNull(webResourceRequest2, "requestArg");
                ArgChecks.checkNotNull(webResourceResponse, "responseArg");
                ApiRegistrar registrar4 = proxyApi4.registrar;
                app.messaging.Messenger messenger4 = (app.messaging.Messenger) registrar4.messenger;
                app.messaging.Codec codec4 = registrar4.getCodec();
                new app.channel.MessageChannel(messenger4, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec4, null).send(app.collections.ArrayConversions.toList(new Object[]{proxyHandler4, webView4, webResourceRequest2, webResourceResponse}), new ReplyHandler(resultCallback4, 19));
                return;
            case 5:
                app.events.EventSinkProxy eventSink = (app.events.EventSinkProxy) this.target;
                String errorCode = (String) this.arg1;
                String errorMessage = (String) this.arg2;
                Object errorDetails = this.arg3;
                // Forwards the error triple to the wrapped sink unchanged; errorDetails is never
                // cast, so any object, including null, passes through.
                eventSink.delegate.error(errorCode, errorMessage, errorDetails);
                return;
            case 6:
                AudioTrack audioTrack = (AudioTrack) this.target;
                app.audio.AudioSinkListener listener = (app.audio.AudioSinkListener) this.arg1;
                Handler handler = (Handler) this.arg2;
                app.sink.TrackConfig trackConfig = (app.sink.TrackConfig) this.arg3;
                // The return inside try still runs the finally block, so the listener notification
                // and the counter update happen whether flush or release succeeds or throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // Notify the listener, then shut the shared release executor down once no release is pending.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        // Posting is skipped when the handler's looper thread has died, since its
                        // message queue would no longer be processed.
                        handler.post(new app.notify.NotifyTask(listener, trackConfig, 6));
                    }
                    // The decrement and the zero test share one lock, so two releases finishing
                    // together cannot both see, or both miss, zero; with two pending, the first
                    // brings the count to 1 and leaves the executor running, the second brings it
                    // to 0 and shuts it down.
                    synchronized (app.playback.AudioOutput.releaseLock) {
                        int i = app.playback.AudioOutput.pendingReleaseCount - 1;
                        app.playback.AudioOutput.pendingReleaseCount = i;
                        if (i == 0) {
                            app.playback.AudioOutput.releaseExecutor.shutdown();
                            // Clearing the field leaves AudioOutput with no reference to the
                            // terminated executor.
                            app.playback.AudioOutput.releaseExecutor = null;
                        }
                    }
                }
            case 7:
                app.firebase.CorePluginHandler pluginHandler = (app.firebase.CorePluginHandler) this.target;
                app.firebase.OptionsMessage options = (app.firebase.OptionsMessage) this.arg1;
                String appName = (String) this.arg2;
                TaskSource taskSource = (TaskSource) this.arg3;
                // Throws NullPointerException if the handler is null, before any option is read.
                pluginHandler.getClass();
                try {
                    String apiKey = options.apiKey;
                    // When this check or the next one fails, the outer catch turns the exception
                    // into a failed TaskSource instead of letting it leave run().
                    Validation.checkNotEmpty(apiKey, "ApiKey must be set.");
                    String applicationId = options.applicationId;
                    Validation.checkNotEmpty(applicationId, "ApplicationId must be set.");
                    app.appcore.AppOptions appOptions = new app.appcore.AppOptions(applicationId, apiKey, options.databaseUrl, options.trackingId, options.messagingSenderId, options.storageBucket, options.projectId);
                    // Fails when the thread already has a looper; that case is fine.
                    try {
                        Looper.prepare();
                    } catch (Exception unused) {
                    }
                    String authDomain = options.authDomain;
                    // The auth domain is optional and is recorded under the app name only when
                    // present.
                    if (authDomain != null) {
                        app.firebase.CorePluginHandler.authDomains.put(appName, authDomain);
                    }
                    TaskSource taskSource2 = new TaskSource();
                    // App initialization runs on this thread; the follow-up AppInitTask runs on
                    // the plugin's cached thread pool and receives taskSource2.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new app.firebase.AppInitTask(pluginHandler, app.appcore.AppInstance.initialize(appOptions, pluginHandler.context, appName), taskSource2));
                    // TaskAwait.await blocks this thread until taskSource2's task finishes; its
                    // result then completes the caller's TaskSource, and a failure in the wait
                    // lands in the catch below.
                    taskSource.setResult((app.firebase.AppInitResult) TaskAwait.await(taskSource2.task));
                    return;
                } catch (Exception e) {
                    // Any exception from validation, initialization or the wait completes the
                    // caller's source exceptionally, so none escapes run().
                    taskSource.setException(e);
                    return;
                }
            case 8:
                // Ids 8, 9 and the default forward a camera capture event to the adapter's wrapped
                // callback, differing only in the result type and the callback method.
                app.camera2.CaptureCallbackAdapter callbackAdapter = (app.camera2.CaptureCallbackAdapter) this.target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.arg1;
                CaptureRequest captureRequest = (CaptureRequest) this.arg2;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.arg3;
                callbackAdapter.callback.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                return;
            case 9:
                app.camera2.CaptureCallbackAdapter callbackAdapter2 = (app.camera2.CaptureCallbackAdapter) this.target;
                CameraCaptureSession cameraCaptureSession2 = (CameraCaptureSession) this.arg1;
                CaptureRequest captureRequest2 = (CaptureRequest) this.arg2;
                CaptureResult captureResult = (CaptureResult) this.arg3;
                callbackAdapter2.callback.onCaptureProgressed(cameraCaptureSession2, captureRequest2, captureResult);
                return;
            default:
                // Reached for every id outside 0 to 9, so a wrong id surfaces here as a
                // ClassCastException on target or arg3.
                app.camera2.CaptureCallbackAdapter callbackAdapter3 = (app.camera2.CaptureCallbackAdapter) this.target;
                CameraCaptureSession cameraCaptureSession3 = (CameraCaptureSession) this.arg1;
                CaptureRequest captureRequest3 = (CaptureRequest) this.arg2;
                CaptureFailure captureFailure = (CaptureFailure) this.arg3;
                callbackAdapter3.callback.onCaptureFailed(cameraCaptureSession3, captureRequest3, captureFailure);
                return;
        }
    }
}

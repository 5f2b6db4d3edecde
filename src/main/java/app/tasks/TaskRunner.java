/*
 * Runs one of many small, unrelated jobs (stream copying, camera shutdown and release, capture
 * result hand-off, saving and filtering a captured photo, LiveData wiring, future completion and
 * message sending) as a Runnable, so each job can be posted to an executor as an object. Each
 * instance keeps an integer kind plus a target and a payload, and run() casts those two objects to
 * whatever types that kind expects. Some kinds enqueue further TaskRunner instances on a capture
 * handler's executor: kind 11 posts kind 16 and kind 13 posts kind 15, so a capture callback on
 * the main thread leads to result handling on the handler's executor. Every Throwable from run()
 * is rethrown unchanged through rethrow.
 */
package app.tasks;

import analytics.CodedEvent;
import analytics.EventDispatcher;
import analytics.EventRecord;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.ImageWriter;
import android.net.Uri;
import android.os.WorkSource;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import async.DirectExecutor;
import async.TaskBridge;
import async.TaskResult;

import base.Task;
import base.ValueBox;

import bridge.BridgeListener;

import cache.CacheState;

import calls.RequestCall;

import app.plugin2.AcquireException;
import camera.CameraSystem;
import camera.CaptureOutput;
import app.plugin2.FetchRequest;
import camera.Handle;
import app.plugin2.ImageProxy;
import app.plugin2.ImageReaderHolder;
import app.plugin2.ImageSource;
import camera.PendingSurface;
import camera.ReleasableResource;
import camera.ShutdownExecutor;

import capture.CaptureCallback;
import capture.CaptureController;
import capture.CaptureHandler;
import capture.CaptureState;
import capture.CaptureTask;

import channel.OutgoingChannel;

import checks.NullChecks;

import collections.CollectionUtils;
import collections.MessageEncoder;

import common.Closeables;
import common.Logger;
import common.ThreadChecker;

import controller.ControllerHolder;

import core.CameraRegistry;
import core.CameraResource;
import core.DeferrableSurface;
import core.ForwardingObserver;
import core.FutureHolder;
import core.Lifecycle;
import core.LiveDataOwner;
import core.LiveResult;
import core.ResultListener;
import core.ValueObserver;

import dispatch.ChannelBinding;
import dispatch.MessageChannel;
import dispatch.ReplyCallback;
import dispatch.Subscriber;

import engine.CameraEngine;
import engine.ImageReleaseListener;

import events.SessionEvent;

import futures.PendingFuture;
import futures.ResultCompleter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import jobs.CompletableResult;
import jobs.PendingState;

import livedata.ValueHolder;

import location.LocationClient;

import locationrequest.LocationRequestSpec;
import locationrequest.PriorityCheck;

import maps.LinkedEntry;
import maps.LinkedEntryMap;

import media.CaptureConfig;
import media.Format;

import messaging.BinaryMessenger;

import metadata.ImageMetadata;

import org.apache.tika.embedder.ExternalEmbedder;

import permissions.Permissions;

import picture.CameraParams;
import picture.ResultCallback;

import player.Callback;
import player.FormatChangedEvent;
import player.Session;
import player.SessionHolder;
import player.SessionState;

import app.plugin.DispatchAdapter;
import plugin.PluginChannel;

import preconditions.StateChecks;

import relay.RelayNode;

import reply.ReplyAdapter;

import request.RequestBuilder;

import source.CameraIdentifier;

import validation.Requirements;

/**
 * Picks its job with a switch on kind, so kind, target and payload must match. If an object does
 * not fit the cast for its kind, run() throws a ClassCastException.
 */
public final class TaskRunner implements Runnable {

    /**
     * Selects the switch branch in run(). Values 0 to 28 have their own branches, and any other
     * value goes to the RelayNode default branch.
     */
    public final int kind;
    /**
     * The object the job acts on. Its type depends on kind, for example a CameraSystem for kind 2
     * or a CaptureHandler for kinds 15 and 16.
     */
    public final Object target;
    /**
     * The second input of the job, such as a completer, listener, image or stack-trace string.
     * Kind 3 accepts null here.
     */
    public final Object payload;

    /**
     * Takes target and payload before kind, which is the reverse of the field order. Callers that
     * post follow-up tasks, such as kinds 11 and 13, pass their handler as target and the result
     * as payload.
     */
    public TaskRunner(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds a kind 7 job that stores the capture config on the controller's session state. The
     * callback argument is not kept in any field.
     */
    public TaskRunner(ControllerHolder controllerHolder, CaptureConfig captureConfig, Callback callback) {
        this.kind = 7;
        this.target = controllerHolder;
        this.payload = captureConfig;
    }

    /**
     * Kind 21. Blocks on the surface's termination future. On normal termination it decrements the
     * shared used-surface counter and prints the new count beside the total. On failure it logs
     * the surface together with the stack-trace text held in payload, then throws.
     */
    private void reportSurfaceTermination() {
        DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
        String stackTrace = (String) this.payload;
        try {
            // get() blocks the running thread until termination completes. It throws if the future
            // failed or the thread is interrupted, and that sends control to the catch block.
            deferrableSurface.terminationFuture.get();
            // decrementAndGet runs only after termination succeeded, so a failed termination
            // leaves USED_COUNT unchanged.
            deferrableSurface.printDebugCounts(DeferrableSurface.USED_COUNT.decrementAndGet(), "Surface terminated", DeferrableSurface.TOTAL_COUNT.get());
        } catch (Exception exception) {
            Logger.error("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stackTrace);
            // closed and useCount are read while the surface lock is held, so the exception
            // message shows both fields as they stood under that lock.
            synchronized (deferrableSurface.lock) {
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, deferrableSurface.closed, Integer.valueOf(deferrableSurface.useCount)), exception);
            }
        }
    }

    @Override
    public final void run() {
        try {
            // Holds the second object of the job before the switch casts it for the chosen kind.
            Object argument = this.payload;
            // Only kind 25 uses this. It keeps the source already registered for a LiveData, and
            // stays null when that LiveData is new.
            Object existingSource = null;
            Object subject = this.target;
            // Each case returns or throws on its own, so no branch falls through to the next one.
            switch (this.kind) {
                // Kind 0 passes target as the input stream and payload as the output stream to the
                // embedder's copy helper.
                case 0:
                    ExternalEmbedder.copy((InputStream) subject, (OutputStream) argument);
                    return;
                // Kind 1. The getClass() call on the handle throws a NullPointerException if the
                // target is null, before the lifecycle receives the image notification.
                case 1:
                    ((Handle) subject).getClass();
                    ((Lifecycle) argument).onImageAvailable((Handle) subject);
                    return;
                // Kind 2 shuts the camera system down. It empties the engine cache, stops the
                // scheduler, shuts down the executor and quits the scheduler thread. Only after
                // all of that does it complete the completer with null, so whoever waits on it
                // sees a finished shutdown.
                case 2:
                    CameraSystem cameraSystem = (CameraSystem) subject;
                    ResultCompleter resultCompleter = (ResultCompleter) argument;
                    CameraEngine cameraEngine = cameraSystem.engine;
                    CacheState cacheState = cameraEngine.cache;
                    // All four collections and the count are cleared under the cache lock, so
                    // other threads using that lock never see the cache half-cleared.
                    synchronized (cacheState.lock) {
                        cacheState.cachedValues.clear();
                        cacheState.cachedKeys.clear();
                        cacheState.observers.clear();
                        cacheState.pendingRequests.clear();
                        cacheState.count = 0;
                    }
                    cameraEngine.scheduler.stop();
                    // Without a scheduler thread, both the executor shutdown and the thread quit
                    // are skipped. The completer is still set.
                    if (cameraSystem.schedulerThread != null) {
                        Executor executor = cameraSystem.executor;
                        if (executor instanceof ShutdownExecutor) {
                            ShutdownExecutor shutdownExecutor = (ShutdownExecutor) executor;
                            synchronized (shutdownExecutor.lock) {
                                // The check sits inside the executor's own lock, so two concurrent
                                // shutdowns cannot both call shutdown() on the delegate.
                                if (!shutdownExecutor.delegate.isShutdown()) {
                                    shutdownExecutor.delegate.shutdown();
                                }
                            }
                        }
                        cameraSystem.schedulerThread.quit();
                    }
                    resultCompleter.set(null);
                    return;
                // Kind 3 releases the target first. The payload is optional, and a null second
                // resource is simply skipped.
                case 3:
                    ReleasableResource releasableResource = (ReleasableResource) subject;
                    ReleasableResource releasableResource2 = (ReleasableResource) argument;
                    releasableResource.release();
                    if (releasableResource2 != null) {
                        releasableResource2.release();
                        return;
                    }
                    return;
                // Kind 4 passes the reader holder to the lifecycle, just as kind 1 does with a
                // handle.
                case 4:
                    ImageReaderHolder imageReaderHolder = (ImageReaderHolder) subject;
                    ((Lifecycle) argument).onImageAvailable(imageReaderHolder);
                    return;
                // Kind 5 gives the pending surface in payload to the image source.
                case 5:
                    ImageSource imageSource = (ImageSource) subject;
                    imageSource.provideSurface((PendingSurface) argument);
                    return;
                // Kind 6 records the new format on the session state, then sends listener event 25
                // with it. Listeners therefore read a currentFormat that already holds the new
                // value.
                case 6:
                    ControllerHolder controllerHolder = (ControllerHolder) subject;
                    Format format = (Format) argument;
                    SessionHolder sessionHolder = controllerHolder.sessionHolder;
                    SessionState sessionState = sessionHolder.state;
                    sessionState.currentFormat = format;
                    sessionState.listeners.sendEvent(25, new FormatChangedEvent(format));
                    return;
                // Kind 7 stores the capture config first, then dispatches code 1017 with
                // CodedEvent(19) against the dispatcher's current event.
                case 7:
                    ControllerHolder controllerHolder2 = (ControllerHolder) subject;
                    CaptureConfig captureConfig = (CaptureConfig) argument;
                    SessionHolder sessionHolder2 = controllerHolder2.sessionHolder;
                    SessionState sessionState2 = sessionHolder2.state;
                    sessionState2.captureConfig = captureConfig;
                    EventDispatcher eventDispatcher = sessionState2.eventDispatcher;
                    eventDispatcher.dispatch(eventDispatcher.currentEvent(), 1017, new CodedEvent(19));
                    return;
                case 8:
                    ControllerHolder controllerHolder3 = (ControllerHolder) subject;
                    Session session = (Session) argument;
                    // Empty block: waits until no other thread holds the session's lock.
                    synchronized (session) {
                    }
                    // Kind 8. The event record is looked up for the identifier at the head of the
                    // period queue. The SessionEvent is dispatched with code 1020, and only
                    // afterwards is the stored capture config cleared, so handlers of that event
                    // can still see it.
                    SessionHolder sessionHolder3 = controllerHolder3.sessionHolder;
                    SessionState sessionState3 = sessionHolder3.state;
                    EventDispatcher eventDispatcher2 = sessionState3.eventDispatcher;
                    EventRecord eventRecord = eventDispatcher2.eventFor((CameraIdentifier) eventDispatcher2.periodQueue.head);
                    eventDispatcher2.dispatch(eventRecord, 1020, new SessionEvent(eventRecord, session, 17));
                    sessionState3.captureConfig = null;
                    return;
                // Kind 9 sends a JavaScript channel message over a plugin channel. The arguments
                // go out as a two-element list, [channel, message], through the registrar's
                // messenger and codec. The reply goes to a ReplyAdapter that wraps a fresh
                // ReplyCallback.
                case 9:
                    MessageChannel messageChannel = (MessageChannel) subject;
                    String message = (String) argument;
                    ChannelBinding channelBinding = messageChannel.binding;
                    Object[] args = {messageChannel, message};
                    ReplyCallback replyCallback = new ReplyCallback(1);
                    // A null message fails here, before any channel object is built or anything is
                    // sent.
                    NullChecks.checkNotNull(message, "messageArg");
                    PluginChannel pluginChannel = channelBinding.registrar;
                    new OutgoingChannel((BinaryMessenger) pluginChannel.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", pluginChannel.getCodec(), null).send(MessageEncoder.toList(args), new ReplyAdapter(replyCallback, 19));
                    return;
                // Kind 10 handles a captured image on the main thread, which checkMainThread
                // enforces.
                case 10:
                    CaptureCallback captureCallback = (CaptureCallback) subject;
                    AutoCloseable imageProxy = (ImageProxy) argument;
                    CaptureState captureState = captureCallback.state;
                    ThreadChecker.checkMainThread();
                    // An aborted capture has no receiver for this image, so the proxy is closed
                    // here instead of being forwarded.
                    if (captureState.aborted) {
                        imageProxy.close();
                        return;
                    }
                    // Requires the capture future to be done first. An image result arriving
                    // before it fails here rather than being handed on.
                    StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", captureState.captureFuture.isDone());
                    // The state is marked completed before the image is queued. The handler then
                    // runs CaptureTask mode 1 with the proxy on its own executor.
                    captureState.markCompleted();
                    CaptureHandler captureHandler = captureState.handler;
                    captureHandler.executor.execute(new CaptureTask(captureHandler, imageProxy, 1));
                    return;
                // Kind 11 handles a saved-file result on the main thread. Aborted captures return
                // silently. Otherwise it checks the capture future is done, marks the state
                // completed, and queues a kind 16 TaskRunner that runs on the handler's executor.
                case 11:
                    CaptureCallback captureCallback2 = (CaptureCallback) subject;
                    ValueBox valueBox = (ValueBox) argument;
                    CaptureState captureState2 = captureCallback2.state;
                    ThreadChecker.checkMainThread();
                    if (captureState2.aborted) {
                        return;
                    }
                    StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", captureState2.captureFuture.isDone());
                    captureState2.markCompleted();
                    CaptureHandler captureHandler2 = captureState2.handler;
                    captureHandler2.executor.execute(new TaskRunner(captureHandler2, valueBox, 16));
                    return;
                // Kind 12 hands a bitmap to the handler as CaptureTask mode 2 unless the capture
                // was aborted. Unlike kinds 10, 11 and 13, it neither checks captureFuture nor
                // calls markCompleted.
                case 12:
                    CaptureCallback captureCallback3 = (CaptureCallback) subject;
                    Bitmap bitmap = (Bitmap) argument;
                    CaptureState captureState3 = captureCallback3.state;
                    ThreadChecker.checkMainThread();
                    if (captureState3.aborted) {
                        return;
                    }
                    CaptureHandler captureHandler3 = captureState3.handler;
                    captureHandler3.executor.execute(new CaptureTask(captureHandler3, bitmap, 2));
                    return;
                // Kind 13 handles a capture failure along the same path as kind 11. Instead of a
                // result it forwards the exception to the handler as a kind 15 task.
                case 13:
                    CaptureCallback captureCallback4 = (CaptureCallback) subject;
                    AcquireException acquireException = (AcquireException) argument;
                    CaptureState captureState4 = captureCallback4.state;
                    ThreadChecker.checkMainThread();
                    if (captureState4.aborted) {
                        return;
                    }
                    StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", captureState4.captureFuture.isDone());
                    captureState4.markCompleted();
                    ThreadChecker.checkMainThread();
                    CaptureHandler captureHandler4 = captureState4.handler;
                    captureHandler4.executor.execute(new TaskRunner(captureHandler4, acquireException, 15));
                    return;
                // Kind 14 removes the capture state in payload from the controller's pending
                // states.
                case 14:
                    ((CaptureController) subject).pendingStates.remove((CaptureState) argument);
                    return;
                // Kind 15 ends a failed capture. It needs a pending fetch request, otherwise it
                // throws IllegalStateException. It logs the exception, then completes the
                // request's result with false.
                case 15:
                    CaptureHandler captureHandler5 = (CaptureHandler) subject;
                    AcquireException imageCaptureException = (AcquireException) argument;
                    FetchRequest fetchRequest = captureHandler5.request;
                    if (fetchRequest == null) {
                        throw new IllegalStateException("One and only one callback is allowed.");
                    }
                    Log.e("E3.A5", "Error capturing picture", imageCaptureException);
                    ((CompletableResult) fetchRequest.second).complete(Boolean.FALSE);
                    return;
                // Kind 16 finishes a saved capture. The request's first element holds the camera
                // params, the second the result to complete, and the third the capture output. The
                // saved value must be the file Uri. If a color matrix is set, the file is filtered
                // first, then the location branch or a direct success follows.
                case 16:
                    CaptureHandler captureHandler6 = (CaptureHandler) subject;
                    ValueBox savedResult = (ValueBox) argument;
                    FetchRequest fetchRequest2 = captureHandler6.request;
                    Objects.requireNonNull(fetchRequest2);
                    Objects.requireNonNull(savedResult);
                    CompletableResult completableResult = (CompletableResult) fetchRequest2.second;
                    Uri uri = (Uri) savedResult.value;
                    CameraParams cameraParams = (CameraParams) fetchRequest2.first;
                    List list = cameraParams.colorMatrix;
                    // The filter runs only when a matrix is set and differs from the default
                    // matrix. A null matrix, or one equal to the default, leaves the file
                    // untouched.
                    if (list != null && !NullChecks.areEqual(cameraParams.defaultColorMatrix, list)) {
                        NullChecks.checkValue(uri);
                        String path = uri.getPath();
                        NullChecks.checkValue(path);
                        // Metadata is read from the file before it is rewritten.
                        // imageMetadata.save() runs after the filtered JPEG is written, so the
                        // values read here are applied to the new file.
                        ImageMetadata imageMetadata = new ImageMetadata(path);
                        Bitmap decodeFile = BitmapFactory.decodeFile(uri.getPath());
                        // The output bitmap has the same width and height as the decoded file and
                        // uses ARGB_8888, so the filtered image keeps the source size. A 4000×3000
                        // photo, for example, produces a 4000×3000 output.
                        Bitmap createBitmap = Bitmap.createBitmap(decodeFile.getWidth(), decodeFile.getHeight(), Bitmap.Config.ARGB_8888);
                        NullChecks.checkNotNull(createBitmap, "createBitmap(...)");
                        Canvas canvas = new Canvas(createBitmap);
                        Paint paint = new Paint();
                        List list2 = cameraParams.colorMatrix;
                        NullChecks.checkValue(list2);
                        // Each list entry is turned into a float through doubleValue, so both
                        // Integer and Double entries are accepted. A list holding 1, 0.5 and 0,
                        // for instance, becomes 1.0f, 0.5f and 0.0f.
                        ArrayList matrixList = new ArrayList(CollectionUtils.sizeOrDefault(list2));
                        Iterator it = list2.iterator();
                        while (it.hasNext()) {
                            matrixList.add(Float.valueOf((float) ((Number) it.next()).doubleValue()));
                        }
                        float[] matrixValues = new float[matrixList.size()];
                        Iterator it2 = matrixList.iterator();
                        int index = 0;
                        while (it2.hasNext()) {
                            matrixValues[index] = ((Number) it2.next()).floatValue();
                            index++;
                        }
                        // Android's ColorMatrixColorFilter expects a 4×5 matrix of 20 floats, so
                        // the array built above must have 20 entries.
                        paint.setColorFilter(new ColorMatrixColorFilter(matrixValues));
                        canvas.drawBitmap(decodeFile, 0.0f, 0.0f, paint);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(uri.getPath());
                            try {
                                // The output file is overwritten in place at JPEG quality 100. If
                                // compress throws, the stream is closed with that error attached
                                // and the error is rethrown.
                                createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            } catch (Throwable compressError) {
                                Closeables.closeFinally(fileOutputStream, compressError);
                                throw compressError;
                            }
                            fileOutputStream.close();
                            imageMetadata.save();
                        } catch (IOException e) {
                            // The file may be cut short or left unfiltered: the capture fails.
                            e.printStackTrace();
                            completableResult.complete(Boolean.FALSE);
                            return;
                        }
                    }
                    // With location enabled, completing the result falls to ResultCallback, which
                    // receives either a location or null. This method then returns without
                    // completing the result itself.
                    if (cameraParams.locationOption.enabled) {
                        ResultCallback resultCallback = new ResultCallback(savedResult, (CaptureOutput) fetchRequest2.third, completableResult);
                        if (cameraParams.locationOption.enabled) {
                            Activity activity = cameraParams.activity;
                            NullChecks.checkValue(activity);
                            // Without the permission, the location request is skipped and the
                            // callback gets null below.
                            if (Permissions.checkSelf(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                LocationClient locationClient = cameraParams.fusedLocationClient;
                                if (locationClient == null) {
                                    NullChecks.throwUninitialized("fusedLocationClient");
                                    throw null;
                                }
                                // The cancellation token may be null. When it is present, it must
                                // not already be complete, or the require check below throws.
                                ValueBox cancellation = cameraParams.cancellationSource.token;
                                PriorityCheck.validate(100);
                                WorkSource workSource = new WorkSource(null);
                                LocationRequestSpec requestSpec = new LocationRequestSpec(10000L, 0, 100, Long.MAX_VALUE, false, 0, workSource, null);
                                if (cancellation != null) {
                                    Requirements.require("cancellationToken may not be already canceled", !((TaskResult) cancellation.value).isComplete());
                                }
                                RequestBuilder requestBuilder = new RequestBuilder();
                                requestBuilder.featureEnabled = true;
                                requestBuilder.runner = new RequestCall(requestSpec, cancellation, 4);
                                requestBuilder.code = 2415;
                                // The request's location task is bridged through the token when a
                                // token exists, so the success listener below attaches to the
                                // bridged result rather than the raw one.
                                TaskResult locationTask = locationClient.requestLocation(0, requestBuilder.build());
                                if (cancellation != null) {
                                    TaskBridge taskBridge = new TaskBridge(cancellation);
                                    locationTask.onComplete(DirectExecutor.INSTANCE, new BridgeListener(taskBridge));
                                    locationTask = taskBridge.result;
                                }
                                locationTask.onSuccess(new DispatchAdapter(resultCallback, 16));
                                return;
                            }
                        }
                        // Reached when location permission is not granted. The callback gets null
                        // in place of a location.
                        resultCallback.invoke(null);
                        return;
                    }
                    // With location off, the result is completed with true only while it is still
                    // pending. A result that is already completed is left as it is.
                    if (CompletableResult.STATE.get(completableResult) instanceof PendingState) {
                        completableResult.complete(Boolean.TRUE);
                        return;
                    }
                    return;
                // Kind 17 removes the observer in payload from the camera info's state LiveData.
                case 17:
                    ((CameraResource) subject).info().stateData().removeObserver((androidx.lifecycle.Observer) argument);
                    return;
                // Kind 18 registers the observer in payload on the owner's state data.
                case 18:
                    ((LiveDataOwner) subject).stateData().observe((ValueObserver) argument);
                    return;
                // Kind 19 removes one resource from the registry. Only when the set becomes empty
                // does it complete the release completer with null and then drop both the
                // completer and the deinit future. The whole step runs under the registry lock.
                case 19:
                    CameraRegistry cameraRegistry = (CameraRegistry) subject;
                    CameraResource cameraResource = (CameraResource) argument;
                    synchronized (cameraRegistry.lock) {
                        cameraRegistry.resources.remove(cameraResource);
                        if (cameraRegistry.resources.isEmpty()) {
                            cameraRegistry.releaseCompleter.set(null);
                            cameraRegistry.releaseCompleter = null;
                            cameraRegistry.deinitFuture = null;
                        }
                    }
                    return;
                // Kind 20 passes a finished future's value, or its failure, to the listener.
                case 20:
                    FutureHolder futureHolder = (FutureHolder) subject;
                    ResultListener resultListener = (ResultListener) argument;
                    // The value is read with get(), which throws the ExecutionException of a failed
                    // future, so that the failure goes to onError. onResult runs inside the try, so
                    // an ExecutionException or InterruptedException thrown by the listener also
                    // goes to onError. Any other exception propagates.
                    try {
                        resultListener.onResult(futureHolder.future.get());
                        return;
                    } catch (Exception resultError) {
                        if (!(resultError instanceof ExecutionException) && !(resultError instanceof InterruptedException)) {
                            throw resultError;
                        }
                        resultListener.onError(resultError);
                        return;
                    }
                case 21:
                    reportSurfaceTermination();
                    return;
                // Kind 22 delivers the result's value to the listener stored as the key of the map
                // entry.
                case 22:
                    Map.Entry entry = (Map.Entry) subject;
                    LiveResult liveResult = (LiveResult) argument;
                    ((ResultListener) entry.getKey()).onResult(liveResult.value);
                    return;
                // Kind 23 delivers the current LiveData value to the listener only if one has been
                // set. With no value yet, nothing happens.
                case 23:
                    FetchRequest fetchRequest3 = (FetchRequest) subject;
                    ResultListener resultListener2 = (ResultListener) argument;
                    LiveResult liveResult2 = (LiveResult) ((MutableLiveData) fetchRequest3.first).getValue();
                    if (liveResult2 != null) {
                        resultListener2.onResult(liveResult2.value);
                        return;
                    }
                    return;
                // Kind 24 completes the completer with the current LiveData value. When the
                // LiveData has no value yet, the completer fails with IllegalStateException
                // instead of receiving null.
                case 24:
                    FetchRequest fetchRequest4 = (FetchRequest) subject;
                    ResultCompleter resultCompleter2 = (ResultCompleter) argument;
                    LiveResult liveResult3 = (LiveResult) ((MutableLiveData) fetchRequest4.first).getValue();
                    if (liveResult3 == null) {
                        resultCompleter2.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                        return;
                    } else {
                        resultCompleter2.set(liveResult3.value);
                        return;
                    }
                // Kind 25 adds a LiveData source to the holder. A new source is appended at the
                // tail of the holder's linked map, and it is observed forever only if the holder
                // has active observers.
                case 25:
                    ValueHolder valueHolder = (ValueHolder) subject;
                    androidx.lifecycle.LiveData liveSource = (androidx.lifecycle.LiveData) argument;
                    Subscriber subscriber = new Subscriber(valueHolder, 1);
                    ForwardingObserver forwardingObserver = new ForwardingObserver(subscriber, 1);
                    if (liveSource == null) {
                        throw new NullPointerException("source cannot be null");
                    }
                    MediatorLiveData.Source sourceEntry = new MediatorLiveData.Source(liveSource, forwardingObserver);
                    LinkedEntryMap sources = valueHolder.sources;
                    // For a source already present, the existing Source is taken from the entry
                    // and no new entry is added, so a given LiveData appears in the map at most
                    // once.
                    LinkedEntry existingEntry = sources.get(liveSource);
                    if (existingEntry != null) {
                        existingSource = existingEntry.value;
                    } else {
                        LinkedEntry newEntry = new LinkedEntry(liveSource, sourceEntry);
                        // The new entry is appended at the tail. In an empty map it becomes both
                        // start and end. Otherwise it is linked after the old end in both
                        // directions. With one source already present, for example, the size goes
                        // from 1 to 2 and the new entry becomes the end.
                        sources.size++;
                        LinkedEntry lastEntry = sources.end;
                        if (lastEntry == null) {
                            sources.start = newEntry;
                            sources.end = newEntry;
                        } else {
                            lastEntry.next = newEntry;
                            newEntry.previous = lastEntry;
                            sources.end = newEntry;
                        }
                    }
                    MediatorLiveData.Source previousSource = (MediatorLiveData.Source) existingSource;
                    if (previousSource != null && previousSource.observer != forwardingObserver) {
                        throw new IllegalArgumentException("This source was already added with the different observer");
                    }
                    // observeForever is called only for a newly added source and only when
                    // activeCount is above zero. With no active observers, the source is stored
                    // but not observed here.
                    if (previousSource == null && valueHolder.activeCount > 0) {
                        liveSource.observeForever(sourceEntry);
                        return;
                    }
                    return;
                // Kind 26 runs the task and always counts the latch down, even if the task throws,
                // so a thread waiting on the latch is released either way.
                case 26:
                    Task task = (Task) subject;
                    CountDownLatch countDownLatch = (CountDownLatch) argument;
                    try {
                        task.run();
                        return;
                    } finally {
                        countDownLatch.countDown();
                    }
                // Kind 27 completes the completer with null first, then cancels the pending future
                // with interruption allowed.
                case 27:
                    ResultCompleter resultCompleter3 = (ResultCompleter) subject;
                    PendingFuture pendingFuture = (PendingFuture) argument;
                    resultCompleter3.set(null);
                    pendingFuture.cancel(true);
                    return;
                // Kind 28 tells the listener that the image writer in payload has had an image
                // released.
                case 28:
                    ((ImageReleaseListener) subject).onImageReleased((ImageWriter) argument);
                    return;
                // Any kind outside 0 to 28 treats target as a RelayNode and emits payload to its
                // downstream node, which must also be a RelayNode.
                default:
                    ((RelayNode) ((RelayNode) subject).downstream).emit(argument);
                    return;
            }
        } catch (Throwable error) {
            // rethrow always throws, so nothing is ever returned. Writing throw in front of the
            // call only lets the compiler see that the catch block ends here.
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions from the tasks without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts throwing
        // any Throwable from run(), which declares no checked exceptions. At run time the original
        // object is thrown unchanged.
        throw (T) thrown;
    }
}

/*
 * Packs one of many deferred actions into a single Runnable: a constructor stores an integer task
 * id and three untyped arguments, and run() switches on the id, casts each argument to the type
 * that branch expects, and performs that one action on the calling thread. The actions span
 * message-channel forwarding, listener notification, camera state observation, font loading,
 * processor binding, view transitions, recorder and encoder session control, event scheduling,
 * audio callbacks, playback period tracking, and focus and metering. The class holds no mutable
 * state of its own; every branch reads or changes state owned by the objects passed in. The
 * general constructor takes the id last, while the typed constructors fix it, so the arguments
 * must be supplied in the order the chosen branch reads them.
 */
package app.dispatch;

import app.analytics.EventCollector;
import app.audio.AudioSource;
import app.audio.AudioStreamImpl;
import app.audio.AudioStreamWrapper;
import app.audio.NotifyTask;
import app.audio.RecordingCallback;
import app.audiocompat.AudioRecordCompat;
import app.backend.TransportBackend;
import app.backendimpl.DecoratingBackend;
import app.camera.CameraInfoHolder;
import app.camera.ListenerEntry;
import app.camera.StateObserver;
import app.camera.SurfaceOutputBase;
import app.camera.SurfaceOutputImpl;
import app.camera.TaskResolver;
import app.camera.Timebase;
import app.camera.VideoProfile;
import app.camera2.CameraControlCore;
import app.camera2.CaptureRequestListener;
import app.camera2.FocusResultListener;
import app.camera2.FocusTimeoutTask;
import app.camera2.MeteringController;
import app.camera2.PeriodQueueTracker;
import app.camera2.ScreenFlashTask;
import app.channel.Messenger;
import app.checks.StateChecks;
import app.collect.ReadOnlyCollection;
import app.collect.ReadOnlyList;
import app.collect.ReadOnlyListBuilder;
import app.collections.ListHelper;
import app.common.CameraLog;
import app.common.FontProviderFactory;
import app.common.FutureHelper;
import app.common.LoaderCallback;
import app.common.ThreadChecker;
import app.concurrent.Completer;
import app.concurrent.FutureResult;
import app.emoji.EmojiConfig;
import app.emoji.FontConfig;
import app.emoji.FontLoadListener;
import app.emoji.FontLoader;
import app.encoder.DataSpace;
import app.encoder.EncodeError;
import app.encoder.EncoderCallback;
import app.encoder.EncoderCallbackTask;
import app.encoder.EncoderImpl;
import app.encoder.EncoderState;
import app.encoder.InputCallback;
import app.encoder.ObserverRegistry;
import app.encoder.SurfaceInput;
import app.encoder.VideoEncoderConfig;
import app.encoder.VideoEncoderConfigBuilder;
import app.event.EventInternal;
import app.event.TransportContext;
import app.executor.ScheduledExecutor;
import app.executor.SerialExecutor;
import app.flash.ScreenFlashController;
import app.flash.ScreenFlashListener;
import app.future.PendingResult;
import app.futures.FailedFuture;
import app.futures.FutureUtils;
import app.graphics.GraphicsProcessorTask;
import app.media.MediaPeriodKey;
import app.messaging.IntentHandler;
import app.messaging.MessageChannel;
import app.persistence.EventStore;
import app.player.PlayerController;
import app.player.PlayerListenerTask;
import app.plugin.ProxyRegistrar;
import app.plugin2.CameraOperationException;
import app.plugin2.CameraRef;
import app.plugin2.FetchRequest;
import app.plugin2.MeteringAction;
import app.plugin2.RequestMonitor;
import app.plugin2.SurfaceRequest;
import app.quirks.DeviceQuirks;
import app.selection.ItemPayload;
import app.selection.SelectionAdapter;
import app.selection.SelectionItem;
import app.selection.SelectionState;
import app.selection.SelectionTask;
import app.selection.SelectionView;
import app.session.SessionCallbackWrapper;
import app.shared.PlayerHandle;
import app.shared.SessionConfigureCallback;
import app.state.StateSnapshot;
import app.supplier.ProfileEncoderConfigSupplier;
import app.surface.EffectTarget;
import app.surface.SurfaceProcessorTask;
import app.sync.SynchronizationGuard;
import app.task.ResultSource;
import app.tasks.CallbackTask;
import app.transition.TransitionCallback;
import app.transition.TransitionEffect;
import app.transport.DefaultScheduler;
import app.util.Checks;
import app.video.AudioStreamCallback;
import app.video.SessionFutureResolver;
import app.video.SessionState;
import app.video.SurfaceRequestTask;
import app.video.SurfaceUpdateListener;
import app.video.VideoEncoderSession;
import app.video.VideoQuality;
import app.video.VideoRecorder;
import app.video.VideoSpec;
import app.videoconfig.DefaultEncoderConfigSupplier;
import app.videoconfig.EncoderConfigResolver;
import app.videoconfig.EncoderProfileResult;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;

/**
 * Runs one of several deferred tasks; taskId selects the task and the three
 * arguments carry its inputs.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); ids 0 through 26 each have their own case, and any other value
     * falls to the default branch, which treats the arguments as a request monitor, a listener and
     * a pending result.
     */
    public final int taskId;

    /**
     * Holds whatever the selected branch casts it to, usually the object whose state the branch
     * reads or changes; a value of the wrong type only fails later, with a ClassCastException when
     * run() casts it.
     */
    public final Object firstArg;
    /**
     * The second and third arguments follow the same rule; some branches accept null here, such as
     * case 2, where a null throwable means the results are delivered instead.
     */
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Stores the arguments exactly as given, with no type or null checks, so a mismatch between
     * taskId and the argument types only shows when run() executes.
     */
    public TaskRunnable(Object firstArg, Object secondArg, Object thirdArg, int taskId) {
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Each case ends in a return or a throw, so exactly one action runs per call and no branch
     * falls through into the next.
     */
    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                // Case 0 forwards a client certificate request to the other side of a message
                // channel, packing the handler, the view and the request, in that order, as the
                // positional message arguments.
                ProxyHandler proxyHandler = (ProxyHandler) firstArg;
                WebView webView = (WebView) secondArg;
                ClientCertRequest clientCertRequest = (ClientCertRequest) thirdArg;
                WebViewClientApi clientApi = proxyHandler.api;
                Object[] args = {proxyHandler, webView, clientCertRequest};
                ReplyCallback replyCallback = new ReplyCallback(3);
                // Calling getClass() dereferences the API object, so a handler without an api
                // fails with NullPointerException before any message is built.
                clientApi.getClass();
                // Both checks run before send, so a null view or request fails with the named
                // argument instead of reaching the channel.
                Checks.checkNotNull(webView, "viewArg");
                Checks.checkNotNull(clientCertRequest, "requestArg");
                ProxyRegistrar registrar = clientApi.registrar;
                // A new channel is built on each call from the registrar's messenger and codec;
                // the reply goes to the ReplyHandler wrapping the callback, and nothing here waits
                // for it.
                new MessageChannel((Messenger) registrar.messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest"
                        , registrar.getCodec(), null).send(ListHelper.toList(args), new ReplyHandler(replyCallback, 23));
                return;
            case 1:
                // Case 1 follows the same sequence as case 0 on a different channel name, carrying
                // a resource request instead of a certificate request; its view check uses a
                // different argument name in the message.
                ProxyHandler proxyHandler2 = (ProxyHandler) firstArg;
                WebView webView2 = (WebView) secondArg;
                WebResourceRequest webResourceRequest = (WebResourceRequest) thirdArg;
                WebViewClientApi clientApi2 = proxyHandler2.api;
                Object[] args2 = {proxyHandler2, webView2, webResourceRequest};
                ReplyCallback replyCallback2 = new ReplyCallback(3);
                clientApi2.getClass();
                Checks.checkNotNull(webView2, "webViewArg");
                Checks.checkNotNull(webResourceRequest, "requestArg");
                ProxyRegistrar registrar2 = clientApi2.registrar;
                new MessageChannel((Messenger) registrar2.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", registrar2.getCodec(), null).send(ListHelper.toList(args2), new ReplyHandler(replyCallback2, 24));
                return;
            case 2:
                // Case 2 delivers one outcome to a listener: a non-null throwable always wins and
                // the results are dropped; only when the throwable is null does onResult receive
                // the list, which may itself be null.
                Throwable throwable = (Throwable) firstArg;
                ListenerEntry listenerEntry = (ListenerEntry) secondArg;
                List results = (List) thirdArg;
                if (throwable != null) {
                    listenerEntry.listener.onError(throwable);
                    return;
                } else {
                    listenerEntry.listener.onResult(results);
                    return;
                }
            case 3:
                // Case 3 finds the camera info whose id equals cameraId with a linear scan, and
                // the loop breaks on the first match, so later entries with the same id are never
                // used.
                ArrayList candidates = (ArrayList) firstArg;
                androidx.lifecycle.Observer observer = (androidx.lifecycle.Observer) secondArg;
                String cameraId = (String) thirdArg;
                try {
                    int count = candidates.size();
                    Object match = null;
                    for (int index = 0; index < count; index++) {
                        Object candidate = candidates.get(index);
                        if (Checks.areEqual(((CameraInfoHolder) candidate).getCameraId(), cameraId)) {
                            match = candidate;
                            break;
                        }
                    }
                    CameraInfoHolder cameraInfo = (CameraInfoHolder) match;
                    // With no matching camera the observer is not attached and the task simply
                    // ends.
                    if (cameraInfo == null) {
                        return;
                    }
                    androidx.lifecycle.LiveData stateData = cameraInfo.stateData();
                    if (stateData != null) {
                        // observeForever registers the observer without a lifecycle owner, so it
                        // stays attached until something removes it.
                        stateData.observeForever(observer);
                        return;
                    }
                    return;
                } catch (IllegalArgumentException ignored) {
                    return;
                }
            case 4:
                // Case 4 loads the emoji font; a null config from the factory is turned into a
                // RuntimeException so that it reaches the same catch block as any other load
                // failure.
                FontConfig fontConfig = (FontConfig) firstArg;
                LoaderCallback loaderCallback = (LoaderCallback) secondArg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) thirdArg;
                try {
                    EmojiConfig emojiConfig = FontProviderFactory.create(fontConfig.context);
                    if (emojiConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    } else {
                        FontLoader fontLoader = emojiConfig.loader;
                        // The pool is assigned under the loader's own lock, and this must happen
                        // before load() is called, so that the loader sees the executor when
                        // loading starts.
                        synchronized (fontLoader.lock) {
                            fontLoader.executor = threadPoolExecutor;
                        }
                        emojiConfig.loader.load(new FontLoadListener(loaderCallback, threadPoolExecutor));
                    }
                } catch (Throwable loadError) {
                    loaderCallback.onFailed(loadError);
                    threadPoolExecutor.shutdown();
                }
                return;
            case 5:
                // Case 5 binds the camera to the surface processor and completes the completer
                // with null on success; only a RuntimeException is routed to the completer, so an
                // Error propagates out of run() and leaves the completer unresolved.
                SurfaceProcessorTask processorTask = (SurfaceProcessorTask) firstArg;
                CameraRef cameraRef = (CameraRef) secondArg;
                Completer completer = (Completer) thirdArg;
                try {
                    processorTask.processor.bind(cameraRef);
                    completer.set(null);
                    return;
                } catch (RuntimeException bindError) {
                    completer.setException(bindError);
                    return;
                }
            case 6:
                // Case 6 runs exactly one of two runnables, chosen by the processor's enabled
                // flag: the second argument when enabled, the third when disabled.
                SurfaceProcessorTask processorTask2 = (SurfaceProcessorTask) firstArg;
                Runnable runnable = (Runnable) secondArg;
                Runnable runnable2 = (Runnable) thirdArg;
                if (!processorTask2.enabled) {
                    runnable2.run();
                    return;
                } else {
                    runnable.run();
                    return;
                }
            case 7:
                ((FetchRequest) firstArg).handleEntry((EffectTarget) secondArg, (Map.Entry) thirdArg);
                return;
            case 8:
                // Case 8 finishes a view transition: endViewTransition is called on the container
                // before the callback is notified, so the callback sees the view's transition
                // already ended.
                ViewGroup viewGroup = (ViewGroup) firstArg;
                View view = (View) secondArg;
                TransitionEffect transitionEffect = (TransitionEffect) thirdArg;
                // A null container or effect fails here, before any view is touched.
                Checks.checkNotNull(viewGroup, "$container");
                Checks.checkNotNull(transitionEffect, "this$0");
                viewGroup.endViewTransition(view);
                ((TransitionCallback) transitionEffect.info.callback).onComplete(transitionEffect);
                return;
            case 9:
                // Case 9 repeats case 5 for the graphics processor: a bind success sets null on
                // the completer, and a RuntimeException is passed to setException.
                GraphicsProcessorTask graphicsTask = (GraphicsProcessorTask) firstArg;
                CameraRef cameraRef2 = (CameraRef) secondArg;
                Completer completer2 = (Completer) thirdArg;
                try {
                    graphicsTask.processor.bind(cameraRef2);
                    completer2.set(null);
                    return;
                } catch (RuntimeException bindError) {
                    completer2.setException(bindError);
                    return;
                }
            case 10:
                // Case 10 repeats case 6 for the graphics processor, running the second argument
                // when enabled and the third otherwise.
                GraphicsProcessorTask graphicsTask2 = (GraphicsProcessorTask) firstArg;
                Runnable runnable3 = (Runnable) secondArg;
                Runnable runnable4 = (Runnable) thirdArg;
                if (!graphicsTask2.enabled) {
                    runnable4.run();
                    return;
                } else {
                    runnable3.run();
                    return;
                }
            case 11:
                // Case 11 answers a surface request by building and configuring a fresh encoder
                // session; a request that is already serviced skips straight to the warning below.
                SurfaceRequestTask requestTask = (SurfaceRequestTask) firstArg;
                SurfaceRequest surfaceRequest = (SurfaceRequest) secondArg;
                Timebase timebase = (Timebase) thirdArg;
                // Breaking out of "ignore" jumps to the warning and does nothing else, while
                // breaking out of "configure" goes straight on to build a new session.
                ignore: {
                    if (!surfaceRequest.isServiced()) {
                        VideoEncoderSession currentSession = requestTask.recorder.encoderSession;
                        // Ordinals 0, 2 and 4 of the current session always lead to a new session;
                        // ordinals 1 and 3 lead to one unless the session is already bound to this
                        // same request; any other ordinal throws.
                        int ordinal = currentSession.state.ordinal();
                        configure: {
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        break configure;
                                    }
                                    if (ordinal != 3) {
                                        if (ordinal != 4) {
                                            // An ordinal outside 0 through 4 is not expected here,
                                            // so it stops the recorder flow with the state's name
                                            // in the message.
                                            throw new IllegalStateException("State " + currentSession.state + " is not handled");
                                        }
                                        break configure;
                                    }
                                }
                                // A session already bound to this request is kept as it is
                                if (currentSession.surfaceRequest == surfaceRequest) {
                                    break ignore;
                                }
                            }
                        }
                        VideoRecorder recorder = requestTask.recorder;
                        // A new session object is created on every accepted request from the
                        // recorder's factory and executors; the previous one is replaced in the
                        // recorder further down.
                        VideoEncoderSession newSession = new VideoEncoderSession(recorder.encoderFactory, recorder.sequentialExecutor, recorder.ioExecutor);
                        VideoSpec videoSpec = VideoRecorder.getVideoSpec(requestTask.recorder.mediaSpec);
                        CameraRef camera = surfaceRequest.camera;
                        // When the resolver finds a profile, the profile-based supplier builds the
                        // config from it; otherwise the default supplier derives the config from
                        // the mime type, timebase, quality, resolution, camera and frame rate
                        // range alone.
                        EncoderProfileResult profileResult = EncoderConfigResolver.resolve(camera, videoSpec, requestTask.recorder.dynamicRange);
                        VideoQuality quality = videoSpec.quality;
                        Size resolution = surfaceRequest.resolution;
                        Range frameRateRange = surfaceRequest.frameRateRange;
                        VideoProfile profile = profileResult.profile;
                        VideoEncoderConfig encoderConfig = (profile != null
                                ? new ProfileEncoderConfigSupplier(profileResult.mimeType, timebase, quality, resolution, profile, camera, frameRateRange, 9)
                                : new DefaultEncoderConfigSupplier(profileResult.mimeType, timebase, quality, resolution, camera, frameRateRange)).get();
                        boolean dataSpaceFix = requestTask.recorder.dataSpaceFixEnabled;
                        // The config is rebuilt only when all three conditions hold: its data
                        // space is unspecified, the recorder's flag is on, and the device has the
                        // data-space quirk; otherwise it is used unchanged.
                        if (encoderConfig.dataSpace == DataSpace.UNSPECIFIED) {
                            MediaCodecDefaultDataSpaceQuirk dataSpaceQuirk = DeviceQuirks.QUIRKS.get(MediaCodecDefaultDataSpaceQuirk.class);
                            if (dataSpaceFix && dataSpaceQuirk != null) {
                                DataSpace sdr = DataSpace.SDR;
                                // Every field is copied from the old config first, and then
                                // dataSpace is assigned again; that later assignment wins, so the
                                // rebuilt config differs from the original only in using SDR.
                                VideoEncoderConfigBuilder builder = new VideoEncoderConfigBuilder();
                                builder.mimeType = encoderConfig.mimeType;
                                builder.profile = encoderConfig.profile;
                                builder.inputTimebase = encoderConfig.inputTimebase;
                                builder.resolution = encoderConfig.resolution;
                                builder.colorFormat = encoderConfig.colorFormat;
                                builder.dataSpace = encoderConfig.dataSpace;
                                builder.frameRate = encoderConfig.frameRate;
                                builder.captureFrameRate = encoderConfig.captureFrameRate;
                                builder.iFrameInterval = encoderConfig.iFrameInterval;
                                builder.bitrate = encoderConfig.bitrate;
                                builder.dataSpace = sdr;
                                encoderConfig = builder.build();
                            }
                        }
                        // The recorder keeps the final config, after any SDR rewrite, as the one
                        // the new session is configured with.
                        requestTask.recorder.videoEncoderConfig = encoderConfig;
                        PendingResult configureResult;
                        // configure is allowed only while the session is at ordinal 0; anything
                        // else yields a failed future carrying the IllegalStateException, so the
                        // problem reaches the callback below instead of being thrown.
                        if (newSession.state.ordinal() != 0) {
                            IllegalStateException illegalState = new IllegalStateException("configure() shouldn't be called in "
                                    + newSession.state);
                            configureResult = new FailedFuture(illegalState, 1);
                        } else {
                            // State and request are set before any resolver is created; each
                            // resolver receives the session itself, and the ready and release
                            // futures are created before the configure future.
                            newSession.state = SessionState.INITIALIZING;
                            newSession.surfaceRequest = surfaceRequest;
                            CameraLog.debug("VideoEncoderSession", "Create VideoEncoderSession: " + newSession);
                            newSession.readyFuture = FutureHelper.getFuture(new SessionFutureResolver(newSession, 0));
                            newSession.releaseFuture = FutureHelper.getFuture(new SessionFutureResolver(newSession, 1));
                            FutureResult configureFuture = FutureHelper.getFuture(new TaskResolver(newSession, surfaceRequest, encoderConfig, 2));
                            // The configure callback runs on the session's own executor, while the
                            // caller receives the non-cancellable wrapper returned by FutureUtils.
                            FutureUtils.addCallback(configureFuture, new SessionConfigureCallback(newSession, 2), newSession.executor);
                            configureResult = FutureUtils.nonCancellable(configureFuture);
                        }
                        VideoRecorder recorder2 = requestTask.recorder;
                        // The recorder switches to the new session before configuring finishes,
                        // and the outcome is then handled by CallbackTask 12 on the recorder's
                        // sequential executor.
                        recorder2.encoderSession = newSession;
                        FutureUtils.addCallback(configureResult, new CallbackTask(12, requestTask, newSession, false), recorder2.sequentialExecutor);
                        return;
                    }
                }
                // Reached either when the request is already serviced or when the current session,
                // at ordinal 1 or 3, is already bound to this very request.
                CameraLog.warn("Recorder", "Ignore the SurfaceRequest " + surfaceRequest + " isServiced: " + surfaceRequest.isServiced() + " VideoEncoderSession: " + requestTask.recorder.encoderSession + " has been configured with a persistent in-progress recording.");
                return;
            case 12:
                // Case 12 cancels a pending surface update and must run on the main thread,
                // otherwise checkState throws before the flag is changed.
                AtomicBoolean atomicBoolean = (AtomicBoolean) firstArg;
                SurfaceOutputBase surfaceOutput = (SurfaceOutputImpl) secondArg;
                SurfaceUpdateListener updateListener = (SurfaceUpdateListener) thirdArg;
                StateChecks.checkState("Surface update cancellation should only occur on main thread.", ThreadChecker.isMainThread());
                // The flag is set before the listener is removed from both lists; ArrayList.remove
                // on an absent listener simply returns false.
                atomicBoolean.set(true);
                ((ArrayList) surfaceOutput.owner.listeners).remove(updateListener);
                surfaceOutput.pendingListeners.remove(updateListener);
                return;
            case 13:
                // Case 13 schedules one transport event: the backend is looked up by the context's
                // name, the event is decorated by that backend, and the stored work then runs
                // inside the guard's critical section.
                DefaultScheduler scheduler = (DefaultScheduler) firstArg;
                TransportContext transportContext = (TransportContext) secondArg;
                String backendName = transportContext.backendName;
                EventInternal event = (EventInternal) thirdArg;
                // Calling getClass() fails with NullPointerException on a null scheduler; this
                // happens before the try block, so it escapes run().
                scheduler.getClass();
                Logger logger = DefaultScheduler.LOGGER;
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        // With no registered backend the event is dropped, and the warning in the
                        // log is the only trace left.
                        logger.warning(message);
                        // Only created; the missing backend is reported through the log
                        new IllegalArgumentException(message);
                    } else {
                        EventInternal decorated = ((DecoratingBackend) backend).decorate(event);
                        SynchronizationGuard guard = scheduler.guard;
                        TaskResolver resolver = new TaskResolver(scheduler, transportContext, decorated, 4);
                        ((EventStore) guard).runCriticalSection(resolver);
                    }
                } catch (Exception schedulingError) {
                    logger.warning("Error scheduling event " + schedulingError.getMessage());
                }
                return;
            case 14:
                // Case 14 registers the audio callback and its executor only while the source is
                // at ordinal 0; ordinals 1 and 2 raise an AssertionError, and any other ordinal
                // ignores the call and keeps the previous callback.
                AudioSource audioSource = (AudioSource) firstArg;
                Executor executor = (Executor) secondArg;
                CallbackTask audioCallback = (CallbackTask) thirdArg;
                int stateOrdinal = audioSource.state.ordinal();
                if (stateOrdinal == 1 || stateOrdinal == 2) {
                    throw new AssertionError("The audio recording callback must be registered before the audio source is started.");
                } else if (stateOrdinal == 0) {
                    audioSource.callbackExecutor = executor;
                    audioSource.callback = audioCallback;
                    return;
                } else {
                    return;
                }
            case 15:
                // Case 15 sets a stream callback: checkState throws if the stream has already
                // started, and the released check runs before any field is assigned.
                AudioStreamWrapper streamWrapper = (AudioStreamWrapper) firstArg;
                AudioStreamCallback streamCallback = (AudioStreamCallback) secondArg;
                SerialExecutor serialExecutor = (SerialExecutor) thirdArg;
                AudioStreamImpl stream = streamWrapper.stream;
                StateChecks.checkState("AudioStream can not be started when setCallback.", !stream.started.get());
                stream.checkNotReleased();
                stream.callback = streamCallback;
                stream.callbackExecutor = serialExecutor;
                // From API 29 on, the platform recording callback is unregistered and then
                // registered again with the new executor; the same callback object is reused once
                // created, so it is never registered twice at the same time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RecordingCallback recordingCallback = stream.recordingCallback;
                    if (recordingCallback != null) {
                        AudioRecordCompat.unregisterRecordingCallback(stream.audioRecord, recordingCallback);
                    }
                    if (stream.recordingCallback == null) {
                        stream.recordingCallback = new RecordingCallback(stream);
                    }
                    AudioRecordCompat.registerRecordingCallback(stream.audioRecord, serialExecutor, stream.recordingCallback);
                    return;
                }
                return;
            case 16:
                // Case 16 refreshes the period tracker from a list built now; the tracker stores
                // its own copy as the queue.
                PlayerListenerTask listenerTask = (PlayerListenerTask) firstArg;
                ReadOnlyListBuilder listBuilder = (ReadOnlyListBuilder) secondArg;
                MediaPeriodKey readingPeriod = (MediaPeriodKey) thirdArg;
                EventCollector collector = listenerTask.collector;
                ReadOnlyList periods = listBuilder.build();
                PeriodQueueTracker tracker = collector.periodTracker;
                PlayerHandle player = collector.player;
                player.getClass();
                tracker.getClass();
                tracker.queue = ReadOnlyCollection.copyOf(periods);
                // Only a non-empty list moves the playing period to its first element and the
                // reading period to the given one; with an empty list both keep their old values,
                // and the reading period's null check is skipped.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = (MediaPeriodKey) periods.get(0);
                    readingPeriod.getClass();
                    tracker.readingPeriod = readingPeriod;
                }
                // The current period is computed only when none is set yet, and then update() runs
                // against the player's timeline every time.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period);
                }
                tracker.update(((PlayerController) player).getTimeline());
                return;
            case 17:
                // Case 17 wraps the message and cause in an EncodeError and delivers it to the
                // callback on the calling thread.
                EncoderCallback encoderCallback = (EncoderCallback) firstArg;
                String errorMessage = (String) secondArg;
                Throwable cause = (Throwable) thirdArg;
                encoderCallback.onEncodeError(new EncodeError(errorMessage, cause));
                return;
            case 18:
                // Case 18 completes an encoder stop. Unless the encoder is in ERROR, a surface
                // input whose surface is still attached, on a device without the crash quirk, is
                // stopped or flushed and marked as reset; every other case is a plain stop that
                // leaves codecReset unchanged.
                EncoderImpl encoder = (EncoderImpl) firstArg;
                ArrayList returnedBuffers = (ArrayList) secondArg;
                Runnable runnable5 = (Runnable) thirdArg;
                if (encoder.state != EncoderState.ERROR) {
                    if (!returnedBuffers.isEmpty()) {
                        CameraLog.debug(encoder.tag, "encoded data and input buffers are returned");
                    }
                    if ((encoder.input instanceof SurfaceInput) && !encoder.surfaceRemoved && DeviceQuirks.QUIRKS.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
                        if (encoder.stopInsteadOfFlush) {
                            CameraLog.debug(encoder.tag, "mMediaCodec.stop()");
                            encoder.mediaCodec.stop();
                        } else {
                            CameraLog.debug(encoder.tag, "mMediaCodec.flush()");
                            encoder.mediaCodec.flush();
                        }
                        encoder.codecReset = true;
                    } else {
                        CameraLog.debug(encoder.tag, "mMediaCodec.stop()");
                        encoder.mediaCodec.stop();
                    }
                }
                // The runnable runs even in ERROR, and the state is read only after it returns, so
                // any state change it makes decides what follows.
                runnable5.run();
                EncoderState previousState = encoder.state;
                // PENDING_RELEASE releases the encoder; any other state resets the codec unless
                // that already happened, then moves to CONFIGURED. For example,
                // PENDING_START_PAUSED becomes CONFIGURED, then start() runs, then pause().
                if (previousState == EncoderState.PENDING_RELEASE) {
                    encoder.releaseInternal();
                } else {
                    if (!encoder.codecReset) {
                        encoder.resetCodec();
                    }
                    encoder.setState(EncoderState.CONFIGURED);
                    if (previousState == EncoderState.PENDING_START || previousState == EncoderState.PENDING_START_PAUSED) {
                        encoder.start();
                        if (previousState == EncoderState.PENDING_START_PAUSED) {
                            encoder.pause();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 19:
                // Case 19 registers a state observer together with its executor and immediately
                // posts the latest snapshot, so a new observer sees the current state without
                // waiting for a change.
                ObserverRegistry registry = (ObserverRegistry) firstArg;
                StateObserver stateObserver = (StateObserver) secondArg;
                Executor executor2 = (Executor) thirdArg;
                Map observers = registry.observers;
                // Either argument being null throws before the map is changed; registering the
                // same observer twice replaces its executor through Map.put.
                stateObserver.getClass();
                executor2.getClass();
                observers.put(stateObserver, executor2);
                StateSnapshot snapshot = registry.latestState;
                executor2.execute(new NotifyTask(stateObserver, snapshot, 13));
                return;
            case 20:
                // Case 20 posts an encoder callback task unless the encoder is in ERROR; a null
                // callback throws from requireNonNull, while a rejected execution is only logged.
                InputCallback inputCallback = (InputCallback) firstArg;
                Executor executor3 = (Executor) secondArg;
                EncoderCallback encoderCallback2 = (EncoderCallback) thirdArg;
                EncoderImpl encoder2 = inputCallback.encoder;
                if (encoder2.state != EncoderState.ERROR) {
                    try {
                        Objects.requireNonNull(encoderCallback2);
                        executor3.execute(new EncoderCallbackTask(encoderCallback2, 0));
                        return;
                    } catch (RejectedExecutionException rejected) {
                        CameraLog.error(encoder2.tag, "Unable to post to the supplied executor.", rejected);
                        return;
                    }
                } else {
                    return;
                }
            case 21:
                // Case 21 passes the stream and the metadata to the parser's extractMetadata.
                ExternalParser.extractMetadata((ExternalParser) firstArg, (InputStream) secondArg, (Metadata) thirdArg);
                return;
            case 22:
                // Case 22 handles the intent; the finally block sets a null result even when
                // handleIntent throws, so whatever waits on the result source is released, and the
                // exception still propagates.
                IntentHandler intentHandler = (IntentHandler) firstArg;
                Intent intent = (Intent) secondArg;
                ResultSource resultSource = (ResultSource) thirdArg;
                try {
                    intentHandler.handleIntent(intent);
                    return;
                } finally {
                    resultSource.setResult(null);
                }
            case 23:
                // Case 23 records the selected id, caches the item's payload at the item's
                // position and marks the view dirty only when a payload exists, and always
                // refreshes the view afterwards.
                SelectionTask selectionTask = (SelectionTask) firstArg;
                String selectedId = (String) secondArg;
                SelectionItem item = (SelectionItem) thirdArg;
                SelectionState selectionState = (SelectionState) selectionTask.holder.state;
                SelectionView selectionView = selectionState.view;
                selectionState.selectedId = selectedId;
                ItemPayload payload = item.getPayload();
                if (payload != null) {
                    SelectionAdapter adapter = selectionView.adapter;
                    int position = item.getPosition();
                    adapter.cache.entries.put(position, payload);
                    selectionView.dirty = true;
                }
                selectionView.refresh();
                return;
            case 24:
                // Case 24 applies the screen flash UI with a deadline three seconds from now; for
                // example, a clock of 10,000 ms gives a deadline of 13,000 ms.
                ScreenFlashTask flashTask = (ScreenFlashTask) firstArg;
                AtomicReference atomicReference = (AtomicReference) secondArg;
                Completer completer3 = (Completer) thirdArg;
                flashTask.getClass();
                CameraLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                ScreenFlashController screenFlash = flashTask.screenFlash;
                long currentTimeMillis = System.currentTimeMillis();
                // The listener is read from the reference at this moment, and the completer is set
                // as soon as apply() returns, not when the UI change ends.
                screenFlash.apply(TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis, (ScreenFlashListener) atomicReference.get());
                completer3.set(null);
                return;
            case 25:
                // Case 25 starts focus and metering; an inactive controller fails the completer at
                // once and changes nothing.
                MeteringController meteringController = (MeteringController) firstArg;
                Completer completer4 = (Completer) secondArg;
                MeteringAction meteringAction = (MeteringAction) thirdArg;
                if (!meteringController.active) {
                    completer4.setException(new CameraOperationException("Camera is not active.", 0));
                    return;
                }
                Rect rect = meteringController.cameraControl.cropControl.provider.getCropSensorRegion();
                Rational rational;
                // A stored default aspect ratio wins; otherwise the crop region's own shape is
                // used, so a 4000 by 3000 crop gives a Rational of 4000/3000.
                if (meteringController.defaultAspectRatio != null) {
                    rational = meteringController.defaultAspectRatio;
                } else {
                    Rect cropRect = meteringController.cameraControl.cropControl.provider.getCropSensorRegion();
                    rational = new Rational(cropRect.width(), cropRect.height());
                }
                // A missing region limit is treated as 0 for each of AF, AE and AWB before it is
                // passed on.
                Integer maxAfRegions = meteringController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                List afList = meteringController.getMeteringRectangles((List) meteringAction.afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), rational, rect, 1);
                Integer maxAeRegions = meteringController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                List aeList = meteringController.getMeteringRectangles((List) meteringAction.aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), rational, rect, 2);
                Integer maxAwbRegions = meteringController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                List awbList = meteringController.getMeteringRectangles((List) meteringAction.awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), rational, rect, 4);
                // The request fails only if all three lists are empty; any one non-empty list lets
                // it proceed.
                if (afList.isEmpty() && aeList.isEmpty() && awbList.isEmpty()) {
                    completer4.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // Before the new completer is stored, the previous request is failed with a
                // cancellation exception and its auto-cancel task is cancelled, so at most one
                // completer stays pending.
                meteringController.cameraControl.removeCaptureResultListener(meteringController.sessionListener);
                Completer previousCompleter = meteringController.completer;
                if (previousCompleter != null) {
                    previousCompleter.setException(new CameraOperationException("Cancelled by another startFocusAndMetering()", 0));
                    meteringController.completer = null;
                }
                meteringController.cameraControl.removeCaptureResultListener(null);
                Future future = meteringController.autoCancelHandle;
                if (future != null) {
                    future.cancel(true);
                    meteringController.autoCancelHandle = null;
                }
                meteringController.completer = completer4;
                MeteringRectangle[] emptyRectangles = MeteringController.EMPTY_RECTANGLES;
                MeteringRectangle[] afRectangles = (MeteringRectangle[]) afList.toArray(emptyRectangles);
                MeteringRectangle[] aeRectangles = (MeteringRectangle[]) aeList.toArray(emptyRectangles);
                MeteringRectangle[] awbRectangles = (MeteringRectangle[]) awbList.toArray(emptyRectangles);
                ScheduledExecutor scheduledExecutor = meteringController.scheduler;
                CameraControlCore cameraControl = meteringController.cameraControl;
                // The listener is removed and both scheduled tasks are cancelled again just before
                // the new request is applied, so none of them can act on the new state.
                cameraControl.removeCaptureResultListener(meteringController.sessionListener);
                Future future2 = meteringController.autoCancelHandle;
                if (future2 != null) {
                    future2.cancel(true);
                    meteringController.autoCancelHandle = null;
                }
                Future future3 = meteringController.timeoutHandle;
                if (future3 != null) {
                    future3.cancel(true);
                    meteringController.timeoutHandle = null;
                }
                meteringController.afRectangles = afRectangles;
                meteringController.aeRectangles = aeRectangles;
                meteringController.awbRectangles = awbRectangles;
                long sessionUpdateId;
                // With AF regions, auto mode is set and focus is marked incomplete before the
                // session update and the AF trigger; without them, focus counts as already
                // completed.
                if (afRectangles.length > 0) {
                    meteringController.isInAfAutoMode = true;
                    meteringController.focusCompleted = false;
                    // The id returned by updateSessionConfig goes to the result listener, which is
                    // built further down from it.
                    sessionUpdateId = cameraControl.updateSessionConfig();
                    meteringController.triggerAf(true);
                } else {
                    meteringController.isInAfAutoMode = false;
                    meteringController.focusCompleted = true;
                    sessionUpdateId = cameraControl.updateSessionConfig();
                }
                meteringController.afState = CaptureResult.CONTROL_AF_STATE_INACTIVE;
                // Auto focus counts as supported only when getSupportedAfMode returns AUTO for an
                // AUTO request.
                boolean autoFocusSupported = cameraControl.getSupportedAfMode(CameraCharacteristics.CONTROL_AF_MODE_AUTO) == CameraCharacteristics.CONTROL_AF_MODE_AUTO;
                FocusResultListener resultListener = new FocusResultListener(meteringController, autoFocusSupported, sessionUpdateId);
                meteringController.sessionListener = resultListener;
                cameraControl.addCaptureResultListener(resultListener);
                // The counter is incremented and both scheduled tasks receive the new value, for
                // example 6 after a previous 5, which ties them to this request.
                long timeoutCounter = meteringController.timeoutCounter + 1;
                meteringController.timeoutCounter = timeoutCounter;
                // The focus timeout always fires after 5000 ms, while auto-cancel is scheduled
                // only when the action's duration is positive; zero or a negative value means
                // none.
                meteringController.timeoutHandle = scheduledExecutor.schedule(new FocusTimeoutTask(meteringController, timeoutCounter, 0), 5000, TimeUnit.MILLISECONDS);
                long autoCancelDuration = meteringAction.autoCancelDuration;
                if (autoCancelDuration > 0) {
                    meteringController.autoCancelHandle = scheduledExecutor.schedule(new FocusTimeoutTask(meteringController, timeoutCounter, 1), autoCancelDuration, TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            case 26:
                // Case 26 forwards the prepared-surface event, with its session and surface, to
                // the wrapped callback.
                SessionCallbackWrapper callbackWrapper = (SessionCallbackWrapper) firstArg;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) secondArg;
                Surface surface = (Surface) thirdArg;
                callbackWrapper.callback.onSurfacePrepared(cameraCaptureSession, surface);
                return;
            default:
                // The default branch handles every id other than 0 through 26: it logs that the
                // listener is done and removes the pending result from the monitor.
                RequestMonitor requestMonitor = (RequestMonitor) firstArg;
                CaptureRequestListener requestListener = (CaptureRequestListener) secondArg;
                PendingResult pendingResult = (PendingResult) thirdArg;
                requestMonitor.getClass();
                Log.d("RequestMonitor", "RequestListener " + requestListener + " done " + requestMonitor);
                ((List) requestMonitor.pendingRequests).remove(pendingResult);
                return;
        }
    }

    /**
     * Fixes id 5, so run() binds the surface processor and completes the given completer.
     */
    public TaskRunnable(SurfaceProcessorTask processorTask, CameraRef cameraRef, Completer completer) {
        taskId = 5;
        firstArg = processorTask;
        secondArg = cameraRef;
        thirdArg = completer;
    }

    /**
     * Fixes id 9, the graphics-processor counterpart of the constructor above.
     */
    public TaskRunnable(GraphicsProcessorTask graphicsTask, CameraRef cameraRef, Completer completer) {
        taskId = 9;
        firstArg = graphicsTask;
        secondArg = cameraRef;
        thirdArg = completer;
    }

    /**
     * Fixes id 13 and stores the scheduler, context and event in the positions case 13 reads them
     * from.
     */
    public TaskRunnable(DefaultScheduler scheduler, TransportContext transportContext, ScheduleToken token, EventInternal event) {
        taskId = 13;
        firstArg = scheduler;
        secondArg = transportContext;
        thirdArg = event;
    }

    /**
     * Fixes id 17 and stores callback, message and cause in the order case 17 reads them.
     */
    public TaskRunnable(EncoderCallback encoderCallback, int ignoredTag, String errorMessage, Throwable cause) {
        taskId = 17;
        firstArg = encoderCallback;
        secondArg = errorMessage;
        thirdArg = cause;
    }
}

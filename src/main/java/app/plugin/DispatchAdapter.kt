/*
 * Routes many unrelated callback interfaces through one class, where the constructor's target is
 * the object each callback works on and kind picks a branch inside methods that serve more than
 * one role. Each method casts target to the type its branch needs, so a target and kind that do
 * not match fail with a ClassCastException on the first call. The adapter keeps no state of its
 * own: counters, completers and futures live on the target objects and are guarded by their locks.
 * Some branches create further adapters, as the camera shutdown does when it builds the kind 13
 * completer for the registry's deinit future.
 */
package app.plugin

import app.plugin2.AcquireException
import camera.CameraSystem
import app.plugin2.FetchRequest
import app.plugin2.FrameListener
import app.plugin2.ImageFrame
import app.plugin2.ImageReaderHolder
import app.plugin2.ImageSource
import camera.PendingSurface

import app.dispatch.ChannelError
import app.dispatch.DartCallback
import app.dispatch.HandlerProxyApi
import app.dispatch.InstanceManager
import app.dispatch.InstanceReference
import app.dispatch.NamedProxyClient
import app.dispatch.ProxyApi
import app.dispatch.ProxyClient
import app.dispatch.ProxyHandler
import app.dispatch.SslErrorKind
import app.dispatch.StorageProxyApi

import util.ExecutorProvider
import util.FutureHelper
import util.LogUtil
import util.ThreadChecker
import util.YuvConverter

import base.BackendResponse
import core.CameraRegistry
import base.CameraResource
import base.FrameReader
import base.ImageAvailableListener

import analysis.ImageAnalyzer
import analysis.ListenerRunnable
import analysis.LocationReceiver
import analysis.OutputFormat
import analysis.ProcessingTask
import analysis.SurfaceReleaser

import app.camera.wrap.CompositeHandler
import capture.CaptureTask
import channel.ChannelReply
import codec.CueEncoder
import common.Numbers
import common.ValueConsumer
import concurrent.Completer
import concurrent.CompleterResolver
import contentinfo.ContentBuilder
import contentinfo.ContentReceivers
import contentinfo.LegacyContentBuilder
import editing.TextInputView
import encoding.EncodingFailure
import futures.AsyncTransform
import futures.ImmediateFuture
import host.CameraHost
import host.ErrorCallback
import host.ValueReceiver
import inputinfo.InputContentSource
import inputs.ContentWrapper
import jsonenc.EncoderConfig
import jsonenc.JsonStreamWriter
import listenable.PendingFuture
import media.StreamInfo
import media.TimeMapper
import messaging.CallHandler
import messaging.ReplyHandler
import payload.LogBatch
import payload.ResponseParser
import pipeline.CaptureStage
import reprocess.ImageForwarder
import app.tasks.TaskRunner
import settable.SettableResult
import settable.SurfaceOutputHandle
import subtitles.EncodedSample
import subtitles.SubtitleBuffer
import subtitles.TimedCues
import tasks.CompletionListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskOutcome
import text.CueSink
import transport.TransportBackend
import views.ViewMatcher

import android.content.ClipData
import android.graphics.Rect
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import android.webkit.WebStorage

import io.flutter.view.TextureRegistry.SurfaceProducer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback adapter: [kind] selects which behaviour a callback runs and
 * [target] is the object the callback works on.
 */
class DispatchAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    CompleterResolver, FrameListener, ImageAvailableListener, CallHandler, ReplyHandler,
    ViewMatcher, TimeMapper, CompletionListener, AsyncTransform, ValueConsumer,
    ImageSource, SuccessListener, FailureListener {

    /**
     * Uses the surface producer as the target and fixes the kind at 26; the host argument is not
     * stored.
     */
    constructor(host: CameraHost, producer: SurfaceProducer) : this(producer, 26)

    /**
     * Handles the reply to a request to remove a strong reference. A list with more than one
     * element is an error reply and is logged. An empty or one-element list counts as success and
     * returns quietly. Any non-list reply is logged as a failed channel connection.
     */
    override fun reply(reply: Any?) {
        val identifier = (target as InstanceReference).identifier
        if (reply is List<*>) {
            if (reply.size > 1) {
                Result.failure<Unit>(ChannelError(reply[0] as String, reply[1] as String, reply[2] as String?))
                Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
            }
            return
        }
        Result.failure<Unit>(
            ChannelError(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                "",
            )
        )
        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
    }

    /**
     * Passes the localized message to the callback, or the exception's toString() when there is no
     * localized message.
     */
    override fun reportError(error: Exception) {
        (target as ErrorCallback).onError(error.localizedMessage ?: error.toString())
    }

    /**
     * The callback is set before the producer is resized to the requested resolution. The surface
     * is then handed over with a direct executor, and a releaser that holds that same surface runs
     * when the request is done with it.
     */
    override fun provideSurface(request: PendingSurface) {
        (target as SurfaceProducer).let { producer ->
            producer.setCallback(CompositeHandler(request, 25))
            val resolution = request.resolution
            producer.setSize(resolution.width, resolution.height)
            val surface = producer.surface
            request.provideSurface(surface, ExecutorProvider.directExecutor(), SurfaceReleaser(1, surface))
        }
    }

    /**
     * Kind 24 turns cues into an encoded sample for the subtitle buffer. Every other kind passes
     * the cues unchanged to a cue sink.
     */
    override fun accept(value: Any?) { when (kind) {
        24 -> { (target as SubtitleBuffer).apply {
            val cues = value as TimedCues
            val sample = EncodedSample(cues.startTimeUs, CueEncoder.encode(cues.durationUs, cues.cues))
            // The sample is added to the list before the output check, so samples that start
            // before the output start are kept even though they are not output now.
            samples.add(sample)
            val outputStart = outputStartTimeUs
            // When outputStartTimeUs equals this constant, every sample is output. Otherwise a
            // sample is output only if it starts at or after that time. For example, with a start
            // of 5000000, a sample at 4000000 is only stored.
            if (outputStart == -9223372036854775807L || cues.startTimeUs >= outputStart) output(sample)
        } }
        else -> (target as CueSink).onCues(value as TimedCues)
    } }

    /**
     * The value returned by the Dart callback must be a PendingFuture, or the cast throws.
     */
    override fun apply(input: Any?): PendingFuture =
        (target as DartCallback).invoke(input) as PendingFuture

    /**
     * Kind 2 forwards the frame to another listener. Every other kind runs the analyzer path,
     * which converts the frame according to the chosen output format.
     */
    override fun processImage(frame: ImageFrame) {
        when (kind) {
            2 -> (target as FrameListener).processImage(frame)
            else -> {
                val analyzer = target as ImageAnalyzer
                val sink = analyzer.eventSink
                val executor = analyzer.executor
                // Without an event sink the frame is only closed, so the camera can deliver the
                // next one: no event is queued, no processing task runs, and lastFrameTime is not
                // updated.
                if (sink != null) {
                    when (analyzer.format) {
                        OutputFormat.JPEG -> {
                            // Compresses the whole frame to JPEG at quality 80, using a crop
                            // rectangle from (0,0) to the frame's width and height and the frame's
                            // own rotation.
                            val jpeg = YuvConverter.toJpeg(
                                frame, Rect(0, 0, frame.width, frame.height), 80, frame.imageInfo.rotationDegrees()
                            )
                            val map = analyzer.frameMetadata(frame)
                            map["jpegImage"] = jpeg
                            map["cropRect"] = ImageAnalyzer.cropRect(frame)
                            // Each format sends its metadata map to the analyzer's executor with a
                            // different selector value, from 0 to 3, and the map keys change with
                            // it. The RGBA branch is the only one with no cropRect.
                            executor.execute(ListenerRunnable(analyzer, map, 0))
                        }
                        OutputFormat.YUV_420_888 -> {
                            val planes = ImageAnalyzer.planes(frame)
                            val map = analyzer.frameMetadata(frame)
                            map["planes"] = planes
                            map["cropRect"] = ImageAnalyzer.cropRect(frame)
                            executor.execute(ListenerRunnable(analyzer, map, 1))
                        }
                        OutputFormat.NV21 -> {
                            val nv21 = YuvConverter.toNv21(frame)
                            val planes = ImageAnalyzer.planes(frame)
                            val map = analyzer.frameMetadata(frame)
                            map["nv21Image"] = nv21
                            map["planes"] = planes
                            map["cropRect"] = ImageAnalyzer.cropRect(frame)
                            executor.execute(ListenerRunnable(analyzer, map, 2))
                        }
                        OutputFormat.RGBA_8888 -> {
                            val planes = ImageAnalyzer.planes(frame)
                            val map = analyzer.frameMetadata(frame)
                            map["planes"] = planes
                            executor.execute(ListenerRunnable(analyzer, map, 3))
                        }
                    }
                    // The processing task runs on the IO dispatcher after the listener runnable
                    // has been queued, so the event and the processing do not wait on each other.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = ProcessingTask(analyzer, frame, null) as suspend CoroutineScope.() -> Unit
                    )
                    // The time is recorded once the work has been dispatched, not when it
                    // finishes.
                    analyzer.lastFrameTime = System.currentTimeMillis()
                } else frame.close()
            }
        }
    }

    /**
     * Returns true if the view is an instance of at least one class in the target array. An empty
     * array gives false.
     */
    override fun isInstanceOfAny(target: View): Boolean =
        (this.target as Array<Class<*>>).any { it.isInstance(target) }

    override fun onImageAvailable(reader: FrameReader) {
        when (kind) {
        3 -> {
            (target as ImageReaderHolder).let { holder -> synchronized(holder.lock) { holder.queuedCount++ }; holder.handleImage(reader) }
        }
        12 -> {
            val stage = target as CaptureStage
            // Fails the current capture request, using up one retry while any are left.
            fun failCurrentRequest(cause: Throwable?) {
                // Returns at once when no capture request is active, so a frame that arrives late
                // with nothing to fail does nothing.
                val current = stage.currentRequest as CaptureTask? ?: return
                val requestId = current.requestId
                val failure = AcquireException("Failed to acquire latest image", cause)
                ThreadChecker.checkMainThread()
                // Reads the current request again and compares request IDs, so only the request
                // that was active at entry is failed and not one that has replaced it.
                val latest = stage.currentRequest as CaptureTask?
                if (latest != null && latest.requestId == requestId) {
                    val tracker = latest.tracker
                    val request = tracker.handler
                    ThreadChecker.checkMainThread()
                    if (!tracker.isDone) {
                        ThreadChecker.checkMainThread()
                        val retriesLeft = request.retriesLeft
                        // With retriesLeft at 2, the count drops to 1 and the request is retried.
                        // At 0 nothing is retried, and the failure runnable is posted to the
                        // request's executor instead.
                        val retrying = if (retriesLeft > 0) {
                            request.retriesLeft = retriesLeft - 1
                            true
                        } else {
                            false
                        }
                        if (!retrying) {
                            ThreadChecker.checkMainThread()
                            request.executor.execute(TaskRunner(request, failure, 15))
                        }
                        // The tracker is marked finished before its result gets the exception. The
                        // retry is started only after that, so the failed attempt is settled
                        // before a new one begins.
                        tracker.finish()
                        tracker.captureResult.setException(failure)
                        if (retrying) tracker.retryControl.retry(request)
                    }
                }
            }
            try {
                // A null image and an IllegalStateException both fail the current request. In the
                // null case no cause is attached.
                val image = reader.acquireLatestImage()
                if (image != null) stage.deliverImage(image) else failCurrentRequest(null)
            } catch (ex: IllegalStateException) {
                failCurrentRequest(ex)
            }
        }
        else -> (target as ImageForwarder).let { forwarder -> synchronized(forwarder.lock) { if (forwarder.closed) return; val image = reader.nextImage()?.image ?: return; if (forwarder.overrideTimestamp && forwarder.timestamp != -1L) image.timestamp = forwarder.timestamp; forwarder.writer.queueInputImage(image) } }
    } }

    /**
     * Turns microseconds into a sample index clamped to [0, totalSamples-1]. For example, 500000
     * µs at 44100 Hz gives 22050. With 10000 samples, a result of 22050 is clamped to 9999, and a
     * negative time is clamped to 0.
     */
    override fun scaleTimestamp(timeUs: Long): Long =
        (target as StreamInfo).let { s -> Numbers.constrain(timeUs * s.sampleRate / 1000000L, 0L, s.totalSamples - 1L) }

    override fun forwardEvent(any: Any?) {
        when (kind) {
        // Kind 27 hands the value to a value receiver. Every other kind passes it to the Dart
        // callback.
        27 -> (target as ValueReceiver).receive(any)
        else -> (target as DartCallback).invoke(any)
        }
    }

    @Throws(IOException::class)
    fun sendRequest(request: FetchRequest): BackendResponse {
        val backend = target as TransportBackend
        val url = request.url as URL
        // The URL is logged only when that tag allows info output.
        LogUtil.tagFor("CctTransportBackend").let { if (Log.isLoggable(it, Log.INFO)) Log.i(it, String.format("Making request to: %s", url)) }
        val conn = url.openConnection() as HttpURLConnection
        // The connection timeout is fixed at 30 seconds. The read timeout comes from the backend.
        conn.connectTimeout = 30000
        conn.readTimeout = backend.readTimeout
        conn.doOutput = true
        // Redirects are not followed automatically. They are returned to the caller through the
        // 3xx check below.
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        conn.setRequestProperty("Content-Encoding", "gzip")
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept-Encoding", "gzip")
        (request.apiKey as String?).let { if (it != null) { conn.setRequestProperty("X-Goog-Api-Key", it) } }
        try {
            conn.outputStream.use { os ->
                GZIPOutputStream(os).use { gzip ->
                    val config = backend.encoder.config as EncoderConfig
                    val payload = request.payload as LogBatch
                    val encoder = JsonStreamWriter(
                        BufferedWriter(OutputStreamWriter(gzip)),
                        config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls,
                    )
                    // The encoder is finished and its writer flushed before the gzip stream
                    // closes, so all buffered JSON reaches the compressed body.
                    encoder.add(payload)
                    encoder.finish()
                    encoder.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException extend IOException, so their catches must
            // come before the general IOException catch. Otherwise these connection failures would
            // be reported as 400 and not 500.
            LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e); return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e); return BackendResponse(500, null, 0L)
        } catch (e: EncodingFailure) {
            LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e); return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e); return BackendResponse(400, null, 0L)
        }
        val responseCode = conn.responseCode
        LogUtil.tagFor("CctTransportBackend").let { if (Log.isLoggable(it, Log.INFO)) Log.i(it, String.format("Status Code: %d", responseCode)) }
        LogUtil.debug("CctTransportBackend", "Content-Type: %s", conn.getHeaderField("Content-Type"))
        LogUtil.debug("CctTransportBackend", "Content-Encoding: %s", conn.getHeaderField("Content-Encoding"))
        // For 301, 302 and 307, the Location header becomes the redirect URL of the response, and
        // the body is not read.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return BackendResponse(responseCode, URL(conn.getHeaderField("Location")), 0L)
        }
        // Any status other than 200 or those redirects is returned with no URL and a wait time of
        // 0.
        if (responseCode != 200) {
            return BackendResponse(responseCode, null, 0L)
        }
        return conn.inputStream.use { inputStream ->
            (if ("gzip" == conn.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream).use {
                ResponseParser.parse(BufferedReader(InputStreamReader(it))).let { parsedResponse ->
                    BackendResponse(responseCode, null, parsedResponse.waitMillis)
                }
            }
        }
    }

    /**
     * Builds content from the IME's input content and offers it to the view.
     */
    fun commitContent(content: ContentWrapper, flags: Int, bundle: Bundle?): Boolean {
        val view = target as TextInputView
        val sdk = Build.VERSION.SDK_INT
        var extras = bundle
        // On API 25 and up, the grant-read-URI-permission flag asks for read permission on the
        // content first. If that request throws, the content is not committed and false is
        // returned.
        if (sdk >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (content.inner as InputContentSource).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (content.inner as InputContentSource).unwrap() as Parcelable
            // Copies the caller's bundle before adding the content info, so the bundle that was
            // passed in is not changed. A null bundle is replaced by an empty one.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val from = content.inner as InputContentSource
        val data = ClipData(from.description, ClipData.Item(from.contentUri()))
        val builder: ContentBuilder
        // API 31 and up uses the platform-backed builder, and older releases use the legacy one.
        // Both mark the source as the input method.
        if (sdk >= Build.VERSION_CODES.S) {
            builder = ContentWrapper(data, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val legacy = LegacyContentBuilder()
            builder = legacy
            legacy.clip = data
            legacy.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        // The link URI and extras are set the same way on either builder. On older releases, the
        // extras carry the content info added above.
        builder.setLinkUri(from.linkUri())
        builder.setExtras(extras)
        // Returns true only when receiveContent returns null.
        return ContentReceivers.receiveContent(view, builder.build()) == null
    }

    override fun handleCall(methodCall: Any?, reply: ChannelReply) {
        when (kind) {
        // Kinds 5, 6 and 8, and the default branch, all register a new object under the identifier
        // in args[0]. They differ only in the object they create. A success reply is a list
        // holding one null. A failure reply is the error's code, message and details, or, for
        // other exceptions, the class name, toString() and the cause with its stack trace.
        5 -> {
            val args = methodCall as List<*>
            reply.reply((target as ProxyApi).let { hostProxy -> (args[0] as Long).let { instance ->
                runCatching { (hostProxy.registrar.instanceManager as InstanceManager).addInstance(instance, ProxyClient(hostProxy)) }
                    .fold(onSuccess = { listOf(null) }, onFailure = { throwable ->
                        (throwable as? ChannelError)
                            ?.let { listOf(it.code, it.errorMessage, it.details) }
                            ?: listOf(throwable.javaClass.simpleName, throwable.toString(), "Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}") }) } })
        }
        6 -> {
            val args = methodCall as List<*>
            // Kind 6 also reads a name from args[1] and passes it to the client it creates.
            reply.reply((target as ProxyApi).let { hostProxy -> ((args[0] as Long) to (args[1] as String)).let { (instance, name) ->
                runCatching { (hostProxy.registrar.instanceManager as InstanceManager).addInstance(instance, NamedProxyClient(name, hostProxy)) }
                    .fold(onSuccess = { listOf(null) }, onFailure = { throwable ->
                        (throwable as? ChannelError)
                            ?.let { listOf(it.code, it.errorMessage, it.details) }
                            ?: listOf(throwable.javaClass.simpleName, throwable.toString(), "Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}") }) } })
        }
        7 -> {
            target as ProxyApi
            val args = methodCall as List<*>
            reply.reply(((args[0] as SslError) to (args[1] as SslErrorKind)).let { (sslError, errorKind) ->
                runCatching {
                    // Maps the Dart-side error kind to the platform's SslError constant. UNKNOWN
                    // throws, so the reply carries an error. Kinds not listed map to -1, and that
                    // value is still passed to hasError.
                    val errorCode = when (errorKind) {
                        SslErrorKind.DATE_INVALID -> SslError.SSL_DATE_INVALID
                        SslErrorKind.EXPIRED -> SslError.SSL_EXPIRED
                        SslErrorKind.ID_MISMATCH -> SslError.SSL_IDMISMATCH
                        SslErrorKind.INVALID -> SslError.SSL_INVALID
                        SslErrorKind.NOT_YET_VALID -> SslError.SSL_NOTYETVALID
                        SslErrorKind.UNTRUSTED -> SslError.SSL_UNTRUSTED
                        SslErrorKind.UNKNOWN -> throw IllegalArgumentException("$errorKind doesn't represent a native value.")
                        else -> -1
                    }
                    sslError.hasError(errorCode)
                }
                    .fold(onSuccess = { listOf(it) }, onFailure = { throwable ->
                        (throwable as? ChannelError)
                            ?.let { listOf(it.code, it.errorMessage, it.details) }
                            ?: listOf(throwable.javaClass.simpleName, throwable.toString(), "Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}") }) })
        }
        8 -> {
            val args = methodCall as List<*>
            reply.reply((target as StorageProxyApi).let { hostProxy -> (args[0] as Long).let { instance ->
                runCatching { (hostProxy.registrar.instanceManager as InstanceManager).addInstance(instance, WebStorage.getInstance()) }
                    .fold(onSuccess = { listOf(null) }, onFailure = { throwable ->
                        (throwable as? ChannelError)
                            ?.let { listOf(it.code, it.errorMessage, it.details) }
                            ?: listOf(throwable.javaClass.simpleName, throwable.toString(), "Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}") }) } })
        }
        else -> {
            val args = methodCall as List<*>
            reply.reply((target as HandlerProxyApi).let { hostProxy -> (args[0] as Long).let { instance ->
                runCatching { (hostProxy.registrar.instanceManager as InstanceManager).addInstance(instance, ProxyHandler(hostProxy)) }
                    .fold(onSuccess = { listOf(null) }, onFailure = { throwable ->
                        (throwable as? ChannelError)
                            ?.let { listOf(it.code, it.errorMessage, it.details) }
                            ?: listOf(throwable.javaClass.simpleName, throwable.toString(), "Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}") }) } })
        }
    } }

    /**
     * Each call delivers exactly once: the task's value on success, or null after logging any
     * error on failure.
     */
    override fun onLocation(task: TaskOutcome) {
        val receiver = target as LocationReceiver
        if (task.succeeded()) {
            receiver.deliver(task.value())
            return
        }
        if (task.error() != null) {
            Log.e("E3.A5", "Error finding location", task.error())
        }
        receiver.deliver(null)
    }

    override fun completeFuture(completer: Completer): Any = when (kind) {
        // Stops the controller and then releases every registered camera. The string returned is
        // the future's debug label, and the completer is resolved only when the deinit future
        // completes on the system executor.
        1 -> "CameraX shutdownInternal".also {
            val system = target as CameraSystem
            system.controller.shutdown()
            val registry = system.cameraRegistry
            val future: PendingFuture = synchronized(registry.lock) {
                // With no cameras registered, the shutdown reuses a pending deinit future when
                // there is one, or an already completed empty future.
                if (registry.cameras.isEmpty()) {
                    registry.deinitFuture ?: ImmediateFuture.EMPTY
                } else {
                    var deinitFuture = registry.deinitFuture
                    if (deinitFuture == null) {
                        // The deinit future is created once and stored, so a second shutdown while
                        // a release is still running waits on the same future. Its kind 13 adapter
                        // stores the completer in the registry.
                        deinitFuture = FutureHelper.futureOf(DispatchAdapter(registry, 13))
                        registry.deinitFuture = deinitFuture
                    }
                    // Released cameras move into the resources set, and each camera's release
                    // listener runs with kind 19 on a direct executor. The camera map is cleared
                    // once all of them have been started.
                    registry.resources.addAll(registry.cameras.values)
                    for (cameraResource in registry.cameras.values as Collection<CameraResource>) {
                        cameraResource.release().addListener(TaskRunner(registry, cameraResource, 19), ExecutorProvider.directExecutor())
                    }
                    registry.cameras.clear()
                    deinitFuture
                }
            }
            future.addListener(TaskRunner(system, completer, 2), system.executor)
        }
        13 -> {
            val registry = target as CameraRegistry
            // The completer is stored under the registry lock, so code that completes it under the
            // same lock sees it.
            synchronized(registry.lock) { registry.releaseCompleter = completer }
            "CameraRepository-deinit"
        }
        14 -> {
            val request = target as FetchRequest
            // The fetch starts on the main thread. The label includes the uptime at the moment the
            // future is created.
            ExecutorProvider.mainThreadExecutor().execute(TaskRunner(request, completer, 24))
            "$request [fetch@${SystemClock.uptimeMillis()}]"
        }
        18 -> {
            // Stores the completer so the settable result can complete it later, and labels the
            // future with the result's hash code.
            val settable = target as SettableResult; settable.completer = completer; "SettableFuture hashCode: ${settable.hashCode()}"
        }
        else -> {
            (target as SurfaceOutputHandle).closeCompleter = completer
            "SurfaceOutputImpl close future complete"
        }
    }
}

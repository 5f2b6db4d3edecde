/*
 * Holds a frame open until the analyzer's executor runs a task this coroutine posts, then closes
 * it. The continuation constructor argument is ignored, since the coroutine machinery passes its
 * own to invoke.
 */
package analysis

import app.plugin2.ImageProxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Releases a frame once the events queued before it on the analyzer's executor have been sent,
 * so the camera delivers no new frame while the sink still has one waiting. Callers build it with
 * no continuation; the coroutine it is launched in supplies one. It is launched as a block with
 * the scope as receiver, which is the same function as one taking the scope.
 */
class ProcessingTask(
    private val analyzer: ImageAnalyzer,
    private val frame: ImageProxy,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends without blocking a thread; the coroutine resumes only when the executor runs
        // the posted resume task.
        suspendCancellableCoroutine { sent -> analyzer.executor.execute { sent.resume(Unit) } }
        frame.close()
    }
}

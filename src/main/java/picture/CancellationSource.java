/*
 * Holds one cancellation token, created once around a fresh TaskResult.
 */
package picture;

import async.TaskResult;

import base.ValueBox;

/**
 * The source of the token that cancels location requests: the token boxes a task that completes
 * on cancellation.
 */
public final class CancellationSource {
    public final ValueBox token = new ValueBox(new TaskResult());
}

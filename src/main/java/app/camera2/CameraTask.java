/*
 * Answers, through the given completer, whether the metering-repeating stream's id is in the
 * camera's attach map. The lookup and the set run on the camera's executor, and completeFuture
 * returns a fixed label without waiting for them.
 */
package app.camera2;

import concurrent.Completer;
import concurrent.CompleterResolver;

/**
 * Work on a camera's attach state. Kind 4, the only kind built, answers whether the camera's
 * metering repeating is attached; the answer is read on the camera's executor.
 */
public final class CameraTask implements CompleterResolver {
    public final CameraImpl camera;

    public CameraTask(CameraImpl camera, int kind) {
        this.camera = camera;
    }

    @Override
    public Object completeFuture(Completer completer) {
        camera.executor.execute(() -> completer.set(camera.attached.containsKey(CameraImpl.useCaseId(camera.meteringRepeating))));
        return "isMeteringRepeatingAttached";
    }
}

package camera;

import android.os.HandlerThread;

import core.ObserverRegistry;
import engine.CameraEngine;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The camera system: its engine, the thread its scheduler runs on (null when none was started),
 * the executor camera work runs on, its controller and the registry of its cameras.
 */
public class WorkerThread {
    public final CameraEngine engine;
    public final HandlerThread schedulerThread;
    public final Executor executor;
    public final ExecutorService controller;
    public final ObserverRegistry cameraRegistry;

    public WorkerThread(CameraEngine engine, HandlerThread schedulerThread, Executor executor, ExecutorService controller, ObserverRegistry cameraRegistry) {
        this.engine = engine;
        this.schedulerThread = schedulerThread;
        this.executor = executor;
        this.controller = controller;
        this.cameraRegistry = cameraRegistry;
    }
}

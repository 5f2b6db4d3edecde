/*
 * An immutable bundle of the camera engine, its threads and executors, and its registry, all fixed
 * at construction without checks.
 */
package camera;

import android.os.HandlerThread;

import core.CameraRegistry;
import engine.CameraEngine;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The camera system: its engine, the thread its scheduler runs on (null when none was started),
 * the executor camera work runs on, its controller and the registry of its cameras.
 */
public class CameraSystem {
    public final CameraEngine engine;
    /**
     * The only field documented as possibly null; the constructor stores it without a check.
     */
    public final HandlerThread schedulerThread;
    public final Executor executor;
    /**
     * Unlike executor, this is an ExecutorService, so whoever holds it can shut it down.
     */
    public final ExecutorService controller;
    public final CameraRegistry cameraRegistry;

    public CameraSystem(CameraEngine engine, HandlerThread schedulerThread, Executor executor, ExecutorService controller, CameraRegistry cameraRegistry) {
        this.engine = engine;
        this.schedulerThread = schedulerThread;
        this.executor = executor;
        this.controller = controller;
        this.cameraRegistry = cameraRegistry;
    }
}

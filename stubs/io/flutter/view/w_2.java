// Stands in for the Flutter engine's SurfaceProducer callback: the engine calls O() when the producer's surface is cleaned up and r() when a new one is available.
package io.flutter.view;

public interface w_2 {
    void O();

    void r();
}

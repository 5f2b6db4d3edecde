// Stands in for the Flutter engine's TextureRegistry, of which only the SurfaceProducer is used.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    /**
     * A texture the engine draws from: its surface, sized by setSize, and the callback the engine
     * tells when that surface goes away or comes back.
     */
    final class SurfaceProducer {
        private final SurfaceTexture texture = new SurfaceTexture(0);
        private Surface surface;
        public Callback callback;
        public int width;
        public int height;

        /**
         * The callback is only stored and nothing here calls it, while the engine calls it as
         * surfaces are cleaned up and come back.
         */
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            texture.setDefaultBufferSize(width, height);
        }

        // The same surface is returned until it has been released.
        public synchronized Surface getSurface() {
            if (surface == null || !surface.isValid()) {
                surface = new Surface(texture);
            }
            return surface;
        }

        /**
         * The engine calls onSurfaceCleanup when the producer's surface is cleaned up and
         * onSurfaceAvailable when a new one is available.
         */
        public interface Callback {
            void onSurfaceCleanup();

            void onSurfaceAvailable();
        }
    }
}

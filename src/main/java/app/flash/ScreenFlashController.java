/*
 * apply shows the overlay in white and schedules one Runnable on the main looper to hide it when
 * the deadline passes. Because it touches a View, apply must run on the main thread. Reusing a
 * single Runnable lets each apply cancel the hide that is still pending.
 */
package app.flash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Lights the screen for a flash by showing a white overlay view until the flash's deadline.
 */
public final class ScreenFlashController {
    private final View overlay;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept for the controller's whole life, so that removeCallbacks finds and cancels a hide
     * posted by an earlier apply.
     */
    private final Runnable clear;

    public ScreenFlashController(View overlay) {
        this.overlay = overlay;
        this.clear = () -> overlay.setVisibility(View.GONE);
    }

    // expirationTimeMillis is wall-clock time; the listener, when there is one, is told once
    // the overlay shows. A new flash replaces the deadline of the previous one.
    public void apply(long expirationTimeMillis, ScreenFlashListener listener) {
        overlay.setBackgroundColor(Color.WHITE);
        overlay.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(clear);
        // The delay is the deadline minus now, floored at 0: a deadline 1500 ms away hides the
        // overlay after 1500 ms, and a deadline already past hides it on the next turn of the main
        // loop.
        mainHandler.postDelayed(clear, Math.max(0, expirationTimeMillis - System.currentTimeMillis()));
        if (listener != null) {
            // Called immediately, long before the overlay hides.
            listener.onCompleted();
        }
    }
}

/*
 * ScreenFlashController.apply calls onCompleted right after showing its overlay.
 */
package app.flash;

/**
 * Told once the screen flash has been applied.
 */
public interface ScreenFlashListener {
    void onCompleted();
}

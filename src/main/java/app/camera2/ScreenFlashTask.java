/*
 * Holds the screen-flash controller of the capture step that shows the flash; the class has no
 * methods.
 */
package app.camera2;

import app.flash.ScreenFlashController;

/**
 * The capture step that shows the screen flash before a picture is taken.
 */
public final class ScreenFlashTask {
    public final ScreenFlashController screenFlash;

    public ScreenFlashTask(ScreenFlashController screenFlash) {
        this.screenFlash = screenFlash;
    }
}

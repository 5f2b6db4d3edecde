/*
 * An interface whose implementers report the CameraDetails they serve.
 */
package cameracore;

public interface ChannelReleasable {
    CameraDetails getCamera();
}

/*
 * Pairs each choice with the MediaFormat color standard, transfer and range constants;
 * VideoEncoderConfig.toMediaFormat writes the three keys only when the value is not UNSPECIFIED,
 * so the zeros of UNSPECIFIED never reach a codec.
 */
package app.encoder;

import android.media.MediaFormat;

/**
 * The color standard, transfer and range an encoder writes into its output. UNSPECIFIED leaves
 * them to the codec's defaults.
 */
public enum DataSpace {
    UNSPECIFIED(0, 0, 0),
    SDR(MediaFormat.COLOR_STANDARD_BT709, MediaFormat.COLOR_TRANSFER_SDR_VIDEO, MediaFormat.COLOR_RANGE_LIMITED);

    public final int standard;
    public final int transfer;
    public final int range;

    DataSpace(int standard, int transfer, int range) {
        this.standard = standard;
        this.transfer = transfer;
        this.range = range;
    }
}

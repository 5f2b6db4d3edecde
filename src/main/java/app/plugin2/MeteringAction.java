/*
 * Keeps a metering request in final fields set once by the constructor. The three point lists are
 * stored as passed, not copied, so later changes by the caller show through.
 */
package app.plugin2;

import android.graphics.PointF;

import java.util.List;

/**
 * A focus-and-metering request: points normalised to the preview (0..1 on each axis) for AF, AE
 * and AWB, and the delay in ms after which it is cancelled (0 or less: never).
 */
public final class MeteringAction {
    public final List<PointF> afPoints;
    public final List<PointF> aePoints;
    public final List<PointF> awbPoints;
    public final long autoCancelDuration;

    public MeteringAction(List<PointF> afPoints, List<PointF> aePoints, List<PointF> awbPoints, long autoCancelDuration) {
        this.afPoints = afPoints;
        this.aePoints = aePoints;
        this.awbPoints = awbPoints;
        this.autoCancelDuration = autoCancelDuration;
    }
}

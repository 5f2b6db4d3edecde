// Stands in for the Play-services fused location client, answering from Android's LocationManager.
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.SystemClock;

import async.DirectExecutor;
import async.TaskResult;

import calls.RequestCall;

public class LocationClient {
    private final LocationManager locationManager;

    public LocationClient(Context context) {
        this.locationManager = context.getSystemService(LocationManager.class);
    }

    /**
     * Runs the call: a last known location young enough answers at once, otherwise the provider's
     * next fix does. High accuracy (priority 100) asks GPS, the others the network provider. The
     * method number is not used.
     */
    public TaskResult requestLocation(int method, RequestCall call) {
        TaskResult result = new TaskResult();
        String provider = call.spec.priority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null && (SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos()) / 1000000L <= call.spec.maxAgeMs) {
            result.setResult(last);
            return result;
        }
        CancellationSignal signal = new CancellationSignal();
        if (call.cancellation != null) {
            ((TaskResult) call.cancellation.value).onComplete(DirectExecutor.INSTANCE, token -> signal.cancel());
        }
        locationManager.getCurrentLocation(provider, signal, DirectExecutor.INSTANCE, result::setResult);
        return result;
    }
}

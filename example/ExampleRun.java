/*
 * Runs a handful of library calls under Robolectric, which supplies an Android application and
 * PackageManager on the JVM, and prints each result to standard output.
 */
import app.camera.support.ConfigPairFactory;
import app.camera.support.FeatureSupportChecker;
import app.camera.support.AppContextHolder;
import app.camera.support.SurfaceCountResolver;
import app.camera.support.ThrowableDescriber;
import camera.ConfigGroup;
import camera.OutputConfig;
import camera.Size;
import camera.UseCase;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls a few of the library's jobs on real input and prints what they return.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        // Each group the factory builds from a 1280x720 and a 4032x3024 size is printed as one
        // line.
        for (Object pair : ConfigPairFactory.createConfigPairs(new Size(1280, 720), new Size(4032, 3024))) {
            StringBuilder line = new StringBuilder("config group:");
            // The cast throws ClassCastException if an element is not a ConfigGroup.
            for (OutputConfig config : ((ConfigGroup) pair).configs) {
                // A 1280x720 config is appended as its format, then '@', then 1280x720.
                line.append(' ').append(config.format).append('@').append(config.size.width).append('x').append(config.size.height);
            }
            System.out.println(line);
        }
        System.out.println("max image-capture surfaces on camera type 2: " + SurfaceCountResolver.getMaxSurfaceCount(UseCase.IMAGE_CAPTURE, 2));
        // The shared context holder is filled with Robolectric's application before the feature
        // check below runs.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        System.out.println("camera feature supported: " + FeatureSupportChecker.isFeatureSupported(PackageManager.FEATURE_CAMERA));
        // subList(0, 2) keeps only the first two entries and throws IndexOutOfBoundsException if
        // fewer come back.
        System.out.println("described error: " + ThrowableDescriber.describeThrowable(new IllegalStateException("closed")).subList(0, 2));
    }
}

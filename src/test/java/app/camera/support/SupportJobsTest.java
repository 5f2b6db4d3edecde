/*
 * Robolectric tests for static helpers in app.camera.support: pairing stream configs, checking
 * system features, flattening item groups, limiting surface counts, describing throwables,
 * registering bindings, adapting Images and building the default capture config. Several tests
 * change process-wide state that they never reset: AppContextHolder.appContext, the enabled flags
 * in Feature.ALL, QuirkRegistry.INSTANCE and MessageFormat.REGISTERED. Tests that run later in the
 * same process therefore see those changes.
 */
package app.camera.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adapter.Resolved;
import adapter.Unresolved;
import androidx.camera.camera2.internal.compat.quirk.PreviewUnderExposureQuirk;
import app.camera.CaptureIntent;
import app.camera.ImageCaptureConfig;
import app.camera.ImageInputConfig;
import app.camera.ImageOutputConfig;
import app.camera.ImageTags;
import app.camera.UseCaseConfig;
import app.planes.PlaneWrapper;
import app.plugin2.CaptureConfigDefaults;
import app.plugin2.ColorRange;
import app.plugin2.FixedImageInfo;
import app.plugin2.ImageProxyAdapter;
import app.plugin2.MessageFormat;
import app.resolution.AspectRatioStrategy;
import app.resolution.ResolutionSelector;
import app.resolution.ResolutionStrategy;
import camera.ConfigGroup;
import camera.ImageFormat;
import camera.Item;
import camera.ItemGroup;
import camera.Size;
import camera.UseCase;
import quirk.QuirkRegistry;

import android.content.pm.PackageManager;
import android.media.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    @Test
    public void configPairsPairPreviewWithJpegThenJpegR() {
        Size preview = new Size(640, 480);
        Size image = new Size(4000, 3000);
        // Two groups are expected. Each pairs a PRIV stream at the preview size with a still
        // stream at the image size; the still format is JPEG in group 0 and JPEG_R in group 1.
        ArrayList pairs = ConfigPairFactory.createConfigPairs(preview, image);
        assertEquals(2, pairs.size());
        ImageFormat[] stills = {ImageFormat.JPEG, ImageFormat.JPEG_R};
        for (int i = 0; i < 2; i++) {
            ConfigGroup group = (ConfigGroup) pairs.get(i);
            assertEquals(ImageFormat.PRIV, group.configs[0].format);
            // assertSame shows that the groups reuse the caller's Size instances rather than
            // copies.
            assertSame(preview, group.configs[0].size);
            assertEquals(stills[i], group.configs[1].format);
            assertSame(image, group.configs[1].size);
        }
    }

    @Test
    public void featureIsSupportedWhenAvailableOrEnabled() {
        // Set first, so the checker has a context whose package manager the shadow calls below
        // configure.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        shadowOf(AppContextHolder.appContext.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(AppContextHolder.appContext.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        assertTrue(FeatureSupportChecker.isFeatureSupported(PackageManager.FEATURE_CAMERA_FLASH));
        assertFalse(FeatureSupportChecker.isFeatureSupported(PackageManager.FEATURE_CAMERA_FRONT));
        // Setting enabled on the matching Feature entry makes a feature the device lacks count as
        // supported. The change stays in the shared Feature.ALL list.
        for (Object spec : feature.Feature.ALL) {
            if (((feature.Feature) spec).name.equals(PackageManager.FEATURE_CAMERA_FRONT)) {
                ((feature.Feature) spec).enabled = true;
            }
        }
        assertTrue(FeatureSupportChecker.isFeatureSupported(PackageManager.FEATURE_CAMERA_FRONT));
        // A name that is absent from Feature.ALL throws a RuntimeException naming the feature,
        // instead of returning false.
        try {
            FeatureSupportChecker.isFeatureSupported("android.hardware.nothing");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Unknown feature android.hardware.nothing", e.getMessage());
        }
    }

    @Test
    public void flattenExpandsGroupsDepthFirst() {
        Item leaf = new Item() { };
        // The Resolved entries should give up their inner values, nested groups should be expanded
        // in place, and an item of neither kind should be wrapped in Unresolved.
        ItemGroup inner = new ItemGroup(new ArrayList(Arrays.asList(new Resolved("b"), leaf)));
        ItemGroup outer = new ItemGroup(new ArrayList(Arrays.asList(new Resolved("a"), inner, new Resolved("c"))));
        ArrayList out = new ArrayList();
        ItemFlattener.flatten(outer, out);
        // The order a, b, leaf, c shows the inner group being expanded at its own position before
        // c: a depth-first walk.
        assertEquals(4, out.size());
        assertEquals(Arrays.asList("a", "b"), out.subList(0, 2));
        assertSame(leaf, ((Unresolved) out.get(2)).item);
        assertEquals("c", out.get(3));
    }

    @Test
    public void maxSurfaceCountFollowsUseCaseCameraTypeAndQuirk() {
        // Image capture allows 5 surfaces with camera type 2 but only 1 with type 0, and preview
        // allows 1. Video with type 0 allows 3 until the quirk below is present.
        assertEquals(5, SurfaceCountResolver.getMaxSurfaceCount(UseCase.IMAGE_CAPTURE, 2));
        assertEquals(1, SurfaceCountResolver.getMaxSurfaceCount(UseCase.IMAGE_CAPTURE, 0));
        assertEquals(1, SurfaceCountResolver.getMaxSurfaceCount(UseCase.PREVIEW, 2));
        assertEquals(3, SurfaceCountResolver.getMaxSurfaceCount(UseCase.VIDEO_CAPTURE, 0));
        // The quirk is registered in the process-wide registry and is never removed, so it lowers
        // the video count to 1 here and in any later test.
        QuirkRegistry.INSTANCE.register(new PreviewUnderExposureQuirk());
        assertEquals(1, SurfaceCountResolver.getMaxSurfaceCount(UseCase.VIDEO_CAPTURE, 0));
    }

    @Test
    public void describeThrowableGivesThreeEntries() {
        IllegalStateException cause = new IllegalStateException("inner");
        // Entry 0 is the throwable's toString and entry 1 its simple class name. Entry 2 starts
        // with the cause's toString, followed by the stack trace text of the outer throwable.
        List info = ThrowableDescriber.describeThrowable(new RuntimeException("outer", cause));
        assertEquals("java.lang.RuntimeException: outer", info.get(0));
        assertEquals("RuntimeException", info.get(1));
        assertTrue(((String) info.get(2)).startsWith("Cause: " + cause + ", Stacktrace: java.lang.RuntimeException: outer"));
    }

    @Test
    public void registrarsRegisterTheirBindingsInOrderAndFail() throws Exception {
        // Runs over the 22 classes ThrowingRegistrarA through ThrowingRegistrarV. Loading each
        // class by name and reading its INSTANCE field must append new MessageFormat entries to
        // the shared REGISTERED list.
        for (char letter = 'A'; letter <= 'V'; letter++) {
            int before = MessageFormat.REGISTERED.size();
            Class<?> type = Class.forName("app.camera.support.ThrowingRegistrar" + letter);
            registry.Registrar registrar = (registry.Registrar) type.getField("INSTANCE").get(null);
            // A subList view that covers only the entries added since the size was taken before
            // loading; it must not be empty.
            List<MessageFormat> added = MessageFormat.REGISTERED.subList(before, MessageFormat.REGISTERED.size());
            assertFalse(added.isEmpty());
            // Within one registrar, the bindings use BindingType and DEFAULT mode, with ids
            // numbered 1, 2, 3 in registration order.
            for (int i = 0; i < added.size(); i++) {
                assertSame(BindingType.class, added.get(i).type);
                assertEquals(i + 1, ((Binding) added.get(i).binding).id);
                assertSame(Mode.DEFAULT, ((Binding) added.get(i).binding).mode);
            }
            // fail must throw an IllegalStateException whose message contains its first argument;
            // the second argument is not checked.
            try {
                registrar.fail("bad", "ignored");
                fail();
            } catch (IllegalStateException e) {
                assertTrue(e.getMessage().contains("bad"));
            }
        }
    }

    @Test
    public void imageProxyAdapterWrapsTheImage() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return 2; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return buffer; }
        };
        // A one-element array, so the anonymous Image can record close() through a captured,
        // effectively final local.
        boolean[] closed = {false};
        Image image = new Image() {
            public int getFormat() { return 35; }
            public int getWidth() { return 3; }
            public int getHeight() { return 2; }
            public long getTimestamp() { return 42L; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return new Image.Plane[] {plane}; }
            public void close() { closed[0] = true; }
        };
        // The adapter forwards planes, format, width, height, the Image itself and close to the
        // wrapped Image. It builds a FixedImageInfo from the timestamp, with empty tags and an
        // identity sensor-to-buffer transform.
        ImageProxyAdapter proxy = new ImageProxyAdapter(image);
        // getPlanes wraps each platform plane so that its buffer and strides are read through the
        // same ByteBuffer instance.
        assertSame(buffer, ((PlaneWrapper) proxy.getPlanes()[0]).buffer());
        assertEquals(2, proxy.getPlanes()[0].rowStride());
        FixedImageInfo info = (FixedImageInfo) proxy.getImageInfo();
        assertEquals(42L, info.timestamp);
        assertSame(ImageTags.EMPTY, info.tags);
        assertTrue(info.sensorToBufferTransform.isIdentity());
        assertEquals(35, proxy.getFormat());
        assertEquals(3, proxy.getWidth());
        assertEquals(2, proxy.getHeight());
        assertSame(image, proxy.getImage());
        proxy.close();
        assertTrue(closed[0]);
    }

    @Test
    public void defaultCaptureConfigReadsBackItsOptions() {
        // The shared default config should read back priority 4, still-capture intent, target
        // ratio 0, default aspect-ratio and resolution strategies, capture mode 0 and standard
        // color range.
        ImageCaptureConfig config = CaptureConfigDefaults.DEFAULT_CAPTURE_CONFIG;
        assertEquals(4, config.retrieveOption(UseCaseConfig.PRIORITY_OPTION));
        assertSame(CaptureIntent.STILL_CAPTURE, config.retrieveOption(UseCaseConfig.CAPTURE_INTENT_OPTION));
        assertEquals(0, config.retrieveOption(ImageOutputConfig.TARGET_RATIO_OPTION));
        ResolutionSelector selector = (ResolutionSelector) config.retrieveOption(ImageOutputConfig.RESOLUTION_SELECTOR_OPTION);
        assertSame(AspectRatioStrategy.DEFAULT, selector.aspectRatioStrategy);
        assertSame(ResolutionStrategy.DEFAULT, selector.resolutionStrategy);
        assertEquals(0, config.retrieveOption(ImageCaptureConfig.CAPTURE_MODE_OPTION));
        assertSame(ColorRange.STANDARD, config.retrieveOption(ImageInputConfig.COLOR_RANGE_OPTION));
    }

    @Test
    public void frozenConfigIgnoresLaterInserts() {
        // The mutable config of a ConfigBuilder created with 1 is the source that the frozen copy
        // is taken from.
        app.camera.MutableConfig mutable = new app.plugin2.ConfigBuilder(1).mutableConfig;
        ImageCaptureConfig frozen = new ImageCaptureConfig(app.camera.FrozenConfig.copyOf(mutable));
        // Inserted after copyOf. The frozen config returns null for this option, so copyOf takes a
        // snapshot rather than a live view.
        mutable.insertOption(UseCaseConfig.PRIORITY_OPTION, 9);
        assertNull(frozen.retrieveOption(UseCaseConfig.PRIORITY_OPTION));
    }
}

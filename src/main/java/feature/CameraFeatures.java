/*
 * Collects PackageManager's camera feature names by reflection and registers each into Feature.ALL
 * when the singleton is created.
 */
package feature;

import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Registers one feature for each camera feature that PackageManager names, when first read.
 */
public final class CameraFeatures extends FeatureRegistry {
    public static final CameraFeatures INSTANCE = new CameraFeatures();

    private CameraFeatures() {
        try {
            for (Field field : PackageManager.class.getFields()) {
                // Only static fields are read, since get(null) needs no instance; the cast
                // requires each matching constant to be a String.
                if (field.getName().startsWith("FEATURE_CAMERA") && Modifier.isStatic(field.getModifiers())) {
                    register((String) field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            // getFields returns only public fields, so an access failure is not expected; if one
            // happens, it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}

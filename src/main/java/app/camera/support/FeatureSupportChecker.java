/*
 * Looks up camera features by exact name and reports whether any feature with that name is
 * available or enabled, throwing when no feature has that name.
 */
package app.camera.support;

import feature.CameraFeatures;
import feature.Feature;
import feature.FeatureRegistry;
import feature.FeatureSpec;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public abstract class FeatureSupportChecker {
    public static boolean isFeatureSupported(String featureId) {
        // Read so that the registry is initialised before the features are looked at.
        FeatureRegistry registry = CameraFeatures.INSTANCE;
        Collection allFeatures = Collections.unmodifiableSet(Feature.ALL);

        // Every match is gathered rather than stopping at the first, so features that share a name
        // are all checked. Matching is case-sensitive String.equals.
        HashSet matchingFeatures = new HashSet();
        Iterator iter = allFeatures.iterator();
        while (iter.hasNext()) {
            FeatureSpec spec = (FeatureSpec) iter.next();
            if (((Feature) spec).name.equals(featureId)) {
                matchingFeatures.add(spec);
            }
        }
        // An unmatched id is an error, not false: "foo" with no such feature throws "Unknown
        // feature foo". A null id matches nothing, and concat(null) then throws
        // NullPointerException.
        if (matchingFeatures.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(featureId));
        }
        Iterator iter2 = matchingFeatures.iterator();
        while (iter2.hasNext()) {
            Feature ref = (Feature) iter2.next();
            // Either flag is enough, so the result is false only when every matching feature is
            // neither available nor enabled.
            if (ref.isAvailable() || ref.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}

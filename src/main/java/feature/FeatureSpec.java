package feature;

/**
 * A named feature that can be looked up in Feature.ALL.
 */
public interface FeatureSpec {
}

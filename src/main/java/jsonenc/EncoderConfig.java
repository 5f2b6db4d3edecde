/*
 * An immutable bundle of the settings JsonStreamWriter takes: the two per-class encoder maps, the
 * fallback encoder and the rule for null fields.
 */
package jsonenc;

import java.util.Map;

/**
 * The encoders used per class, the one used for classes with none (may be null), and whether
 * null fields are left out.
 */
public final class EncoderConfig {
    /**
     * These encoders write an object's fields, and JsonStreamWriter puts the braces around them.
     */
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    /**
     * These encoders write a single bare value.
     */
    public final Map<Class<?>, ObjectEncoder> valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNulls;

    public EncoderConfig(Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ObjectEncoder> valueEncoders,
            ObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }
}

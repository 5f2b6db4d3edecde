/*
 * Exposes the one shared QuirkRegistry instance through a static constant.
 */
package app.quirks;

import quirk.QuirkRegistry;

/**
 * The quirks of this device, looked up by class; a quirk that does not apply is absent.
 */
public final class DeviceQuirks {
    public static final QuirkRegistry QUIRKS = QuirkRegistry.INSTANCE;
}

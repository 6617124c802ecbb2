/* Stand-in for the Audience Network SDK (no ads are fetched): its settings. */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE, INTEGRATION_ERROR_CALLBACK_MODE
    }

    private static final Set<String> sTestDevices = new HashSet<String>();
    private static IntegrationErrorMode sMode;

    public static void addTestDevice(String deviceIdHash) {
        sTestDevices.add(deviceIdHash);
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        sMode = mode;
    }
}

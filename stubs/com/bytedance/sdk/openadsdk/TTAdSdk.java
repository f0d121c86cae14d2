/*
 * Stand-in for the ad SDK's entry point, which no registry serves. init keeps the config; ads
 * load only after it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static TTAdConfig config = null;

    /**
     * The context is ignored here; the real SDK starts with it.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}

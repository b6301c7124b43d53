package com.daldera.frasesderap;

public final class FeatureFlags {
    // Set to true to build the app without the "set as wallpaper" action.
    private static final boolean WALLPAPER_DISABLED = false;

    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}

package com.daldera.frasesderap;

import android.app.Activity;

/**
 * Wallpaper choices: old devices set the image directly unless the chooser is preferred, and a
 * registered fallback handler takes over when no app answers the "set as" chooser. None is
 * registered by default.
 */
public final class WallpaperUtils {

    public interface FallbackHandler {
        void handleMissingChooser(Activity activity);
    }

    private static FallbackHandler fallbackHandler;

    public static void setFallbackHandler(FallbackHandler handler) {
        fallbackHandler = handler;
    }

    public static boolean isChooserPreferred() {
        return false;
    }

    public static boolean hasFallbackHandler() {
        return fallbackHandler != null;
    }

    public static void handleMissingChooser(Activity activity) {
        fallbackHandler.handleMissingChooser(activity);
    }
}

/*
 * Reads the saved display mode integer from the default shared preferences, giving 0 when none is
 * stored.
 */
package com.daldera.frasesderap;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PreferenceHelper {
    private static final String DISPLAY_MODE = "display_mode";

    @SuppressWarnings("deprecation")
    public static int getDisplayMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(DISPLAY_MODE, 0);
    }
}

/*
 * Stand-in for the ad service: it loads no ad and leaves the ad area empty.
 */
package com.daldera.frasesderap;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}

/*
 * Small helpers for the screens: immersive full screen, and lookups of installed external players
 * by package name through the package manager.
 */
package com.fenvozo.livestore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

public class Utils {

    public static void FullScreenCall(Activity activity) {
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly
        // before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** VLC's package when it is installed, else null. */
    public static PackageInfo getVlcPackageInfo(Context context) {
        return getPackageInfo(context, "org.videolan.vlc");
    }

    /** The installed MX Player, paid or free, with its player screen; null when neither is there. */
    public static MXPackageInfo getMXPackageInfo(Context context) {
        // The first package name is checked first, so when both are installed it wins; both use
        // the same player screen class name.
        for (String packageName : new String[]{"com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ad"}) {
            if (getPackageInfo(context, packageName) != null) {
                return new MXPackageInfo(packageName, "com.mxtech.videoplayer.ActivityScreen");
            }
        }
        return null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported as null instead of an exception, and both lookups pass
            // that null on.
            return null;
        }
    }

    public static class MXPackageInfo {
        public final String packageName;
        public final String activityName;

        MXPackageInfo(String packageName, String activityName) {
            this.packageName = packageName;
            this.activityName = activityName;
        }
    }
}

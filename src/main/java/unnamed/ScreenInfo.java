/*
 * Captures display size, density and status-bar height from the first Activity passed to
 * getInstance and keeps them in a static singleton. Later calls ignore their argument and return
 * the same values, even after rotation. The status-bar height comes from the platform dimension
 * resource "status_bar_height", or is 0 when that resource is absent. appHeight subtracts it, e.g.
 * 1920 - 63 = 1857 pixels.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

public final class ScreenInfo {
    private static ScreenInfo instance;
    public int heightPixels;
    public int widthPixels;
    public float density;
    private float densityDpi;
    private int statusBarHeight;
    public int appHeight;
    private int sdkVersion;

    public static ScreenInfo getInstance(Activity activity) {
        if (instance == null) {
            instance = new ScreenInfo(activity);
        }

        return instance;
    }

    private ScreenInfo(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resId > 0)
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);

        this.heightPixels = displayMetrics.heightPixels;
        this.widthPixels = displayMetrics.widthPixels;
        this.density = displayMetrics.density;
        this.densityDpi = displayMetrics.densityDpi;
        this.statusBarHeight = statusBarHeight;
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.appHeight = this.heightPixels - statusBarHeight;
    }
}

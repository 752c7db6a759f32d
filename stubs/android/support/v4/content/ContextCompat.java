package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the Android support library's ContextCompat (not served by any registry here):
 * only the members the app calls, handing on to the framework's Context.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int getColor(Context context, int id) {
        // Context.getColor needs API 23. The support library falls back to Resources on older
        // versions.
        return context.getColor(id);
    }
}

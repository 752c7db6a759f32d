package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.dravirel.morseconverter.R;

public final class AppUtils {

    /**
     * Strips only the space character U+0020 from both ends, unlike String.trim, which also
     * removes tabs, newlines and other control characters. Example: "  .-\t " gives ".-\t". An
     * empty or all-space string gives ""; null throws NullPointerException.
     */
    public static String trim(String str) {
        int len = str.length();
        int st = 0;
        while ((st < len) && (str.charAt(st) == ' ')) {
            st++;
        }
        String subStr = str.substring(st, len);

        len = subStr.length();
        st = 0;
        while ((st < len) && (subStr.charAt(len - 1 - st) == ' ')) {
            st++;
        }
        return subStr.substring(0, len - st);
    }

    /**
     * Version compatible set background(drawable) method for view.
     *
     * @param base Context
     * @param v    View which wants to change background
     * @param id   Drawable resource id
     */
    public final static void setBackgroundFromResource(Context base, View v, int id) {
        // API 22 and up use the overload that takes a theme, passing none; lower levels fall back
        // to the single-argument getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            v.setBackground(base.getResources().getDrawable(id, null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(base.getResources().getDrawable(id));
        } else {
            // setBackground exists only from API 16, so older devices need setBackgroundDrawable.
            v.setBackgroundDrawable(base.getResources().getDrawable(id));
        }
    }

    /**
     * Changes bottom margin of relative-layout view.
     *
     * @param view Relative-Layout view.
     */
    public final static void setBottomMargin(View view, int margin) {
        // Throws ClassCastException unless the view's layout params are RelativeLayout params;
        // left, top and right margins are reset to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        view.setLayoutParams(params);
    }

    /**
     * Resets size of relative / linear layout view.
     *
     * @param w,h View's height & width, 0 will not change that value.
     * @param    index layout index.
     *           0 = relative, 1 = linear
     */
    public final static void setViewSize(View view, int w, int h, int index) {
        // Any index other than 0 or 1 leaves the view untouched.
        if (index == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // 0 means keep, so a size of exactly 0 cannot be set here; negative constants such as
            // MATCH_PARENT pass through.
            params.width = w == 0 ? params.width : w;
            params.height = h == 0 ? params.height : h;
            view.setLayoutParams(params);
        } else if (index == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = w == 0 ? params.width : w;
            params.height = h == 0 ? params.height : h;
            view.setLayoutParams(params);
        }
    }

    /**
     * Version compatible setBackgroundDrawable method for a view.
     *
     * @param view     View to set background drawable to
     * @param drawable Drawable to set
     */
    public final static void setBackgroundDrawableCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Both failure paths show the same toast, so callers need not report the error themselves;
     * Toast needs a thread with a Looper.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final String network_err_msg = context.getString(R.string.NetworkError);
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            } else {
                Toast.makeText(context, network_err_msg, Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            Toast.makeText(context, network_err_msg, Toast.LENGTH_LONG).show();
            return false;
        }
    }

}

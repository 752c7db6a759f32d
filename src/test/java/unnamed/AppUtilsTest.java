/*
 * Checks under Robolectric that the network check reports a connection in the test application's
 * starting state, then reports none once the active network is cleared and shows a toast saying
 * so.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void networkIsAvailableOnlyWhenConnectedElseAToastSaysSo() {
        Application context = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils.isNetworkAvailable(context));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is the only thing changed between the two checks, so the false
        // result and the toast both follow from clearing it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(context));
        // This reads the latest toast, so it passes only if the failing check itself showed one.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }
}

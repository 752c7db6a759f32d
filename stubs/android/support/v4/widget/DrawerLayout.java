package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Android support library's DrawerLayout (not served by any registry here):
 * a FrameLayout whose child laid out with a layout_gravity is the drawer: openDrawer shows
 * the one of that gravity and closeDrawer hides it again.
 */
public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openDrawer(int gravity) {
        setDrawerVisibility(gravity, VISIBLE);
    }

    public void closeDrawer(int gravity) {
        setDrawerVisibility(gravity, GONE);
    }

    /**
     * The support DrawerLayout slides the drawer and throws when no drawer has the gravity. This
     * stub only toggles visibility, matches gravity exactly and ignores a miss.
     */
    private void setDrawerVisibility(int gravity, int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == gravity) {
                child.setVisibility(visibility);
            }
        }
    }
}

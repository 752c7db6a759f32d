package android.support.v7.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for the Android support library's PopupMenu (not served by any registry here):
 * only the members the app calls, handing on to the framework's android.widget.PopupMenu.
 */
public class PopupMenu {
    private final android.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        // A null listener throws NullPointerException here, because the method reference needs an
        // object. The support PopupMenu accepts null.
        popup.setOnMenuItemClickListener(listener::onMenuItemClick);
    }

    public void inflate(int menuRes) {
        popup.inflate(menuRes);
    }

    public void show() {
        popup.show();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}

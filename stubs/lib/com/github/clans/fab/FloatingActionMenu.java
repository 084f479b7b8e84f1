/*
 * Stand-in for the Clans FloatingActionMenu (com.github.clans:fab): a column holding the action
 * buttons, shown while open. Only the members the app calls.
 */
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {

    private boolean opened = true;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isOpened() {
        return opened;
    }

    public void close(boolean animate) {
        opened = false;
    }
}

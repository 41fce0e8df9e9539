/*
 * Builds press-state backgrounds for views from two drawable resources, through one process-wide
 * instance that holds the application context.
 */
package com.tordalia.app.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class SelectorHelper {
    private static SelectorHelper instance;
    private final Context context;

    private SelectorHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls get the same instance whatever context
     * they pass. The application context is stored so the static field never retains an activity.
     */
    public static SelectorHelper getInstance(Context context) {
        if (instance == null)
            instance = new SelectorHelper(context.getApplicationContext());
        return instance;
    }

    public void setSelector(View view, int normalRes, int pressedRes) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressedRes));
        // The empty state set matches every state, so it must be added after the pressed entry;
        // StateListDrawable uses the first entry that matches.
        selector.addState(new int[0], context.getResources().getDrawable(normalRes));
        view.setBackgroundDrawable(selector);
    }
}

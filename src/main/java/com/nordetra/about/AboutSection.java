package com.nordetra.about;

import android.content.Context;

/**
 * One row of the about screen: its title and icon, and what a tap does.
 */
public class AboutSection {

    public final int titleRes;
    public final int iconRes;
    public final Action action;

    public AboutSection(int titleRes, int iconRes, Action action) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.action = action;
    }

    /**
     * Runs on tap with the adapter's context, which is used to start activities or show dialogs.
     */
    public interface Action {
        void run(Context context);
    }
}

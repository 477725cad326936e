/*
 * Resolves colour state lists through ContextCompat and drawables through AppCompat's
 * ResourceManagerInternal singleton. That singleton is the restricted API covered by the lint
 * suppression on the class.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

@SuppressLint("RestrictedAPI")
public final class AppCompatResources {
    /**
     * Delegates entirely and adds no caching of its own.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        return androidx.core.content.ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}

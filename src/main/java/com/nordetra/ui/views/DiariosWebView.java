/*
 * WebView whose every constructor wraps the given context in one built from an empty
 * Configuration. It can load a blank page from a string resource, and it turns off zoom controls
 * and hides itself before being destroyed.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tachanfil.jornaisportugueses.R;

public class DiariosWebView extends WebView {
    public DiariosWebView(Context context, AttributeSet attrs) {
        super(withDefaultConfiguration(context), attrs, 0);
    }

    public DiariosWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(withDefaultConfiguration(context), attrs, 0);
    }

    public DiariosWebView(Context context) {
        super(withDefaultConfiguration(context), null, 0);
    }

    // Wraps the context with an empty configuration
    public static Context withDefaultConfiguration(final Context context) {
        return context.createConfigurationContext(new Configuration());
    }

    public void loadAboutBlank() {
        String data = getContext().getResources().getString(R.string.about_blank);
        // No base or history URL is given; the resource string is rendered as UTF-8 HTML.
        loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    @Override
    public void destroy() {

        // Any exception from these view steps is printed, and super.destroy still runs.
        try {
            getSettings().setBuiltInZoomControls(false);
            setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.destroy();
    }
}

/*
 * Each builder fills an Intent and passes it through resolvable, which asks the package manager
 * whether any activity handles it.
 */
package app.ui.sharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents that leave the app: e-mail, browser and share. Each returns null when no
 * installed app can take the intent.
 */
public class IntentFactory {

    public final Context context;

    public IntentFactory(Context context) {
        this.context = context;
    }

    public Intent createEmailIntent(String to, String subject, String body) {
        // ACTION_SENDTO with a mailto: URI limits handlers to e-mail apps. The recipient goes in
        // EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return resolvable(context, intent);
    }

    public Intent createBrowserIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return resolvable(context, intent);
    }

    public Intent createShareIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The plain send intent is what gets checked. Only a resolvable one is wrapped in an
        // untitled chooser, so the user picks the app each time.
        return resolvable(context, intent) == null ? null : Intent.createChooser(intent, null);
    }

    public static Intent resolvable(Context context, Intent intent) {
        // resolveActivity returns null when no installed activity matches the intent.
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}

package app.ui.sharing;

public class ShareLinkBuilder {

    /**
     * Fills a language's share template: "{url}" becomes the shared address and, when an id is
     * given, "{id}" becomes that id.
     */
    public static String build(String template, String url, String id) {
        // Every occurrence is replaced. With a null id, any "{id}" stays in the text.
        String text = template.replace("{url}", url);
        if (id != null) {
            text = text.replace("{id}", id);
        }
        return text;
    }
}

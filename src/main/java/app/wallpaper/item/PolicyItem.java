package app.wallpaper.item;

/**
 * The privacy policy text (HTML) from the app-details reply.
 */
public class PolicyItem {

    private String content;

    public PolicyItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

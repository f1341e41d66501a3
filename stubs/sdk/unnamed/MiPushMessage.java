package unnamed;

/**
 * Stand-in for the Xiaomi push SDK: MiPushMessage, a received push (content and title), filled in
 * by the push channel through its setters.
 */
public class MiPushMessage implements java.io.Serializable {
    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + "}";
    }
}

/*
 * Row data for ButlerAdapter: an integer tag that selects the row kind, plus a title, a
 * description and an icon resource id. The one-argument constructor is used for spacer rows, which
 * carry only the tag.
 */
package unnamed;

public class ButlerItem {
    private boolean clickable = true;
    private int tag;
    private String title;
    private String describe;
    private int icon;

    public ButlerItem(int tag, String title, String describe, int icon) {
        this.tag = tag;
        this.title = title;
        this.describe = describe;
        this.icon = icon;
    }
    public ButlerItem(int tag) {
        this.tag = tag;
        this.title = title;
        this.describe = describe;
        this.icon = icon;
    }


    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIcon() {
        return icon;
    }
}

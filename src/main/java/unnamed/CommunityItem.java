package unnamed;

/**
 * One entry of a community menu grid: a label and an icon resource.
 */
public class CommunityItem {
    private String name;
    private int icon;

    /**
     * Both values are stored as given and never checked; no setter changes them later.
     */
    public CommunityItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Drawable resource id of the entry's icon.
     */
    public int getIcon() {
        return icon;
    }
}

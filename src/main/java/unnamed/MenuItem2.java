package unnamed;

/**
 * Community menu entry for a module: besides its label and icon it carries the module sn that
 * opens the module, and a sort value (smaller first).
 */
public class MenuItem2 extends CommunityItem {
    private String sn;
    private int sort;

    public MenuItem2(String name, int icon, String sn, int sort) {
        super(name, icon);
        // sn is the code Navigator.openModule switches on, such as "1001" or "more".
        this.sn = sn;
        this.sort = sort;
    }

    public String getSn() {
        return sn;
    }

    public int getSort() {
        return sort;
    }
}

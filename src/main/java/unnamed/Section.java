/*
 * Titled group of CommunityItems. The item list starts null and is created on the first addItem
 * call with a non-null item. getItems therefore returns null until an item is added or a list is
 * set, and null items are skipped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private String title;
    private List<CommunityItem> items;

    public Section(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<CommunityItem> getItems() {
        return items;
    }

    public void setItems(List<CommunityItem> items) {
        // Replaces the list outright; later addItem calls append to the list passed here.
        this.items = items;
    }

    public void addItem(CommunityItem item){
        if (item != null){
            if (items == null){
                items = new ArrayList<>();
            }
            items.add(item);
        }
    }
}

package unnamed;

/**
 * The saved start settings: whether the first-run work is still pending.
 */
public class SettingsItem {
    /**
     * False in a new item. load returns null instead of an item when nothing was saved.
     */
    private boolean pending;

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}

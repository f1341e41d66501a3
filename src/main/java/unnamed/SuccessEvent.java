/*
 * Event carrying a single success flag fixed at construction.
 */
package unnamed;

/**
 * 成功事件
 */
public class SuccessEvent {
    boolean success;

    public SuccessEvent(boolean success){
        this.success = success;
    }
}

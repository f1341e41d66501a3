/*
 * Single callback that reports a new position as an int.
 */
package unnamed;

/**
 * 位置改变监听
 */
public interface PositionCallback {

    void onPositionChanged(int pos);
}

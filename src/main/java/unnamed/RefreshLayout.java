package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allwell.xzj.resident.R;

/**
 * The app's pull-to-refresh container. It wraps one refreshable view made by the subclass, with a
 * loading row above it (pull from the start: refresh) and one below it (pull from the end: load
 * more). Both rows sit outside the visible area through negative padding and are scrolled into
 * view while the user drags. Views declared inside it in a layout go into the refreshable view.
 */
public abstract class RefreshLayout<T extends View> extends LinearLayout {

    /**
     * Drag distance is divided by this, so the content follows the finger at half speed.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of each animated scroll, back to rest or into the refreshing
     * position.
     */
    private static final int SCROLL_DURATION = 200;
    private static final int LOADING_ROW_HEIGHT_DP = 60;

    protected T refreshableView;

    private FrameLayout refreshableViewWrapper;
    private LoadingRow headerRow;
    private LoadingRow footerRow;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Direction of the drag in progress or of the last one. While it is null, setState and
     * pullEvent treat it as a pull from the start.
     */
    private Mode currentMode;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;

    private int touchSlop;
    private float lastMotionX, lastMotionY;
    private float initialMotionX, initialMotionY;
    private boolean isBeingDragged;
    private ValueAnimator scrollAnimator;

    public RefreshLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshLayout(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    /**
     * The style is accepted for the subclasses' constructors; both styles draw the same loading
     * row.
     */
    public RefreshLayout(Context context, Mode mode, Style style) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    /**
     * Builds the view that is pulled, for example a ListView.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /**
     * True when the refreshable view shows its very start, so a pull from the start may begin.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the refreshable view shows its very end, so a pull from the end may begin.
     */
    protected abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs) {
        // Runs from this class's constructor, before a subclass's own fields are assigned, so this
        // override and createRefreshableView must not depend on them.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        headerRow = new LoadingRow(context, true);
        footerRow = new LoadingRow(context, false);
        // super.addView is needed because this class's addView sends children into the refreshable
        // view. The order header, content, footer puts the rows above and below it.
        super.addView(headerRow, -1, loadingRowParams());
        super.addView(refreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(footerRow, -1, loadingRowParams());
        hideLoadingRows();
    }

    private LayoutParams loadingRowParams() {
        int size = loadingRowSize();
        if (getOrientation() == HORIZONTAL) {
            return new LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
    }

    private int loadingRowSize() {
        // Rounds to the nearest pixel. At density 1.33, 60 dp gives 79.8 + 0.5 = 80.3, cast to 80
        // px.
        return (int) (LOADING_ROW_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Moves both loading rows just outside the visible area, keeping the side paddings.
     */
    private void hideLoadingRows() {
        int size = loadingRowSize();
        if (getOrientation() == HORIZONTAL) {
            // Padding of minus one row on both scroll ends pushes each row just outside. A scroll
            // of up to one row size then brings it fully in.
            super.setPadding(-size, getPaddingTop(), -size, getPaddingBottom());
        } else {
            super.setPadding(getPaddingLeft(), -size, getPaddingRight(), -size);
        }
    }

    /**
     * Children declared in a layout go into the refreshable view when it is a ViewGroup.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /**
     * The refreshable view always fills exactly this layout's size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        hideLoadingRows();
        // With the negative padding the inner area is two rows larger than the view. The wrapper
        // therefore gets the view's own size along the scroll axis, so it fills just the visible
        // part.
        LayoutParams params = (LayoutParams) refreshableViewWrapper.getLayoutParams();
        boolean changed;
        if (getOrientation() == HORIZONTAL) {
            changed = params.width != w;
            params.width = w;
        } else {
            changed = params.height != h;
            params.height = h;
        }
        if (changed) {
            // Posted so the new size is laid out in a later pass, not during the one that reported
            // the change.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Sets which directions may be pulled. A refresh in progress is not affected.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Ends a refresh or load-more: the loading row scrolls away. Does nothing when not refreshing.
     */
    public void onRefreshComplete() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    /**
     * Same as onRefreshComplete.
     */
    public void finishRefresh() {
        onRefreshComplete();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // DISABLED never intercepts, so every touch reaches the children.
        if (mode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing, every move is intercepted and then swallowed by onTouchEvent,
                // so the content cannot scroll until the refresh completes.
                if (state == State.REFRESHING) {
                    return true;
                }
                float pos = position(event);
                // Measured from the down point, since lastMotion changes only on down and when a
                // drag starts. A positive diff means the finger moved toward the end (down or
                // right), which reveals the header.
                float diff = pos - (getOrientation() == HORIZONTAL ? lastMotionX : lastMotionY);
                float oppositeDiff = getOrientation() == HORIZONTAL ? event.getY() - lastMotionY : event.getX() - lastMotionX;
                // The move must exceed the slop and be larger than the cross-axis move. With slop
                // 16, moving 20 along and 5 across starts a drag; 20 along and 25 across does not.
                if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                    if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
                        startDrag(event, Mode.PULL_FROM_START);
                    } else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
                        startDrag(event, Mode.PULL_FROM_END);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                lastMotionX = initialMotionX = event.getX();
                lastMotionY = initialMotionY = event.getY();
                isBeingDragged = false;
                break;
            }
            default:
                break;
        }
        return isBeingDragged;
    }

    private void startDrag(MotionEvent event, Mode direction) {
        // Only the last point moves here. The initial point stays at the down event, so the
        // distance travelled before the drag began counts toward the pull.
        lastMotionX = event.getX();
        lastMotionY = event.getY();
        isBeingDragged = true;
        currentMode = direction;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (state == State.REFRESHING) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionX = event.getX();
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Taking the down only at an edge lets later moves reach this view when no child
                // claimed the gesture.
                if (isReadyForPullStart() || isReadyForPullEnd()) {
                    lastMotionX = initialMotionX = event.getX();
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Only a release past one row size, with a listener set, starts a refresh.
                    // Anything else scrolls back to rest.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private float position(MotionEvent event) {
        return getOrientation() == HORIZONTAL ? event.getX() : event.getY();
    }

    /**
     * Follows the finger and switches between "pull" and "release" once the loading row is fully
     * out.
     */
    private void pullEvent() {
        float initial = getOrientation() == HORIZONTAL ? initialMotionX : initialMotionY;
        float last = getOrientation() == HORIZONTAL ? lastMotionX : lastMotionY;
        int newScroll;
        if (currentMode == Mode.PULL_FROM_END) {
            // From the end the scroll is positive and from the start negative, each clamped at
            // zero so the other row is never revealed. A finger 300 px below the down point gives
            // min(-300, 0) / 2 = -150.
            newScroll = Math.round(Math.max(initial - last, 0) / FRICTION);
        } else {
            newScroll = Math.round(Math.min(initial - last, 0) / FRICTION);
        }
        setHeaderScroll(newScroll);
        if (newScroll != 0) {
            int rowSize = loadingRowSize();
            // Within one row size the state is pull; beyond it the state is release, and it
            // switches back if the finger returns. With 165 px rows, -150 pulls and -170 releases.
            if (state != State.PULL_TO_REFRESH && rowSize >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && rowSize < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void setHeaderScroll(int value) {
        // The pull stops at half the view's size. A view 1800 px tall allows scrolls between -900
        // and 900.
        int maximumPull = Math.round((getOrientation() == HORIZONTAL ? getWidth() : getHeight()) / FRICTION);
        value = Math.min(maximumPull, Math.max(-maximumPull, value));
        if (getOrientation() == HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private int currentScroll() {
        return getOrientation() == HORIZONTAL ? getScrollX() : getScrollY();
    }

    private void smoothScrollTo(int target) {
        // A running animation is cancelled so two animators never write the scroll at once.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(currentScroll(), target);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /**
     * REFRESHING keeps the active loading row in view and tells the listener: refresh for a pull
     * from the start, load more for a pull from the end.
     */
    private void setState(State newState) {
        state = newState;
        LoadingRow row = currentMode == Mode.PULL_FROM_END ? footerRow : headerRow;
        switch (newState) {
            case RESET:
                // Clears the drag and resets both rows, since a reset can follow a pull in either
                // direction.
                isBeingDragged = false;
                headerRow.reset();
                footerRow.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                row.reset();
                break;
            case RELEASE_TO_REFRESH:
                row.releaseToRefresh();
                break;
            case REFRESHING:
                row.refreshing();
                // Parks the scroll at exactly one row size: negative to show the header, positive
                // to show the footer. It stays there until onRefreshComplete.
                smoothScrollTo(currentMode == Mode.PULL_FROM_END ? loadingRowSize() : -loadingRowSize());
                if (onRefreshListener != null) {
                    if (currentMode == Mode.PULL_FROM_END) {
                        // Both methods of the pair are called, in this order, so a listener that
                        // overrides both hears of each pull twice.
                        onRefreshListener.onLoadMore(this);
                        onRefreshListener.onPullUpToRefresh(this);
                    } else {
                        onRefreshListener.onRefresh(this);
                        onRefreshListener.onPullDownToRefresh(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Which directions may be pulled.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Look of the loading rows.
     */
    public enum Style {
        ROTATE, FLIP
    }

    /**
     * Direction in which the refreshable view scrolls.
     */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Runs RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and back to RESET. A release in
     * PULL_TO_REFRESH goes straight to RESET.
     */
    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * Told when a pull is released far enough. Screens override the pair they use: onRefresh and
     * onLoadMore, or onPullDownToRefresh and onPullUpToRefresh; each pair is called for the same
     * pulls.
     */
    public interface OnRefreshListener<V extends View> {
        default void onRefresh(RefreshLayout<V> refreshView) {
        }

        default void onLoadMore(RefreshLayout<V> refreshView) {
        }

        default void onPullDownToRefresh(RefreshLayout<V> refreshView) {
        }

        default void onPullUpToRefresh(RefreshLayout<V> refreshView) {
        }
    }

    /**
     * A spinner and a label, shown while pulling.
     */
    private static class LoadingRow extends LinearLayout {
        private final boolean start;
        private final ProgressBar progressBar;
        private final TextView label;

        LoadingRow(Context context, boolean start) {
            super(context);
            this.start = start;
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(GONE);
            label = new TextView(context);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            label.setPadding(padding, 0, padding, 0);
            addView(progressBar);
            addView(label);
            reset();
        }

        void reset() {
            progressBar.setVisibility(GONE);
            int text = start ? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_from_bottom_pull_label;
            label.setText(text);
        }

        void releaseToRefresh() {
            int text = start ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_from_bottom_release_label;
            label.setText(text);
        }

        void refreshing() {
            progressBar.setVisibility(VISIBLE);
            label.setText(R.string.pull_to_refresh_refreshing_label);
        }
    }
}

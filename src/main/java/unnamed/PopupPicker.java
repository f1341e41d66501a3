package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup window over a given content view that shows a list of items to pick from. The
 * constructor runs beforeInit, initViews, initEvents and init in that order; subclasses find
 * their views in the content view with findViewById.
 */
public abstract class PopupPicker<T> extends PopupWindow {
    protected Context context;
    protected List<T> items;

    public PopupPicker(View contentView, int width, int height, boolean focusable, List<T> items, Object... params) {
        super(contentView, width, height, focusable);
        // The context comes from the content view, so it is set before any of the init steps run.
        this.context = contentView.getContext();
        this.items = items;
        // This runs inside the superclass constructor. Subclass field initializers have not run
        // yet, so the four steps must not rely on them; they must use params, context and items
        // instead.
        beforeInit(params);
        initViews();
        initEvents();
        init();
    }

    protected abstract void beforeInit(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    /**
     * This only replaces the list; nothing is redrawn here.
     */
    public void setData(List<T> items) {
        this.items = items;
    }
}

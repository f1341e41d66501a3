package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches a chat screen's bottom between the soft keyboard and the "more" panel. The more button
 * hides the keyboard and shows the panel, or hides the panel and brings the keyboard back; a touch
 * on the text box or on the message list closes the panel (the list also closes the keyboard).
 * The listener hears when the panel shows and hides.
 */
public class InputController {

    /**
     * Told when the more panel becomes visible or goes away.
     */
    public interface Listener {

        void onShow();

        void onHide();
    }

    private final Activity activity;
    private final EditText input;
    private final View panel;
    /**
     * May stay null; showPanel and hidePanel check it before calling.
     */
    private Listener listener;

    public InputController(Activity activity, EditText input, View panel, View moreButton, View content) {
        this.activity = activity;
        this.input = input;
        this.panel = panel;
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One is always hidden before the other is shown, so the panel and keyboard are
                // never up together.
                if (isPanelShown()) {
                    hidePanel();
                    showKeyboard();
                } else {
                    hideKeyboard();
                    showPanel();
                }
            }
        });
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts. Returning false lets the EditText still take
                // the touch, gain focus and bring the keyboard back.
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                    hidePanel();
                }
                return false;
            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on touch down. Returning false leaves the list free to scroll on the same
                // gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                    if (isPanelShown()) {
                        hidePanel();
                    }
                }
                return false;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private boolean isPanelShown() {
        // Visibility is the only state kept, so a panel set to INVISIBLE or GONE elsewhere counts
        // as hidden.
        return panel.getVisibility() == View.VISIBLE;
    }

    private void showPanel() {
        panel.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShow();
        }
    }

    private void hidePanel() {
        panel.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHide();
        }
    }

    private void showKeyboard() {
        // Focus comes first because showSoftInput works on the focused view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}

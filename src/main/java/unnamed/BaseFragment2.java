package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allwell.xzj.resident.R;

/**
 * Base of the app's dialog fragments (support DialogFragment); EventBusFragment adds the event
 * registration. It can be shown with the app's FragmentManager as handed out by AppActivity.
 */
public class BaseFragment2 extends DialogFragment {

    public void show(FragmentManager manager, String tag) {
        // The app's FragmentManager goes to DialogFragment.show as it is.
        super.show(manager, tag);
    }

    /**
     * The app's small input dialogs show without a title in the CustomDialog style.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog, which builds the dialog with it.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Asked before any content is set, when Android still accepts window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The white, padded column that the app's small input dialogs build their views in.
     */
    protected LinearLayout createPanel() {
        float density = getResources().getDisplayMetrics().density;
        // 20 dp; at density 3 that is 60 px.
        int padding = (int) (20 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // At least 280 dp wide, so short dialogs do not shrink around their text.
        root.setMinimumWidth((int) (280 * density));
        // No bottom padding, so the button row ends flush with the panel's bottom edge.
        root.setPadding(padding, padding, padding, 0);
        return root;
    }

    /**
     * Adds the row of the cancel and OK buttons that ends the app's small input dialogs.
     */
    protected void addCancelOkButtons(LinearLayout root, View.OnClickListener onCancel, View.OnClickListener onOk) {
        // 48 dp tall; at density 2 that is 96 px.
        int buttonHeight = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = createButton(R.string.general_cancel, Color.rgb(0x99, 0x99, 0x99));
        cancelView.setOnClickListener(onCancel);
        TextView okView = createButton(R.string.general_ok, Color.rgb(0x33, 0x33, 0x33));
        okView.setOnClickListener(onOk);
        // Zero width with weight 1 splits the row into equal halves, cancel left and OK right.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        buttons.addView(okView, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(int textResId, int color) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setText(textResId);
        return button;
    }
}

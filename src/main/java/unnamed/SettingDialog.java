/*
 * Builds the password dialog's content in code: a title, a masked numeric field and cancel and OK
 * buttons, placed with helpers inherited from BaseFragment2. The title is read when the view is
 * created and the callback when a button is clicked, so set both before showing. OK leaves the
 * dialog open; cancel dismisses first, then calls back.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Dialog that asks for the arming password under a title. OK hands the password entered to the
 * callback's onConfirm (the screen closes the dialog); cancel closes it and calls onCancel.
 */
public class SettingDialog extends BaseFragment2 {

    /**
     * Read only in onCreateView, so setting it after the view exists does not change the shown
     * title.
     */
    private String title;
    private DialogCallback callback;
    /**
     * Created in onCreateView; the OK listener reads its text at click time.
     */
    private EditText passwordView;

    public SettingDialog() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // 20 dp in pixels, truncated; at density 2.0 it is 40 px, and the field's top margin is
        // half of it, 20 px.
        int padding = (int) (20 * density);

        LinearLayout root = createPanel();

        TextView titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleView.setText(title);
        root.addView(titleView);

        passwordView = new EditText(getContext());
        // Number keyboard with the password variation, so the digits are masked as typed.
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordView.setSingleLine(true);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = padding / 2;
        root.addView(passwordView, inputParams);

        addCancelOkButtons(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback set, cancel only dismisses and OK does nothing.
                if (callback != null) {
                    callback.onCancel(null);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(null, passwordView.getText().toString());
                }
            }
        });
        return root;
    }
}

package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Alarm notice: the kind of alarm (on the circle colour of its type) and where it went off. OK calls
 * the callback's onConfirm, so the screen can go on to disarm; cancel closes the notice and calls
 * onCancel. It cannot be dismissed by touching outside or by back.
 */
public class AlarmDialog extends BaseFragment2 {

    private String address;
    private int alarmTypeId;
    private String alarmTypeName;
    private DialogCallback callback;

    private TextView typeView;
    private TextView addressView;

    public AlarmDialog() {
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlarmTypeId(int alarmTypeId) {
        this.alarmTypeId = alarmTypeId;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back and a touch outside leave the notice open; only its two buttons
        // act on it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = createPanel();
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        typeView = new TextView(getContext());
        typeView.setGravity(Gravity.CENTER);
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        typeView.setTextColor(Color.WHITE);
        int typePadding = (int) (12 * density);
        // Sides get twice the vertical padding: at density 2 that is 48 px left and right, 24 px
        // top and bottom.
        typeView.setPadding(typePadding * 2, typePadding, typePadding * 2, typePadding);
        root.addView(typeView);

        addressView = new TextView(getContext());
        addressView.setGravity(Gravity.CENTER);
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addressView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        addressView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(addressView);

        addCancelOkButtons(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice is closed before onCancel runs, so the callback sees it already gone.
                dismiss();
                if (callback != null) {
                    callback.onCancel(null);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does not dismiss; the notice stays up until the callback's side closes it.
                if (callback != null) {
                    callback.onConfirm(null, null);
                }
            }
        });

        // Applies values set before the view existed; the setters alone never redraw, so call
        // refresh after changing them.
        refresh();
        return root;
    }

    /**
     * Shows the current address and alarm type; before the view exists it does nothing.
     */
    public void refresh() {
        if (typeView == null) {
            return;
        }
        typeView.setText(alarmTypeName);
        // The background is chosen by the type id, independently of the name shown on it.
        typeView.setBackgroundResource(ButlerIconHelper.getAlarmBgDrawable(alarmTypeId));
        addressView.setText(address);
    }
}

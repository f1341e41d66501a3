/*
 * Wraps the repair phone input: each constructor inflates the phone layout, onFinishInflate caches
 * its EditText, and the setter and getter pass text straight to and from that field.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fenvinex.ezhan.resident.R;

public class RepairSubmitPhone extends RelativeLayout {

    private EditText phoneEdit;                             //报修电话 的输入框

    public RepairSubmitPhone(Context context) {
        super(context);
        inflate(context, R.layout.life_repair_submit_phone, this);
    }

    public RepairSubmitPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.life_repair_submit_phone, this);
    }

    public RepairSubmitPhone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.life_repair_submit_phone, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        phoneEdit = (EditText) findViewById(R.id.life_repair_submit_phone_edi);
    }

    public void setReairPhone(String phone) {
        // Writes the value as given, with no null check, and needs the field cached by
        // onFinishInflate first.
        phoneEdit.setText(phone);
    }

    public String getRepairPhone() {
         // Returns the field's current text as a String, exactly as typed.
         return phoneEdit.getText().toString();
    }

}

/*
 * Wraps the repair address input: each constructor inflates the address layout, onFinishInflate
 * caches its EditText, and the setter and getter write or read that field's text.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fenvinex.ezhan.resident.R;

public class RepairSubmitAddr extends RelativeLayout {

    private EditText addrEdit;                              //保修地址

    public RepairSubmitAddr(Context context) {
        super(context);
        inflate(context, R.layout.life_repair_submit_addr, this);
    }

    public RepairSubmitAddr(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.life_repair_submit_addr, this);
    }

    public RepairSubmitAddr(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.life_repair_submit_addr, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addrEdit = (EditText) findViewById(R.id.life_repair_submit_addr_edi);
    }

    public void setRepairAddr(String addr) {
        // A null address is ignored, so whatever text is already in the field stays.
        if(addr != null) {
            addrEdit.setText(addr);
        }
    }

    public String getRepairAddr() {
        // Returns whatever is in the field at the moment, as typed, without trimming.
        return addrEdit.getText().toString();
    }

}

/*
 * Builds a grid of repair-type choices and tracks which one the user picked. setTypes takes the
 * type list from a RepairTypeEvent response and lays it out four per row in the table, with
 * createTypeItem making one wrapped TextView per type and storing it in typeViews by position.
 * Taps go to itemClickListener, which reads the position tag, restores the previous choice, marks
 * the new one and copies its name into the prompt. getCurrentItem reads the chosen type back
 * through selectedIndex.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.RepairTypeBean;
import com.cynonex.o2o.resident.event.resident.RepairTypeEvent;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.DensityUtils;

public class RepairSubmitType extends RelativeLayout {

    private TableLayout typeTable;                          //保修类型菜单列表
    private TextView[] typeViews;                           //保修类型菜单项
    private List<RepairTypeBean> types;                     //保修类型列表

    /**
     * selectedView and selectedIndex change together; null and -1 mean nothing is chosen yet.
     */
    private TextView selectedView = null;                   //当前选择的 保修类型View
    private int selectedIndex = -1;                         //当前选择的 保修类型在列表中的位置

    private TextView prompt;                                //提示文本

    private Context context;

    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The position tag on the tapped wrapper indexes both typeViews and types.
            selectedIndex = (int) v.getTag();
            if(selectedView != null) {
                // The previous choice goes back to enabled and gray, and the new one is disabled
                // with the base text color, which is how the current choice is marked; tapping the
                // same item again just applies the same state.
                selectedView.setEnabled(true);
                selectedView.setTextColor(getResources().getColor(R.color.gray));
            }
            selectedView = typeViews[selectedIndex];
            selectedView.setEnabled(false);
            selectedView.setTextColor(getResources().getColor(R.color.general_text_base_color));
            prompt.setText(selectedView.getText());
        }

    };

    public RepairSubmitType(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.life_repair_submit_type, this);
    }

    public RepairSubmitType(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.life_repair_submit_type, this);
    }

    public RepairSubmitType(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, R.layout.life_repair_submit_type, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        prompt = (TextView) findViewById(R.id.life_repair_submit_type_prompt);
        typeTable = (TableLayout) findViewById(R.id.life_repair_submit_type_tab);
    }

    public void setTypes(RepairTypeEvent.Response evt) {
        //异常处理--查看是否有数据
        if(evt == null || evt.getResult().getRepairTypes() == null) {
            // Returns before clearing the table when there is no response or no type list, so any
            // earlier grid stays; an empty list clears the table and builds no rows.
            return;
        }
        types = evt.getResult().getRepairTypes();
        int typeSize = types.size();
        typeViews = new TextView[typeSize];
        typeTable.removeAllViews();
        TableRow row = null;
        // Rows start at every fourth index and the inner check stops at the list end, e.g. ten
        // types give rows of 4, 4 and 2.
        for(int i = 0; i < typeSize; i += 4) {
            //填充列
            row = new TableRow(context);
            for(int j = 0; j < 4; j++) {
                if(i + j < typeSize) {
                    row.addView(createTypeItem(i + j));
                }
            }
            //填充表
            typeTable.addView(row);
        }
    }

    //创建 每个节点
    private View createTypeItem(int position) {
        RepairTypeBean item = types.get(position);
        // Both values are read as pixel sizes, so the text size is set in pixels to avoid scaling
        // it a second time.
        int textsize = getResources().getDimensionPixelSize(R.dimen.data_list_title_text_size);
        int padding = getResources().getDimensionPixelSize(R.dimen.general_padding);
        TextView textView = new TextView(context);
        textView.setText(item.getName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setBackgroundResource(R.drawable.repair_type_item_bg);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding, 0, padding);
        // Stored by position so the click listener can find this TextView from the wrapper's tag.
        typeViews[position] = textView;

        RelativeLayout view = new RelativeLayout(context);
        // -1 for width and height is MATCH_PARENT, so the TextView fills the wrapper minus a
        // margin of 5 on each side, converted by DensityUtils.toPx.
        LayoutParams params = new LayoutParams(-1, -1);
        params.setMargins(DensityUtils.toPx(5), DensityUtils.toPx(5), DensityUtils.toPx(5), DensityUtils.toPx(5));
        view.addView(typeViews[position], params);
        // The listener and tag go on the wrapper rather than the TextView, so the whole cell
        // reacts to taps.
        view.setOnClickListener(itemClickListener);
        view.setTag(position);

        return view;
    }

    /**
     * 获取当前选择的报修类型
     * @return
     */
    public RepairTypeBean getCurrentItem() {
        // The index check short-circuits first, so with nothing chosen this returns null even
        // before setTypes has set types.
        return (selectedIndex >= 0 && selectedIndex < types.size()) ? types.get(selectedIndex) : null;
    }

}

/*
 * Collects the repair description text and up to four photos. The description field scrolls inside
 * its parent and shows a length counter, while four fixed image slots are redrawn from the
 * picPaths list by refreshPics. One shared click listener dispatches on each view's integer tag:
 * the add button opens the picker through choosePics, an image opens a preview at its slot index,
 * and a delete button asks for confirmation before the callback removes that path and redraws.
 * Photos can also arrive through addPics, and both routes skip paths already present. setContext
 * must supply the Activity before any click, since the toast, the preview and the dialog all use
 * it.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ImageLoadUtils;
import unnamed.Navigator;
import unnamed.PickInfo;
import unnamed.PickOptions;
import unnamed.PickService;
import unnamed.ToastHelper;

public class RepairSubmitDesc extends LinearLayout {

    private EditText descEdit;                              //保修描述
    private TextView descTip;                               //保修描述提示

    private View image0Container;                           //保修图片项容器
    private View image1Container;
    private View image2Container;
    private View image3Container;

    private ImageView image0;                               //保修图片
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;

    private View delete0;                                   //图片删除按钮
    private View delete1;
    private View delete2;
    private View delete3;

    private View addImage;                                  //添加图片按钮

    /**
     * The list behind the four slots; it is taken from picOptions' selected paths in
     * onFinishInflate and handed out as is by getPicPaths.
     */
    private ArrayList<String> picPaths;                     //图片路径
    private Activity activity;
    /**
     * Picker settings: at most four picks, camera offered, starting from an empty selection list.
     */
    private PickOptions picOptions = new PickOptions.Builder()
            .maxCount(4)//最多选择4张
            .setCamera(true)//显示拍照
            .selected(new ArrayList<String>())
            .build();
    //删除照片的路径
    private String pendingDeletePath;
    //删除照片的confirm对话框
    ConfirmDialog confirmDialog;

    //图片点击事件，添加、预览、删除
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every clickable view carries one of three action codes as its plain tag, set in
            // onFinishInflate: 258 on the add button, 275 on the images and 260 on the delete
            // buttons.
            int action = (int) v.getTag();
            switch (action) {
                case 258:
                    // Four is the slot count; with four photos already, the add button only shows
                    // a toast.
                    if (picPaths.size() < 4) {
                        choosePics();
                    } else {
                        ToastHelper.showToastIfAllowed(activity, R.string.life_repair_submit_desc_max_pic);
                    }
                    break;
                case 275:
                    // The slot index comes from the cur_item tag, so tapping the third slot opens
                    // the preview at index 2 of the same list.
                    Navigator.previewImages(activity, picPaths, (int) v.getTag(R.id.cur_item), 15);
                    break;
                case 260:
                    // Kept in a field because the confirm callback runs later and gets no path of
                    // its own.
                    pendingDeletePath = (String) v.getTag(R.id.tag_first);
                    confirmDialog = DialogFactory.createConfirmDialog(activity, activity.getString(R.string.common_confirm_delete_picture), 260);
                    confirmDialog.setCallback(confirmCallback);
                    confirmDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    //删除图片确认Dialog的回调处理
    private DialogCallback confirmCallback = new DialogCallback() {
        @Override
        public void onConfirm(Object tag, Object data) {
            // Acts only when the tag matches the code the dialog was built with; cancel does
            // nothing, so the path simply stays.
            if(tag.equals(260)) {
                // Removes by value, the first equal path; the contains checks in addPics and
                // choosePics keep duplicates out, so this is the path shown in the tapped slot.
                picPaths.remove(pendingDeletePath);
                refreshPics();
                confirmDialog.dismiss();
            }
        }

        @Override
        public void onCancel(Object tag) {
        }
    };

    // Keeps the parent from intercepting touches on the EditText until the finger is lifted,
    // so the text field can scroll its own content
    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        }
    };

    // Show the input length against the maximum length, or nothing when empty
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The counter reads current length over the integer resource, e.g. three typed
            // characters give 3/N with N that resource; empty input blanks the tip instead.
            descTip.setText(s.length() + "/" + getResources().getInteger(R.integer.repair_describe_length));
            int length = s.length();
            if (length == 0) {
                descTip.setText("");
            } else {
                descTip.setText(s.length() + "/" + getResources().getInteger(R.integer.repair_describe_length));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public RepairSubmitDesc(Context context) {
        super(context);
        inflate(context, R.layout.life_repair_submit_desc, this);
    }

    public RepairSubmitDesc(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.life_repair_submit_desc, this);
    }

    public RepairSubmitDesc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.life_repair_submit_desc, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Wires every view once: the EditText gets scrolling, the touch guard and the counter, and
        // each image, delete and add view gets the shared click listener plus its action tag.
        descEdit = (EditText) findViewById(R.id.life_repair_desc_edi);
        descEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
        descEdit.setOnTouchListener(touchListener);
        descEdit.addTextChangedListener(textWatcher);
        descTip = (TextView) findViewById(R.id.life_repair_desc_edi_tip);

        image0Container = findViewById(R.id.life_repair_desc_image0_content);
        image1Container = findViewById(R.id.life_repair_desc_image1_content);
        image2Container = findViewById(R.id.life_repair_desc_image2_content);
        image3Container = findViewById(R.id.life_repair_desc_image3_content);

        image0 = (ImageView) findViewById(R.id.life_repair_desc_image0);
        image1 = (ImageView) findViewById(R.id.life_repair_desc_image1);
        image2 = (ImageView) findViewById(R.id.life_repair_desc_image2);
        image3 = (ImageView) findViewById(R.id.life_repair_desc_image3);

        delete0 = findViewById(R.id.life_repair_desc_image0_del);
        delete1 = findViewById(R.id.life_repair_desc_image1_del);
        delete2 = findViewById(R.id.life_repair_desc_image2_del);
        delete3 = findViewById(R.id.life_repair_desc_image3_del);

        addImage = findViewById(R.id.life_repair_desc_addimg);

        delete0.setOnClickListener(clickListener);
        delete1.setOnClickListener(clickListener);
        delete2.setOnClickListener(clickListener);
        delete3.setOnClickListener(clickListener);

        addImage.setOnClickListener(clickListener);

        image0.setOnClickListener(clickListener);
        image1.setOnClickListener(clickListener);
        image2.setOnClickListener(clickListener);
        image3.setOnClickListener(clickListener);

        delete0.setTag(260);
        delete1.setTag(260);
        delete2.setTag(260);
        delete3.setTag(260);

        addImage.setTag(258);

        image0.setTag(275);
        image1.setTag(275);
        image2.setTag(275);
        image3.setTag(275);

        // A second tag key holds each image's slot index for the preview.
        image0.setTag(R.id.cur_item, 0);
        image1.setTag(R.id.cur_item, 1);
        image2.setTag(R.id.cur_item, 2);
        image3.setTag(R.id.cur_item, 3);

        // Must come before refreshPics, which reads picPaths; this first refresh hides all four
        // slots for the empty list.
        this.picPaths = picOptions.getSelectedPaths();

        refreshPics();
    }

    public void refreshPics() {
        // All slots are hidden first so slots past the list size stay hidden, e.g. after a delete
        // from three to two. The switch then falls through from the highest filled slot down to
        // slot 0: with two paths, case 2 fills slot 1 and runs on into case 1 for slot 0, then
        // breaks. Each filled slot's image and delete button both get the path under tag_first.
        // Any size other than 1 to 4 reaches default and shows no slot.
        image3Container.setVisibility(GONE);
        image2Container.setVisibility(GONE);
        image1Container.setVisibility(GONE);
        image0Container.setVisibility(GONE);
        switch (picPaths.size()) {
            case 4:
                image3Container.setVisibility(VISIBLE);
                String path = picPaths.get(3);
                image3.setTag(R.id.tag_first, picPaths.get(3));
                delete3.setTag(R.id.tag_first, picPaths.get(3));
                ImageLoadUtils.displayImage(image3, path, 13);
            case 3:
                image2Container.setVisibility(VISIBLE);
                path = picPaths.get(2);
                image2.setTag(R.id.tag_first, picPaths.get(2));
                delete2.setTag(R.id.tag_first, picPaths.get(2));
                ImageLoadUtils.displayImage(image2, path, 13);
            case 2:
                image1Container.setVisibility(VISIBLE);
                path = picPaths.get(1);
                image1.setTag(R.id.tag_first, picPaths.get(1));
                delete1.setTag(R.id.tag_first, picPaths.get(1));
                ImageLoadUtils.displayImage(image1, path, 13);
            case 1:
                image0Container.setVisibility(VISIBLE);
                path = picPaths.get(0);
                image0.setTag(R.id.tag_first, picPaths.get(0));
                delete0.setTag(R.id.tag_first, picPaths.get(0));
                ImageLoadUtils.displayImage(image0, path, 13);
                break;
            default:
                break;
        }

    }

    private void choosePics() {
        // Opens the picker; on success each returned path not yet in the options' selected list is
        // appended there, then refreshPics redraws from picPaths. On failure the picker's error
        // text is shown as a toast.
        PickService.fetchPics(1, picOptions, new PickService.PickCallback() {
            @Override
            public void onHanlderSuccess(int optionsTag, List<PickInfo> results) {
                for (PickInfo item : results) {
                    if (!picOptions.getSelectedPaths().contains(item.getPath())) {
                        picOptions.getSelectedPaths().add(item.getPath());
                    }
                }
                refreshPics();
            }

            @Override
            public void onHanlderFailure(int errCode, String errInfo) {
                ToastHelper.showToast(getContext(), errInfo);
            }
        });
    }

    /**
     * 设置activity 上下文
     * @param activity
     */
    public void setContext(Activity activity) {
        // Needed by the click handlers for the toast, the preview and the delete dialog.
        this.activity = activity;
    }

    /**
     * 添加图片路径信息
     * @param picPaths
     */
    public void addPics(List<String> picPaths) {
        // A null list is ignored. Each path not already present is appended and the slots are
        // redrawn right after it; paths already present are skipped.
        if (picPaths != null) {
            for (String item : picPaths) {
                if (!this.picPaths.contains(item)) {
                    this.picPaths.add(item);
                    refreshPics();
                }
            }
        }
    }

    public ArrayList<String> getPicPaths() {
        // Returns the field itself, so changes made by the caller show on the next refreshPics.
        return picPaths;
    }

    public void setRepairDesc(String desc) {
        // Replaces the description; the text watcher then updates the counter as for typed input.
        descEdit.setText(desc);
    }

    public String getRepairDesc() {
        return descEdit.getText().toString();
    }



}

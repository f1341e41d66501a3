/*
 * Lets the user type a description and choose up to nine images, then posts an upload event for
 * them. Selected paths can come from the image picker callback or from an activity result with
 * request code 1, and a grid cell's remove action can drop them. Submitting checks the text length
 * and that at least one image is chosen. A successful upload result closes the screen, and a
 * failed one shows an error and keeps the input for another try.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorCodeHelper;
import unnamed.ImageInfo;
import unnamed.ImagePicker;
import unnamed.Navigator;
import unnamed.PhotoGridAdapter;
import unnamed.ResidentManager;
import unnamed.SelectOptions;
import unnamed.Subscribe;
import unnamed.ToastHelper;

/**
 * 功    能： 发布图片到广场
 **/
public class PhotoSquareSubmitActivity extends BaseTopbarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String className = PhotoSquareSubmitActivity.class.getCanonicalName();

    //输入框
    @BindView(R.id.inputEditText)
    EditText mInputEditText;

    /**
     * Shows the live "typed length/limit" counter set in inputTextChange.
     */
    @BindView(R.id.limitTextView)
    TextView mLimitTextView;

    @BindView(R.id.gridview)
    GridView mGridView;

    //发送
    @BindView(R.id.selectImgActTViewSend)
    TextView mSubmitTextView;

    //适配器
    private PhotoGridAdapter imageAdapter;
    //选择选项
    private SelectOptions selectOptions;
    //已选图片路径
    private ArrayList<String> selectedPaths;

    /**
     * Built in the constructor: at most 9 images, camera offered, starting from an empty
     * selection.
     */
    public PhotoSquareSubmitActivity() {
        selectOptions = new SelectOptions.Builder().setMaxCount(9).setShowCamera(true)
                .setSelected(new ArrayList<String>()).build();
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.photo_square_add_activity);
        addOperationLayout(R.layout.select_img_top_right);

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        mSubmitTextView.setText(R.string.general_publish);
        mSubmitTextView.setBackgroundColor(0);
        mSubmitTextView.setTextColor(getResources().getColor(R.color.topbar_title_text_color));

        mInputEditText.setText("");

        // The grid adapter is built over selectedPaths taken from selectOptions; the picker
        // callback later adds through selectOptions.getSelectedPaths() and then refreshes this
        // grid.
        selectedPaths = selectOptions.getSelectedPaths();
        imageAdapter = new PhotoGridAdapter(this, selectedPaths, this);
        mGridView.setAdapter(imageAdapter);
        mGridView.setOnItemClickListener(this);
        refreshGrid();
    }

    private void refreshGrid() {
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle bundle;
        // A missing intent or one without extras is ignored.
        if (data == null || (bundle = data.getExtras()) == null) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Request code 1 matches the code given to ImagePicker.pick. Paths under "urls"
                // are added unless already present, e.g. [a,b] plus returned [b,c] gives [a,b,c].
                List<String> paths = bundle.getStringArrayList("urls");
                for (String path : paths) {
                    if (!selectedPaths.contains(path)) {
                        selectedPaths.add(path);
                    }
                }
                refreshGrid();
                break;
        }
    }



    @OnClick(R.id.selectImgActTViewSend)
    public void submit()
    {


        String describe = mInputEditText.getText().toString();
        // More than 140 characters is rejected and exactly 140 is allowed; this is checked before
        // the image check.
        if (describe != null && describe.length() > 140) {
            ToastHelper.showToast(this, R.string.photoFamilyAct_out_of_size);
            return;
        }

        if (selectedPaths.isEmpty()) {
            ToastHelper.showToast(this, R.string.photoFamilyAct_pic_is_empty);
            return;
        }

        // The description is sent as typed, even when empty.
        ResidentManager.getInstance().postEvent(PhotoSquareUploadImageEvent.create(772L, selectedPaths, describe));

    }

    @Subscribe
    public void photoSquareUploadImageEvent(PhotoSquareUploadImageEvent event) {
        // Success needs a successful event, a response and a non-null result; otherwise the error
        // shows and the screen stays open.
        if (event.isSuccess() && event.response() != null
                && event.response().getResult() != null) {
            finish();
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
        }
    }



    @OnTextChanged(R.id.inputEditText)
    public void inputTextChange(CharSequence s)
    {
        // The limit comes from a resource integer, giving text such as "12/" followed by that
        // value.
        mLimitTextView.setText(s.length() + "/" + getResources().getInteger(R.integer.photo_square_describe_length));
    }


    @Override
    public void onClick(View v) {
        // The clicked view's tag must be an Integer. Tag 260 means remove, with the path taken
        // from the tag_first slot.
        int key = (int) v.getTag();
        switch (key) {
            case 260:
                String path = (String) v.getTag(R.id.tag_first);
                selectedPaths.remove(path);
                refreshGrid();
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tag 258 opens the picker; any other tag opens a preview of the selected images starting
        // at the tapped position.
        int key = (Integer) view.getTag();
        switch (key) {
            case 258:
                pickImages();
                break;

            default:
                int currentIndex = position;
                Navigator.showPreview(PhotoSquareSubmitActivity.this,
                        selectedPaths, currentIndex, 15);
                break;
        }
    }

    private void pickImages() {
        // Picked paths are added without duplicates, as in onActivityResult; a failure shows the
        // picker's reason as a toast.
        ImagePicker.pick(1, selectOptions, new ImagePicker.Callback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<ImageInfo> resultList) {
                for (ImageInfo ii : resultList) {
                    if (!selectOptions.getSelectedPaths().contains(ii.getPath())) {
                        selectOptions.getSelectedPaths().add(ii.getPath());
                    }
                }

                refreshGrid();
            }

            @Override
            public void onHanlderFailure(int requestCode, String reason) {
                ToastHelper.showToast(PhotoSquareSubmitActivity.this, reason);
            }
        });
    }




}

/*
 * Shows one bulletin's title and content, either from a bulletin passed in the launching intent or
 * by fetching it by a push id. beforeInit reads the two optional extras and afterInit picks the
 * source, preferring the passed bulletin. loadBulletin posts a request whose reply arrives in the
 * @Subscribe handler bulletinDetalEvent. A fetched bulletin with a non-blank body is handed to
 * Navigator.showContent and this screen finishes; otherwise its content is shown here.
 */
package com.fenvinex.ezhan.resident.ui.community.bulletin;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.cynonex.o2o.resident.event.resident.BulletinDetialEvent;
import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.ErrorCodeHelper;
import unnamed.ResidentManager;
import unnamed.Navigator;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.TextViewHelper;

/**
 * 公告详情
 */

public class BulletinDetialActivity extends BaseTopbarActivity {
    @BindView(R.id.bulletinDetailActTViewContent)
    TextView mTViewContent;
    private BulletinBean bulletin;
    private String pushDetailId;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Each extra is read only when present, so both fields may stay null, and then afterInit
        // sets only the title.
        if (getIntent().hasExtra("bulletinInfo")) {
            bulletin = (BulletinBean) getIntent().getSerializableExtra("bulletinInfo");
        }
        if (getIntent().hasExtra("pushDetialId")) {
            pushDetailId = getIntent().getStringExtra("pushDetialId");
        }
    }

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.bulletin_detial_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.commnityFrg_menu_txt_1);
        // A passed bulletin wins, so no request is made when both extras are given.
        if (bulletin != null) {
            showBulletin();
        } else if (pushDetailId != null) {
            loadBulletin();
        }

    }

    private void showBulletin() {
        if (bulletin != null) {
            setPageTitle(bulletin.getTitle());
            TextViewHelper.setText(mTViewContent, bulletin.getContent());
        }
    }


    private void loadBulletin() {
        showLoading();
        // The request carries event id 2052 and the push id, and the reply handler matches replies
        // by that id.
        ResidentManager.getInstance().postEvent(BulletinDetialEvent.createRequst(2052L, pushDetailId));
    }

    @Subscribe
    public void bulletinDetalEvent(BulletinDetialEvent event) {
        hideLoading();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            // Replies for another id are ignored, although the loading indicator has already been
            // hidden.
            if (event.request().getId() != null && event.request().getId().equals(pushDetailId)) {
                bulletin = event.response().getResult();
                // A blank body means the content is shown in mTViewContent; otherwise the body
                // opens through Navigator and this activity closes.
                if (StringLists.isBlank(bulletin.getBody())) {
                    showBulletin();
                } else {
                    Navigator.showContent(this, bulletin.getBody(), bulletin.getTitle());
                    finish();
                }
            }
        } else {
            // This covers a failed event, a missing response and an unsuccessful response alike.
            ErrorCodeHelper.showResultError(this, event, R.string.bulletinDetailAct_failed);
        }
    }
}

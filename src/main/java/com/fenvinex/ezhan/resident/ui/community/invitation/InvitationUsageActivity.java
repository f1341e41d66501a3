/*
 * Lists invitation arrival records on top of the shared top-bar list base. It sets an empty-list
 * message and installs an InvitationUsageAdapter built with null arguments.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import unnamed.InvitationUsageAdapter;

public class InvitationUsageActivity extends BaseTopBarListActivity<ArriveRecordBean> {
    private InvitationUsageAdapter adapter;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        // The base setup runs first, then the empty tip and the adapter are applied.
        setEmptyText(R.string.discovery_invitation_usage_empty_tip);
        adapter = new InvitationUsageAdapter(this, null, null);
        setAdapter(adapter);
    }
}

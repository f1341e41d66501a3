/*
 * Shows a dynamic invitation password and its expiry in a dialog, then lets the user share it.
 * beforeInit reads an InvitationDynamicPwdBean from the fragment arguments, and afterInit fills
 * the text views, opens the confirm panel and prepares the share grid. The right button swaps the
 * confirm panel for the share panel, whose grid lists two channels. Both share channels and the
 * copy action build their text from that same bean, so callers must pass it through newInstance
 * under the key "KEY_INVITATION_DYNAMIC_PWD".
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.bean.InvitationDynamicPwdBean;
import com.fenvinex.ezhan.resident.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.ShareHelper;
import unnamed.TimeUtils;

public class InvitationDynamicPwdDialog extends BaseDialogFragment {
    @BindView(R.id.shareDialogView)
    public View mShareChannelLayout;
    @BindView(R.id.confirmDialogView)
    public View mConfirmLayout;
    @BindView(R.id.timeTextView)
    public TextView mTextViewTimeLimit;
    @BindView(R.id.leftTextView)
    public TextView mTextViewLeft;
    @BindView(R.id.rightTextView)
    public TextView mTextViewRight;
    @BindView(R.id.shareEntryGridView)
    public RecyclerView mRecyclerViewShareChannel;
    @BindView(R.id.invitation_code)
    public TextView mTextViewPwd;
    /**
     * The adapter is created with the fragment, before any views exist; setupShareChannels
     * attaches it to the grid and fills its data.
     */
    private InvitationDynamicPwdShareEntryAdapter shareAdapter = new InvitationDynamicPwdShareEntryAdapter();
    /**
     * Only loadArguments sets this. It stays null when the arguments lack the key, and tryLazyLoad
     * then leaves the time and password views as the layout has them.
     */
    private InvitationDynamicPwdBean invitation;

    /**
     * Stores args as the fragment arguments, so they outlive recreation and loadArguments can read
     * them back.
     */
    public static InvitationDynamicPwdDialog newInstance(Bundle args) {
        InvitationDynamicPwdDialog dialog = new InvitationDynamicPwdDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Loads the bean here, ahead of afterInit, which reads it to fill the views.
        loadArguments(savedInstanceState);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_dynamic_pwd;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // The dialog always opens on the confirm panel, and the share grid stays hidden until the
        // right button is tapped.
        showConfirmLayout();
        tryLazyLoad();

        setupShareChannels();
    }

    private void tryLazyLoad() {
        mTextViewLeft.setText(R.string.general_konw);
        mTextViewRight.setText(R.string.general_forward);
        if (invitation != null) {
            // The expiry string is parsed and then reformatted through TimeUtils before it goes
            // into the localized template.
            String msg = String.format(getString(R.string.discovery_invitation_new_expired_time),
                    TimeUtils.formatDate(TimeUtils.parseDate(invitation.getExpiredTime())));
            mTextViewTimeLimit.setText(msg);
            mTextViewPwd.setText(invitation.getPassword());
        }
    }

    private void setupShareChannels() {
        // The grid has two columns, so the two entries from buildShareItems sit on one row.
        mRecyclerViewShareChannel.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerViewShareChannel.setAdapter(shareAdapter);

        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry's type, not its position, chooses the channel.
                InvitationDynamicPwdShareEntryAdapter.ShareEntry item = (InvitationDynamicPwdShareEntryAdapter.ShareEntry) ((InvitationDynamicPwdShareEntryAdapter) adapter).getData().get(position);
                switch (item.getType()) {
                    // Type 0 is the message entry. It sends the formatted text through the plain
                    // text share.
                    case 0:
                        ShareHelper.shareText(getContext(), getString(R.string.discovery_invitation_sms_format,
                                getString(R.string.app_name),
                                invitation.getPassword()));
                        break;
                    // Type 1 is the WeChat entry. It sends the same text, with the app name passed
                    // as an extra first argument.
                    case 1:
                        ShareHelper.shareTextToWeChat(getContext(), getString(R.string.app_name), getString(R.string.discovery_invitation_sms_format,
                                getString(R.string.app_name),
                                invitation.getPassword()));
                        break;
                    default:
                        break;
                }
            }
        });

        List<InvitationDynamicPwdShareEntryAdapter.ShareEntry> items = buildShareItems();
        shareAdapter.setNewData(items);
    }

    private void showConfirmLayout() {
        mShareChannelLayout.setVisibility(View.GONE);
        mConfirmLayout.setVisibility(View.VISIBLE);
    }

    private void showShareLayout() {
        mShareChannelLayout.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.GONE);
    }

    /**
     * savedInstanceState is ignored here, so the bean always comes from the arguments.
     */
    private void loadArguments(Bundle savedInstanceState) {
        Bundle params = getArguments();
        if (params != null) {
            invitation = params.getParcelable("KEY_INVITATION_DYNAMIC_PWD");
        }
    }

    /**
     * Types 0 and 1 must match the cases in the click switch. An entry with any other type does
     * nothing when tapped.
     */
    private List<InvitationDynamicPwdShareEntryAdapter.ShareEntry> buildShareItems() {
        List<InvitationDynamicPwdShareEntryAdapter.ShareEntry> shareItems = new ArrayList<InvitationDynamicPwdShareEntryAdapter.ShareEntry>();
        shareItems.add(new InvitationDynamicPwdShareEntryAdapter.ShareEntry(0, R.drawable.ic_share_entry_message,
                getString(R.string.discovery_invitation_share_message)));
        shareItems.add(new InvitationDynamicPwdShareEntryAdapter.ShareEntry(1, R.drawable.ic_share_entry_wechat,
                getString(R.string.discovery_invitation_share_wechat_friend)));

        return shareItems;
    }

    @OnClick({R.id.cancelTextView, R.id.leftTextView, R.id.rightTextView, R.id.tipTextView})
    public void onClick(View view) {
        // Cancel and left both dismiss the dialog. Tip copies the password to the clipboard, and
        // right switches to the share panel without closing.
        switch (view.getId()) {
            case R.id.cancelTextView:
            case R.id.leftTextView:
                dismiss();
                break;
            case R.id.tipTextView:
                ShareHelper.copyTextToClipboard(getContext(), invitation.getPassword());
                break;
            case R.id.rightTextView:
                showShareLayout();
                break;
            default:
                break;
        }
    }
}

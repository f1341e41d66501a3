/*
 * A dialog fragment that shows a credits red-packet result: seller logo, ad image, store name and
 * amount. It switches between a reward panel and a no-reward panel depending on the amount.
 * newInstance stores the bean in the fragment arguments under "creditsBean", and afterInit reads
 * it back from the Bundle it receives under that same key. The layout is chosen by screen
 * orientation each time it is requested. The cancel button dismisses the dialog, and onDismiss
 * then finishes the host activity unless that activity is changing configuration.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.bean.CreditsBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.BaseDialogFragment;
import unnamed.ImageLoadUtils;
import unnamed.StringLists;

public class CreditsReadPacketDialog extends BaseDialogFragment {

    @BindView(R.id.creditDialogIcon)
    ImageView mIVSellerIcon;
    @BindView(R.id.creditDialogAd)
    ImageView mIVSellerAd;
    @BindView(R.id.creditDialogSellerName)
    TextView mTVSellerName;
    @BindView(R.id.creditDialogMoney)
    TextView mTVReadPacketMoney;
    @BindView(R.id.creditDialogReward)
    View mViewReward;
    @BindView(R.id.creditDialogRewardNothing)
    View mViewRewardNothing;
    @BindView(R.id.creditDialogTip)
    View mViewTip;

    /**
     * Filled in afterInit and not read anywhere else.
     */
    private CreditsBean readPacket = null;

    public static CreditsReadPacketDialog newInstance(CreditsBean creditsBean) {
        Bundle args = new Bundle();
        // The key must match the one read in afterInit; the bean travels as Serializable inside
        // the arguments Bundle.
        args.putSerializable("creditsBean",creditsBean);
        CreditsReadPacketDialog fragment = new CreditsReadPacketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        // Orientation is read whenever the layout is requested, so a dialog recreated after
        // rotation picks the matching layout.
        Configuration cf = getResources().getConfiguration();
        return cf.orientation == Configuration.ORIENTATION_LANDSCAPE ? R.layout.dialog_credits_redpack_landscape : R.layout.dialog_credits_redpack;
    }

    @Override
    public void afterInit(Bundle arguments) {
        // Reads the bean stored by newInstance; every line below depends on it and on its seller
        // info.
        readPacket = (CreditsBean) arguments.getSerializable("creditsBean");

        ImageLoadUtils.displayImage(mIVSellerIcon, readPacket.getSellerInfo().getSellerLogoUrl(), 3);
        ImageLoadUtils.displayImage(mIVSellerAd, readPacket.getSellerInfo().getSellerAdUrl(), 17);
        mTVSellerName.setText(readPacket.getSellerInfo().getStoreName());
        // Shows the amount string exactly as received, without formatting.
        mTVReadPacketMoney.setText(readPacket.getMoney());

        // A blank amount is rejected before parsing. Otherwise the amount is parsed and must be
        // strictly positive: "0.00" gives 0.0 and shows the no-reward panel, and "5.5" shows the
        // reward panel. Because the test is written as not (value > 0), "NaN" also lands on the
        // no-reward panel.
        if(StringLists.isBlank(readPacket.getMoney())|| !(Double.valueOf(readPacket.getMoney()) > 0.0)){
            // INVISIBLE rather than GONE keeps each panel's space, so switching panels does not
            // shift the layout.
            mViewTip.setVisibility(View.INVISIBLE);
            mViewReward.setVisibility(View.INVISIBLE);
            mViewRewardNothing.setVisibility(View.VISIBLE);
        }else {
            mViewReward.setVisibility(View.VISIBLE);
            mViewRewardNothing.setVisibility(View.INVISIBLE);
            mViewTip.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.creditDialogCancel})
    public void onClick(View v){
        // Switches on the view id so more buttons can share this handler; only the cancel id is
        // handled now.
        switch (v.getId()){
            case R.id.creditDialogCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissing closes the host activity too, except when the dialog is torn down with its
        // activity (e.g. rotation); that dismissal arrives after the fragment is detached.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }
}

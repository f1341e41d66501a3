package unnamed;

import android.view.View;

import com.cynonex.o2o.resident.event.resident.bean.ActivityBean;
import com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity.XzjCommunityFragment;

/**
 * Click listener that forwards a banner click, with its holder and activity bean, to the static
 * handler on BannerHolder.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final XzjCommunityFragment.BannerHolder handler;
    private final ActivityBean bean;

    private ActivityClickListener(XzjCommunityFragment.BannerHolder handler, ActivityBean bean) {
        this.handler = handler;
        this.bean = bean;
    }

    /**
     * Factory method; the constructor is private, so this is the only way to create the listener.
     */
    public static View.OnClickListener create(XzjCommunityFragment.BannerHolder handler, ActivityBean bean) {
        return new ActivityClickListener(handler, bean);
    }

    @Override
    public void onClick(View view) {
		XzjCommunityFragment.BannerHolder.onBannerClick(handler, bean, view);
    }
}

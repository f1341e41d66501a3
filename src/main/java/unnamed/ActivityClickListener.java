package unnamed;

import android.view.View;

import com.cynonex.o2o.resident.event.resident.bean.ActivityBean;
import com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity.XzjCommunityFragment;

/**
 * Click listener that forwards a banner click, with its activity bean, to the BannerHolder that
 * opens the activity's detail page.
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
		handler.openActivityDetail(bean, view);
    }
}

/*
 * Binds an advertisement bean to a single banner image and makes the banner open the ad's link.
 * bindData shows the first ad resource's image, or a fixed default image when the resource list is
 * empty. It also sets a click listener that hands the ad's link URL and name to
 * Navigator.openLink.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.AdvertisementBean;

public class AdvertisementViewHolder extends BaseViewHolder2<AdvertisementBean>{

    private ImageView banner;

    public AdvertisementViewHolder(View root) {
        super(root);
    }

    @Override
    protected void initView2(View root) {
        banner = (ImageView) root.findViewById(R.id.banner);
    }

    @Override
    public void bindData(final AdvertisementBean advertisementBean) {
        // getAdResources() must not return null, because isEmpty is called on it directly. An
        // empty list selects the default image, and when there are several resources only index 0
        // is shown.
        if(advertisementBean.getAdResources().isEmpty()){
            ImageLoadUtils.displayImage(banner, "https://static.example/agent_web/life-ads/default-user/default_lifeads.png", 12);
        }else {
            ImageLoadUtils.displayImage(banner, advertisementBean.getAdResources().get(0).getUrl(), 12);
        }
        // Each bind sets a new listener over the previous one, so a recycled holder opens the link
        // of the bean bound last.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openLink(v.getContext(), advertisementBean.getAdLinkUrl(), advertisementBean.getName());
            }
        });

    }

}

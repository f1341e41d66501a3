/*
 * Coupon list page for expired coupons. requestPage posts an expired-coupon
 * DiscountCouponListEvent for the given page through ResidentManager. The annotated override hands
 * each received event to CouponListPage.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;

public class ExpiredCouponPage extends CouponListPage {

    @Override
    public void requestPage(int page) {
        ResidentManager.getInstance().postEvent(
                DiscountCouponListEvent.createByExpired(4161,page)
        );
    }

    @Override
    public int getCouponType() {
        return 4162;
    }

    @Override
    @Subscribe
    public void discountCouponListFragment(DiscountCouponListEvent event) {
        super.discountCouponListFragment(event);
    }
}

/*
 * Coupon list page for coupons that can still be used. requestPage posts a can-use
 * DiscountCouponListEvent for the given page through ResidentManager. The annotated override
 * passes each received event to CouponListPage.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;

public class CanUseCouponPage extends CouponListPage {

    @Override
    public void requestPage(int page) {
        ResidentManager.getInstance().postEvent(
                DiscountCouponListEvent.createByCanUse(4161,page)
        );
    }

    @Override
    public int getCouponType() {
        return 4161;
    }

    @Override
    @Subscribe
    public void discountCouponListFragment(DiscountCouponListEvent event) {
        super.discountCouponListFragment(event);
    }
}

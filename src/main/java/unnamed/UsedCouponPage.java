/*
 * Coupon list page for used coupons. requestPage posts a used-coupon DiscountCouponListEvent for
 * the given page through ResidentManager. The annotated override passes each received event to
 * CouponListPage.
 */
package unnamed;

import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;

public class UsedCouponPage extends CouponListPage {

    @Override
    public void requestPage(int page) {
        ResidentManager.getInstance().postEvent(
                DiscountCouponListEvent.createByUsed(4161,page)
        );
    }

    @Override
    public int getCouponType() {
        return 4163;
    }

    @Override
    @Subscribe
    public void discountCouponListFragment(DiscountCouponListEvent event) {
        super.discountCouponListFragment(event);
    }
}

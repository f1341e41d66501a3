package unnamed;

/**
 * A tab of DiscountCouponListActivity: the user's expired coupons.
 */
public class ThirdTabCouponFragment extends ExpiredCouponPage {
}

package unnamed;

/**
 * A tab of DiscountCouponListActivity: the user's used coupons.
 */
public class SecondTabCouponFragment extends UsedCouponPage {
}

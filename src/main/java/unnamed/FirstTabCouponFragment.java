package unnamed;

/**
 * A tab of DiscountCouponListActivity: the user's usable (unused, not expired) coupons.
 */
public class FirstTabCouponFragment extends CanUseCouponPage {
}

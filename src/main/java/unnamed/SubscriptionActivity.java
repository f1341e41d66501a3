/*
 * Activity base that stays registered with ResidentManager for its lifetime and collects
 * Subscription objects to end on destroy.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class SubscriptionActivity extends unnamed.HomeActivity {
	private Set<Subscription> subscriptions = new HashSet<Subscription>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResidentManager.getInstance().registerOnMainThread(this);
	}

	@Override
	protected void onDestroy() {
		// 取消事件订阅
		ResidentManager.getInstance().unregisterOnMainThread(this);
		// 取消订阅
		for (Subscription subscription : subscriptions) {
			// Null entries and already-ended subscriptions are skipped; the HashSet holds a
			// subscription that was added twice only once.
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
		super.onDestroy();
	}

	public void addSubscription(Subscription subscription) {
		subscriptions.add(subscription);
	}
}

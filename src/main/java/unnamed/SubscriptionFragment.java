/*
 * Support fragment that stays registered with ResidentManager while alive and unsubscribes its
 * collected subscriptions when destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionFragment extends Fragment {
	private List<Subscription> subscriptions = new ArrayList<Subscription>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResidentManager.getInstance().registerOnMainThread(this);
	}

	/**
	 * 取消事件订阅
	 */
	@Override
	public void onDestroy() {
		// Here super.onDestroy runs before unregistering and unsubscribing.
		super.onDestroy();
		// 取消事件订阅
		ResidentManager.getInstance().unregisterOnMainThread(this);
		// 取消订阅
		for (Subscription subscription : subscriptions) {
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
	}

	public void addSubscription(Subscription subscription) {
		// The list keeps duplicates, and the destroy loop visits each one.
		subscriptions.add(subscription);
	}
}

/*
 * Registers the fragment with ResidentManager on the main thread when it is created, and
 * unregisters it on destroy before super runs.
 */
package unnamed;

import android.os.Bundle;

public class EventBusFragment extends unnamed.BaseFragment2 {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResidentManager.getInstance().registerOnMainThread(this);
	}

	@Override
	public void onDestroy() {
		ResidentManager.getInstance().unregisterOnMainThread(this);
		super.onDestroy();
	}
}

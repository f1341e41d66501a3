/*
 * Hooks run before inflation, to supply the layout id, and after inflation.
 */
package unnamed;

import android.os.Bundle;

public interface ViewLifecycleCallback {

	public abstract void beforeInit(Bundle savedInstanceState);

	public abstract int getLayoutResID();

	public abstract void afterInit(Bundle savedInstanceState);

}

/*
 * Abstract BaseActivity subclass whose onCreate only runs BaseActivity's setup.
 */
package unnamed;

import android.os.Bundle;

public abstract  class SimpleBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}

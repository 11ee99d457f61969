// Stand-in for androidx.fragment's FragmentActivity: an Activity with a FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        fragmentManager.resume();
    }

    @Override
    protected void onPause() {
        // Added fragments get no onPause here, unlike the library.
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.destroy();
    }
}

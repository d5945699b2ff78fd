/*
 * Hosts YouZanFragment in the placeholder container and passes this activity's intent extras to it
 * as arguments. Back presses go to the fragment first; when it cannot go back, the task moves to
 * the background with no transition animation, and the activity is not finished.
 */
package comm.com.goodfresh;

import android.os.Bundle;

import comm.com.fragment.YouZanFragment;

public class MainActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    private YouZanFragment youZanFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        youZanFragment = new YouZanFragment();
        youZanFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.placeholder, youZanFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (youZanFragment != null && youZanFragment.onBackPressed()) {

        } else {
            moveTaskToBack(true);
            overridePendingTransition(0,0);
        }
    }
}

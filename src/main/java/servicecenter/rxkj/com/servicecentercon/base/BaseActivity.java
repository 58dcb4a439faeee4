/*
 * Base for the app's activities that fixes the setup order in onCreate: init, then the layout from
 * getLayoutID, then initview, then initData with the saved state. Subclasses also declare status,
 * network and createPresenter, which this class does not call. Subclasses can use the status-bar
 * and title helpers.
 */
package servicecenter.rxkj.com.servicecentercon.base;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseActivity extends FragmentActivity {
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so window flags such as those set by translucentStatusBar
        // can be applied before the content exists.
        init();
        setContentView(getLayoutID());
        // Comes after setContentView, so findViewById in initview finds the inflated views.
        initview();
        // Runs last, so data can go into views already found; savedInstanceState is null on a
        // first launch.
        initData(savedInstanceState);
    }

    protected abstract void init();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract Boolean status();

    protected abstract int getLayoutID();

    protected abstract void initview();

    protected abstract boolean network();

    protected abstract BasePresenter createPresenter();

    /**
     * 透明状态栏
     */
    public void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop on, the app draws the bar transparent and lays content out behind it;
        // older versions only support the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 标题栏
     */
    public void restoreActionBar() {
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no action bar.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getTitle());
        }
    }
}

/*
 * Hosts one DefaultCubeXFragment below a title bar. onCreate inflates the layout and finds the
 * title bar, then copies a remote "layout_degraded" switch into the shared static
 * CUBEX_API_DEGRADED, then pushes the fragment with the intent's extras as its arguments.
 * initTitleBar and setTextSize restyle the title bar afterwards, and getCurrentFragment returns
 * the fragment last pushed. Each public instance method first checks the static $ipChange and,
 * when it is set, passes the call to it instead of running its own body.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.taobao.orange.OrangeConfig;

public class CubeXActivity extends BaseFragmentActivity {
    /**
     * When this is non-null, each guarded method passes its signature string and arguments to
     * ipc$dispatch and skips its own body; because the field is static and volatile, one
     * assignment redirects every instance and all threads see it.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by all instances and rewritten on each onCreate; a config value other than exactly
     * "true" or "false" leaves the previous value, which starts as false.
     */
    public static boolean CUBEX_API_DEGRADED;

    private TitleBarView mTitleBarView;

    /**
     * Stays null until pushFragment runs, and getCurrentFragment returns it as it is.
     */
    protected DefaultCubeXFragment fragment;

    /**
     * The scene a subclass reads from its intent's "sceneName" extra before it pushes its fragment.
     */
    protected String mSceneName;

    /**
     * The title bar lookup needs the content view set first, and the degraded flag is settled
     * before pushFragment creates the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.cubex_activity);
            mTitleBarView = findViewById(R.id.title_bar);
            // An unset key yields the default "false", so a missing config clears the flag rather
            // than keeping the old value.
            String degraded = OrangeConfig.getInstance().getConfig("cubex_config", "layout_degraded", "false");
            if ("false".equals(degraded)) {
                CUBEX_API_DEGRADED = false;
            } else if ("true".equals(degraded)) {
                CUBEX_API_DEGRADED = true;
            }

            pushFragment();
        }
    }

    /**
     * Does nothing if the title bar view was not found; otherwise it shows the title and hides the
     * right button.
     */
    public void initTitleBar(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTitleBar.(Ljava/lang/String;)V", new Object[]{this, title});
        } else if (mTitleBarView != null) {
            mTitleBarView.updateTitle(title);
            mTitleBarView.hiddenRightButton(true);
        }
    }

    /**
     * A navHidden of "true" hides the whole bar; otherwise titleSize, isBold and titleColor
     * restyle the title. A null argument, a missing titleSize or isBold (null unboxed to a
     * primitive) or a color string that cannot be parsed throws, is caught and logged, and leaves
     * any earlier steps applied, for example the new size with no color.
     */
    public void setTextSize(JSONObject jsonObjectNavSyle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            try {
                // The instanceof test also rejects a null title view before the cast below.
                if (mTitleBarView != null && mTitleBarView.getTitleTV() instanceof TextView) {
                    if ("true".equals(jsonObjectNavSyle.getString("navHidden"))) {
                        mTitleBarView.setVisibility(View.GONE);
                    } else {
                        int titleSize = jsonObjectNavSyle.getInteger("titleSize");
                        boolean isBold = jsonObjectNavSyle.getBoolean("isBold");
                        String titleColor = jsonObjectNavSyle.getString("titleColor");
                        // Adds the missing prefix, so "333333" becomes "#333333" for
                        // Color.parseColor; an empty or null color is left as it is and makes
                        // parseColor throw into the catch.
                        if (!TextUtils.isEmpty(titleColor) && !titleColor.startsWith("#")) {
                            titleColor = "#" + titleColor;
                        }
                        TextView titleTextView = (TextView) mTitleBarView.getTitleTV();
                        // TextView.setTextSize(float) reads the value in scaled pixels.
                        titleTextView.setTextSize(titleSize);
                        titleTextView.setTextColor(Color.parseColor(titleColor));
                        // A false isBold does not reset a bold typeface set earlier.
                        if (isBold) {
                            titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    }
                }
            } catch (Exception e) {
                MilavanLog.e("CubeXActivity","setTextSize error " +e.getMessage());
            }
        } else {
            ipChange.ipc$dispatch("setTextSize.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObjectNavSyle});
        }
    }

    /**
     * Each call adds a new fragment to R.id.fragment_container and passes it the intent's extras,
     * which are null when the intent has none; commitAllowingStateLoss lets the add go ahead even
     * after the activity state is saved.
     */
    public void pushFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pushFragment.()V", new Object[]{this});
            return;
        }
        // Replaces the field, so getCurrentFragment only returns the fragment pushed most
        // recently.
        fragment = new DefaultCubeXFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commitAllowingStateLoss();
    }

    public DefaultCubeXFragment getCurrentFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DefaultCubeXFragment) ipChange.ipc$dispatch("getCurrentFragment.()Lcom/milavan/wireless/cubex/mvvm/view/DefaultCubeXFragment;", new Object[]{this});
        } else {
            return fragment;
        }
    }

    // Hook used by patches to reach the superclass implementations.
    public static Object ipc$super(CubeXActivity activity, String method, Object... args) throws InstantReloadException {
        // Any method name whose hash differs from this one constant throws; a match is handled as
        // onCreate, with args[0] cast to its Bundle.
        if (method.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    method, Integer.valueOf(method.hashCode()), "com/milavan/wireless/cubex/mvvm/view/CubeXActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BasePresenter) ipChange.ipc$dispatch("getPresenter.()Lcom/milavan/wireless/mvp/presenter/base/BasePresenter;", new Object[]{this});
        } else {
            // With no dispatcher set, this activity supplies no presenter.
            return null;
        }
    }

    /**
     * Lets the static ipc$super call BaseFragmentActivity.onCreate directly, which it could not do
     * through super from outside an instance method.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

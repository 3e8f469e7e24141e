/*
 * Hosts SendAddressListFragment under its TAG and has no presenter of its own. The launching
 * intent's extras bundle is passed to the fragment as its arguments, unchanged.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.view.fragment.SendAddressListFragment;
import com.pnf.dex2jar0;

public class ChooseSendAddressActivity extends BaseFragmentActivity {
    /**
     * Public key strings; this activity does not read them itself and forwards the whole extras
     * bundle instead.
     */
    public static final String POI_LIST = "poiList";
    public static final String EXT_ADDRESS = "city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        setPageName("Page_CNgraporderlocation");
        super.onCreate(savedInstanceState);
        // getExtras may be null when the intent carries no extras, and the fragment then gets null
        // arguments.
        Bundle bundle = getIntent().getExtras();
        Fragment f = new SendAddressListFragment();
        f.setArguments(bundle);
        CNFragmentController.initFragment(getSupportFragmentManager(), f,
                SendAddressListFragment.TAG);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}

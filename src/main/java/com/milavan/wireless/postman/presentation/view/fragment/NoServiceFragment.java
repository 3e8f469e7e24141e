/*
 * Shows a no-service screen whose one text view opens a web page and closes the hosting activity.
 * onCreate sets the page's spm value. onCreateView inflates the layout from getLayoutId through
 * BaseFragment and binds mGoStationTV on it with ButterKnife. onViewCreated then attaches the
 * click handler to that bound view, so the binding in onCreateView must come first.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

public class NoServiceFragment extends BaseFragment {
    public static final String TAG = NoServiceFragment.class.getName();
    @Bind(R.id.tv_postman_go_station)
    TextView mGoStationTV;

    /**
     * Not final, so other code in the package can replace it; the click handler passes it to the
     * OrangeConfig call along with the "station" and "sentNoService" strings.
     */
    static String STATION_SEND_PAGE_URL = "http://h5.m.taobao.com/m-post/postSend.html";
    private View mContentView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSpmCntValue("a312p.7897764");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a()?1:0);
        mGoStationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a()?1:0);
                // The page opened is whatever this call returns for these three arguments.
                String urlTemplate = OrangeConfig.a().a("station", "sentNoService", STATION_SEND_PAGE_URL);
                WVNavhelper.gotoWVWebView(getActivity(), urlTemplate);
                // Calls finish on the activity field from BaseFragment right after starting the
                // web view, so Back does not return to this screen.
                activity.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.postman_no_service_fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}

/*
 * Hosts the order screen. onCreate sets the tracking page values, inflates the container layout,
 * builds the title bar with a history image button on the right, and then attaches one
 * PostmanOrderFragment. The launching intent's extras become the fragment's arguments. Back
 * presses go to that fragment first, and the activity closes only if the fragment agrees.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanOrderFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;

import unnamed.HistoryButtonClickListener;

public class PostmanOrderActivity extends BaseFragmentActivity {

    /**
     * These keys name values in the launching intent's extras. They reach the fragment together
     * with the rest of the extras bundle.
     */
    public static final String EXTRA_ORDER_DETAIL = "com.milavan.cnwireless.extra.ORDER_DETAIL";
    public static final String EXTRA_location = "location";

    public static final String EXTRA_no_service = "no_service";
    public static final String EXTRA_service_list = "service_list";

    private PostmanOrderFragment mFragment;

    private TitleBarView mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page name and spm value are set before super.onCreate, so they are already in place
        // while the base class's onCreate runs.
        setPageName("Page_CNgraborder");
        setSpmCntValue("a312p.7897765");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.postman_order_container_layout);

        initTitleBar();

        initContent();
    }

    @Override
    public BasePresenter getPresenter() {
        // The activity has no presenter of its own; the fragment holds the screen's logic.
        return null;
    }

    private void initTitleBar(){
        mTitleBar = (TitleBarView)findViewById(R.id.title_bar);

        mTitleBar.updateTitle(R.string.postman_place_order);

        ImageButton historyButton = new ImageButton(this);
        // Gives the button 15dp of right padding, converted to pixels for this device, so the icon
        // sits away from the title bar's edge.
        historyButton.setPadding(0, 0,
                DroidUtils.convertDipToPixel(this, 15),
                0);
        // Resource id 0 removes the default button background, leaving only the icon.
        historyButton.setBackgroundResource(0);
        historyButton.setImageResource(R.drawable.postman_order_history_sel);

        RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleBar.updateRightButton(historyButton,
                rightParam);
        historyButton.setOnClickListener(new HistoryButtonClickListener(PostmanOrderActivity.this));


    }

    private void initContent(){
        //初始化订单创建页
        initOrderCreatePage();
    }



    private void initOrderCreatePage(){
        mFragment = new PostmanOrderFragment();

        //设置传进来的参数
        mFragment.setArguments(getIntent().getExtras());

        CNFragmentController.initFragment(getSupportFragmentManager(),
                mFragment,
                PostmanOrderFragment.TAG,
                R.id.container_vg);
    }

    /**
     * If the fragment returns false, the press is consumed and the activity stays open. When no
     * fragment exists, the default back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if(mFragment != null){
            boolean shouldGoBack = mFragment.onBackPressed();

            if(shouldGoBack){
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }
}

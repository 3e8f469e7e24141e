/*
 * Shows a relatives-and-friends fragment, obtained from a component action, under a title bar
 * whose right tip opens a description page. onCreate reads the entrance value from the launching
 * intent, then builds the view and passes that entrance to the component, then lets an optional
 * "title" extra replace the default title. readParams must run before initView so the entrance is
 * set when the action is built. getData must run after initView, since it uses mTitleBar and
 * overrides the title set there. onResume records a display statistic on every resume except the
 * first.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.StatisticsTracker;

public class MyRelationActivity extends BaseFragmentActivity {

    private static final String TAG = "MyRelationActivity";
    private static final String DescriptionUrl = "https://page.example/mcn/act/binding.html";
    private TitleBarView mTitleBar;
    /**
     * Entrance value from the intent URI query or extras; stays null if neither has it and is then
     * passed to the component as null.
     */
    private String mEntrance;
    //onResume第一次不触发统计
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setNeedFillActionBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_activity_my_relation);
        readParams();
        initView();
        getData();
    }

    /**
     * 获取参数
     */
    private void readParams() {
        try {
            // The URI query wins, and the "entrance" extra is read only when the URI gave none or
            // an empty one; for example, ?entrance=a with extra entrance=b yields a.
            if (getIntent().getData() != null) {
                mEntrance = getIntent().getData().getQueryParameter("entrance");
            }
            Bundle bundle = getIntent().getExtras();
            if (TextUtils.isEmpty(mEntrance) && bundle != null) {
                mEntrance = bundle.getString("entrance");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty "title" extra replaces the default title set in initView; a missing or empty one
     * keeps it.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                mTitleBar.updateTitle(title);
            }
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        View container = findViewById(R.id.container);
        mTitleBar = (TitleBarView) findViewById(R.id.title_bar_relation);
        // Top padding equal to the status bar height keeps the content below the status bar.
        container.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
        ComponentAction action = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                .setActionName("GetRelativesAndFriendsFragment")
                .addParam("show_station", false)
                .addParam("page_source", 2)
                .addParam("entrance", mEntrance)
                .build();
        Fragment fragment = null;
        // The builder may return null, and then no fragment is requested.
        if (action != null) {
            fragment = (Fragment)action.doAction().getDataItemWithNoKey();
        }
        // Without a fragment the activity finishes; onCreate still calls getData afterwards, which
        // works because mTitleBar was already assigned.
        if (fragment == null) {
            finish();
            return;
        }
        // An already attached fragment is only shown; otherwise it is added into fl_relation.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_relation, fragment).commitAllowingStateLoss();
        }
        //设置Title
        mTitleBar.updateTitle("我的亲友");
        mTitleBar.setBottomDividerVisible(false);
        mTitleBar.setRightTips("说明");
        TextView rightTips = mTitleBar.getRightTipsTV();
        rightTips.setTextColor(getResources().getColor(R.color.gray9));
        rightTips.setTextSize(12);
        rightTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(MyRelationActivity.this).toUri(DescriptionUrl);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume directly follows onCreate, so the event is sent only on later resumes,
        // such as returning from the description page.
        if(isFirst != true){
            StatisticsTracker.ctrlClickEventPlain("Page_CNmyfamily", "myfamily_display");
        }
        isFirst = false;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}

/*
 * Shows a list of app versions and lets the user switch to one after confirming in a dialog. On
 * create, the views are bound, the adapter is attached to the shared mList, and the presenter
 * loads the list. requestSuccess refills mList and hides the error view; requestFail shows the
 * error view with a reload button that asks the presenter again. Tapping a row logs the click and
 * opens a confirmation dialog. Confirming stores the row index and calls setVersion, whose result
 * callback highlights the row and, on success, routes to the home page.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.utils.TabBarAdEntityStorage;
import com.milavan.commonlibrary.popupui.GuoguoUiDialog;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import unnamed.ApiError;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.mtop.impl.GuoguoVersionSetApi;
import com.milavan.wireless.mvp.IBaseRequestListener;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.adapter.VersionChangeAdapter;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListBean;
import com.milavan.wireless.mvp.presenter.GuoguoVersionPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * One instance serves as the listener for three things: loading the version list, the result of
 * setting a version, and row clicks from the adapter. The presenter and the adapter therefore call
 * back into this same activity.
 */
public class VersionSettingActivity extends BaseActivity implements GuoguoVersionSetApi.VersionSetListener,
        IBaseRequestListener<List<GuoguoVersionListBean>>,
        VersionChangeAdapter.OnItemClickListener {

    /**
     * When this static hook holds an IpChange, every method and callback below passes its receiver
     * and arguments to ipc$dispatch and returns at once, skipping its own body. In getPresenter
     * the dispatch result is returned as the presenter.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Becomes true once the error ViewStub has been inflated. A ViewStub can be inflated only
     * once, so later failures only change its visibility.
     */
    private boolean hasInflate;
    private ViewStub viewStub;
    private TitleBarView titleBar;
    /**
     * Created here and handed to the adapter by reference. requestSuccess changes it in place
     * rather than replacing it, so notifyDataSetChanged makes the adapter show the new rows.
     */
    private List<GuoguoVersionListBean> mList = new ArrayList<>();
    /**
     * Set by startRequest before the version request goes out and read back in onVersionSetResult
     * to highlight that row. If a second confirm comes before the first result, the later index is
     * the one used.
     */
    private int selectPosition;
    private String tempTitle;
    private RecyclerView mRvVersionList;
    private VersionChangeAdapter versionChangeAdapter;
    private GuoguoVersionPresenter mPresenter;
    /**
     * Kept only on the older dialog path, so that a dialog still open from an earlier tap can be
     * dismissed before a new one is built.
     */
    private GuoguoUiDialog changeVersionDialog;
    /**
     * Looked up lazily on the first failure, because the reload button only exists once the stub's
     * layout has been inflated.
     */
    private View reload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setActionBarMode(!ThemeUtils.INSTANCE.isDarkMode(this));
        setContentView(R.layout.personal_center_version_setting_activity);
        // initViews must run first, because initData uses titleBar and mRvVersionList, which are
        // found there.
        initViews();
        initData();
    }

    private void initViews() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setRightButtonVisible(true);
        mRvVersionList = (RecyclerView) findViewById(R.id.rv_version_list);
        viewStub = (ViewStub) findViewById(R.id.vs_error);

    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        titleBar.setTitleRes(R.string.personal_center_change_version);
        mRvVersionList.setLayoutManager(new LinearLayoutManager(this));
        versionChangeAdapter = new VersionChangeAdapter(mList);
        mRvVersionList.setAdapter(versionChangeAdapter);
        versionChangeAdapter.setListener(this);

        mPresenter = new GuoguoVersionPresenter();
        // The activity is passed as the IBaseRequestListener, so the outcome arrives in
        // requestSuccess or requestFail.
        mPresenter.loadVersionList(this);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        // Logged on every resume, so coming back to this screen counts as another display.
        StatisticsTracker.ctrlClickEvent("switchingversion_display");
    }

    @Override
    public BasePresenter getPresenter() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }

        // Returns the presenter created in initData, or null if initData has not yet run.
        return mPresenter;
    }

    @Override
    public void requestSuccess(List<GuoguoVersionListBean> guoguoVersionListBeans) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9fb17ec", new Object[]{this, guoguoVersionListBeans});
            return;
        }


        // Hides an error layout left by an earlier failed load, for example after a reload
        // succeeds. Before any failure there is no inflated layout to hide.
        if (hasInflate) {
            viewStub.setVisibility(View.GONE);
        }

        showProgressMask(false);
        // Clearing and then adding replaces the rows in place. An empty result leaves an empty
        // list and shows no error view.
        mList.clear();
        mList.addAll(guoguoVersionListBeans);
        versionChangeAdapter.notifyDataSetChanged();

    }

    @Override
    public void requestFail(final com.milavan.wireless.eventbus.event.MtopErrorEvent errorEvent) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e271644d", new Object[]{this, errorEvent});
            return;
        }

        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise. The view changes below are therefore made on the main thread, whichever
        // thread reports the failure.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                showProgressMask(false);
                ToastUtil.show(VersionSettingActivity.this, errorEvent.getRetMsg());
                // Inflate only the first time, since a second inflate of the same ViewStub throws.
                // Later setVisibility calls on the stub are applied to the layout it inflated.
                if (!hasInflate) {
                    viewStub.inflate();
                    hasInflate = true;
                }
                viewStub.setVisibility(View.VISIBLE);
                if (reload == null) {
                    reload = findViewById(R.id.reload_btn);
                }
                reload.setVisibility(View.VISIBLE);
                // A fresh listener replaces the old one on each failure. A click reloads through
                // the same presenter, so the result again lands in requestSuccess or requestFail.
                reload.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }

                        if (mPresenter != null) {
                            mPresenter.loadVersionList(VersionSettingActivity.this);

                        }
                    }
                });

            }
        });

    }

    @Override
    public void onItemClick(String version, int position, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53d5986", new Object[]{this, version, position, title});
            return;
        }


        // Only version and title go into the tracking parameters. The row position is passed on to
        // the dialog and not logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("title", title);
        StatisticsTracker.ctrlClick("switchingversion_click", params);
        showConfirmDialog(version, position, title);
    }

    private void startRequest(String version, int position) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74f2025", new Object[]{this, version, position});
            return;
        }


        // The mask shown here is cleared in onVersionSetResult whether or not the switch
        // succeeded.
        showProgressMask(true);
        selectPosition = position;
        // This activity is the VersionSetListener, so the outcome comes back through
        // onVersionSetResult.
        mPresenter.setVersion(version, this);

    }

    private void showConfirmDialog(final String version, final int position, final String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d164811", new Object[]{this, version, position, title});
            return;
        }

        TabBarAdEntityStorage.getInstance().getTabBarAdEntity(version);

        // PopupConfig picks one of two dialog types. Both show the same heading with the title
        // filled into the format and the same content. Both log the confirm click and call
        // startRequest on confirm. On cancel, both only log the cancel click.
        if (PopupConfig.isNewDialogEnabled()) {
            TextDialogBuilder builder = new TextDialogBuilder(this);
            builder.withTitle(String.format("确定切换为%s?", title))
                    .withContent(getString(R.string.version_change_title))
                    .setMainButton(getResources().getString(R.string.sure), new DialogButtonClickListener() {
                        @Override
                        public void click() {

                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                return;
                            }

                            StatisticsTracker.ctrlClick("switchingversion_pop_comfirmed_click");
                            tempTitle = title;
                            startRequest(version,position);
                        }
                    })
                    .setMinorButton(getResources().getString(R.string.cancel), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                return;
                            }

                            StatisticsTracker.ctrlClick("switchingversion_pop_cancel_click");
                        }
                    });

            builder.buildDialog().show();
        } else {
            // Dismisses a legacy dialog still open from an earlier tap before the reference is
            // replaced, so at most one is tracked.
            if (changeVersionDialog != null) {
                changeVersionDialog.dismissPopupView();
            }

            changeVersionDialog = new GuoguoUiDialog.Builder(this)
                    .setTitle(String.format("确定切换为%s?", title))
                    .setContent1(getString(R.string.version_change_title))
                    .addButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                return;
                            }

                            // The null check covers only the dismissal and the tracking call.
                            // tempTitle and startRequest run either way.
                            if (changeVersionDialog != null) {
                                changeVersionDialog.dismissPopupView();
                                StatisticsTracker.ctrlClick("switchingversion_pop_comfirmed_click");
                            }

                            tempTitle = title;
                            startRequest(version, position);

                        }
                    })
                    .addButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                return;
                            }

                            if (changeVersionDialog != null) {
                                changeVersionDialog.dismissPopupView();
                                StatisticsTracker.ctrlClick("switchingversion_pop_cancel_click");
                            }

                        }
                    })
                    .build();
            changeVersionDialog.showPopupView();
        }

        // Logged on both dialog paths, right after the dialog is shown.
        StatisticsTracker.ctrlClickEvent("switchingversion_pop_display");


    }

    @Override
    public void onVersionSetResult(final boolean isSuccess, String resultMsg) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("adaa3d1", new Object[]{this, isSuccess, resultMsg});
            return;
        }

        // Runs on the main thread for the same reason as in requestFail, since it touches the mask
        // and the adapter.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                showProgressMask(false);
                // The highlighted row depends on success. handleResult runs on both outcomes, but
                // it preloads the tab bar and jumps to the home page only when the switch succeeded.
                if (isSuccess) {
                    // On failure the previous highlight is left unchanged.
                    versionChangeAdapter.setCurrentSelect(selectPosition);

                }
                handleResult(isSuccess);

            }
        });

    }

    /**
     * Does nothing when the switch failed; the caller has already cleared the mask. On success,
     * the tab-bar storage preload starts before the router opens the home page.
     */
    private void handleResult(boolean result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd1fd1e8", new Object[]{this, result});
            return;
        }
        if (!result) {
            return;
        }
        TabBarAdEntityStorage.getInstance().preloadFromVersionChanged();
        Router.from(this).toUri("guoguo://go/home_page");
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The presenter is released after the base class's own teardown. The null check covers a
        // destroy that happens before initData created the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}

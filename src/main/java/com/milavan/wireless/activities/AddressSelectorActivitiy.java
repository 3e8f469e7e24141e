/*
 * Lets the user pick one of their saved addresses from a pull-to-refresh list. Every resume and
 * every pull-down calls loadAddresses, which shows the progress dialog only while the list is
 * empty, starts the refresh indicator and queries the current user's addresses. The outcome
 * reaches onEvent: success replaces the list contents in place, and a failure that carries data
 * starts a login. That login path registers a LoginBroadcastReceiver, which queries again after a
 * login success or otherwise ends loading with a failure toast. The loginReceiver field holds the
 * pending receiver and is cleared by the receiver itself or by onDestroy.
 */
package com.milavan.wireless.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.UserAddressInfoData;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.AddressAdapter;
import unnamed.AddressItemClickListener;
import unnamed.AddressEvent;
import unnamed.QueryUserAddressApi;
import unnamed.PullToRefreshHelper;
import unnamed.LoginManager;
import unnamed.ToastUtils;

/**
 * 地址选择界面
 * 
 */

@ContentView(R.layout.address_selector_activity)
public class AddressSelectorActivitiy extends BaseRoboActivity implements PullToRefreshHelper.PullToRefreshListener {

    @InjectView(R.id.address_selector_activity_titleBarView)
    private TitleBarView titleBarView;

    @InjectView(R.id.address_selector_activity_listview)
    private TListView listView;

    @InjectView(R.id.address_selector_activity_empty)
    private EmptyResultView emptyView;

    private AddressAdapter adapter;
    /**
     * Created once in setupListView and handed to the adapter; setAddresses changes its contents
     * and never reassigns the field.
     */
    private List<UserAddressInfoData> addresses;

    private PullToRefreshHelper refreshHelper;

    /**
     * Set only while a login started from onEvent is waiting for its broadcast, and null
     * otherwise.
     */
    private LoginBroadcastReceiver loginReceiver;

    @Inject
    QueryUserAddressApi mQueryUserAddressAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        setupListView();

    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        if (titleBarView != null) {
                titleBarView.setTitle(R.string.sender_service_choose_exsit_address);
        }
    }

    /**
     * 初始化用于显示用户地址列表的ListView控件。
     */
    private void setupListView() {
        // The null check keeps a single helper and listener registration if setupListView runs
        // again.
        if (refreshHelper == null) {
            refreshHelper = new PullToRefreshHelper(this);
            refreshHelper.setPullToRefreshEnabled(true);
            listView.setPullToRefreshHelper(refreshHelper);
            refreshHelper.setPullToRefreshListener(this);
        }

        emptyView.setText(R.string.empty_user_address);
        emptyView.setImageResurce(R.drawable.package_search_empty);
        listView.setEmptyView(emptyView);

        addresses = new ArrayList<UserAddressInfoData>();
        adapter = new AddressAdapter(this, addresses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    /**
     * 加载用户地址数据。
     */
    private void loadAddresses() {
        if (refreshHelper != null && mQueryUserAddressAPI != null) {
            // 这块不属于刷新时的loading，而属于初始化时候
			if(adapter != null && adapter.getCount() == 0)
				showLoading(true);
            refreshHelper.startRefreshing();
            mQueryUserAddressAPI.queryAddresses("taobaoId",
                    LoginManager.getInstance().getUserId(),
                    "receiver"
            );
        }
    }

    /**
     * 用户地址列表查询结果的回调事件处理函数。
     * 
     * @param event
     *            用户地址列表事件。
     */
    public void onEvent(AddressEvent event) {
        // On success both the dialog and the refresh indicator are stopped before the new list is
        // applied.
        if (event.isSuccess()) {
            showLoading(false);
            refreshHelper.stopRefreshing();
            this.setAddresses(event.getData());
        } else {
            // A failure that still carries data starts a login. The loading state stays up until
            // LoginBroadcastReceiver settles it. Each such failure registers a new receiver, replacing
            // any earlier one.
            if (event.getData() != null) {
                if (loginReceiver != null) {
                    LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
                }
                loginReceiver = new LoginBroadcastReceiver();
                LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);
                LoginManager.login();
            } else {
                // A failure with no data ends loading at once and shows the failure toast, and no
                // login is tried.
                showLoading(false);
				refreshHelper.stopRefreshing();
                ToastUtils.show(this, loadDataFailedMessage);
            }
        }
    }

    public void setAddresses(List<UserAddressInfoData> list) {
        // A null list leaves the current rows as they are, so a success without data keeps the
        // earlier addresses on screen.
        if (list != null && adapter != null) {
            addresses.clear();
            addresses.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters a receiver still waiting for a login result so it does not outlive the
        // activity, and clears the field to match.
        if (loginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
            loginReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the foreground, including the first one after onCreate, so
        // the first fetch happens here and not in onCreate.
        this.onPullDownToRefresh();
    }

    @Override
    public void onPullDownToRefresh() {
        loadAddresses();
    }

    @Override
    public void onPullUpToRefresh() {
    }
    
    class LoginBroadcastReceiver extends BroadcastReceiver {

        private LoginBroadcastReceiver() {
        }

		@Override
		public void onReceive(Context context, Intent intent) {
			// The field is cleared only when it still points to this receiver, so a newer receiver
			// registered by a later failure stays recorded.
			if (loginReceiver == this) {
				loginReceiver = null;
			}
			// A null intent counts as a failed login: the receiver unregisters itself and loading
			// ends with the failure toast.
			if (intent == null) {
                LoginBroadcastHelper.unregisterLoginReceiver(AddressSelectorActivitiy.this, this);

                showLoading(false);
				refreshHelper.stopRefreshing();
                ToastUtils.show(AddressSelectorActivitiy.this , loadDataFailedMessage);
				
				return;
			}

			boolean isLoginSuccess = false;
			try {
				// Enum valueOf throws for an action string that matches no LoginAction constant,
				// and for a null action; both cases go to the catch block below.
				LoginAction loginAction = LoginAction.valueOf(intent.getAction());
				if (loginAction == null) {
					LoginBroadcastHelper.unregisterLoginReceiver(AddressSelectorActivitiy.this, this);
					showLoading(false);
					refreshHelper.stopRefreshing();
					ToastUtils.show(AddressSelectorActivitiy.this, loadDataFailedMessage);
					return;
				}
				Log.e("milavan", "login Action = " + loginAction);
				// Only NOTIFY_LOGIN_SUCCESS queries again and sets isLoginSuccess; any other
				// action leaves it false and reaches the failure handling after the try.
				switch (loginAction) {
					case NOTIFY_LOGIN_SUCCESS:
                        //登录成功后重新查询用户地址。
                        loadAddresses();
                        isLoginSuccess = true;
						break;
				}
			} catch (Throwable tr) {
                //子函数出现异常，直接去设置loading按钮消失，显示一个查询数据失败的提示语
                LoginBroadcastHelper.unregisterLoginReceiver(AddressSelectorActivitiy.this, this);
                // Loading is ended and the toast shown before the throwable is raised again, so
                // the dialog does not stay on screen.
                showLoading(false);
				refreshHelper.stopRefreshing();
                ToastUtils.show(AddressSelectorActivitiy.this, loadDataFailedMessage);
                //继续抛出异常
				throw tr;
			}

			// Every path that gets here without an exception unregisters the receiver, so each
			// receiver handles at most one broadcast this way.
			LoginBroadcastHelper.unregisterLoginReceiver(AddressSelectorActivitiy.this, this);

			// After a success, the new query started by loadAddresses owns the loading state, so
			// nothing is dismissed here.
			if (!isLoginSuccess) {
                showLoading(false);
				refreshHelper.stopRefreshing();
                //登录操作如果失败，也认为是查询数据失败。
                ToastUtils.show(AddressSelectorActivitiy.this , loadDataFailedMessage);
			}
		}
    	
    }

    /**
     * 显示/关闭正在加载的提示。
     * 
     * @param showLoading
     *            True显示，False关闭。
     */
    private void showLoading(boolean showLoading) {
        if (showLoading) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

}

/*
 * Address picker screen backed by AddressSelectorPresenter, which loads the addresses and supplies
 * the list shown through ReceiverAddressListAdapter. onCreate stores the context, inflates the
 * layout, finds the views, attaches the presenter and triggers loading. Only after that does it
 * configure the title bar and build the adapter from the presenter's current address list.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SystemUtils;

import java.util.List;

import unnamed.AddressSelectorPresenter;
import com.milavan.wireless.mvp.view.IAddressSelectorView;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.ReceiverAddressListAdapter;

public class BangSelectAddressActivity extends BaseActivity implements IAddressSelectorView {
    private ListView mAddressListView;
    private ReceiverAddressListAdapter mReceiverAddressListAdapter;
    private Context mContext;
    private TitleBarView mTitleBarView;

    private List<String> mListData;

    /**
     * Initialised with the activity instance, so getPresenter returns it even before onCreate
     * runs.
     */
    AddressSelectorPresenter mAddressSelectorPresenter = new AddressSelectorPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the context is already set during base-class setup.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.bang_select_address_activity);

        initView();

        mAddressSelectorPresenter.attachView(this);

        if (getIntent().getExtras() != null) {
        }

        mAddressSelectorPresenter.loadAddresses();

        initTitleBar();
        initTListView();
    }

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(AppResources.ViewIds.bang_address_selector_activity_titleBarView);
        mAddressListView = (ListView) findViewById(AppResources.ViewIds.bang_address_selector_activity_listview);
    }

    private void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(AppResources.StringIds.bang_package_where);
        }
        // Back delegates to the adapter's click listener when one exists, hiding the keyboard
        // first; otherwise it closes the screen.
        mTitleBarView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mReceiverAddressListAdapter.getOnClickListener() != null) {
                    SystemUtils.hideSoftKeyBoard(mContext, view);
                    mReceiverAddressListAdapter.getOnClickListener().onClick(view);
                } else {
                    finish();
                }
            }
        });
    }

    private void initTListView() {
        // Any touch on the list hides the keyboard and refreshes the adapter. Returning false lets
        // the list still handle scrolling and clicks.
        mAddressListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SystemUtils.hideSoftKeyBoard(mContext, view);
                mReceiverAddressListAdapter.notifyDataSetChanged();
                return false;
            }
        });

        // Built after loadAddresses was called, the adapter takes whatever list the presenter
        // returns at this point.
        mReceiverAddressListAdapter = new ReceiverAddressListAdapter(this, mAddressSelectorPresenter.getAddressList(), mAddressSelectorPresenter);
        mAddressListView.setAdapter(mReceiverAddressListAdapter);
    }

    @Override
    public BasePresenter getPresenter() {
        return mAddressSelectorPresenter;
    }
}

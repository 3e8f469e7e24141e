/*
 * Base screen for cancelling an order. It binds the shared layout, builds a list of cancel reasons
 * with a header holding a map image and two tips, and routes clicks. Subclasses supply
 * queryCancelOrderReason, which the reload view also triggers, and onCancelOrderButtonClick; the
 * wait button finishes by default. showReloadView keeps exactly one of the reload view and the
 * content view visible.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.mvp.activities.base.BaseFragment;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.CancelReasonAdapter;

public abstract class BaseCancelOrderFragemnt extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Override
    public BasePresenter getPresenter() {
        // No presenter is used at this level; subclasses can override this.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.postman_cancel_order_fragment;
    }

    protected ViewGroup mContentView;
    protected ListView mCancelReasonListView;
    protected ImageView mMapImageView;
    protected TextView mTip0TextView;
    protected TextView mTip1TextView;
    protected Button mCancelOrderButton;
    protected Button mWaitButton;
    protected ViewGroup mReloadView;
    protected CancelReasonAdapter mCancelReasonAdapter;

    protected static final int NONE_SELECTION_POSITION = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContentView = (ViewGroup) view.findViewById(AppResources.ViewIds.content_view);
        mCancelReasonListView = (ListView) view.findViewById(AppResources.ViewIds.cancel_reason_listview);
        mCancelOrderButton = (Button) view.findViewById(AppResources.ViewIds.cancel_order_button);
        mWaitButton = (Button) view.findViewById(AppResources.ViewIds.wait_button);
        mReloadView = (ViewGroup) view.findViewById(AppResources.ViewIds.reload_view);
        // This fragment is the single click and item listener, and onClick tells the three
        // clickable views apart by id.
        mWaitButton.setOnClickListener(this);
        mReloadView.setOnClickListener(this);
        mCancelOrderButton.setOnClickListener(this);
        mCancelReasonListView.setOnItemClickListener(this);
        // The reload view starts hidden and is shown only through showReloadView(true).
        mReloadView.setVisibility(View.GONE);

        initCancelReasonListView();
    }

    protected ViewGroup header;

    protected void initCancelReasonListView() {
        // Inflating with no parent means the header root's layout parameters are not applied from
        // the list.
        header = (ViewGroup) LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.postman_cancel_order_listview_header, null);
        mMapImageView = (ImageView) header.findViewById(AppResources.ViewIds.map_imageview);
        mTip0TextView = (TextView) header.findViewById(AppResources.ViewIds.tip0_textview);
        mTip1TextView = (TextView) header.findViewById(AppResources.ViewIds.tip1_textview);

        // The header is added before setAdapter, which older Android ListView versions require.
        mCancelReasonListView.addHeaderView(header);
        mCancelReasonAdapter = new CancelReasonAdapter();

        mCancelReasonListView.setAdapter(mCancelReasonAdapter);
        // Starts with no reason selected.
        mCancelReasonAdapter.setSelectedPosition(NONE_SELECTION_POSITION);
    }

    protected abstract void queryCancelOrderReason();

    protected abstract void onCancelOrderButtonClick();

    public void showReloadView(boolean show) {
        mReloadView.setVisibility(show ? View.VISIBLE : View.GONE);
        mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Protected so subclasses can change what waiting does; by default it just closes the screen.
     */
    protected void onWaitButtonClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ViewIds.wait_button) {
            onWaitButtonClick();
        } else if (id == AppResources.ViewIds.cancel_order_button) {
            onCancelOrderButtonClick();
        } else if (id == AppResources.ViewIds.reload_view) {
            queryCancelOrderReason();
        }
    }

    /**
     * Sets RESULT_OK on the host activity before finishing, so a caller that started it for a
     * result sees success.
     */
    public void finishByForResult() {
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Tapping the first reason (position 1) selects adapter index 0. Tapping the header gives -1,
     * the same value as NONE_SELECTION_POSITION.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list header takes position 0
        mCancelReasonAdapter.setSelectedPosition(position - 1);
    }
}

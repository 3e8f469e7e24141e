/*
 * Shows a list of same-city delivery services, lets the user pick one that is in use, and reports
 * the pick through ServiceSelectListener. onCreate reads ExtraParams from the arguments.
 * onViewCreated binds the views, attaches the presenter and starts the query with the sender,
 * receiver, service id and appointment flag. When the query succeeds, or fails and the presenter
 * loads its default list, the list is shown and an item is preselected, which also notifies the
 * listener. Confirming reports the current item, if any, and removes the fragment.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.presentation.presenter.PostmanAgingChoicePresenter;
import com.milavan.wireless.postman.presentation.view.IAgingChoiceView;
import com.milavan.wireless.postman.presentation.view.adapter.AgingChoiceAdapter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

import unnamed.AppResources;
import unnamed.FragmentNavigator;
import unnamed.SpmTracker;

public class AgingChoiceFragment extends BaseFragment implements IAgingChoiceView {

    public static final String EXTRA_PARAM = "extra_param";
    private PostmanAgingChoicePresenter mPresenter = new PostmanAgingChoicePresenter();
    private AgingChoiceAdapter mAdapter;
    private OrderServiceInfo mCurrentItem;
    private ExtraParams mExtraParams;
    private ServiceSelectListener mOnSelectListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments mExtraParams stays null and onViewCreated skips the query, so no list
        // is shown.
        if (bundle != null) {
            mExtraParams = (ExtraParams) bundle.getSerializable(EXTRA_PARAM);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initTitleBar();
        initChoiceButton();
        mPresenter.attachView(this);
        if (mExtraParams != null) {
            mPresenter.querySameCityServiceList(mExtraParams.sender, mExtraParams.receiver, mExtraParams.serviceId, mExtraParams.isAppoint);
        }
    }

    private void initView(View view) {
        mAgingChoiceList = (ListView) view.findViewById(AppResources.ViewIds.lv_aging_choice);
        mTitleBar = (TitleBarView) view.findViewById(AppResources.ViewIds.title_bar);
        mConfirmChoice = (Button) view.findViewById(AppResources.ViewIds.confirm_button);
    }

    private void initTitleBar() {
        mTitleBar.setTitle(AppResources.StringIds.postman_select_aging_choice);
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.removeFragment(getFragmentManager(), AgingChoiceFragment.this);
            }
        });
        // Adds a right-hand title bar button, labelled with the introduction string, that opens a
        // fixed web page through Router.
        mTitleBar.setRightButton(activity.getString(AppResources.StringIds.postman_introduction), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.from(getActivity()).toUri("https://h5.app.example/act/same-day-caption.html");
            }
        });
    }

    private void initChoiceButton() {
        mConfirmChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the fragment still closes, and the listener is not called.
                if (mCurrentItem != null) {
                    mOnSelectListener.onServiceSelected(mCurrentItem);
                }
                FragmentNavigator.removeFragment(getFragmentManager(), AgingChoiceFragment.this);
            }
        });
    }

    @Override
    public void onQuerySameCityServiceListSuccess() {
        // A new adapter is built from the presenter's current list on every call, including the
        // call from the failure path.
        mAdapter = new AgingChoiceAdapter(getActivity(), mPresenter.getServiceList());
        mAgingChoiceList.setAdapter(mAdapter);
        mAgingChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderServiceInfo info = (OrderServiceInfo) parent.getAdapter().getItem(position);
                // Items that are not in use cannot be selected. Tapping one keeps the previous
                // selection and only shows a hint toast.
                if (info.serviceInUse) {
                    mCurrentItem = info;
                    mAdapter.setSelectedPosition(position);
                } else {
                    ToastUtil.show(getActivity(), getResources().getString(AppResources.StringIds.postman_aging_choice_error_hint), Toast.LENGTH_SHORT);
                }
            }
        });

        // Preselection runs after the adapter is set so the highlighted row can be applied to it.
        // A result of -1 means nothing matched and no row is highlighted.
        int index = initSelectItem();
        if (index != -1) {
            mAdapter.setSelectedPosition(index);
        }
    }

    @Override
    public void showProgress(boolean show) {
        showProgressMask(show);
    }

    @Override
    public void onQuerySameCityServiceListFail() {
        // On failure the presenter's default list is loaded and shown through the same success
        // path, so the user can still choose.
        mPresenter.loadDefaultServiceList();
        onQuerySameCityServiceListSuccess();
    }

    /**
     * Finds the row to preselect. It first looks for an in-use item whose serviceType equals the
     * requested one, and otherwise takes the first in-use item of type "0". For types
     * ["1","0","2"] with "2" requested but not in use, the first loop finds nothing and the
     * fallback returns 1. A found item becomes mCurrentItem and is reported to the listener; the
     * method returns its index, or -1.
     */
    private int initSelectItem() {
        List<OrderServiceInfo> list = mPresenter.getServiceList();
        if (list != null) {
            int index = -1;
            boolean flag = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).serviceType.equals(mExtraParams.serviceType) && list.get(i).serviceInUse) {
                    index = i;
                    mCurrentItem = list.get(i);
                    flag = true;
                    break;
                }
            }
            // fall back to the service of type "0"
            if (!flag) {
                // The fallback also requires serviceInUse, so an item that is not in use is never
                // preselected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).serviceType.equals("0") && list.get(i).serviceInUse) {
                        index = i;
                        mCurrentItem = list.get(i);
                        break;
                    }
                }
            }
            // Preselecting here notifies the listener at once, before the user taps confirm.
            if (mCurrentItem != null && mCurrentItem.serviceInUse) {
                mOnSelectListener.onServiceSelected(mCurrentItem);
            }
            return index;
        }
        // A null list gives no selection and no listener call.
        return -1;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.postman_aging_choice;
    }

    ListView mAgingChoiceList;
    TitleBarView mTitleBar;
    Button mConfirmChoice;

    public void setOnSelectListener(ServiceSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    /**
     * Request parameters passed as a Serializable argument under EXTRA_PARAM. serviceType chooses
     * the preselected row, and the other fields go to the presenter's query.
     */
    public static class ExtraParams implements Serializable {
        private static final long serialVersionUID = -4029974093610928058L;

        public String serviceType;
        public CustomInfo sender;
        public CustomInfo receiver;
        public boolean isAppoint;
        public String serviceId;
    }

    /**
     * Receives the chosen service both from preselection and from the confirm button, so it can be
     * called more than once per visit.
     */
    public interface ServiceSelectListener {
        void onServiceSelected(OrderServiceInfo item);
    }

    @Override
    public void onResume() {
        super.onResume();
        //上报spm数据
        SpmTracker.updateSpmPage(activity,"a312p.7897765");
    }
}

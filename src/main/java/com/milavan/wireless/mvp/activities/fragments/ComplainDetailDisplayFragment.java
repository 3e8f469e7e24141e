/*
 * Shows the processing flow of one complaint: a header with the courier icon, waybill number,
 * service number and current status, and a list of flow entries below it. The view is built in
 * onCreateView and initView. onActivityCreated then passes the fragment arguments to the
 * presenter, fills the header from them and starts the first query with a progress dialog. The
 * presenter reports back through updateComplainServiceArea, showDialog, showError and
 * dismissDialogComplete. Pulling down re-runs the query without the dialog. The header reads the
 * presenter's query fields and appeal flags each time it is refreshed.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.ComplainFlowDetailAdapter;
import com.milavan.wireless.mtop.business.datamodel.CNAppealFlowDetail;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.ComplainDetailDisplayPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IComplainDetailDisplayView;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.feature.PullToRefreshFeature;
import com.milavan.wireless.uikit.view.feature.SmoothScrollFeature;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.navigation.Nav;

public class ComplainDetailDisplayFragment extends BaseFragment implements IComplainDetailDisplayView, PullToRefreshFeature.OnPullToRefreshListener{

    private static final String TAG=ComplainDetailDisplayFragment.class.getSimpleName();
    private View mFragmentView;

    private View mFragmentHeadView;

    private TextView mailNoTView;
    private TextView serverNoTView;
    private ImageView companyIcon;
    private TextView currentStatusView;

    private TListView mComplainListView;

    private PullToRefreshFeature mPullToRefresh;

    /**
     * Obtained once when the fragment is constructed; updateHeaderView uses it to pick the company
     * icon from the presenter's partner name.
     */
    private LogisticCompanyIconUtil logisticCompanyIconUtil = LogisticCompanyIconUtil.getInstance(
            MilavanApplication.getInstance());

    private ComplainFlowDetailAdapter complainFlowDetailAdapter;

    private Button complainLaunchBtn;
    private TextView complainStatus;

    /**
     * Holds the query parameters taken from the arguments and the appeal flags that decide which
     * header control is visible.
     */
    ComplainDetailDisplayPresenter mPresenter=new ComplainDetailDisplayPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"onCreate");
        // Cleared here and again in onResume before super.onResume, so the BaseFragment field is
        // false whenever the base class's resume logic reads it.
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // reuse the already inflated view, detaching it from its old parent
        if (mFragmentView != null) {
            ViewGroup parent = (ViewGroup) mFragmentView.getParent();

            if (parent != null) {
                parent.removeView(mFragmentView);
            }
        } else {
            // Binding happens only on the first inflation, because a reused view skips this
            // branch.
            mPresenter.setView(this);

            // Starts with the flag off, so the first header update decides the controls from
            // isAppealed and isCanAppeal.
            mPresenter.setUpdateAppealBtn(false);

            mFragmentView = inflater.inflate(R.layout.complain_detail_fragment, container, false);
            mComplainListView = (TListView) mFragmentView.findViewById(R.id.complain_detail_listview);
            // Inflated without a parent because initView attaches it with addHeaderView.
            mFragmentHeadView = inflater.inflate(R.layout.complain_detail_fragment_head, null, false);

            complainLaunchBtn = (Button) mFragmentHeadView.findViewById(R.id.complaint_btn);
            complainStatus = (TextView) mFragmentHeadView.findViewById(R.id.complaint_status);

            initHeadView();
        }


        return mFragmentView;
    }

    private void initHeadView() {
        companyIcon = (ImageView) mFragmentHeadView.findViewById(R.id.fragment_company_header_icon);
        mailNoTView = (TextView) mFragmentHeadView.findViewById(R.id.mail_number);
        serverNoTView = (TextView) mFragmentHeadView.findViewById(R.id.server_number);
        currentStatusView = (TextView)mFragmentHeadView.findViewById(R.id.current_status);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle=getArguments();
        initView();
    }

    @Override
    public void onResume() {
        needUnregisteOnPause=false;
        super.onResume();
    }

    /**
     * Runs on every onViewCreated. The view is reused across onCreateView, so the null check adds
     * its features and the header only once per instance.
     */
    public void initView(){

        if (this.mPullToRefresh == null) {
            this.mComplainListView.addFeature(new SmoothScrollFeature());
            this.mPullToRefresh = new PullToRefreshFeature(ComplainDetailDisplayFragment.this.getActivity());
            this.mPullToRefresh.enablePullDownToRefresh(true);
            this.mPullToRefresh.enablePullUpToRefresh(false);

            this.mComplainListView.addFeature(this.mPullToRefresh);
            this.mPullToRefresh.setOnPullToRefreshListener(ComplainDetailDisplayFragment.this);

            this.mComplainListView.addHeaderView(mFragmentHeadView);
        }

        // A new adapter replaces any adapter set by an earlier call, and updateComplainServiceArea
        // feeds data to whichever adapter is current.
        complainFlowDetailAdapter = new ComplainFlowDetailAdapter(this.getActivity());

        mComplainListView.setAdapter(complainFlowDetailAdapter);

        complainLaunchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The target page receives the presenter's service number under "service_number".
                bundle.putString("service_number",mPresenter.getServiceNumber());
                Nav.from(ComplainDetailDisplayFragment.this.getActivity()).withExtras(bundle).toUri("http://courier.example/launch_appeal");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must reach the presenter before updateHeaderView reads its fields and
        // before the query uses them.
        getArgumentsData();

        updateHeaderView();

        // true shows the blocking progress dialog; the pull-down path passes false, so only the
        // refresh indicator shows.
        queryComplainDetail(true);

        Log.e(TAG,"onActivityCreated");
    }

    void getArgumentsData() {
        Bundle bundle=getArguments();
        mPresenter.initParams(bundle);
    }

    void updateHeaderView() {
        logisticCompanyIconUtil.updateCompanyIconByPartnerName(companyIcon,mPresenter.getQueryCpName());
        // Each line is set only when its value is non-empty; otherwise the view keeps its current
        // text.
        if (!TextUtils.isEmpty(mPresenter.getQueryMailNumber())) {
            mailNoTView.setText(getResources().getString(R.string.ld_label_waybill_number)+mPresenter.getQueryMailNumber());
        }
        if (!TextUtils.isEmpty(mPresenter.getServiceNumber())) {
            serverNoTView.setText(getResources().getString(R.string.service_number) + mPresenter.getServiceNumber());
        }
        if (!TextUtils.isEmpty(mPresenter.getCurrentStatus())) {
            currentStatusView.setText(getResources().getString(R.string.current_status) + mPresenter.getCurrentStatus());
        }

        // Order of checks: the update flag or an existing appeal shows the status text and hides
        // the button; otherwise the button shows only if an appeal is allowed. Example: update
        // flag false, isAppealed false, isCanAppeal true gives a visible button and hidden status.
        if (mPresenter.isUpdateAppealBtn()) {
            complainStatus.setVisibility(View.VISIBLE);
            complainLaunchBtn.setVisibility(View.GONE);
        } else {
            if(mPresenter.isAppealed()) {
                complainStatus.setVisibility(View.VISIBLE);
                complainLaunchBtn.setVisibility(View.GONE);
            } else {
                if(mPresenter.isCanAppeal()) {
                    complainLaunchBtn.setVisibility(View.VISIBLE);
                    complainStatus.setVisibility(View.GONE);
                } else {
                    complainStatus.setVisibility(View.GONE);
                    complainLaunchBtn.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onPullDownToRefresh() {
        // Clearing the flag first makes the next header update rely on the freshly loaded appeal
        // state.
        mPresenter.setUpdateAppealBtn(false);
        queryComplainDetail(false);
    }

    @Override
    public void onPullUpToRefresh() {

    }

    private void queryComplainDetail(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            mProgressDialog.showDialog();
        }

        mPresenter.complainDetailInfo();
    }

    @Override
    public void updateComplainServiceArea(CNAppealFlowDetail data) {

        // The header is redrawn before the list because the presenter's fields and flags may have
        // changed with the new data.
        updateHeaderView();

        complainFlowDetailAdapter.updateDataInfo(data);

    }

    @Override
    public void showError() {
        ToastUtil.show(getActivity(), R.string.err_system_error);
    }

    @Override
    public void showDialog() {
        mProgressDialog.showDialog();
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void dismissDialogComplete(){
        // Ends both loading indicators, so it covers the dialog from the first query and the
        // pull-down indicator. mPullToRefresh is already set because initView runs before
        // onActivityCreated.
        mProgressDialog.dismissDialog();
        mPullToRefresh.onPullRefreshComplete();
    }
}

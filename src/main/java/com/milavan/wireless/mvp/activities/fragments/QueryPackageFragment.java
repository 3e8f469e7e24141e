/*
 * Shows a screen for looking up a parcel by mail number, typed in or picked from recent queries,
 * and hands each lookup to a logistics detail page. onCreateView inflates the layout, binds views
 * and injects the presenter. onViewCreated then sets up the title bar, input and history list in
 * that order. The presenter supplies the tips text and owns the history records, which the
 * fragment loads into RecentSearchAdapter on each resume and after deletions. isFromTitleQuery is
 * set during title setup and read by the history-header logic, so titled variants keep that header
 * hidden.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.database.DataSetObserver;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.LoginCallbackAdapter;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.constants.VolansConstants;
import com.milavan.wireless.custom.adapter.RecentSearchAdapter;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.dagger.component.DaggerQueryPackageComponent;
import com.milavan.wireless.dagger.module.QueryPackageDisplayModule;
import com.milavan.wireless.mvp.activities.QueryPackageActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.QueryPackagePresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IQueryPackageView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.LogisticModel;

import javax.inject.Inject;

public class QueryPackageFragment extends BaseFragment implements IQueryPackageView {
    @Bind(R.id.popup_search_edit)
    EditText etMailNoInput;

    @Bind(R.id.popup_cancel_btn)
    View scanBtn;

    @Bind(R.id.query_package_titleBarView)
    TitleBarView mTitleBarView;

    @Bind(R.id.popup_query_btn)
    Button btConfirmQuery;

    @Bind(R.id.query_package_bind_mobile_layout)
    View mBindMobileLayout;

    @Bind(R.id.query_package_bind_mobile_bt)
    View mBindMobileButton;

    @Bind(R.id.popup_query_recent_list)
    ListView lvRecentQueryListView;

    @Bind(R.id.query_package_tips)
    TextView queryPackageTipsView;

    @Bind(R.id.popup_query_recent_history_text_layout)
    View recentHistorytitleLayout;

    private View mContentView;

    private RecentSearchAdapter mRecentSearchAdapter;

    /**
     * Starts true and becomes false only when the arguments carry a non-empty title. While it is
     * false, initHistoryTitleV never shows the history header again.
     */
    private boolean isFromTitleQuery = true;

    /**
     * Null until the Dagger injection in onCreateView runs.
     */
    @Inject
    QueryPackagePresenter mQueryPackagePresenter;

    public QueryPackageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.popup_query_mailno, container, false);
        ButterKnife.bind(this, mContentView);

        // The injection must finish before onViewCreated, because initTitleBar already calls the
        // presenter for tips text.
        DaggerQueryPackageComponent.builder()
                .appComponent((getAppComponent()))
                .queryPackageDisplayModule(new QueryPackageDisplayModule(this))
                .build()
                .inject(this);

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the window's background drawable, so only the inflated layout paints behind the
        // content.
        getActivity().getWindow().setBackgroundDrawable(null);
        initTitleBar();
        initView();
        initRecentListview();

    }

    /**
     * Has three outcomes. With no arguments, the layout's defaults stay in place and only the back
     * button is wired. A non-empty title gives titled mode, which hides the history and shows the
     * tips view. Arguments without a title give the default query mode, with the history list
     * visible and tips hidden.
     */
    private void initTitleBar() {
        Bundle args = getArguments();
        if(args != null) {
            String title = args.getString(QueryPackageActivity.Bundle_Param_Title);
            if(!TextUtils.isEmpty(title)) {
                isFromTitleQuery = false;
                mTitleBarView.updateTitle(title);
                recentHistorytitleLayout.setVisibility(View.GONE);
                lvRecentQueryListView.setVisibility(View.GONE);
                mBindMobileLayout.setVisibility(View.GONE);
                queryPackageTipsView.setVisibility(View.VISIBLE);
                // The title is matched against localized string resources. A title equal to
                // domestic_query_package also shows the bind-mobile row; one equal to
                // abroad_query_package only changes the tips. Any other title leaves the tips view
                // visible with whatever text the layout gave it.
                if(title.equals(getResources().getString(R.string.domestic_query_package))) {
                    mBindMobileLayout.setVisibility(View.VISIBLE);
                    String domesticTips = mQueryPackagePresenter.getTipsByType(getActivity(), "domestic_tips");
                    Drawable domesticIcon = getResources().getDrawable(R.drawable.search_domestic_icon);
                    queryPackageTipsView.setCompoundDrawablesWithIntrinsicBounds(domesticIcon, null, null, null);
                    queryPackageTipsView.setText(domesticTips);
                } else if(title.equals(getResources().getString(R.string.abroad_query_package))) {
                    String abroadTips = mQueryPackagePresenter.getTipsByType(getActivity(), "abroad_tips");
                    Drawable abroadIcon = getResources().getDrawable(R.drawable.search_international_icon);
                    queryPackageTipsView.setCompoundDrawablesWithIntrinsicBounds(abroadIcon, null, null, null);
                    queryPackageTipsView.setText(abroadTips);
                }
            } else {
                isFromTitleQuery = true;
                mTitleBarView.updateTitle(R.string.query_kuaidi);
                recentHistorytitleLayout.setVisibility(View.VISIBLE);
                lvRecentQueryListView.setVisibility(View.VISIBLE);
                queryPackageTipsView.setVisibility(View.GONE);
                mBindMobileLayout.setVisibility(View.GONE);
            }
        }
        // Runs in every case, including when there are no arguments, so back always finishes the
        // hosting activity.
        mTitleBarView.updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initView() {
        // Looks up the same id that ButterKnife already bound to this field.
        etMailNoInput = (EditText) mContentView.findViewById(R.id.popup_search_edit);
        // A phone input class brings up a numeric keypad. Setting it raw leaves the text's
        // transformation unchanged.
        etMailNoInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
        etMailNoInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query button is enabled and shown white only while StringUtil.isNotBlank
                // accepts the text; otherwise it is disabled and gray1.
                boolean isNotBlank = StringUtil.isNotBlank(s.toString());
                btConfirmQuery.setEnabled(isNotBlank);
                if (isNotBlank) {
                    btConfirmQuery.setTextColor(getResources().getColor(
                            R.color.white));
                } else {
                    btConfirmQuery.setTextColor(getResources().getColor(
                            R.color.gray1));
                }
            }
        });

        // Logs the click event, then navigates to a fixed URI.
        scanBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("search_huoyan");
                Nav.from(getActivity()).toUri("http://milavan.com/huoyan");
            }
        });

        btConfirmQuery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The input is trimmed, so "  123 " becomes "123". The field is cleared before the
                // lookup starts, and empty company name and code are passed because a typed number
                // carries neither.
                String mailNo = etMailNoInput.getText().toString().trim();
                if (!TextUtils.isEmpty(mailNo)) {

                    MilavanStatistics.ctrlClick("search_manualnumber");
                    etMailNoInput.getText().clear();
                    queryLogisticPackageByMailNo(mailNo, "", "");

                } else {
                    etMailNoInput.requestFocus();
                    ToastUtil.show(getActivity(),
                            R.string.hint_err_query_nomailno);
                }

            }
        });
        // Sets the starting disabled state, because the TextWatcher only runs when the text
        // changes and the field starts empty.
        btConfirmQuery.setEnabled(false);
        btConfirmQuery.setTextColor(getResources().getColor(R.color.gray1));

        // When the user is not logged in, the callback is registered before login starts, so
        // navigation happens after a successful login. When already logged in, navigation is
        // immediate.
        mBindMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RuntimeUtils.isLogin()) {
                    LoginRegister.getInstance().addCallback(new LoginCallbackAdapter() {
                        @Override
                        public void onLoginOK(LoginRegister inst) {
                            navToImportOrderByMobile();
                        }
                    });
                    RuntimeUtils.login();
                } else {
                    navToImportOrderByMobile();
                }
            }
        });
    }

    /**
     * Also called from the login callback, so it can run after the fragment has been off screen
     * for a while.
     */
    final void navToImportOrderByMobile() {
        MilavanStatistics.ctrlClick("loadpackage");

        Nav.from(getActivity())
                .toUri("http://milavan.com/import_order_by_mobile");
    }

    /**
     * The adapter's observer calls initHistoryTitleV on each data change, so the header follows
     * whether the list is empty. A swiped-out record reloads the list only when the presenter
     * reports the removal succeeded.
     */
    private void initRecentListview() {
        mRecentSearchAdapter = new RecentSearchAdapter(getActivity());
        mRecentSearchAdapter.registerDataSetObserver(
                new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        initHistoryTitleV();
                    }
                });
        mRecentSearchAdapter.setRecordOperateListener(new RecentSearchAdapter.RecordOperate() {

            @Override
            public void removeRecord(RecentQueryDTO recentQueryDTO) {
                if (mQueryPackagePresenter.removeHistoryRecord(recentQueryDTO)) {
                    reloadHistoryRecords();
                }
            }
        });
        lvRecentQueryListView.setAdapter(mRecentSearchAdapter);
        lvRecentQueryListView
                .setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            final View view, int position, long id) {
                        MilavanStatistics.ctrlClick("search_recentsearch");
                        // Each adapter item is cast to RecentQueryDTO. Its mail number, company
                        // name and code go to the lookup, unlike a typed query, which sends empty
                        // company fields.
                        RecentQueryDTO dto = (RecentQueryDTO) parent.getAdapter().getItem(position);
                        queryLogisticPackageByMailNo(dto.getMailNo(), dto.getCompanyName(), dto.getCompanyCode());
                    }
                }
                );
        // Runs once at setup while the adapter is still empty, so the header starts hidden until
        // records arrive.
        initHistoryTitleV();
    }

    /**
     * An empty adapter hides the header. A non-empty one, or a null adapter, shows it only in
     * default mode; in titled mode it stays GONE from initTitleBar.
     */
    final void initHistoryTitleV() {
        if (mRecentSearchAdapter != null
                && mRecentSearchAdapter.getCount() == 0) {
            recentHistorytitleLayout.setVisibility(View.GONE);
        } else {
            if (isFromTitleQuery) {
                recentHistorytitleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks for confirmation first. The negative button has no listener and only closes the dialog.
     * The positive one clears the history through the presenter and rebinds the adapter.
     */
    @OnClick(R.id.clear_history_button)
    public void onClearHistoryClick() {


        new CustomDialog.Builder(getActivity())
                .setNoTitlebar(true)
                .setMessage("确认全部清除?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mQueryPackagePresenter.clearHistory();
                                reloadHistoryRecords();
                            }
                        }).create().show();
    }

    /**
     * Picks one of two routes. An empty weex URL opens the native logistic page with the query in
     * Bundle extras, ld_type 0 and operation buttons hidden. Otherwise a LogisticModel in
     * search-only mode is serialized to JSON and written to weex storage under a fixed module and
     * key before jumping to the URL.
     */
    protected void queryLogisticPackageByMailNo(String mailNo, String cpName, String cpCode) {
        String url = VolansConstants.getLogisticWeexUrl();
        if (TextUtils.isEmpty(url)) {
            Bundle data = new Bundle();
            data.putInt("ld_type", 0);
            data.putString("mail_number", mailNo);
            data.putString("company_name", cpName);
            data.putString("company_code", cpCode);
            data.putBoolean("not_show_opt_btn", true);
            Nav.from(getActivity()).withExtras(data).toUri("guoguo://go/logistic");
        } else {
            LogisticModel model = new LogisticModel();
            model.from = 0;
            model.isSearchOnlyMode = true;
            model.mailNo = mailNo;
            model.cpName = cpName;
            model.cpCode = cpCode;
            String params = JSON.toJSONString(model);
            CNWXFeaturesModuleUtil.saveStorage(getActivity(),
                    VolansConstants.STORAGE_MODULE, VolansConstants.STORAGE_KEY, params);
            UrlJumper.jumpWeex(url, getActivity());
        }
    }

    /**
     * Reloads on every resume, so records changed while the fragment was paused appear when it
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadHistoryRecords();
    }

    /**
     * Needs initRecentListview to have created the adapter first. That holds here because onResume
     * follows onViewCreated.
     */
    final void reloadHistoryRecords() {
        mRecentSearchAdapter.bindData(mQueryPackagePresenter
                .queryHistoryRecords());
    }

    /**
     * Hands BaseFragment the injected presenter, which is null if called before onCreateView.
     */
    @Override
    public BasePresenter getPresenter() {
        return mQueryPackagePresenter;
    }
}

/*
 * Provides the mail-number query screen as a regular fragment instead of a dialog. It has a text
 * input, a scan button, a disabled confirm button and a recent-search list whose title follows the
 * adapter's row count. A query opens the logistics detail page with the mail number and company in
 * a bundle. Unlike the dialog version, it keeps no pending mail number and has no dismiss
 * handling. Each resume refreshes the recent list and records a statistics event.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.navigation.Nav;

import roboguice.inject.InjectView;

import unnamed.PackageBackClickListener;
import unnamed.PackageMailNoTextWatcher;
import unnamed.PackageScanClickListener;
import unnamed.PackageQueryClickListener;
import unnamed.PackageAdapterDataObserver;
import unnamed.PackageRecentItemClickListener;
import unnamed.RecentSearchAdapter;
import unnamed.StatisticsUtil;

public class QueryPackageFragment extends BaseRoboFragment {
    private View mContentView;

    @InjectView(R.id.query_package_titleBarView)
    private TitleBarView mTitleBarView;

    public @InjectView(R.id.mailno_search_edit)
    EditText etMailNoInput;

    @InjectView(R.id.home_scan_btn)
    private View scanBtn;

    public @InjectView(R.id.popup_query_query_query)
    Button btConfirmQuery;

    @InjectView(R.id.popup_query_recent_history_text)
    private View queryHistoryTitle;

    @InjectView(R.id.popup_query_recent_list)
    private ListView lvRecentQueryListView;

    /**
     * Created in initRecentListview; onResume relies on it already being set by then.
     */
    private RecentSearchAdapter mRecentSearchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.popup_query_mailno, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTitleBar();

        initView();
        // Order matters: initView sets etMailNoInput and its listeners, and initRecentListview
        // creates the adapter that initHistoryTitleV checks.
        initRecentListview();
    }

    private void initTitleBar() {
        mTitleBarView.setTitle(R.string.query_kuaidi);
        mTitleBarView.setLeftButton(R.drawable.icon_back_selector, new PackageBackClickListener(this));
    }

    private void initView() {
        etMailNoInput = (EditText) mContentView.findViewById(R.id.mailno_search_edit);
        etMailNoInput.addTextChangedListener(new PackageMailNoTextWatcher(this));

        scanBtn.setOnClickListener(new PackageScanClickListener(this));
        btConfirmQuery.setOnClickListener(new PackageQueryClickListener(this));
        // Starts disabled, and nothing in this class enables it.
        btConfirmQuery.setEnabled(false);
    }

    private void initRecentListview() {
        mRecentSearchAdapter = new RecentSearchAdapter(getActivity());
        mRecentSearchAdapter.registerDataSetObserver(new PackageAdapterDataObserver(this));
        lvRecentQueryListView.setAdapter(mRecentSearchAdapter);
        lvRecentQueryListView.setOnItemClickListener(new PackageRecentItemClickListener(this));

        initHistoryTitleV();
    }

    public final void initHistoryTitleV() {
        // Hidden only for an existing adapter with zero rows; a null adapter or any rows keep the
        // title visible.
        if (mRecentSearchAdapter != null && mRecentSearchAdapter.getCount() == 0) {
            queryHistoryTitle.setVisibility(View.GONE);
        } else {
            queryHistoryTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The keys mail_number, company_name and company_code must match what the detail page reads;
     * the values are passed through as given.
     */
    public void queryLogisticPackageByMailNo(String mailNo, String companyName, String companyCode) {
        Bundle bundle = new Bundle();
        bundle.putString("mail_number", mailNo);
        bundle.putString("company_name", companyName);
        bundle.putString("company_code", companyCode);

        Nav.from(getActivity()).withExtras(bundle).toUrl("http://milavan.com/logistic_detail");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same event name as the dialog's onResume, so both screens are counted under one
        // name.
        StatisticsUtil.recordEvent("QueryMailNoDialogShow");
        System.out.println("dialog fragment onResume");

        mRecentSearchAdapter.refresh();
    }
}

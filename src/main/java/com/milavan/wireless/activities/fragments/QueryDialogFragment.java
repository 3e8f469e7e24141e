/*
 * Presents a dialog where the user types or scans a mail number, or picks a recent search, and
 * then opens the logistics detail page for it. onViewCreated sets up the title bar, input, buttons
 * and recent-search list. It then applies any mail number that setMailNo stored before the views
 * existed. The confirm button starts disabled, and the recent list's title follows the adapter's
 * row count. Each resume refreshes the list and records a statistics event; dismissal records
 * another event and unregisters from the event bus.
 */
package com.milavan.wireless.activities.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboDialogFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.navigation.Nav;

import roboguice.inject.InjectView;

import unnamed.DialogBackClickListener;
import unnamed.DialogMailNoTextWatcher;
import unnamed.DialogScanClickListener;
import unnamed.DialogQueryClickListener;
import unnamed.DialogAdapterDataObserver;
import unnamed.DialogRecentItemClickListener;
import unnamed.RecentSearchAdapter;
import unnamed.StatisticsUtil;
import unnamed.AddressUtils;

public class QueryDialogFragment extends BaseRoboDialogFragment {
    public @InjectView(R.id.mailno_search_edit)
    EditText etMailNoInput;
    public @InjectView(R.id.popup_query_query_query)
    Button btConfirmQuery;

    @InjectView(R.id.home_scan_btn)
    private View scanBtn;
    @InjectView(R.id.popup_query_recent_history_text)
    private View queryHistoryTitle;
    @InjectView(R.id.popup_query_recent_list)
    private ListView lvRecentQueryListView;

    private View mContentView;
    /**
     * Holds a mail number passed to setMailNo before the input view exists; onViewCreated applies
     * it when valid and then clears it.
     */
    private String mWillShowMailNo;
    private RecentSearchAdapter mRecentSearchAdapter;

    @InjectView(R.id.query_package_titleBarView)
    private TitleBarView mTitleBarView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.MyQueryDialogFragmentTheme);
    }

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
        initRecentListview();

        // An invalid pending number is not applied and stays in the field. Example: setMailNo
        // called early stores the number; here it is written into the input and the field is reset
        // to an empty string.
        if (AddressUtils.isMailNoValid(mWillShowMailNo)) {
            etMailNoInput.setText(mWillShowMailNo);
            mWillShowMailNo = "";
        }

    }

    private void initTitleBar() {
        mTitleBarView.setTitle(R.string.query_kuaidi);
        mTitleBarView.setLeftButton(R.drawable.icon_back_selector, new DialogBackClickListener(this));
    }

    private void initView() {
        etMailNoInput = (EditText) mContentView.findViewById(R.id.mailno_search_edit);
        etMailNoInput.addTextChangedListener(new DialogMailNoTextWatcher(this));

        scanBtn.setOnClickListener(new DialogScanClickListener(this));
        btConfirmQuery.setOnClickListener(new DialogQueryClickListener(this));
        // Starts disabled, and nothing in this class enables it.
        btConfirmQuery.setEnabled(false);
    }

    private void initRecentListview() {
        mRecentSearchAdapter = new RecentSearchAdapter(getActivity());
        mRecentSearchAdapter.registerDataSetObserver(new DialogAdapterDataObserver(this));
        lvRecentQueryListView.setAdapter(mRecentSearchAdapter);
        lvRecentQueryListView.setOnItemClickListener(new DialogRecentItemClickListener(this));

        initHistoryTitleV();
    }

    public final void initHistoryTitleV() {
        // The title is hidden only when an adapter exists and has zero rows; a null adapter leaves
        // it visible.
        if (mRecentSearchAdapter != null && mRecentSearchAdapter.getCount() == 0) {
            queryHistoryTitle.setVisibility(View.GONE);
        } else {
            queryHistoryTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bundle keys must match those the detail page reads; all three values are passed as
     * given.
     */
    public void queryLogisticPackageByMailNo(String mailNo, String companyName, String companyCode) {
        Bundle bundle = new Bundle();
        bundle.putString("mail_number", mailNo);
        bundle.putString("company_name", companyName);
        bundle.putString("company_code", companyCode);

        Nav.from(getActivity()).withExtras(bundle).toUrl("http://milavan.com/logistic_detail");
    }

    public void setMailNo(String mailNo) {
        if (etMailNoInput != null) {
            // Before onViewCreated the input is still null, so the number is deferred to
            // mWillShowMailNo.
            etMailNoInput.setText(mailNo);
        } else {
            mWillShowMailNo = mailNo;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        StatisticsUtil.recordEvent("QueryMailNoDialogDismiss");

        // The bus field comes from the base class and is checked because it may be null here.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }

        System.out.println("dialog fragment onDismiss");
    }

    @Override
    public void onResume() {
        super.onResume();

        StatisticsUtil.recordEvent("QueryMailNoDialogShow");
        System.out.println("dialog fragment onResume");

        // The adapter is created in onViewCreated, which runs before onResume, so it is set by
        // now; the recent list is refreshed each time the dialog shows.
        mRecentSearchAdapter.refresh();
    }
}

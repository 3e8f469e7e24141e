/*
 * Lists logistics companies for the user to pick from, with a search box and an A to Z letter bar.
 * onCreate reads the previous choice from the "last_select" extra, builds the list and the letter
 * bar, connects item clicks and search input to their listeners, then requests company info for
 * the codes that CpcodeToCpInfoUtil supplies. The reply comes as a CpChangedEvent, whose handler
 * stores the companies, gives them to the adapter and scrolls to the previous choice.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.CompanyItemClickListener;
import unnamed.CompanySearchWatcher;
import unnamed.AlphaClickListener;
import unnamed.QueryCompanyInfoApi;
import unnamed.CompanyAdapter;
import unnamed.CpChangedEvent;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * 物流公司选择界面
 */

@ContentView(R.layout.popup_select_company)
public class CompanySelectActivity extends BaseRoboActivity {

    @Inject
    QueryCompanyInfoApi companyProvider;

    @InjectView(R.id.popup_select_company_search_bar_input)
    private EditText searchInput;

    @InjectView(R.id.list_select_company)
    private ListView listView;

    @InjectView(R.id.lv_company_empty)
    private TextView emptyView;

    @InjectView(R.id.popup_select_company_activity_titleBarView)
    private TitleBarView titleBarView;

    @InjectView(R.id.cp_list_alpha)
    private LinearLayout alphaBar;

    @Inject
    private SharedPreUtils sharedPreUtils;

    /**
     * Starts as an empty list and is replaced by the event's list after a successful
     * CpChangedEvent; indexOfCompany searches this list.
     */
    private List<LogisticCompanyInfoData> companies;
    private CompanyAdapter adapter;
    
    @com.google.inject.Inject
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil;
    
    /**
     * Stays "" when the launching intent has no last_select extra.
     */
    private String lastSelect = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("last_select")) {
            lastSelect = this.getIntent().getExtras().getString("last_select");
        }

        initTitleBar();
        
        // The adapter is created here, before loadCompanies, because onEvent calls
        // adapter.setData.
        initList();
        initAlphaBar();
        setListeners();
        loadCompanies();

    }

    private void initTitleBar() {
        titleBarView.setTitle(R.string.choose_logistic_company);
        titleBarView.showBackButton(true);
    }

    private void setListeners() {
        listView.setOnItemClickListener(new CompanyItemClickListener(this));
        searchInput.addTextChangedListener(new CompanySearchWatcher(this));
    }

    private void initList() {
        listView.setEmptyView(emptyView);
        companies = new ArrayList<LogisticCompanyInfoData>();
        adapter = new CompanyAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadCompanies() {
        // The dialog stays up until onEvent, which dismisses it for every event it receives,
        // whether it succeeded or not.
        showLoading(true);
            companyProvider.queryCompanies(mCpcodeToCpInfoUtil.getCpCodes());
    }

    /**
     * 在公司列表中检索需要定位到的公司，找到后直接定位。
     * 
     * @param company
     *            指定公司名称。
     * @return 如果命中，返回True。
     */
    private boolean selectCompany(String company) {
        // On -1 the list position is left as it was and false is returned.
        int index = indexOfCompany(company);
        if (index >= 0) {
            listView.setSelection(index);
            return true;
        }
        return false;
    }

    /**
     * 在公司列表中检索指定的公司，如果找到，返回其在列表中的位置，
     * 如果没有找到，返回-1。
     * 
     * @param company
     *            指定的公司名称。
     * @return int类型的位置。
     */
    private int indexOfCompany(String company) {
        if (companies != null && companies.size() > 0) {
            // A linear scan that returns the first match, so with duplicate names the earliest
            // entry wins; entries with a null companyName are skipped.
            for (int i = 0; i < companies.size(); i++) {
                LogisticCompanyInfoData info = companies.get(i);
                if (info.companyName != null && company.equals(info.companyName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void onEvent(CpChangedEvent event) {
        // Dismissed before the success check, so a failed or null event does not leave the dialog
        // up; after a failure the earlier companies stay in place.
        showLoading(false);
        if (event != null && event.isSuccess()) {
            // The same list is given to the adapter and kept for indexOfCompany, so the search
            // runs over what was handed to the adapter.
            companies = event.getData();
            adapter.setData(companies);
            selectCompany(lastSelect);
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
    
    private void initAlphaBar() {
        if (this.alphaBar != null) {
            // getDimension returns pixels as a float, and the cast drops any fraction.
            int padding = (int) getResources().getDimension(R.dimen.cp_list_alpha_left_right_padding);
            int fontSize = (int) getResources().getDimension(R.dimen.cp_list_alpha_font_size);
            int color = getResources().getColor(R.color.cp_list_group_name_font);
            // Adds 26 letter views, A to Z; a weight of 1 on each gives them equal shares of the
            // bar's spare space.
            for (char c = 'A'; c <= 'Z'; c++) {
                TextView view = new TextView(this);
                String alpha = String.valueOf(c);
                view.setText(alpha);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                view.setTextColor(color);
                // COMPLEX_UNIT_PX is used because fontSize is already in pixels; the default sp
                // unit would scale it a second time.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                // The tag carries the letter, for example "C", so the click listener can read
                // which letter was tapped from the view.
                view.setTag(alpha);
                view.setGravity(Gravity.CENTER);
                view.setPadding(padding, 0, padding, 0);
                view.setOnClickListener(new AlphaClickListener(this));
                this.alphaBar.addView(view, params);
            }
        }
    }

}

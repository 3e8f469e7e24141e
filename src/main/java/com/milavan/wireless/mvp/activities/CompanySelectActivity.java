/*
 * Shows a searchable list of express companies for one category (all, inner or outer), taken from
 * an ExpressCompanyBundle in the intent, and acts on the user's pick. onCreate reads the intent
 * extras and falls back to the all-companies category. It then builds the title, list adapter, A–Z
 * index bar and listeners in that order, because each later step reads fields an earlier one set.
 * The adapter starts from the ExpressCompany object for the category and is refreshed with the
 * list string that ExpressCompanyPresenter returns; a progress mask stays up until the success or
 * failure callback of ICompanySelectView runs. Tapping a company either routes to the logistics
 * detail page (when opened from home) or hands the choice to the presenter, then closes the
 * screen.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailBundleHelper;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.ExpressCompanyPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICompanySelectView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SystemUtils;
import com.milavan.wireless.utils.expresscompany.ExpressCompany;
import com.milavan.wireless.utils.expresscompany.ExpressCompanyAll;
import com.milavan.wireless.utils.expresscompany.ExpressCompanyInner;
import com.milavan.wireless.utils.expresscompany.ExpressCompanyOuter;
import unnamed.ExpressCompanyAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.TrackerUtil;

public class CompanySelectActivity extends BaseActivity implements ICompanySelectView {

    /**
     * When this static hook is non-null, every method of this class passes its arguments to
     * ipc$dispatch and skips its own body, returning the hook's result where the method has one;
     * each nested and anonymous class below has its own field that works the same way.
     */
    public static transient volatile IpChange $ipChange;

    public static final String FROM_HOME = "from_home";
    public static final String FROM_QUERY_PAGE = "from_query_page";
    public static final String LAST_SELECT = "last_select";
    public static final String FROM_LOGISTIC_DETAIL = "from_logistic_page";
    public static final String FROM_PACKAGE_CONDITION_DIALOG = "from_package_condition_dialog";
    public static final String FROM_MULTI_IMPORT_PAGE = "from_multi_query_page";
    public static final String MAILNO = "mailno";
    public static final String FROM = "from";
    public static final String BUNDLE_EXPRESS_COMPANY = "express_company";

    private ListView mCompanyListView;
    private TextView mEmptyView;
    private TitleBarView mTitleBarView;
    private EditText searchCompanyEditText;
    /**
     * These three default to "" rather than null, so they hold a value when the matching intent
     * extra is absent.
     */
    private String lastSelect = "";
    private String from = "";
    private String mailno ="";
    /**
     * Created in the constructor, so getPresenter has a value even before onCreate; onCreate
     * attaches this activity as its view.
     */
    private ExpressCompanyPresenter mPresenter;
    private ExpressCompany mExpressCompany;
    /**
     * Selects which company category is shown; after onCreate it is never null, because a
     * CP_TYPE_ALL bundle is created when none usable was passed.
     */
    private ExpressCompanyBundle mExpressCompanyBundle;
    private LinearLayout mAlphaBar;
    private ExpressCompanyAdapter mAdapter;

    public CompanySelectActivity() {
        this.mPresenter = new ExpressCompanyPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        setPageName("Page_CNSelectCompany");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_select_company);
        // Must run straight after setContentView, since every later init step uses the views it
        // looks up.
        initView();
        mPresenter.attachView(this);
        // Each extra is read only when its key is present, so the "" defaults survive for missing
        // keys.
        if(getIntent().getExtras() != null ){
            if(getIntent().getExtras().containsKey(LAST_SELECT)){
                lastSelect = getIntent().getExtras().getString(LAST_SELECT);
            }
            if(getIntent().getExtras().containsKey(FROM)){
                from = getIntent().getExtras().getString(FROM);
            }
            if(getIntent().getExtras().containsKey(MAILNO)){
                mailno = getIntent().getExtras().getString(MAILNO);
            }
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_EXPRESS_COMPANY)) {
                Object object = bundle.getSerializable(BUNDLE_EXPRESS_COMPANY);
                // Only an ExpressCompanyBundle is accepted; any other serializable under this key
                // is ignored and the fallback below applies.
                if (object instanceof ExpressCompanyBundle) {
                    mExpressCompanyBundle = (ExpressCompanyBundle) object;
                    // The tracking value is chosen per category here; a bundle passed in with
                    // CP_TYPE_ALL matches neither branch and, being non-null, also skips the
                    // fallback's value.
                    if (ExpressCompanyBundle.CP_TYPE_OUTERKD.equals(mExpressCompanyBundle.cpType)) {
                        setSpmCntValue("a312p.7897778");
                    } else if (ExpressCompanyBundle.CP_TYPE_INNERKD.equals(mExpressCompanyBundle.cpType)) {
                        setSpmCntValue("a312p.7897779");
                    }
                }
            }
        }
        if (mExpressCompanyBundle == null) {
            mExpressCompanyBundle = new ExpressCompanyBundle(ExpressCompanyBundle.CP_TYPE_ALL);
            setSpmCntValue("a312p.7947781");
        }
        // Order matters: initListView sets mAdapter and mExpressCompany, which setListener, the
        // alpha bar clicks and getCompanyInfo all dereference.
        initTitleBar();
        initListView();
        initAlphaBar();
        setListener();
        getCompanyInfo();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        searchCompanyEditText = (EditText)findViewById(R.id.popup_select_company_search_bar_input);
        mCompanyListView = (ListView) findViewById(R.id.list_select_company);
        mEmptyView = (TextView) findViewById(R.id.lv_company_empty);
        mTitleBarView = (TitleBarView) findViewById(R.id.popup_select_company_activity_titleBarView);
        mAlphaBar = (LinearLayout) findViewById(R.id.cp_list_alpha);
    }

    private void initTitleBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f9c402d2", new Object[]{this});
            return;
        }
        // Any cpType other than the inner and outer constants gets the all-companies title.
        String cpTypeTitle = ExpressCompanyHelper.getCpTypeTitle(mExpressCompanyBundle.cpType);
        mTitleBarView.updateTitle(cpTypeTitle);
        mTitleBarView.setLeftButtonVisible(true);
    }

    private void setListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d745cbd", new Object[]{this});
            return;
        }
        mCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dafa70", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }

                HashMap<String, String> properties = new HashMap<String, String>();
                // Only rows with mType 2 that carry a company act as a selection; any other row
                // only produces the tracking event below.
                ExpressCompanyAdapter.ExpressCompanyItem clickedItem = (ExpressCompanyAdapter.ExpressCompanyItem) mAdapter.getItem(position);
                if (clickedItem.mType == 2 && null != clickedItem.company) {
                    properties.put("cpCode", clickedItem.company.companyCode);
                    // When opened from home, the mail number and the chosen company are packed
                    // into a logistics detail bundle and routed to directly; every other origin
                    // goes to the presenter together with the origin tag.
                    if(from.equals(FROM_HOME)){
                        Bundle bundle = LogisticDetailBundleHelper.buildBundle(mailno
                                ,clickedItem.company.companyName,clickedItem.company.companyCode
                                ,true,"GUOGUOSEARCH","");
                        Router.from(CompanySelectActivity.this).withExtras(bundle).toUri("guoguo://go/logistic");
                    } else {
                        mPresenter.selectCompany(clickedItem.company, from);
                    }
                    // Reached only after a valid company row, so taps on other rows leave the
                    // screen open.
                    finish();
                }
                // Sent for every tap; the cpCode property is present only when a company was
                // actually picked.
                TrackerUtil.ctrlClick("ManualSelectLogistics", properties);
            }
        });
        searchCompanyEditText.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
                // Runs before each edit of the search field.
                TrackerUtil.updateSpmUrl("a312p.7897778");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }
                if (s != null) {
                    // Filter.filter works asynchronously and publishes to the adapter, so each
                    // edit re-filters the list against the whole current text.
                    mAdapter.getFilter().filter(s);
                }
            }
        });
    }

    private void initListView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a0c1c9a", new Object[]{this});
            return;
        }
        // The empty view also appears when a search filter matches no company.
        mCompanyListView.setEmptyView(mEmptyView);
        // Sets mExpressCompany here; getCompanyInfo later reads its version code and type.
        mExpressCompany = ExpressCompanyHelper.getCompanyByCpType(mExpressCompanyBundle.cpType);
        // recommendCompanies is null when the fallback bundle was created, since its constructor
        // sets only cpType.
        mAdapter = new ExpressCompanyAdapter(mExpressCompanyBundle.cpType, CompanySelectActivity.this, mExpressCompany, mExpressCompanyBundle.recommendCompanies);
        mCompanyListView.setAdapter(mAdapter);

        mCompanyListView.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event});
                }
                // Hides the keyboard on any touch of the list; returning false leaves the event
                // unconsumed so scrolling and item clicks still work.
                SystemUtils.hideSoftKeyBoard(CompanySelectActivity.this, searchCompanyEditText);
                return false;
            }
        });
    }

    private void getCompanyInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3da879c", new Object[]{this});
            return;
        }
        // The mask stays up until showQueryCompanyInfoSuccess or showQueryCompanyInfoFail hides
        // it; the version code of the current company source goes with the request.
        showProgressMask(true);
        mPresenter.loadCompanyList(mExpressCompany.getVersionCode(), mExpressCompany.getCpType());
    }

    @Override
    public void showProgressMask(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e3eca97", new Object[]{this, new Boolean(show)});
            return;
        }
        if (show) {
            // mProgressDialog is inherited from BaseActivity.
            mProgressDialog.showDialog();
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    private void initAlphaBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6486a10c", new Object[]{this});
            return;
        }
        // Layouts without the index bar skip it entirely.
        if (null == mAlphaBar) {
            return;
        }
        // getDimension returns pixels as a float and the cast truncates; the font size is later
        // applied in pixel units, so it is not scaled again.
        final int cp_alpha_left_right_padding = (int) getResources().getDimension(R.dimen.cp_list_alpha_left_right_padding);
        final int cp_alpha_font_size = (int) getResources().getDimension(R.dimen.cp_list_alpha_font_size);
        final int cp_alpha_color = getResources().getColor(R.color.express_company_alpha);
        // Builds one label per letter, 26 in all.
        for (char alpha = 'A';
             alpha <= 'Z'; alpha++) {
            TextView tv = new TextView(this);
            String text = String.valueOf(alpha);
            tv.setText(text);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on each label makes the 26 letters share the bar's length equally.
            layoutParams.weight = 1.0f;

            tv.setTextColor(cp_alpha_color);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cp_alpha_font_size);
            // The tag holds the letter so the shared click handler can read it back.
            tv.setTag(text);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(cp_alpha_left_right_padding, 0, cp_alpha_left_right_padding, 0);
            tv.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    String tag = (String) v.getTag();
                    // The adapter maps the letter to a list position; the list then scrolls there
                    // smoothly.
                    int position = mAdapter.getPosition(tag);
                    mCompanyListView.smoothScrollToPosition(position);
                }
            });
            mAlphaBar.addView(tv, layoutParams);
        }

    }


    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        return mPresenter;
    }

    @Override
    public void showQueryCompanyInfoSuccess(String cpListData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6b7a034", new Object[]{this, cpListData});
            return;
        }
        // Hides the mask before handing the raw list string to the adapter.
        showProgressMask(false);
        mAdapter.updateData(cpListData);
    }

    @Override
    public void showQueryCompanyInfoFail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6945d6c5", new Object[]{this});
            return;
        }
        // On failure only the mask is hidden; the list keeps whatever the adapter already held.
        showProgressMask(false);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        // The page name is switched by category before super.onResume; the all category keeps the
        // name set in onCreate.
        if (mExpressCompanyBundle != null) {
            if (ExpressCompanyBundle.CP_TYPE_INNERKD.equals(mExpressCompanyBundle.cpType)) {
                setPageName("Page_CNinner");
            } else if (ExpressCompanyBundle.CP_TYPE_OUTERKD.equals(mExpressCompanyBundle.cpType)) {
                setPageName("Page_CNinter");
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    /**
     * Serializable carrier passed through the intent under BUNDLE_EXPRESS_COMPANY to pick the
     * category and optional recommended companies.
     */
    public static final class ExpressCompanyBundle implements Serializable {

        public static transient volatile IpChange $ipChange;

        public static final String CP_TYPE_ALL = "cp_type_all";
        public static final String CP_TYPE_INNERKD = "cp_type_innerkd";
        public static final String CP_TYPE_OUTERKD = "cp_type_outerkd";

        /**
         * Expected to be one of the three CP_TYPE constants; the helper treats any other value,
         * null included, as the all category.
         */
        public String cpType;
        public String from;

        public List<LogisticCompanyInfoData> recommendCompanies;

        public ExpressCompanyBundle(String cpType) {
            this.cpType = cpType;
        }
    }


    public static final class ExpressCompanyHelper {

        public static transient volatile IpChange $ipChange;

        /**
         * Calls equals on the constants, so a null cpType is handled and falls through to the
         * all-companies title.
         */
        public static String getCpTypeTitle(String cpType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("5fddbb99", new Object[]{cpType});
            }

            int resId;
            if (ExpressCompanyBundle.CP_TYPE_INNERKD.equals(cpType)) {
                resId = R.string.express_company_innerkd;
            } else if (ExpressCompanyBundle.CP_TYPE_OUTERKD.equals(cpType)) {
                resId = R.string.express_company_outerkd;
            } else {
                resId = R.string.express_company_all;
            }
            // Reads from the application's resources, so it can be called without an activity.
            String title = MilavanApplication.getInstance().getResources().getString(resId);
            return title;
        }

        /**
         * Uses the same mapping as getCpTypeTitle, so the title and the company source shown
         * always agree for a given cpType.
         */
        public static ExpressCompany getCompanyByCpType(String cpType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ExpressCompany) ipChange.ipc$dispatch("8a5211f4", new Object[]{cpType});
            }

            ExpressCompany result = null;

            if (ExpressCompanyBundle.CP_TYPE_INNERKD.equals(cpType)) {
                result = ExpressCompanyInner.getInstance();
            } else if (ExpressCompanyBundle.CP_TYPE_OUTERKD.equals(cpType)) {
                result = ExpressCompanyOuter.getInstance();
            } else {
                result = ExpressCompanyAll.getInstance();
            }
            return result;
        }

        /**
         * Private constructor; the class offers only static helpers.
         */
        private ExpressCompanyHelper() {
        }
    }

}

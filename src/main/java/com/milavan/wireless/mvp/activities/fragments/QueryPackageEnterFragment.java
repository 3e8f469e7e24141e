/*
 * Entry screen for looking up a package by number. onCreateView inflates the layout, binds the
 * annotated views and creates the presenter. onViewCreated then sets up the title bar and wires
 * the listeners; this order matters because the title setup reads tip text from the presenter. A
 * title argument gives a domestic or abroad screen with tips instead of recent history, while no
 * title gives the general query screen.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.QueryPackageActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.QueryPackageEnterPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IQueryPackageEnterView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.navigation.Nav;

public class QueryPackageEnterFragment extends BaseFragment implements IQueryPackageEnterView {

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

    /**
     * Set to false in the titled mode and true in the general mode; it keeps its initial true when
     * there are no arguments.
     */
    private boolean isFromTitleQuery = true;

    /**
     * Created in onCreateView and returned by getPresenter; initTitleBar relies on it being set
     * before onViewCreated runs.
     */
    QueryPackageEnterPresenter mQueryPackageEnterPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.popup_query_mailno, container, false);
        ButterKnife.bind(this,mContentView);
        mQueryPackageEnterPresenter = new QueryPackageEnterPresenter(this);
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, so code running after the view is destroyed must not
        // touch them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        // With no arguments none of the visibility branches run, so the layout's defaults stay and
        // only the back button is set.
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(QueryPackageActivity.Bundle_Param_Title);
            // 跳转过来的
            if (!TextUtils.isEmpty(title)) {
                isFromTitleQuery = false;
                mTitleBarView.updateTitle(title);

                recentHistorytitleLayout.setVisibility(View.GONE);
                lvRecentQueryListView.setVisibility(View.GONE);
                // The bind-mobile row is hidden first and shown again only in the domestic branch.
                // If the title matches neither resource, the tips view is shown with no text or
                // icon set here.
                mBindMobileLayout.setVisibility(View.GONE);

                queryPackageTipsView.setVisibility(View.VISIBLE);
                if (title.equals(getResources().getString(R.string.domestic_query_package))) {
                    mBindMobileLayout.setVisibility(View.VISIBLE);
                    // Tip text comes from the presenter by key, here the domestic key; the abroad
                    // branch uses its own key and icon.
                    String tips = mQueryPackageEnterPresenter.getTipsByType(getActivity(),
                            "domestic_tips");

                    Drawable drawable= getResources().getDrawable(R.drawable.search_domestic_icon);
                    queryPackageTipsView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    queryPackageTipsView.setText(tips);
                } else if (title.equals(getResources().getString(R.string.abroad_query_package))) {
                    String tips = mQueryPackageEnterPresenter.getTipsByType(getActivity(),
                            "abroad_tips");
                    Drawable drawable= getResources().getDrawable(R.drawable.search_international_icon);
                    queryPackageTipsView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    queryPackageTipsView.setText(tips);
                }
            } else { // 查快递
                // An empty or missing title gives the general query mode: recent history is shown,
                // and the tips and the bind-mobile row are hidden.
                isFromTitleQuery = true;
                mTitleBarView.updateTitle(R.string.query_kuaidi);

                recentHistorytitleLayout.setVisibility(View.VISIBLE);
                lvRecentQueryListView.setVisibility(View.VISIBLE);
                queryPackageTipsView.setVisibility(View.GONE);
                mBindMobileLayout.setVisibility(View.GONE);
            }
        }

        // The back handler is attached in every case, including when there are no arguments.
        mTitleBarView.updateLeftButton(new QueryPackageEnterFragment$1(this));
    }

    private void initView() {
        etMailNoInput = (EditText)mContentView.findViewById(R.id.popup_search_edit);
        // Setting the raw input type shows a phone pad without changing which characters the field
        // accepts.
        etMailNoInput.setRawInputType(InputType.TYPE_CLASS_PHONE);

        etMailNoInput.addTextChangedListener(new QueryPackageEnterFragment$2(this));

        scanBtn.setOnClickListener(new QueryPackageEnterFragment$3(this));

        btConfirmQuery.setOnClickListener(new QueryPackageEnterFragment$4(this));

        // The field starts empty, so the button starts disabled and gray to match what the text
        // watcher would set.
        btConfirmQuery.setEnabled(false);
        btConfirmQuery.setTextColor(getResources().getColor(R.color.gray1));

        mBindMobileButton.setOnClickListener(new QueryPackageEnterFragment$5(this));
    }

    /**
     * Package-private so the bind-mobile handlers can call it, both directly and from the login
     * callback; it records a statistics event and then opens a fixed in-app page.
     */
    final void navToImportOrderByMobile() {
        MilavanStatistics.ctrlClick("loadpackage");
        Nav.from(getActivity()).toUri("http://milavan.com/import_order_by_mobile");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BasePresenter getPresenter() {
        return mQueryPackageEnterPresenter;
    }
}

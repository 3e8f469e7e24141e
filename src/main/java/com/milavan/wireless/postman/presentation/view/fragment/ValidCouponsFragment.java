/*
 * Shows the user's valid coupons inside `MyCouponsActivity` and works in one of two modes set by
 * the activity's `isSelectMode`. In select mode, tapping a coupon broadcasts its id, amount and
 * business name and finishes the activity. In browse mode, the title bar gets a button for the
 * coupon-code web page, and a footer or empty-view link leads to the invalid coupons page.
 * `ValidCouponsPresenter` loads the pages and calls back through the `IValidCouponsView` methods.
 * `CouponsBaseAdapter` asks for more data through `onLoadNewPage`.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.data.api.entity.Coupon;
import com.milavan.wireless.postman.presentation.view.activity.MyCouponsActivity;
import com.milavan.wireless.postman.presentation.view.adapter.CouponsBaseAdapter;
import com.milavan.wireless.postman.presentation.view.widget.CouponListItemView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.List;

import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import unnamed.StageManager;
import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.presenter.ValidCouponsPresenter;
import com.milavan.wireless.postman.presentation.view.IValidCouponsView;
import unnamed.SpmTracker;
import unnamed.WebViewNavigator;

public class ValidCouponsFragment extends BaseFragment
        implements IAdapterCallback, AdapterView.OnItemClickListener,
        IValidCouponsView, EmptyResultView.ReloadListener {

    private static final String LOG_TAG = "guoguo_coupons";
    /**
     * Coupon-code exchange pages, one per stage; the preview and online values are identical.
     */
    public static final String COUPON_CODE_URL_DAILY = "http://daily.app-host.example/market/xjyExchangeCoupon.htm";
    public static final String COUPON_CODE_URL_PREVIEW = "http://www.app-host.example/market/xjyExchangeCoupon.htm";
    public static final String COUPON_CODE_URL_ONLINE = "http://www.app-host.example/market/xjyExchangeCoupon.htm";
    private CouponsBaseAdapter mAdapter;
    public ListView couponsList;
    private MyCouponsActivity mActivity;
    TitleBarView mTitleBarView;
    EmptyResultView listEmptyView;
    /**
     * Coupon to show as selected, taken from the `selectedCouponKey` argument; 0 when it is
     * absent.
     */
    private long selectedCouponId = 0;
    /**
     * Stays null when the stage is none of `TEST`, `PRE` or `ONLINE`.
     */
    private String mCodeUrl;
    ValidCouponsPresenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897773");
        // The host must be a `MyCouponsActivity`; any other activity makes this cast throw.
        // Several methods later depend on this reference.
        mActivity = (MyCouponsActivity) getActivity();

        initCouponCode();

    }

    private void initCouponCode() {
        Stage stage = StageManager.getInstance(getActivity()).getStage();
        if (stage == Stage.TEST) {
            mCodeUrl = COUPON_CODE_URL_DAILY;
        }else if (stage == Stage.PRE){
            mCodeUrl = COUPON_CODE_URL_PREVIEW;
        }else if (stage == Stage.ONLINE){
            mCodeUrl = COUPON_CODE_URL_ONLINE;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters of the root are not resolved against
        // the container.
        View view = inflater.inflate(AppResources.layout.my_coupons_validlist_fragment,
                null);
        initView(view);
        // The presenter only exists from here on, so `getPresenter` returns null before the first
        // view is created.
        mPresenter = new ValidCouponsPresenter();
        mPresenter.setView(this);
        mTitleBarView.setTitle(AppResources.string.my_coupons);
        
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // Read here so that the adapter built in onViewCreated can mark the coupon.
            selectedCouponId = bundle.getLong("selectedCouponKey", 0);
        }
        return view;
    }

    private void initView(View view) {
        couponsList = (ListView) view
                .findViewById(AppResources.id.coupons_valid_listview);
        mTitleBarView = (TitleBarView) view
                .findViewById(AppResources.id.coupons_validlist_titleBarView);
        listEmptyView = (EmptyResultView) view
                .findViewById(AppResources.id.sendpackage_record_empty);
    }

    @Override
    public void onViewCreated(android.view.View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The adapter is built once per fragment instance and reused if the view is recreated, so
        // its data and selection carry over to the new `ListView`.
        if (mAdapter == null) {
            mAdapter = new CouponsBaseAdapter(getActivity(), this);
            mAdapter.setItemStyle(AppResources.layout.list_item_coupon);
            mAdapter.setSelectedCouponId(selectedCouponId);
            // Unavailable coupons are listed only in select mode.
            mAdapter.setShowUnavailable(mActivity.isSelectMode());
        }

        listEmptyView.emptyLayoutOnlyAnnotation(
                getString(AppResources.string.empty_data_tip_text),
                AppResources.drawable.empty_data_tip_picture);

        couponsList.setEmptyView(listEmptyView);
        // The header takes list position 0, which onItemClick treats as the rules link.
        couponsList.addHeaderView(LayoutInflater.from(getActivity()).inflate(AppResources.layout.coupons_list_item_header, null));

        // The coupon-code button appears only in browse mode.
        if (!mActivity.isSelectMode()){
            showRightButton();
        }
        couponsList.setAdapter(mAdapter);
        couponsList.setOnItemClickListener(this);
    }

    private void showRightButton() {
        mTitleBarView.setRightIconVisible(false);
        mTitleBarView.setRightButton(
                getString(AppResources.string.coupons_coupon_code), 0, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WebViewNavigator.gotoWVWebView(getActivity(), mCodeUrl);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position 0 is the list header
        if (position == 0){
            SpmTracker.ctrlClick("grapordercoupon_rule");
            WebViewNavigator.gotoWVWebView(getActivity(), "https://www.portal-host.example/go/rgn/coupon-faq.php");
        } else if (view instanceof CouponListItemView) {
            if (mActivity.isSelectMode()) {
                CouponListItemView couponListItemView = (CouponListItemView) view;

                Intent result = new Intent();
                // The result goes out as a broadcast on this action rather than an activity
                // result, so the receiver must filter on it. The host activity closes right after.
                result.setAction("android.intent.action.CouponsDetail");
                result.putExtra("coupon_id", ((CouponListItemView) view).getCouponId());
                result.putExtra("coupon_amount", ((CouponListItemView) view).getCouponValue());
                result.putExtra("coupon_biz_name_in_use", couponListItemView.getShowBizNameInUse());
                getActivity().sendBroadcast(result);

                getActivity().finish();
            }
        }
    }

    public void reloadData() {

    }

    @Override
    public void swapData(List<Coupon> couponsList) {
        boolean isChecked = false;

        // An empty page marks the list end instead of binding; `isChecked` is always passed as
        // false.
        if (couponsList.isEmpty()) {
            mAdapter.markListEnd();
        } else {
            mAdapter.bindData(couponsList, isChecked);
        }
    }

    @Override
    public void notifyList() {
        mAdapter.notifyDataSetChanged();
    }

    public void setListError(boolean isError) {
        mAdapter.setIsError(isError);
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mAdapter.setIsEnd(isEnd);
    }

    public void updateList() {

    }

    @Override
    public void showFooter() {
        // Browse mode only. With coupons listed, a tappable footer row is appended; with none, the
        // empty view instead gets a tappable link with the same destination.
        if (!mActivity.isSelectMode() && couponsList!=null) {
            if (mAdapter.getListCount()>0) {
                View mFooterView = LayoutInflater.from(getActivity()).inflate(AppResources.layout.coupons_list_item_footer, null);
                mFooterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.go2InvalidCouponsPage();
                    }
                });
                couponsList.addFooterView(mFooterView);
            }else {
                final String mSpanContent = getString(AppResources.string.coupons_view_invalid_coupons);
                SpannableString mSpanStr = new SpannableString(mSpanContent);

                // The span covers the whole text, from 0 to its length, and toggles the widget's
                // visibility after navigating.
                mSpanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        mActivity.go2InvalidCouponsPage();
                        widget.setVisibility(View.GONE);
                        widget.setVisibility(View.VISIBLE);
                    }
                }, 0, mSpanContent.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpanStr.setSpan(new ForegroundColorSpan(Color.rgb(26, 135, 246)),0,mSpanContent.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                listEmptyView.emptyLayoutTitleAnn(getString(AppResources.string.empty_data_tip_text),
                        AppResources.drawable.empty_data_tip_picture, mSpanStr);

                couponsList.setEmptyView(listEmptyView);
            }
        }
    }

    @Override
    public void unShowFooter() {
        // Resets the empty view to the plain annotation, without the invalid-coupons link that
        // showFooter may have added.
        listEmptyView.emptyLayoutOnlyAnnotation(
                getString(AppResources.string.empty_data_tip_text),
                AppResources.drawable.empty_data_tip_picture);

        couponsList.setEmptyView(listEmptyView);
    }

    @Override
    public void setEmptyErrorLyout() {
        // This fragment is passed as the `ReloadListener`, so a retry from the error layout runs
        // `reload`.
        listEmptyView.showErrorLayout(4097, this);
        couponsList.setEmptyView(listEmptyView);
    }

    @Override
    public void initDialog() {
        showProgressMask(false);
    }

    @Override
    public void onLoadNewPage() {
        // load data
        if (mActivity.isSelectMode()) {
            mPresenter.loadSelectableSendCouponsList();
        } else {
            mPresenter.loadValidCouponsList();
        }
    }

    @Override
    public void reload() {
        // Shows the mask before reloading; loading the data then follows the same mode split as
        // `onLoadNewPage`.
        showProgressMask(true);
        if (mActivity.isSelectMode()) {
            mPresenter.loadSelectableSendCouponsList();
        } else {
            mPresenter.loadValidCouponsList();
        }
    }
}

/*
 * Lists couriers near a location. It switches between a result list and a status panel that covers
 * loading, locate failure, query failure, unsupported location and empty results. The presenter
 * does the locating and lookup and reports back through the IPostmanListView callbacks. Each
 * callback calls switchQueryStatus, and the failure callbacks also empty the list. onViewCreated
 * builds the list, hooks up the relocate button and starts the first query, so mPostmansData must
 * exist before any callback arrives. Tapping a row opens PostmanDetailFragment with that courier
 * and the shown POI text; tapping a row's phone area dials and logs a tracking event.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.mtop.business.response.data.NearbyPostmanData;
import com.milavan.wireless.mtop.business.response.data.PostmanData;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.FragmentNavigator;
import com.milavan.wireless.mvp.presenter.PostmanListPresenter;
import com.milavan.wireless.mvp.view.IPostmanListView;
import unnamed.SpmTracker;

public class PostmanListFragment extends BaseFragment implements IPostmanListView {

    public static final String TAG = PostmanListFragment.class.getName();
    /**
     * Argument keys that PostmanDetailFragment reads back to get the location text and the
     * selected courier.
     */
    public static final String EXTRA_poi = "extra_poi";
    public static final String EXTRA_postman_info = "extra_postman_info";

    TitleBarView mTitleBar;

    /**
     * Holds the POI label and the list. It is visible only on success; mNoResultVG, with the
     * status icon and text, is shown for every other state.
     */
    ViewGroup mContentVG;
    TextView mPoiTV;
    TextView locateTV;
    ListView mPostmansLV;

    ViewGroup mNoResultVG;
    ImageView mStatusIV;
    TextView mStatusTV;

    private View mContentView;

    /**
     * Backs the adapter. After creation it is only cleared and refilled in place, so the adapter
     * built on it sees each change once notified.
     */
    private List<PostmanData> mPostmansData;
    private PostmansAdapter mPostmansAdapter;

    private PostmanListPresenter mPresenter = new PostmanListPresenter();

    /**
     * Status codes for switchQueryStatus. Only their distinctness matters, since each one is
     * matched by its own case.
     */
    private static final int QUERY_STATUS_loading = 0x00001001;
    private static final int QUERY_STATUS_locate_fail = 0x00001002;
    private static final int QUERY_STATUS_query_fail = 0x00001003;
    private static final int QUERY_STATUS_query_unsupport = 0x00001004;
    private static final int QUERY_STATUS_query_empty = 0x00001005;
    private static final int QUERY_STATUS_query_success = 0x00001006;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is bound here and released in onDestroyView.
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(AppResources.LayoutIds.postman_list_layout, null);
        initView(mContentView);

        return mContentView;
    }

    private void initView(View view){
        mTitleBar = (TitleBarView)view.findViewById(AppResources.ViewIds.title_bar);
        mContentVG = (ViewGroup)view.findViewById(AppResources.ViewIds.content_vg);
        mPoiTV = (TextView)view.findViewById(AppResources.ViewIds.poi_tv);
        locateTV = (TextView) view.findViewById(AppResources.ViewIds.locate_tv);
        mPostmansLV = (ListView)view.findViewById(AppResources.ViewIds.postmans_lv);

        mNoResultVG = (ViewGroup)view.findViewById(AppResources.ViewIds.no_result_vg);
        mStatusIV = (ImageView)view.findViewById(AppResources.ViewIds.status_iv);
        mStatusTV = (TextView)view.findViewById(AppResources.ViewIds.status_tv);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the window background drawable, so only the layout's own backgrounds are drawn.
        getActivity().getWindow().setBackgroundDrawable(null);

        initTitleBar();
        // The list and adapter must be built before query() below, because any result callback
        // writes into mPostmansData.
        initPostmansListView();

        locateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locateAndQuery();
            }
        });

        query();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Released after the view is torn down, pairing with setView in onCreate.
        mPresenter.release();
    }

    /**
     * 定位失败
     */
    @Override
    public void onLocateFail() {
        // Each failure callback shows its status panel first and then drops any rows left from an
        // earlier successful query.
        switchQueryStatus(QUERY_STATUS_locate_fail);
        cleanListViewIfNeed();
    }

    /**
     * 查询快递员列表失败
     */
    @Override
    public void onQueryFail() {
        switchQueryStatus(QUERY_STATUS_query_fail);
        cleanListViewIfNeed();
    }

    /**
     * 查询的poi不在支持查询的范围内
     */
    @Override
    public void onQueryUnsupported() {
        switchQueryStatus(QUERY_STATUS_query_unsupport);
        cleanListViewIfNeed();
    }

    /**
     * 查询地址下无快递员列表
     */
    @Override
    public void onQueryEmpty() {
        switchQueryStatus(QUERY_STATUS_query_empty);
        cleanListViewIfNeed();
    }

    /**
     * 查询快递员列表成功
     */
    @Override
    public void onQuerySuccess(NearbyPostmanData nearbyPostmanData) {
        // Shows the list panel, then clears and refills the shared list from postManList and
        // notifies the adapter. The POI label set here is later read by row highlighting, tracking
        // and the detail screen.
        switchQueryStatus(QUERY_STATUS_query_success);

        mPoiTV.setText(nearbyPostmanData.poiName);

        mPostmansData.clear();
        mPostmansData.addAll(nearbyPostmanData.postManList);

        mPostmansAdapter.notifyDataSetChanged();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Issues the request first and shows the loading state after it. This is also the retry action
     * behind the query-failure icon.
     */
    private void query(){
        mPresenter.queryPostmans();
        switchQueryStatus(QUERY_STATUS_loading);
    }

    /**
     * 重新定位并查询
     */
    private void locateAndQuery() {
        // Unlike query, this has the presenter locate again before querying; it is bound to
        // locateTV.
        mPresenter.locateAndQueryPostmans();
        switchQueryStatus(QUERY_STATUS_loading);
    }

    /**
     * ------------- 初始化--------------
     */
    private void initTitleBar() {
        mTitleBar.setTitleText(AppResources.StringIds.nearby_postman);
        mTitleBar.setBackButtonVisible(true);
    }

    private void initPostmansListView(){
        mPostmansData = new ArrayList<PostmanData>();
        mPostmansAdapter = new PostmansAdapter(mPostmansData);
        mPostmansLV.setAdapter(mPostmansAdapter);
        mPostmansLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SpmTracker.ctrlClick("nearbycourier_info");

                Bundle bundle = new Bundle();
                // The row position indexes mPostmansData directly, since the adapter shows that
                // same list in the same order.
                bundle.putSerializable(EXTRA_postman_info, (Serializable) mPostmansData.get(i));
                // The POI is read from the label text that onQuerySuccess sets.
                bundle.putString(EXTRA_poi, mPoiTV.getText().toString());

                // 跳转到快递员详情
                PostmanDetailFragment postmanDetailFragment = new PostmanDetailFragment();
                postmanDetailFragment.setArguments(bundle);
                // Uses the activity's support fragment manager rather than this fragment's own.
                FragmentNavigator.add(getActivity().getSupportFragmentManager(), postmanDetailFragment, PostmanDetailFragment.TAG);
            }
        });
    }

    /**
     * ------------- 适配器 --------------
     */
    class PostmansAdapter extends BaseAdapter{

        /**
         * The same list instance as mPostmansData, so clear and addAll on the fragment's list show
         * up here.
         */
        private List<PostmanData> mData;

        public PostmansAdapter(List<PostmanData> data){
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions, so they are not stable when the data changes.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            PostmanItemHolder itemHolder;

            // A fresh row is inflated and its holder stored as the view tag. A recycled row takes
            // its holder back from the tag, which skips the findViewById lookups.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.postman_list_item, null);
                itemHolder = new PostmanItemHolder(convertView);
                convertView.setTag(itemHolder);
            }else{
                itemHolder = (PostmanItemHolder)convertView.getTag();
            }

            final PostmanData postman = mData.get(i);

            // The logo is picked by a company name resolved from cpCode and cpName, with a literal
            // fallback name for other companies.
            LogisticCompanyIconUtil.getInstance().updateCompanyIconByPartnerName(
                    itemHolder.cpLogoIV,
                    CpcodeToCpInfoUtil.getInstance(getActivity()).refindCpName(postman.cpCode, postman.cpName, "其他快递公司")
            );
            itemHolder.postmanNameTV.setText(postman.name);
            itemHolder.cpNameTV.setText(postman.cpName);

            // The label resource is put in front of the area before highlighting the POI, and a
            // blank area shows empty text with no label. For example, with the label "Area: " and
            // area "North Gate" and a POI of "North Gate", characters 6 to 16 are coloured.
            CharSequence deliveryArea = StringUtil.isNotBlank(postman.deliveryArea)
                        ?
                                KeywordHighlighter.highlightKeyword(
                                        getString(AppResources.StringIds.nearby_postman_delivery_area)+postman.deliveryArea,
                                        mPoiTV.getText().toString()
                                )
                        :
                            "";
            itemHolder.deliveryAreaTV.setText(deliveryArea);

            // A new listener is set on every bind, so a recycled row dials the courier now at this
            // position, captured in the final postman.
            itemHolder.phoneCallVG.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PhoneUtils.phoneDialer(getActivity(), postman.telePhone);

                            HashMap<String, String> pageParams = new HashMap<String, String>();
                            // The location parameter is always sent here, even when the label is
                            // empty.
                            pageParams.put("location", mPoiTV.getText().toString());
                            pageParams.put("courierphone", postman.telePhone);
                            SpmTracker.ctrlClick("nearbycourier_phone", pageParams);
                        }
                    });

            return convertView;
        }

        /**
         * Caches one row's child views; it is created once for each inflated row.
         */
        class PostmanItemHolder{

            public ImageView cpLogoIV;
            public TextView postmanNameTV;
            public TextView cpNameTV;
            public ViewGroup phoneCallVG;
            public TextView deliveryAreaTV;

            public PostmanItemHolder(View itemView){
                cpLogoIV = (ImageView)itemView.findViewById(AppResources.ViewIds.cp_logo_iv);
                postmanNameTV = (TextView)itemView.findViewById(AppResources.ViewIds.postman_name_tv);
                cpNameTV = (TextView)itemView.findViewById(AppResources.ViewIds.cp_name_tv);
                deliveryAreaTV = (TextView)itemView.findViewById(AppResources.ViewIds.delivery_area_tv);

                phoneCallVG = (ViewGroup)itemView.findViewById(AppResources.ViewIds.phone_call_vg);

                boldPostmanName();
            }

            /**
             * Fake bold makes the paint draw the name bold without needing a bold typeface.
             */
            public void boldPostmanName(){
                //设置字体粗体
                postmanNameTV.getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * 关键字高亮util
     */
    public static class KeywordHighlighter {


        /**
         * Returns target with the first occurrence of keyword coloured. Target comes back
         * unchanged when either string is blank or the keyword is absent. For "Delivery: East Lane
         * 5" and "East Lane", indexOf gives 10, so characters 10 to 19 are coloured. Any Throwable
         * from building the span is swallowed, and the plain target is returned.
         */
        public static CharSequence highlightKeyword(String target, String keyword) {
            CharSequence targetCS = target;

            try {
                if (StringUtil.isNotBlank(target) && StringUtil.isNotBlank(keyword) && target.contains(keyword)) {
                    int idx = target.indexOf(keyword);
                    SpannableStringBuilder span = new SpannableStringBuilder(target);

                    // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the colour,
                    // but text inserted at its start does not.
                    span.setSpan(new ForegroundColorSpan(0xFFFF7010), idx, idx+keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    targetCS = span;
                }
            }catch (Throwable t) {

            }

            return targetCS;
        }
    }

    /**
     * 切换状态页(默认页，查询中，定位失败，查询失败，查询unsupport的poi，查询结果为空)
     */
    private void switchQueryStatus(int queryStatus){

        // Five separate switches set, in order, the prompt text, the icon and its size, the
        // loading animation, the retry click and which panel is visible. A new status has to be
        // handled in each one.
        switch (queryStatus){
            // 查询失败提示文案
            case QUERY_STATUS_locate_fail:
                mStatusTV.setText(AppResources.StringIds.nearby_postman_locate_fail_prompt);
                break;
            case QUERY_STATUS_query_fail:
                mStatusTV.setText(AppResources.StringIds.nearby_postman_query_fail_prompt);
                break;
            case QUERY_STATUS_query_unsupport:
                mStatusTV.setText(AppResources.StringIds.nearby_postman_query_unsupport_prompt);
                break;
            case QUERY_STATUS_query_empty:
                mStatusTV.setText(AppResources.StringIds.nearby_postman_query_empty_prompt);
                break;

            // 默认/查询中/查询成功提示文案
            case QUERY_STATUS_loading:
                mStatusTV.setText(AppResources.StringIds.nearby_postman_query_prompt);
                break;
            case QUERY_STATUS_query_success:
                // Success clears the prompt, because the status panel is hidden in that state.
                mStatusTV.setText("");
                break;
        }

        switch (queryStatus){
            // 设置图标
            case QUERY_STATUS_loading:
                // Icon sizes are given in dp and converted to pixels for this device: 23 for
                // loading, 154 for locate failure, unsupported and empty, and 97 for query
                // failure.
                int loadingIcon = DroidUtils.convertDipToPixel(getActivity(), 23);
                LinearLayout.LayoutParams loadingLp = new LinearLayout.LayoutParams(loadingIcon, loadingIcon);
                mStatusIV.setLayoutParams(loadingLp);
                mStatusIV.setImageResource(AppResources.DrawableIds.loading_small_main);
                break;
            case QUERY_STATUS_locate_fail:
            case QUERY_STATUS_query_unsupport:
            case QUERY_STATUS_query_empty:
                int emptyIcon = DroidUtils.convertDipToPixel(getActivity(), 154);
                LinearLayout.LayoutParams emptyLp = new LinearLayout.LayoutParams(emptyIcon, emptyIcon);
                mStatusIV.setLayoutParams(emptyLp);
                mStatusIV.setImageResource(AppResources.DrawableIds.station_result_empty);
                break;
            case QUERY_STATUS_query_fail:
                int errorIcon = DroidUtils.convertDipToPixel(getActivity(), 97);
                LinearLayout.LayoutParams errorLp = new LinearLayout.LayoutParams(errorIcon, errorIcon);
                mStatusIV.setLayoutParams(errorLp);
                mStatusIV.setImageResource(AppResources.DrawableIds.crowdsource_error_button_again_selector);
                break;
            case QUERY_STATUS_query_success:
                // Resource id 0 clears the image; the layout params from the previous state are
                // kept.
                mStatusIV.setImageResource(0);
                break;
        }

        switch (queryStatus){
            // 设置进度条
            case QUERY_STATUS_loading:
                final Animation loadingAnim = AnimationUtils.loadAnimation(getActivity(), AppResources.AnimIds.loading_rotate_alpha);
                // A linear interpolator gives the loading animation a constant rate.
                loadingAnim.setInterpolator(new LinearInterpolator());
                loadingAnim.setStartTime(200);
                mStatusIV.setAnimation(loadingAnim);
                break;
            case QUERY_STATUS_locate_fail:
            case QUERY_STATUS_query_fail:
            case QUERY_STATUS_query_unsupport:
            case QUERY_STATUS_query_empty:
            case QUERY_STATUS_query_success:
                // Every state other than loading clears the animation, so the static icons do not
                // keep animating.
                mStatusIV.clearAnimation();
                break;
        }

        switch (queryStatus){
            // 设置点击事件
            case QUERY_STATUS_loading:
            case QUERY_STATUS_locate_fail:
            case QUERY_STATUS_query_unsupport:
            case QUERY_STATUS_query_empty:
            case QUERY_STATUS_query_success:
                mStatusIV.setOnClickListener(null);
                break;
            case QUERY_STATUS_query_fail:
                // Only the query-failure icon can be tapped, and it retries query(). Every other
                // state removes the listener, so an earlier retry handler does not stay attached.
                mStatusIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        query();
                    }
                });
                break;
        }

        // 切换状态
        switch (queryStatus){
            // 设置对应的ViewGroup可见
            case QUERY_STATUS_loading:
            case QUERY_STATUS_locate_fail:
            case QUERY_STATUS_query_unsupport:
            case QUERY_STATUS_query_empty:
            case QUERY_STATUS_query_fail:
                mContentVG.setVisibility(View.GONE);
                mNoResultVG.setVisibility(View.VISIBLE);
                break;
            case QUERY_STATUS_query_success:
                mContentVG.setVisibility(View.VISIBLE);
                mNoResultVG.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 清空列表数据集
     */
    private void cleanListViewIfNeed(){
        // Skips the adapter notification when the list is already empty.
        if(mPostmansData.size() != 0){
            mPostmansData.clear();
            mPostmansAdapter.notifyDataSetChanged();
        }
    }
}

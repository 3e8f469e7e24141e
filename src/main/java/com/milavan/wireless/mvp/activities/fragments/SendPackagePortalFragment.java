/*
 * Shows a portal screen of send-package entries whose list comes from a presenter that this
 * fragment creates in onCreate and releases in onDestroy. The presenter calls back into
 * buildItemViews with config items, and each item becomes a title header, a small or big entry
 * row, and optionally a divider in one container. Each row gets an icon, colored tip labels, an
 * optional operation link and a click handler. The click handler records statistics, forces a
 * login when the item needs one, and then opens the item URL as a Weex page, a web view or a
 * native route. The nearby-postman row is kept in a field so the presenter can toggle its
 * visibility later.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.LoginCallbackAdapter;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.orange.SendPackagePortalItem;
import com.milavan.wireless.mvp.model.orange.SendPackagePortalTipsItem;
import com.milavan.wireless.mvp.presenter.SendPackagePortalPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendPackagePortalView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.List;

public class SendPackagePortalFragment extends BaseFragment implements ISendPackagePortalView {

    private static final String TAG = SendPackagePortalFragment.class.getName();
    /**
     * Only the value 1 selects the small layout; every other itemType, including BIG_ITEM_TYPE,
     * falls through to the big layout.
     */
    private static final int SMALL_ITEM_TYPE = 1;
    private static final int BIG_ITEM_TYPE = 0;
    private static final String ITEM_KEY_SEND_PACKAGE_ONLINE = "send_package_online";
    private static final String ITEM_KEY_SEND_PACKAGE_FLASH = "send_package_flash";
    private static final String ITEM_KEY_SEND_HEAVY_PACKAGE = "send_heavy_package";
    private static final String ITEM_KEY_MOVE_HOSE = "move_house";
    private static final String ITEM_KEY_WELFARE = "send_commonweal_package";
    private static final String ITEM_KEY_AGING_QUERY = "aging_query";
    private static final String ITEM_KEY_PRICE_QUERY = "price_query";
    private static final String ITEM_KEY_NEARBY_POSTMAN = "nearby_postman";
    private static final String SEND_PACKAGE_PORTAL_TITLE = "portal_title";

    /**
     * Filled with the item key, so "price_query" gives "price_query_needlogin" or
     * "price_query_successlogin" for the click events.
     */
    private static final String SENDPACKAGE_PORTAL_ITEM_STATISTICS_NEED_LOGIN_FORMATTER = "%s_needlogin";
    private static final String SENDPACKAGE_PORTAL_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER = "%s_successlogin";

    private SendPackagePortalPresenter mPresenter;
    private ViewGroup mEntryContainer;

    /**
     * Captured while rows are built; it stays null until a nearby_postman item has been turned
     * into a row.
     */
    private View mNearbyPostmanView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSpmCntValue("a312p.7905998");
        // The presenter is created and bound here, before any view exists, so it is ready when
        // onViewCreated asks it for config.
        mPresenter = new SendPackagePortalPresenter();
        mPresenter.setView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_package_portal_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEntryContainer = (ViewGroup)view.findViewById(R.id.entry_container);
        // The nearby-postman config is requested only when that row was captured by an earlier
        // build, because its result is applied to mNearbyPostmanView.
        mPresenter.getSendPackagePortalItemsConfig();
        if(mNearbyPostmanView != null) {
            mPresenter.getNearbyPostmanConfig();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the fragment is destroyed.
        mPresenter.release();
    }

    @Override
    public void setNearbyPostmanEntryVisibility(int visibility) {
        // Relies on mNearbyPostmanView having been captured by buildItemViews.
        mNearbyPostmanView.setVisibility(visibility);
    }

    @Override
    public void buildItemViews(List<SendPackagePortalItem> items) {
        // Clearing first makes a repeated config delivery replace the rows instead of appending to
        // them.
        mEntryContainer.removeAllViews();
        for (SendPackagePortalItem item : items) {
            if(SEND_PACKAGE_PORTAL_TITLE.equals(item.key)) {
                // Title items skip isValidItem and are inserted at index 0, so the header sits on
                // top wherever it appears in the list; the checks on the last child that follow
                // then see the previously appended row, not the title.
                buildTitleView(item);
            }else {
                if (!isValidItem(item)) continue;
                buildItemView(item);
            }
            //如果是附近快递员，首先隐藏起来
            if(ITEM_KEY_NEARBY_POSTMAN.equals(item.key)) {
                // The row just appended is the last child, so it is taken as the nearby-postman
                // entry and hidden until the presenter decides to show it. An invalid
                // nearby_postman item was skipped by continue and is never captured.
                mNearbyPostmanView = mEntryContainer.getChildAt(mEntryContainer.getChildCount() - 1);
                mNearbyPostmanView.setVisibility(View.GONE);
            }
            //是否需要写分割线
            if(item.hasDivider) {
                addDividerForItem();
            }
        }

        //最后一条记录需要把分割线隐藏掉
        if (mEntryContainer.getChildCount() > 0) {
            // The last child's own item_divider is hidden so nothing is drawn under the bottom
            // row.
            mEntryContainer.getChildAt(mEntryContainer.getChildCount() - 1).findViewById(R.id.item_divider).setVisibility(View.GONE);
        }
    }

    private void buildTitleView(SendPackagePortalItem item) {
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout params come from addView rather than from the
        // container.
        View rootView = inflater.inflate(R.layout.send_package_portal_title, null);
        //设置icon
        setFeatureIcon(rootView, item);

        //设置title
        setTitle(rootView, item);

        //设置右边的图标
        setTitleRightIcon(rootView, item);

        //设置url
        setTitleUrl(rootView, item);

        mEntryContainer.addView(rootView, 0);
    }

    private void setTitleUrl(View rootView, SendPackagePortalItem item) {
        final boolean isH5 = item.isH5;
        final String url = item.url;
        // Unlike navToItemView, the title link has no Weex check: only isH5 chooses between the
        // web view and the native route.
        rootView.findViewById(R.id.title_linearlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是h5
                if(isH5) {
                    WVNavhelper.gotoWVWebView(getActivity(), url);
                }else {
                    Nav.from(getActivity()).toUri(url);
                }
            }
        });
    }

    private void setTitle(View rootView, SendPackagePortalItem item) {
        String title = item.title;
        TextView titleTextView = (TextView) rootView.findViewById(R.id.title_textview);
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
    }

    private void setTitleRightIcon(View rootView, SendPackagePortalItem item) {
        String rightIconUrl = item.titleRightiIconUrl;
        ImageView rightIconImageView = (ImageView) rootView.findViewById(R.id.right_imageview);
        if (isValidUrl(rightIconUrl)) {
            rightIconImageView.setVisibility(View.VISIBLE);
            // Remote icons load only for http, https or guoguo URLs; any other value hides the
            // image view.
            ImageLoaderHelper.getInstance().displayRemoteImage(rightIconUrl, rightIconImageView, 0, 0);
        } else {
            rightIconImageView.setVisibility(View.GONE);
        }
    }

    private void addDividerForItem() {
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.send_package_portal_item_divider, null);
        // The separate divider view replaces the previous row's built-in item_divider, so that one
        // is hidden to avoid a double line. findViewById returns null when the last child has no
        // item_divider, and the container may also be empty, hence both null checks.
        View view = mEntryContainer.getChildAt(mEntryContainer.getChildCount() - 1);
        if(view != null) {
            View divider = view.findViewById(R.id.item_divider);
            if(divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
        mEntryContainer.addView(rootView);
    }

    private void buildItemView(SendPackagePortalItem item) {
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView;
        // The two layouts share view ids, so the rest of this method fills either one the same
        // way.
        if (item.itemType == SMALL_ITEM_TYPE) {
            rootView = inflater.inflate(R.layout.send_package_portal_small_item, null);
        } else {
            rootView = inflater.inflate(R.layout.send_package_portal_big_item, null);
        }

        TextView titleView = (TextView) rootView.findViewById(R.id.feature_title_textview);
        if (TextUtils.isEmpty(item.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(item.title);
        }

        TextView descView = (TextView) rootView.findViewById(R.id.feature_desc_textview);
        if(TextUtils.isEmpty(item.desc)) {
            descView.setVisibility(View.GONE);
        }else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(item.desc);
        }


        // Row views are filled in this order and appended at the end, so rows keep the order of
        // the config list.
        setFeatureIcon(rootView, item);
        setTips(rootView, item);
        setOperationUrl(rootView, item);
        nav(rootView, item);
        setEntryArrow(rootView, item);
        mEntryContainer.addView(rootView);
    }

    private void setEntryArrow(View rootView, SendPackagePortalItem item) {
        if(!item.haveEntryArrow) {
           ((ImageView)rootView.findViewById(R.id.right_arrow_imageview)).setVisibility(View.GONE);
        }
    }

    private void setTips(View rootView, SendPackagePortalItem item) {
        if(item.tips != null) {
            LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.title_tips_linearlayout);
            for(SendPackagePortalTipsItem tipsItem: item.tips) {
                String tipsTextStr = tipsItem.labelText;
                String tipsBackgroundColorStr = tipsItem.backgroundColor;
                String tipsTextColor = tipsItem.textColor;
                // A tip needs both a label and a background color. Tips with either one empty are
                // skipped, and the others are appended in list order.
                if(!TextUtils.isEmpty(tipsTextStr) && !TextUtils.isEmpty(tipsBackgroundColorStr)) {
                    try {
                        TextView tipsView = new TextView(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // getDimension returns pixels as a float; the int cast truncates, so 7.5px
                        // becomes 7.
                        layoutParams.setMargins((int)this.getResources().getDimension(R.dimen.send_package_portal_tip_margin_left), 0, 0, 0);
                        tipsView.setLayoutParams(layoutParams);
                        tipsView.setPadding((int)getResources().getDimension(R.dimen.send_package_portal_tip_padding_left),
                                (int)getResources().getDimension(R.dimen.send_package_portal_tip_padding_top),
                                (int)getResources().getDimension(R.dimen.send_package_portal_tip_padding_right)
                                , (int)getResources().getDimension(R.dimen.send_package_portal_tip_padding_bottom)
                        );
                        // The size is set in raw pixels because getDimension has already converted
                        // the resource to pixels.
                        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.send_package_portal_tip_text_size));
                        if(TextUtils.isEmpty(tipsTextColor)) {
                            tipsView.setTextColor(this.getResources().getColor(R.color.white));
                        }else {
                            // Color.parseColor throws IllegalArgumentException for strings such as
                            // "red1" or "#12"; the catch then drops this tip only, since addView
                            // has not been reached yet.
                            tipsView.setTextColor(Color.parseColor(tipsTextColor));
                        }
                        tipsView.setEllipsize(TextUtils.TruncateAt.END);
                        tipsView.setBackgroundColor(Color.parseColor(tipsBackgroundColorStr));
                        tipsView.setText(tipsTextStr);
                        linearLayout.addView(tipsView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private void setOperationUrl(View rootView, SendPackagePortalItem item) {
        TextView textView = (TextView)rootView.findViewById(R.id.operation_url);
        View dividerView = rootView.findViewById(R.id.divider_view);
        final String operationUrlStr = item.operationUrl;
        String operationText = item.operationText;
        // The operation text and its divider are shown or hidden together. A valid URL only adds
        // the underline and the click handler, so text without a valid URL stays plain and inert.
        if(TextUtils.isEmpty(operationText)) {
            textView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            textView.setText(operationText);
            if(isValidUrl(operationUrlStr)) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Always opens in the web view, whatever the item's isH5 flag says.
                        WVNavhelper.gotoWVWebView(getActivity(), operationUrlStr);
                    }
                });
            }
        }
    }

    private void setFeatureIcon(View rootView, SendPackagePortalItem item) {
        String iconUrl = item.iconUrl;
        String key = item.key;
        ImageView featureIconImageView = (ImageView)rootView.findViewById(R.id.feature_icon_imageview);
        // A valid remote icon URL takes priority over the built-in drawable for the key. An
        // unknown key with no valid URL hides the icon.
        if(isValidUrl(iconUrl)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().displayRemoteImage(iconUrl, featureIconImageView, 0, 0);
        }else if(ITEM_KEY_SEND_PACKAGE_ONLINE.equals(key)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_qiangdanjijian);
        }else if(ITEM_KEY_SEND_PACKAGE_FLASH.equals(key)){
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_flash);
        }else if(ITEM_KEY_SEND_HEAVY_PACKAGE.equals(key)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_send_heavy);
        }else if(ITEM_KEY_MOVE_HOSE.equals(key)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_move_house);
        }else if(ITEM_KEY_WELFARE.equals(key)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_gongyijijian);
        }else if(ITEM_KEY_AGING_QUERY.equals(key)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_shixiaochaxun);
        }else if(ITEM_KEY_PRICE_QUERY.equals(key)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_jiagechaxun);
        }else if(ITEM_KEY_NEARBY_POSTMAN.equals(key)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_nearby_postman);
        }else if(SEND_PACKAGE_PORTAL_TITLE.equals(key)) {
            featureIconImageView.setVisibility(View.VISIBLE);
            featureIconImageView.setImageResource(R.drawable.sendpackage_portal_title_icon);
        }else {
            featureIconImageView.setVisibility(View.GONE);
        }
    }

    private void nav(View rootView, final SendPackagePortalItem item) {
        final String key = item.key;
        rootView.findViewById(R.id.feature_info_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This generic SPM value is set first; statistics then overwrites it for keys that
                // have their own value. send_heavy_package and move_house keep this one.
                MilavanStatistics.updateSpmUrl("a312p.7905998.2.2");
                statistics(key);
                // Items that need login while the user is logged out log a needlogin event and
                // defer navigation until a login succeeds.
                if(item.needLogin && !RuntimeUtils.isLogin()) {
                    MilavanStatistics.ctrlClick(String.format(SENDPACKAGE_PORTAL_ITEM_STATISTICS_NEED_LOGIN_FORMATTER, item.key));
                    // The callback is registered before login() starts, so it is in place when the
                    // login result arrives; on success it logs successlogin and continues to the
                    // same navigation.
                    LoginRegister.getInstance().addCallback(new LoginCallbackAdapter() {
                        @Override
                        public void onLoginOK(LoginRegister loginRegister) {
                            MilavanStatistics.ctrlClick(String.format(SENDPACKAGE_PORTAL_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER, item.key));
                            navToItemView(item);
                        }
                    });
                    RuntimeUtils.login();
                }else {
                    navToItemView(item);
                }
            }
        });
    }

    final void navToItemView(SendPackagePortalItem item) {
        final boolean isH5 = item.isH5;
        final String url = item.url;
        // The Weex check comes before isH5, so a Weex URL opens through UrlJumper even when isH5
        // is true. Non-Weex URLs go to the web view when isH5 is set and to the native Nav route
        // otherwise.
        if(URLUtils.isWeexURL(url)) {
            UrlJumper.jumpWeex(url, getActivity());
        }else if(isH5){
            WVNavhelper.gotoWVWebView(getActivity(), url);
        }else {
            Nav.from(getActivity()).toUri(url);
        }
    }

    final void statistics(String key) {
        // Only the send_package_online key also logs a graborder click and an AppMonitor call; the
        // other listed keys just replace the SPM value. Unlisted keys change nothing.
        if(ITEM_KEY_SEND_PACKAGE_ONLINE.equals(key)) {
            MilavanStatistics.ctrlClick("graborder");
            MilavanStatistics.updateSpmUrl("a312p.7905998.2.1");
            AppMonitor.Stat.a("responseTime", "sendGrabOrder", "totalTime");
        }else if(ITEM_KEY_AGING_QUERY.equals(key)) {
            MilavanStatistics.updateSpmUrl("a312p.7905998.4.1");
        }else if(ITEM_KEY_PRICE_QUERY.equals(key)) {
            MilavanStatistics.updateSpmUrl("a312p.7905998.5.1");
        }else if(ITEM_KEY_WELFARE.equals(key)) {
            MilavanStatistics.updateSpmUrl("a312p.7905998.3.1");
        }else if(ITEM_KEY_SEND_PACKAGE_FLASH.equals(key)) {
            MilavanStatistics.updateSpmUrl("a312p.7905998.2.4");
        }else if(ITEM_KEY_NEARBY_POSTMAN.equals(key)) {
            MilavanStatistics.updateSpmUrl("a312p.7905998.2.5");
        }
    }


    private boolean isValidItem(SendPackagePortalItem item) {
        boolean result;
        // Items without a key are rejected outright.
        if (TextUtils.isEmpty(item.key)) {
            result = false;
        }else {
            String url = item.url;
            boolean isH5 = item.isH5;
            // For H5 items only the URL matters. For example, isH5 with an empty url is rejected
            // even for the natively supported key.
            if (isH5) {
                return isValidUrl(url);
            }
            //如果是原生支持
            if (isSupportByNative(item.key)) {
                return true;
            } else {
                boolean validUrl = isValidUrl(url);
                return validUrl ? Boolean.TRUE : Boolean.FALSE;
            }
        }
        return result;
    }

    private boolean isSupportByNative(String key) {
        // send_package_online is the only key treated as supported without a URL.
        return ITEM_KEY_SEND_PACKAGE_ONLINE.equals(key);

    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") ||
                url.startsWith("https://") || url.startsWith("guoguo://"));
    }
}

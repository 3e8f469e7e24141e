/*
 * Shows the cells of the cabinet chosen earlier, with an optional notice header that holds a link,
 * and returns the tapped cell to the host activity. The arguments carry an entity holding the
 * current cabinet and cell, plus a sender address. The cabinets are queried again by location.
 * canCabinetCellList finds the current cabinet among the results, stores its notice in mContraband
 * and returns its cells. initAdapter then builds the list, adds the notice header once, shows an
 * empty view with a reload action when there are no cells, and returns the chosen cell in the
 * entity.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cabinet.data.entity.CabinetCellInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetInfo;
import com.milavan.wireless.cabinet.data.entity.ContrabandTextInfo;
import com.milavan.wireless.cabinet.presentation.view.entity.CabinetOrderDeliveryToCellEntity;
import com.milavan.wireless.cabinet.presentation.view.widget.CabinetCellItemView;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CabinetCellAdapter;
import unnamed.CabinetQueryEvent;
import unnamed.CabinetQueryPresenter;
import unnamed.CabinetQueryView;
import unnamed.CellPicturePopup;
import unnamed.CustomDialogHelper;

public class CabinetOrderChooseCellFragment
        extends BaseFragment
        implements CabinetQueryView {

    public static final int CHOOSE_CELL_LIST = 7000;
    /**
     * Used both to read the incoming entity from the arguments and to put the updated entity into
     * the result intent.
     */
    public static final String KEY_ACTIVITY_RESULT = "key_result";
    public static final String KEY_SENDER_ADDRESS = "sender_address";

    private TitleBarView mTitleBar;
    private ListView mCellListView;
    private CabinetQueryPresenter mPresenter = new CabinetQueryPresenter();
    private String mDetailAddress;
    private CNLocateToken mCurrLocateToken;
    private CNLocationManager mLocationManager;
    private CabinetOrderDeliveryToCellEntity mExtraParam;
    /**
     * Non-null once the notice header has been added; it keeps later initAdapter calls from adding
     * a second header.
     */
    private LinearLayout mContrabandViewGroup;
    /**
     * Written by canCabinetCellList and read afterwards by initAdapter, getClickableSpan and
     * ContrabandLinkSpan, so the cell lookup must run before the adapter is built.
     */
    private ContrabandTextInfo mContraband;
    private EmptyResultView mEmptyView;

    private CustomDialogHelper mCustomDialog = new CustomDialogHelper();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.cabinet_order_choose_cell, container, false);
        setSpmCntValue("a312p.8262544");

        findViewByIds(view);
        mPresenter.attachView(this);
        mLocationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        return view;
    }

    private void findViewByIds(View view) {
        mTitleBar = (TitleBarView) view.findViewById(AppResources.ViewIds.cabinet_order_choose_cell_title_bar);
        mCellListView = (ListView) view.findViewById(AppResources.ViewIds.cabinet_order_choose_cell_list_item);
        mEmptyView = (EmptyResultView) view.findViewById(AppResources.ViewIds.choose_cell_empty_view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCustomDialog.setActivity(getActivity());
        initTitleBar();
        initData();
        queryHistoryAndNearbyCabinets();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(AppResources.StringIds.choose_cell);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mExtraParam = bundle.getParcelable(KEY_ACTIVITY_RESULT);
            mDetailAddress = bundle.getString(KEY_SENDER_ADDRESS);
        }
    }

    /**
     * Offline, no query is made. Otherwise a cached location is reused if it is present and passes
     * the one-hour (3,600,000 ms) age check; if not, a fresh locate with a 5000 ms limit runs. A
     * failed or timed-out locate sends "0.0" for both coordinates.
     */
    public void queryHistoryAndNearbyCabinets() {
        if (DroidUtils.isNetworkAvailable(getActivity())) {
            showProgressMask(true);

            // 获得此前的位置信息，如果没有时间或者时间太长则重新查询
            if (mLocationManager.getLatestLocation() == null || mLocationManager.isLatestLocationTimeout(60 * 60 * 1000)) {
                mCurrLocateToken = mLocationManager.startLocating(new CNLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                        mPresenter.queryCabinets(mDetailAddress, String.valueOf(cnGeoLocation2D.longitude), String.valueOf(cnGeoLocation2D.latitude));
                    }

                    @Override
                    public void onLocateFail(CNLocateError cnLocateError) {
                        mPresenter.queryCabinets(mDetailAddress, "0.0", "0.0");
                    }

                    @Override
                    public void onLocateTimeout() {
                        mPresenter.queryCabinets(mDetailAddress, "0.0", "0.0");
                    }
                }, 5 * 1000, false);
            } else {
                CNGeoLocation2D cnGeoLocation2D = mLocationManager.getLatestLocation();
                mPresenter.queryCabinets(mDetailAddress, String.valueOf(cnGeoLocation2D.longitude), String.valueOf(cnGeoLocation2D.latitude));
            }
        }
    }

    @Override
    public void onGetCabinetsSuccess(CabinetQueryEvent event) {
        // The lookup runs before initAdapter because it fills mContraband, which decides whether
        // the header is added.
        List<CabinetCellInfo> canSendCellInfos = canCabinetCellList(event);
        initAdapter(canSendCellInfos);
    }

    @Override
    public void onGetCabinetsFailed(CabinetQueryEvent event) {
        // A failed query still builds the adapter, with an empty list, so the empty view and its
        // reload action appear.
        List<CabinetCellInfo> emptyData = new ArrayList<CabinetCellInfo>();
        initAdapter(emptyData);
    }

    /**
     * Returns an empty list if the event, the entity or its current cabinet is missing, or if
     * nearbies is null. The match is by boxCpCode, first in nearbies and then in histories. For
     * example, with current code A and nearbies [B, A], A's sendBoxCellList is returned and A's
     * notice text, link start, link length and URL become mContraband.
     */
    private List<CabinetCellInfo> canCabinetCellList(CabinetQueryEvent event) {
        List<CabinetCellInfo> cellList = new ArrayList<>();
        if (event != null && mExtraParam != null && mExtraParam.mCurrentCabinet != null) {
            if (event.nearbies == null) {
                return cellList;
            }
            //如果之前选中的就是附近的柜子，就在nearbies列表中获取到cabinetInfo对象
            boolean checked = false;
            for (CabinetInfo cabinetInfo : event.nearbies) {
                if (cabinetInfo.boxCpCode != null &&
                        cabinetInfo.boxCpCode.equals(mExtraParam.mCurrentCabinet.boxCpCode)) {
                    mContraband = new ContrabandTextInfo(cabinetInfo.sendBoxNotice,
                            cabinetInfo.linkStartIndex, cabinetInfo.linkLen,
                            cabinetInfo.noticeLinkUrl);
                    cellList = cabinetInfo.sendBoxCellList;
                    checked = true;
                    break;
                }
            }
            //判断进来的是否是历史柜子
            if (!checked) {
                for (CabinetInfo cabinetInfo : event.histories) {
                    if (cabinetInfo.boxCpCode != null &&
                            cabinetInfo.boxCpCode.equals(mExtraParam.mCurrentCabinet.boxCpCode)) {
                        mContraband = new ContrabandTextInfo(cabinetInfo.sendBoxNotice,
                                cabinetInfo.linkStartIndex, cabinetInfo.linkLen,
                                cabinetInfo.noticeLinkUrl);
                        cellList = cabinetInfo.sendBoxCellList;
                        break;
                    }
                }
            }
        }
        return cellList;
    }

    /**
     * Without an incoming entity, the adapter is built from the activity alone, and the looked-up
     * cells are not passed to it.
     */
    private void initAdapter(List<CabinetCellInfo> canSendCellInfos) {
        CabinetCellAdapter adapter;
        if (mExtraParam != null) {
            adapter = new CabinetCellAdapter(getActivity(), canSendCellInfos, mExtraParam.mCurrentCell);
        } else {
            adapter = new CabinetCellAdapter(getActivity());
        }
        adapter.setOnCellClickListener(new CabinetCellItemView.OnCellClickListener() {
            @Override
            public void onCellSelected(CabinetCellInfo cellInfo) {
                // A cell with no picture URLs does nothing when selected; otherwise its pictures
                // open in a full-screen popup centred on the list.
                if (cellInfo.cellPicUrls == null || cellInfo.cellPicUrls.size() == 0) {
                    return;
                }
                CellPicturePopup popup = new CellPicturePopup(getActivity(), cellInfo.cellPicUrls);
                popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setOutsideTouchable(true);
                popup.showAtLocation(mCellListView, Gravity.CENTER, 0, 0);
            }
        });

        if (mContrabandViewGroup == null && mContraband != null) {
            mContrabandViewGroup = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(AppResources.LayoutIds.cabinet_order_choose_cell_contraband, null);
            TextView contraband = (TextView) mContrabandViewGroup.findViewById(AppResources.ViewIds.no_contraband);
            contraband.setText(getClickableSpan());
            contraband.setMovementMethod(LinkMovementMethod.getInstance());
            // The header is added before setAdapter, an order older platform versions require for
            // ListView headers.
            mCellListView.addHeaderView(mContrabandViewGroup);
        }
        mCellListView.setAdapter(adapter);

        // getCount of zero shows the error view, and its reload action reruns the whole
        // location-and-query path.
        if (adapter.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setEmptyContent(getString(AppResources.StringIds.load_data_error_text),
                    AppResources.DrawableIds.load_data_error_pic,
                    new EmptyResultView.ReloadListener() {
                @Override
                public void reload() {
                    queryHistoryAndNearbyCabinets();
                }
            });
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        mCellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header added via addHeaderView(view), the list's wrapping adapter returns
                // null for the header row, so the null check stops a header tap from ending the
                // page.
                CabinetCellInfo info = (CabinetCellInfo) parent.getAdapter().getItem(position);
                if (info == null) {
                    return;
                }
                // A missing entity is created here, so the result always carries the tapped cell.
                if (mExtraParam == null) {
                    mExtraParam = new CabinetOrderDeliveryToCellEntity();
                }
                mExtraParam.mCurrentCell = info;

                Intent intent = new Intent();
                intent.putExtra(CabinetOrderChooseCellFragment.KEY_ACTIVITY_RESULT, mExtraParam);
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private SpannableString getClickableSpan() {
        String contrabandText = mContraband.contrabandText;
        SpannableString spanableInfo = new SpannableString(contrabandText);
        int contrabandBeginPos = mContraband.linkTextBeginPos;
        // The link covers the length characters after the start, with the end excluded. For
        // example, start 4 and length 6 colour and link characters 4 through 9.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        int contrabandEndPos = contrabandBeginPos + mContraband.linkTextLength;
        //超链添加颜色
        spanableInfo.setSpan(
                new ForegroundColorSpan(getResources().getColor(AppResources.ColorIds.blue11)),
                contrabandBeginPos, contrabandEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加超链点击事件
        spanableInfo.setSpan(new ContrabandLinkSpan(), contrabandBeginPos, contrabandEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /* 超链接点击事件Span */
    class ContrabandLinkSpan extends ClickableSpan {
        private ContrabandLinkSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link colour and underline are skipped. The
            // colour comes from the ForegroundColorSpan, and the underline is turned off here.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The highlight is cleared before routing, so the pressed link shows no background.
            avoidHintColor(widget);
            String url = mContraband.linkTextJumpUrl;
            Router.from(getActivity()).toUri(url);
        }
    }

    /**
     * Sets the TextView's highlight colour to transparent, which hides the background that
     * LinkMovementMethod draws on a pressed span. Views that are not TextViews are left unchanged.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    public void release() {
        // Cancels only a locate that was started and is still running, so no locate is left
        // running after the fragment is destroyed.
        if (mCurrLocateToken != null && !mLocationManager.isLocateFinished(mCurrLocateToken)) {
            mLocationManager.cancelLocating(mCurrLocateToken);
        }
    }

}

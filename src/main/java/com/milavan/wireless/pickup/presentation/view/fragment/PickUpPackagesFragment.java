/*
 * Shows one pickup station's packages in a list, under a station header and above a single
 * operation area, and runs the locker open-box flow for the selected package. The station and both
 * package lists arrive through the arguments bundle: newInstance stores them, initParams reads
 * them in onCreateView, and onViewCreated builds the header, operation area and list only when
 * they are present. Tapping a row records either a normal or a sample package. The open-box button
 * then gets the device location, checks the distance against configured thresholds, builds
 * mRequestParams and asks the presenter to open the box. The presenter answers through
 * openBoxSuccess or openBoxFailed, which open the result page. The hosting activity's pager stops
 * paging while a flow runs and pages again when it ends.
 */
package com.milavan.wireless.pickup.presentation.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.homepage.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.pickup.data.entity.OpenBoxResultEntity;
import com.milavan.wireless.pickup.data.entity.PickUpNormalPackageInfo;
import com.milavan.wireless.pickup.data.entity.SamplePackageInfo;
import com.milavan.wireless.pickup.data.entity.StationInfo;
import com.milavan.wireless.pickup.data.entity.StationPickUpInfo;
import com.milavan.wireless.pickup.presentation.view.activity.PickUpPackagesActivity;
import com.milavan.wireless.pickup.presentation.view.widget.NormalPickUpPackagesView;
import com.milavan.wireless.pickup.presentation.view.widget.PickUpPackageOpenBoxView;
import com.milavan.wireless.pickup.presentation.view.widget.PickUpPlaceHeader;
import com.milavan.wireless.pickup.presentation.view.widget.SamplePickUpPackagesView;
import com.milavan.wireless.postman.presentation.view.model.CommonPopupWindowItem;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.LocateService;
import com.milavan.wireless.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.ConfigManager;
import unnamed.CustomPopupWindow;
import unnamed.HelpTakeHelper;
import unnamed.PickUpPackagesAdapter;
import unnamed.PickUpPackagesPresenter;
import unnamed.PickUpPackagesView;
import unnamed.ShareManager;
import unnamed.SpmTracker;
import unnamed.UrlOpener;

/**
 * Acts as the presenter's view: the presenter calls back into
 * showStationPickUpDistanceTooLongDialog, openBoxSuccess, openBoxFailed, isInCurrentFragment and
 * refreshPage. Several methods reach the host through instanceof PickUpPackagesActivity checks and
 * do nothing when hosted elsewhere.
 */
public class PickUpPackagesFragment extends BaseFragment implements PickUpPackagesView {

    /**
     * Argument key shared by newInstance (writer) and initParams (reader); both must use the same
     * constant or the fragment starts with no data.
     */
    public static final String STATION_DETAIL = "station_detail";
    /**
     * Page opened by the header's collection-site listener.
     */
    public static final String SET_CABINET_AS_COLLECTION_POINT_URL = "https://h5.m.taobao.com/guoguo/app-guoguo-scanbox-h5/set-box.html";
    /**
     * Created with the fragment, attached in onCreateView and handed out by getPresenter.
     */
    private PickUpPackagesPresenter mPickUpPackagesPresenter = new PickUpPackagesPresenter();
    private PickUpPlaceHeader mSiteHeader;
    private ListView mPackageListView;
    private PickUpPackageOpenBoxView mOpenBoxView;
    private Button mOneKeyPickUp;
    private TextView mScanBox;
    /**
     * Station data from the arguments; null when the arguments are missing, in which case
     * onViewCreated builds nothing.
     */
    private StationInfo mSiteHeaderInfo;
    private List<PickUpNormalPackageInfo> mNormalPackagesInfo;
    private List<SamplePackageInfo> mSamplePackagesInfo;
    /**
     * Holds only the most recently opened "more" menu, replaced each time a menu opens, so
     * dismissPackagePopupWindow can close it from outside.
     */
    private CustomPopupWindow mCustomPopupWindow;
    /**
     * The row click handler and the auto-selection in initPackageList set one of these two and
     * clear the other. Both stay null until something is selected, which happens only when the
     * station has canOneKeyOpenBox.
     */
    private PickUpNormalPackageInfo mCurrentSelectedNormalPackage;
    private SamplePackageInfo mCurrentSelectedSamplePackage;
    /**
     * Copied from the station in onResume and passed into every result entity.
     */
    private boolean mIsSudiyi;
    /**
     * Shared by all hint dialogs; each new dialog overwrites it, so only the latest can be
     * dismissed from dismissPackagePopupWindow or the scan link.
     */
    private AlertDialogBuilder mOpenBoxHintDialog;
    /**
     * Token of the latest locating request; release uses it to cancel a request that is still
     * running.
     */
    private CNLocateToken mCurrLocateToken;
    /**
     * Built by assembleMtopRequest and read later by the confirm dialog, the delayed retry and the
     * result entities, so it must be assembled before any openBox call.
     */
    OneKeyOpenBoxActivity.RequestMtopParams mRequestParams;
    /**
     * Remaining automatic retries for status code 109; reset from config on each onResume, default
     * 3.
     */
    private int mHaveRetry = 3;

    /**
     * Wraps the station data in the arguments bundle so it survives fragment recreation by the
     * framework.
     */
    public static PickUpPackagesFragment newInstance(StationPickUpInfo stationPickUpInfo) {
        PickUpPackagesFragment pickUpPackagesFragment = new PickUpPackagesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATION_DETAIL, stationPickUpInfo);
        pickUpPackagesFragment.setArguments(bundle);
        return pickUpPackagesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.LayoutIds.pick_up_package_item, container, false);
        // Views must be bound here because onViewCreated and every init method dereference these
        // fields.
        findViewByIds(rootView);
        setSpmCntValue("a312p.8286368");
        // Attached before anything can call the presenter, so its callbacks reach this fragment.
        mPickUpPackagesPresenter.attachView(this);
        initParams();
        return rootView;
    }

    private void findViewByIds(View rootView) {
        mSiteHeader = (PickUpPlaceHeader) rootView.findViewById(AppResources.ViewIds.site_header);
        mPackageListView = (ListView) rootView.findViewById(AppResources.ViewIds.packages_list);
        mOpenBoxView = (PickUpPackageOpenBoxView) rootView.findViewById(AppResources.ViewIds.one_key_open_box);
        mOneKeyPickUp = (Button) rootView.findViewById(AppResources.ViewIds.one_key_pick_up);
        mScanBox = (TextView) rootView.findViewById(AppResources.ViewIds.scan_box);
    }

    /**
     * Copies the three parts of the parcelled StationPickUpInfo into fields; a missing bundle or a
     * missing parcel leaves them all null.
     */
    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            StationPickUpInfo stationPickUpInfo = bundle.getParcelable(STATION_DETAIL);
            if (stationPickUpInfo != null) {
                mSiteHeaderInfo = stationPickUpInfo.stationInfo;
                mNormalPackagesInfo = stationPickUpInfo.packagesInfo;
                mSamplePackagesInfo = stationPickUpInfo.samplePackagesInfo;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs a station plus at least one package list; otherwise the header, operation area and
        // list keep their layout defaults and no listeners are set.
        if (mSiteHeaderInfo != null && (mNormalPackagesInfo != null || mSamplePackagesInfo != null)) {
            initHeaderInfo();
            initOpenBoxView();
            initPackageList();
        }
    }

    /**
     * Passes the current position only when the host activity can supply one; otherwise the header
     * gets false with 0, 0 as coordinates.
     */
    private void initHeaderInfo() {
        boolean canCurrentLocation = false;
        double longitude = 0;
        double latitude = 0;
        if (getActivity() instanceof PickUpPackagesActivity) {
            if (((PickUpPackagesActivity) getActivity()).canGetCurrentLocation()) {
                canCurrentLocation = true;
                longitude = ((PickUpPackagesActivity) getActivity()).getCurrentLocationLongitude();
                latitude = ((PickUpPackagesActivity) getActivity()).getCurrentLocationLatitude();
            }
        }
        mSiteHeader.setHeaderContent(mSiteHeaderInfo, canCurrentLocation, longitude, latitude);
        mSiteHeader.setCollectionSiteListener(new PickUpPlaceHeader.CollectionSiteListener() {
            @Override
            public void onClick() {
                Router.from(getActivity()).toUri(SET_CABINET_AS_COLLECTION_POINT_URL);
                SpmTracker.ctrlClick("setcabinetbuttoncilck");
            }
        });
        // Only non-guiStation headers are clickable. They open the configured station URL with
        // stationId appended directly, for example base "…id=" plus "S1" gives "…id=S1". Nothing
        // happens when either part is empty.
        if (!mSiteHeaderInfo.guiStation) {
            mSiteHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String stationUrl = ConfigManager.getInstance().getConfig("package", "station_url", "");
                    if (!TextUtils.isEmpty(stationUrl) && !TextUtils.isEmpty(mSiteHeaderInfo.stationId)) {
                        UrlOpener.open(getActivity(), stationUrl + mSiteHeaderInfo.stationId);
                        SpmTracker.ctrlClick("posttitleclick");
                    }
                }
            });
        }
    }

    private void initPackageList() {
        // The adapter gets both lists; the third argument is the negation of guiStation, the same
        // flag that decides whether the header is clickable.
        final PickUpPackagesAdapter packagesAdapter = new PickUpPackagesAdapter(mSamplePackagesInfo, mNormalPackagesInfo, !mSiteHeaderInfo.guiStation, getActivity());
        setSamplePackageItemClickListener(packagesAdapter);
        setNormalPackageItemClickListener(packagesAdapter);
        mPackageListView.setAdapter(packagesAdapter);
        mPackageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows act as a selection only for open-box stations; elsewhere row taps are
                // ignored and the per-row listeners set above handle the clicks.
                if (mSiteHeaderInfo != null && mSiteHeaderInfo.canOneKeyOpenBox) {
                    // Anything that is not a normal package is cast to SamplePackageInfo, so the
                    // adapter must return only these two types.
                    Object object = parent.getAdapter().getItem(position);
                    if (object instanceof PickUpNormalPackageInfo) {
                        mCurrentSelectedNormalPackage = (PickUpNormalPackageInfo) object;
                        mCurrentSelectedSamplePackage = null;
                    } else {
                        mCurrentSelectedNormalPackage = null;
                        mCurrentSelectedSamplePackage = (SamplePackageInfo) object;
                    }
                    // The open-box view is refreshed before the adapter redraws, so a sample with
                    // nothing left disables the button as soon as it is highlighted.
                    refreshOpenBoxView();
                    packagesAdapter.selectItem(position);
                    packagesAdapter.notifyDataSetChanged();
                    SpmTracker.ctrlClick("packageclick");
                }
            }
        });
        // Auto-selects a first row for open-box stations. A non-empty sample list takes precedence
        // over the normal list, and in either case the first element is recorded and adapter
        // position 0 is highlighted.
        if (mSamplePackagesInfo != null && mSamplePackagesInfo.size() > 0) {
            if (mSiteHeaderInfo.canOneKeyOpenBox) {
                mCurrentSelectedSamplePackage = mSamplePackagesInfo.get(0);
                mCurrentSelectedNormalPackage = null;
                packagesAdapter.selectItem(0);
                packagesAdapter.notifyDataSetChanged();
                refreshOpenBoxView();
            }
        } else if (mNormalPackagesInfo != null && mNormalPackagesInfo.size() > 0) {
            if (mSiteHeaderInfo.canOneKeyOpenBox) {
                mCurrentSelectedNormalPackage = mNormalPackagesInfo.get(0);
                mCurrentSelectedSamplePackage = null;
                packagesAdapter.selectItem(0);
                packagesAdapter.notifyDataSetChanged();
                refreshOpenBoxView();
            }
        }
    }

    /**
     * Hooks the three actions of a normal package row: open its logistics page, fetch its goods
     * code, and show its "more" menu.
     */
    private void setNormalPackageItemClickListener(PickUpPackagesAdapter packagesAdapter) {
        packagesAdapter.setNormalPackageItemClickListener(new NormalPickUpPackagesView.PackageItemClickListener() {
            @Override
            public void onPackageClick(PickUpNormalPackageInfo pickUpNormalPackageInfo) {
                Bundle bundle = new Bundle();
                // The logistics route reads these three extras to identify the package.
                bundle.putString("order_code", pickUpNormalPackageInfo.orderCode);
                bundle.putString("mail_number", pickUpNormalPackageInfo.mailNo);
                bundle.putString("company_code", pickUpNormalPackageInfo.partnerCode);
                Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
                SpmTracker.ctrlClick("imageclick");
            }

            @Override
            public void onGetGoodsCodeClick(PickUpNormalPackageInfo pickUpNormalPackageInfo, TextView textView) {
                // The TextView argument is unused here; the presenter gets only the order code and
                // mail number.
                mPickUpPackagesPresenter.fetchGoodsCode(pickUpNormalPackageInfo.orderCode, pickUpNormalPackageInfo.mailNo);
                SpmTracker.ctrlClick("getnumcilck");
            }

            @Override
            public void onMoreClick(PickUpNormalPackageInfo pickUpNormalPackageInfo, View baseView) {
                showNormalPackagePopupWindow(pickUpNormalPackageInfo, baseView);
                // The dimming mask is shown together with the menu and hidden by the menu's
                // dismiss listener.
                if (getActivity() instanceof PickUpPackagesActivity) {
                    ((PickUpPackagesActivity) getActivity()).showWindowMask(true);
                }
                SpmTracker.ctrlClick("morefunctionclick");
            }
        });
    }

    /**
     * hasRemain is false only when a sample package is selected and its residualNum is 0 or less.
     * For example, residualNum 0 gives false, while a normal package or no selection gives true.
     */
    private void refreshOpenBoxView() {
        if (mOpenBoxView != null) {
            if (mCurrentSelectedSamplePackage != null && mCurrentSelectedSamplePackage.residualNum <= 0) {
                mOpenBoxView.setHasRemain(false);
            } else {
                mOpenBoxView.setHasRemain(true);
            }
            mOpenBoxView.refreshOpenBoxView();
        }
    }

    /**
     * Sample rows have two actions: a "more" menu with one entry, and a tap that follows the row's
     * banner URL.
     */
    private void setSamplePackageItemClickListener(PickUpPackagesAdapter packagesAdapter) {
        packagesAdapter.setSamplePackageItemClickListener(new SamplePickUpPackagesView.PackageClickListener() {
            @Override
            public void onMoreClick(SamplePackageInfo samplePackageInfo, View baseView) {
                showSamplePackagePopupWindow(samplePackageInfo, baseView);
                if (getActivity() instanceof PickUpPackagesActivity) {
                    ((PickUpPackagesActivity) getActivity()).showWindowMask(true);
                }
                SpmTracker.ctrlClick("morefunctionclick");
            }

            @Override
            public void onItemClick(SamplePackageInfo samplePackageInfo) {
                // An empty banner URL makes the tap do nothing.
                if (!TextUtils.isEmpty(samplePackageInfo.packageBannerUrl)) {
                    Router.from(getActivity()).toUri(samplePackageInfo.packageBannerUrl);
                }
            }
        });
    }

    /**
     * Menu entries are matched by their label text, so each string compared in the click handler
     * must be the same resource used in createNormalPackagePopupWindowItem.
     */
    private void showNormalPackagePopupWindow(final PickUpNormalPackageInfo pickUpNormalPackageInfo, View baseView) {
        List<CommonPopupWindowItem> items = createNormalPackagePopupWindowItem(pickUpNormalPackageInfo);
        mCustomPopupWindow = new CustomPopupWindow(getActivity(), items, new CustomPopupWindow.ItemClickListener() {
            @Override
            public void onClick(String item) {
                // Dismissing first also fires the dismiss listener set below, which hides the
                // activity mask before the chosen action runs.
                mCustomPopupWindow.dismiss();
                if (getString(AppResources.StringIds.package_item_contact).equals(item)) {
                    PhoneUtils.phoneDialer(getActivity(), pickUpNormalPackageInfo.courierPhoneNumber);
                    SpmTracker.ctrlClick("callcilck");
                } else if (getString(AppResources.StringIds.need_complain).equals(item)) {
                    Router.from(getActivity()).toUri(pickUpNormalPackageInfo.complaintJumpUrl);
                    SpmTracker.ctrlClick("complaincilck");
                } else if (getString(AppResources.StringIds.delete_package).equals(item)) {
                    // Deletion goes through the presenter with the package's partner code, mail
                    // number, order code and uid.
                    mPickUpPackagesPresenter.deletePackage(pickUpNormalPackageInfo.partnerCode, pickUpNormalPackageInfo.mailNo, pickUpNormalPackageInfo.orderCode, pickUpNormalPackageInfo.uid);
                    SpmTracker.ctrlClick("deletecilck");
                } else if (getString(AppResources.StringIds.pick_up_for_me).equals(item)) {
                    // Builds the pick-up-for-me URL as the configured base plus a query. For
                    // mailNo M1, partnerCode C1, authCode A1 and station S1 the result is base +
                    // "mailNo=M1&cpCode=C1&authCode=A1&stationId=S1". The stationId part is left
                    // out when it is empty, and a host parameter is added in the PRE stage.
                    String configOrderUrl = ConfigManager.getInstance().getConfig("pickup", "pick_package_for_me_url", "https://newconnection.milavan.com/cn/app-guoguo-take-for-other/index.html?");
                    String mailNum = "mailNo=" + pickUpNormalPackageInfo.mailNo;
                    mailNum += "&cpCode=" + pickUpNormalPackageInfo.partnerCode;
                    mailNum += "&authCode=" + pickUpNormalPackageInfo.authCode;
                    if (mSiteHeaderInfo != null && !TextUtils.isEmpty(mSiteHeaderInfo.stationId)) {
                        mailNum += "&stationId=" + mSiteHeaderInfo.stationId;
                    }
                    if (Stage.PRE == MilavanApplication.getInstance().getStage()) {
                        mailNum += "&host=pre.newconnection.milavan.com";
                    }
                    String requestUrl = configOrderUrl + mailNum;
                    HelpTakeHelper helpTakeHelper = new HelpTakeHelper();
                    helpTakeHelper.start(getActivity(), requestUrl, pickUpNormalPackageInfo.authCode, mSiteHeaderInfo.fullAddress, pickUpNormalPackageInfo.partnerName, pickUpNormalPackageInfo.mailNo);
                    SpmTracker.ctrlClick("helptakeclick");
                }
            }
        });
        // The menu is 130 dp wide and its x offset is anchor width minus 126 dp. For example, with
        // a density of 2 and a 48 px anchor, x = 48 − 252 = −204 px and y = 4 px, so the menu
        // hangs below the anchor and extends to its left.
        mCustomPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mCustomPopupWindow.setWidth(DensityUtil.dip2px(getActivity(), 130));
        mCustomPopupWindow.showAsDropDown(baseView, -DensityUtil.dp2px(getActivity(), 126) + baseView.getWidth(), DensityUtil.dp2px(getActivity(), 2));
        // Set after showing; any later dismissal, by item click or outside touch, clears the mask.
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getActivity() instanceof PickUpPackagesActivity) {
                    ((PickUpPackagesActivity) getActivity()).showWindowMask(false);
                }
            }
        });
    }

    /**
     * Same placement and mask handling as the normal menu, with a single entry.
     */
    private void showSamplePackagePopupWindow(final SamplePackageInfo samplePackageInfo, View baseView) {
        List<CommonPopupWindowItem> items = createSamplePackagePopupWindowItem();
        mCustomPopupWindow = new CustomPopupWindow(getActivity(), items, new CustomPopupWindow.ItemClickListener() {
            @Override
            public void onClick(String item) {
                mCustomPopupWindow.dismiss();
                if (getString(AppResources.StringIds.no_interest).equals(item)) {
                    // The presenter gets the sample's activityId and guiStationId.
                    mPickUpPackagesPresenter.noInterest(samplePackageInfo.activityId, samplePackageInfo.guiStationId);
                }
            }
        });
        mCustomPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mCustomPopupWindow.setWidth(DensityUtil.dip2px(getActivity(), 130));
        mCustomPopupWindow.showAsDropDown(baseView, -DensityUtil.dp2px(getActivity(), 126) + baseView.getWidth(), DensityUtil.dp2px(getActivity(), 2));
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getActivity() instanceof PickUpPackagesActivity) {
                    ((PickUpPackagesActivity) getActivity()).showWindowMask(false);
                }
            }
        });
    }

    /**
     * Public cleanup that closes the menu, the last hint dialog and the share window, then lets
     * the pager page again. Each part is null-checked, so it can be called at any time.
     */
    public void dismissPackagePopupWindow() {
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
        if (mOpenBoxHintDialog != null) {
            mOpenBoxHintDialog.dismiss();
        }
        ShareManager.getInstance().dismissShareWindow();
        setViewPagerPagingEnabled(true);
    }

    /**
     * Entry order is contact (only with a courier phone), complain (only when allowed, not yet
     * complained, and a jump URL exists), delete (always), and pick-up-for-me (only when no goods
     * code can be fetched and an auth code exists). A display event is logged for each added
     * entry. For example, a package with a phone and an auth code but no complaint URL gets
     * contact, delete and pick-up-for-me.
     */
    private List<CommonPopupWindowItem> createNormalPackagePopupWindowItem(PickUpNormalPackageInfo pickUpNormalPackageInfo) {
        List<CommonPopupWindowItem> items = new ArrayList<CommonPopupWindowItem>();
        if (!TextUtils.isEmpty(pickUpNormalPackageInfo.courierPhoneNumber)) {
            items.add(new CommonPopupWindowItem(AppResources.DrawableIds.contact_courier, getString(AppResources.StringIds.package_item_contact)));
            SpmTracker.ctrlDisplay("calldisplay");
        }
        if (pickUpNormalPackageInfo.isCanComplain && !pickUpNormalPackageInfo.hasComplaint && !TextUtils.isEmpty(pickUpNormalPackageInfo.complaintJumpUrl)) {
            items.add(new CommonPopupWindowItem(AppResources.DrawableIds.need_complain, getString(AppResources.StringIds.need_complain)));
            SpmTracker.ctrlDisplay("complaindisplay");
        }
        items.add(new CommonPopupWindowItem(AppResources.DrawableIds.pick_up_delete, getString(AppResources.StringIds.delete_package)));
        SpmTracker.ctrlDisplay("deletedisplay");
        if (!pickUpNormalPackageInfo.canGetGoodsCode && !TextUtils.isEmpty(pickUpNormalPackageInfo.authCode)) {
            items.add(new CommonPopupWindowItem(AppResources.DrawableIds.pick_up_for_me, getString(AppResources.StringIds.pick_up_for_me)));
            SpmTracker.ctrlDisplay("helptakedisplay");
        }
        return items;
    }

    /**
     * Sample menus always hold just the no-interest entry.
     */
    private List<CommonPopupWindowItem> createSamplePackagePopupWindowItem() {
        List<CommonPopupWindowItem> items = new ArrayList<CommonPopupWindowItem>();
        items.add(new CommonPopupWindowItem(AppResources.DrawableIds.no_interest, getString(AppResources.StringIds.no_interest)));
        return items;
    }

    /**
     * Chooses the operation area by priority: open box, then one-key station pickup, then
     * scan-to-open, else hidden. Exactly one control, or none, is visible.
     */
    private void initOpenBoxView() {
        if (mSiteHeaderInfo.canOneKeyOpenBox) {
            showOneKeyOpenBox();
            mOpenBoxView.setOpenBoxListener(new PickUpPackageOpenBoxView.OpenBoxListener() {
                @Override
                public void onOpenBox() {
                    // Paging is turned off before locating starts, so the user cannot swipe to
                    // another station mid-flow; every outcome of getCurrentLocationAndRequest
                    // turns it back on.
                    setViewPagerPagingEnabled(false);
                    getCurrentLocationAndRequest();
                    SpmTracker.ctrlClick("outcabinetclick");
                }
            });
            SpmTracker.ctrlDisplay("outcabinetdisplay");
        } else if (mSiteHeaderInfo.canOneKeyPickUp) {
            showOneKeyPickUp();
            mOneKeyPickUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stationPickUpClick(mSiteHeaderInfo.stationId);
                    SpmTracker.ctrlClick("postopenstationclick");
                }
            });
            SpmTracker.ctrlDisplay("postopenstationdisplay");
        } else if (mSiteHeaderInfo.supportScanOpen) {
            showScanBox();
            mScanBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "PICKUP");
                    Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/huoyan");
                    SpmTracker.ctrlClick("cabinetscanclick");
                }
            });
            SpmTracker.ctrlDisplay("cabinetscandisplay");
        } else {
            hideOperationArea();
        }
    }


    /**
     * Station pickup needs a network and a location found within 5000 ms. On success the presenter
     * gets the station id, an empty second argument and the coordinates, and the progress mask is
     * left as it is. On failure or timeout the mask is hidden and a location dialog appears.
     * Without a network only the network dialog is shown.
     */
    private void stationPickUpClick(final String stationId) {
        if (DroidUtils.isNetworkAvailable(getContext())) {
            showProgressMask(true);
            mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                    mPickUpPackagesPresenter.pickUpAtStation(stationId, "", cnGeoLocation2D.latitude, cnGeoLocation2D.longitude);
                }

                @Override
                public void onLocateFail(CNLocateError cnLocateError) {
                    showProgressMask(false);
                    showCanNotGetLocation();
                }

                @Override
                public void onLocateTimeout() {
                    showProgressMask(false);
                    showCanNotGetLocation();
                }
            }, 5000L, false);
        } else {
            showNetworkErrorDialog();
        }
    }

    /**
     * This and the next three helpers each set all three controls, so switching modes never leaves
     * two visible.
     */
    private void showOneKeyOpenBox() {
        mOpenBoxView.setVisibility(View.VISIBLE);
        mOneKeyPickUp.setVisibility(View.GONE);
        mScanBox.setVisibility(View.GONE);
    }

    private void showOneKeyPickUp() {
        mOpenBoxView.setVisibility(View.GONE);
        mOneKeyPickUp.setVisibility(View.VISIBLE);
        mScanBox.setVisibility(View.GONE);
    }

    private void showScanBox() {
        mOpenBoxView.setVisibility(View.GONE);
        mOneKeyPickUp.setVisibility(View.GONE);
        mScanBox.setVisibility(View.VISIBLE);
    }

    private void hideOperationArea() {
        mOpenBoxView.setVisibility(View.GONE);
        mOneKeyPickUp.setVisibility(View.GONE);
        mScanBox.setVisibility(View.GONE);
    }

    @Override
    public void showStationPickUpDistanceTooLongDialog(String content) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!getActivity().isFinishing()) {
            View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.station_pick_up_distance_too_long_dialog, null);
            ImageView imageView = (ImageView) view.findViewById(AppResources.ViewIds.station_pick_up_imageview);
            imageView.setImageResource(AppResources.DrawableIds.homepage_station_pick_up_distance_too_long);
            TextView textView = (TextView) view.findViewById(AppResources.ViewIds.station_wait_get_textview);
            textView.setText(content);
            // Stored in the shared field so dismissPackagePopupWindow can close it.
            mOpenBoxHintDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                    .setCancelable(true)
                    .setPositiveButton(AppResources.StringIds.i_know, null)
                    .setContentView(view).create();
            mOpenBoxHintDialog.show();
        }
    }

    /**
     * Public entry of the open-box flow. It needs a network, then a location within 5000 ms; every
     * failure path shows a dialog and re-enables paging.
     */
    public void getCurrentLocationAndRequest() {
        if (DroidUtils.isNetworkAvailable(getActivity())) {
            mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                    showProgressMask(false);
                    // Thresholds come from config with defaults 2000 and 10. With those, a
                    // distance of 2500 shows the over-distance dialog, 50 shows the confirm
                    // dialog, and 5 opens the box directly.
                    String distance = ConfigManager.getInstance().getConfig("home", "home_quick_open_box_distance", "2000");
                    int maxDistance = Integer.parseInt(distance);
                    String confirmDistanceConfig = ConfigManager.getInstance().getConfig("home", "home_quick_open_box_confirm_distance", "10");
                    int confirmDistance = Integer.parseInt(confirmDistanceConfig);
                    // a maximum distance of 0 turns the distance checks off
                    boolean isPostionEnable = maxDistance == 0 ? false : true;
                    double geDistance = 0d;
                    // Parsing the station's lng and lat strings sits in the try, so missing or
                    // non-numeric coordinates, or any other exception here, end in the system
                    // error dialog with paging restored.
                    try {
                        geDistance = LocateService.getDistance(cnGeoLocation2D.longitude, cnGeoLocation2D.latitude, Double.parseDouble(mSiteHeaderInfo.lng), Double.parseDouble(mSiteHeaderInfo.lat));
                        if (isPostionEnable && geDistance > maxDistance) {
                            showOverDistanceDialog();
                            setViewPagerPagingEnabled(true);
                        } else if (isPostionEnable && geDistance > confirmDistance) {
                            showConfirmDialog();
                            // The params are assembled after the confirm dialog is shown but
                            // before the user can tap it; its positive button reads mRequestParams
                            // at click time.
                            assembleMtopRequest(cnGeoLocation2D);
                        } else {
                            assembleMtopRequest(cnGeoLocation2D);
                            mPickUpPackagesPresenter.openBox(mRequestParams);
                        }
                    } catch (Exception e) {
                        showSystemErrorDialog();
                        setViewPagerPagingEnabled(true);
                    }
                }

                @Override
                public void onLocateFail(CNLocateError cnLocateError) {
                    showCanNotGetLocation();
                    setViewPagerPagingEnabled(true);
                }

                @Override
                public void onLocateTimeout() {
                    showCanNotGetLocation();
                    setViewPagerPagingEnabled(true);
                }
            }, 5000L, false);
        } else {
            showNetworkErrorDialog();
            setViewPagerPagingEnabled(true);
        }
    }

    /**
     * Fills a fresh request from the location and the selection. A selected normal package wins;
     * otherwise the sample's cpCode is used and its activityId is sent as the mail number.
     */
    private void assembleMtopRequest(CNGeoLocation2D cnGeoLocation2D) {
        mRequestParams = new OneKeyOpenBoxActivity.RequestMtopParams();
        mRequestParams.latitude = cnGeoLocation2D.latitude;
        mRequestParams.longitude = cnGeoLocation2D.longitude;
        if (mSiteHeaderInfo != null) {
            mRequestParams.stationId = mSiteHeaderInfo.stationId;
        }
        if (mCurrentSelectedNormalPackage != null) {
            mRequestParams.packageType = "NORMAL_PACKAGE";
            mRequestParams.cpCode = mCurrentSelectedNormalPackage.partnerCode;
            mRequestParams.mailNo = mCurrentSelectedNormalPackage.mailNo;
        } else {
            mRequestParams.packageType = "SAMPLE_PACKAGE";
            mRequestParams.cpCode = mCurrentSelectedSamplePackage.cpCode;
            mRequestParams.mailNo = mCurrentSelectedSamplePackage.activityId;
        }
        // Requests from this screen always go out with openAgain false and source "0".
        mRequestParams.openAgain = false;
        mRequestParams.source = "0";
    }

    /**
     * Does nothing when the host is not PickUpPackagesActivity.
     */
    private void setViewPagerPagingEnabled(boolean canPaging) {
        if (getActivity() instanceof PickUpPackagesActivity) {
            ((PickUpPackagesActivity) getActivity()).setViewPagerPagingEnabled(canPaging);
        }
    }

    /**
     * Wraps the success in a result entity carrying the request used, the station's openAgain
     * flag, a banner and report fields, opens the result page, then restores paging.
     */
    @Override
    public void openBoxSuccess(String resultText) {
        Bundle bundle = new Bundle();
        OpenBoxResultEntity openBoxResultEntity = new OpenBoxResultEntity();
        openBoxResultEntity.isSuccess = true;
        openBoxResultEntity.isShowRetryButton = false;
        openBoxResultEntity.isSudiyi = mIsSudiyi;
        openBoxResultEntity.resultText = resultText;
        openBoxResultEntity.mMtopRequest = mRequestParams;
        if (mSiteHeaderInfo != null) {
            openBoxResultEntity.openAgain = mSiteHeaderInfo.openAgain;
        }
        fillOpenBoxResultBanner(openBoxResultEntity);
        fillOpenBoxResultReportErrorMessage(openBoxResultEntity);
        bundle.putParcelable("open_box_result", openBoxResultEntity);
        Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/take_express_result");
        setViewPagerPagingEnabled(true);
    }

    @Override
    public void onResume() {
        // Refreshed on every resume, so a retry count used up earlier starts again from the
        // configured value.
        super.onResume();
        String times = ConfigManager.getInstance().getConfig("home", "open_box_retry_times", "3");
        mHaveRetry = Integer.parseInt(times);
        if (mSiteHeaderInfo != null) {
            mIsSudiyi = mSiteHeaderInfo.isSudiyi;
        }
    }

    /**
     * True only when the host activity reports this exact instance as its current page.
     */
    @Override
    public boolean isInCurrentFragment() {
        if (getActivity() instanceof PickUpPackagesActivity) {
            Object fragment = ((PickUpPackagesActivity) getActivity()).currentFragment();
            if (fragment != null && this == fragment) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshPage() {
        // Reloads data for all pages through the host activity; nothing happens under another
        // host.
        if (getActivity() instanceof PickUpPackagesActivity) {
            ((PickUpPackagesActivity) getActivity()).getAllPageData();
        }
    }

    /**
     * For code 109, each failure uses up one retry. With mHaveRetry 3, the first three failures
     * are retried and the fourth becomes a failure whose reason is replaced by the system error
     * text. TIMEOUT is shown as a submitted task without a retry button. Codes 501 to 503 show the
     * server's reason without a retry button. Any other code shows a generic text, keeps the
     * reason and offers a retry.
     */
    @Override
    public void openBoxFailed(String failedStatusCode, String failedReason) {
        boolean isCaPlatform = false;
        // code 109 is retried after a delay while retries remain
        if ("109".equals(failedStatusCode)) {
            if (mHaveRetry > 0) {
                isCaPlatform = true;
                mHaveRetry--;
            } else {
                isCaPlatform = false;
                failedReason = getString(AppResources.StringIds.system_error);
            }
        }
        if (isCaPlatform) {
            // The Handler binds to the calling thread's looper; the retry reuses the same
            // mRequestParams.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPickUpPackagesPresenter.openBox(mRequestParams);
                }
            }, 3000L);
        } else if ("TIMEOUT".equals(failedStatusCode)) {
            Bundle bundle = new Bundle();
            OpenBoxResultEntity openBoxResultEntity = new OpenBoxResultEntity();
            openBoxResultEntity.isSuccess = true;
            openBoxResultEntity.isShowRetryButton = false;
            openBoxResultEntity.isSudiyi = mIsSudiyi;
            openBoxResultEntity.resultText = getString(AppResources.StringIds.task_submit_remember_get_package);
            fillOpenBoxResultBanner(openBoxResultEntity);
            fillOpenBoxResultReportErrorMessage(openBoxResultEntity);
            bundle.putParcelable("open_box_result", openBoxResultEntity);
            Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/take_express_result");
        } else {
            Bundle bundle = new Bundle();
            OpenBoxResultEntity openBoxResultEntity = new OpenBoxResultEntity();
            openBoxResultEntity.isSuccess = false;
            openBoxResultEntity.isSudiyi = mIsSudiyi;
            if (isSampleHaveNoneError(failedStatusCode)) {
                openBoxResultEntity.resultText = failedReason;
                openBoxResultEntity.isShowRetryButton = false;
            } else {
                openBoxResultEntity.resultText = getString(AppResources.StringIds.open_box_failed_description);
                openBoxResultEntity.failedReason = failedReason;
                openBoxResultEntity.isShowRetryButton = true;
            }
            fillOpenBoxResultBanner(openBoxResultEntity);
            fillOpenBoxResultReportErrorMessage(openBoxResultEntity);
            // The auth code is attached under the same condition that offers pick-up-for-me in the
            // normal menu.
            if (mCurrentSelectedNormalPackage != null && !mCurrentSelectedNormalPackage.canGetGoodsCode && !TextUtils.isEmpty(mCurrentSelectedNormalPackage.authCode)) {
                openBoxResultEntity.authCode = mCurrentSelectedNormalPackage.authCode;
            }
            if (mCurrentSelectedNormalPackage != null) {
            }
            bundle.putParcelable("open_box_result", openBoxResultEntity);
            Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/take_express_result");
        }
        // Runs on every branch, including a scheduled retry, so the pager can page while the retry
        // waits.
        setViewPagerPagingEnabled(true);
    }

    /**
     * These three codes are the ones whose server reason is shown as the result text itself.
     */
    private boolean isSampleHaveNoneError(String failedStatusCode) {
        return "501".equals(failedStatusCode) || "502".equals(failedStatusCode)
                || "503".equals(failedStatusCode);
    }

    /**
     * A selected sample with banner info supplies the banner; otherwise the station's banner2
     * fields are used. A null entity is left untouched.
     */
    private void fillOpenBoxResultBanner(OpenBoxResultEntity openBoxResultEntity) {
        if (openBoxResultEntity != null) {
            if (mCurrentSelectedSamplePackage != null && mCurrentSelectedSamplePackage.bannerInfo != null) {
                openBoxResultEntity.bannerImage = mCurrentSelectedSamplePackage.bannerInfo.bannerImgUrl;
                openBoxResultEntity.bannerLink = mCurrentSelectedSamplePackage.bannerInfo.bannerLinkUrl;
            } else if (mSiteHeaderInfo != null) {
                openBoxResultEntity.bannerImage = mSiteHeaderInfo.banner2Image;
                openBoxResultEntity.bannerLink = mSiteHeaderInfo.banner2Link;
            }
        }
    }

    /**
     * Each field is copied only when its source exists; mRequestParams is null until the first
     * request is assembled, so coordinates are then left unset.
     */
    private void fillOpenBoxResultReportErrorMessage(OpenBoxResultEntity openBoxResultEntity) {
        if (mSiteHeaderInfo != null) {
            openBoxResultEntity.stationId = mSiteHeaderInfo.stationId;
        }
        if (mCurrentSelectedNormalPackage != null) {
            openBoxResultEntity.mailNo = mCurrentSelectedNormalPackage.mailNo;
        }
        if (mRequestParams != null) {
            openBoxResultEntity.longitude = String.valueOf(mRequestParams.longitude);
            openBoxResultEntity.latitude = String.valueOf(mRequestParams.latitude);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPickUpPackagesPresenter;
    }

    /**
     * This and the next two error dialogs differ only in message; confirming resets the open-box
     * view so the button can be used again.
     */
    private void showNetworkErrorDialog() {
        if (!getActivity().isFinishing()) {
            mOpenBoxHintDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                    .setMessage(getString(AppResources.StringIds.network_failed))
                    .setPositiveButton(getString(AppResources.StringIds.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mOpenBoxView != null) {
                                mOpenBoxView.resetOpenBox();
                            }
                        }
                    }).setCancelable(true).create();
            mOpenBoxHintDialog.show();
        }
    }

    private void showCanNotGetLocation() {
        if (!getActivity().isFinishing()) {
            mOpenBoxHintDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                    .setMessage(getString(AppResources.StringIds.can_not_get_location))
                    .setPositiveButton(getString(AppResources.StringIds.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mOpenBoxView != null) {
                                mOpenBoxView.resetOpenBox();
                            }
                        }
                    }).setCancelable(true).create();
            mOpenBoxHintDialog.show();
        }
    }

    private void showSystemErrorDialog() {
        if (!getActivity().isFinishing()) {
            mOpenBoxHintDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                    .setMessage(getString(AppResources.StringIds.system_error_try_again))
                    .setPositiveButton(getString(AppResources.StringIds.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mOpenBoxView != null) {
                                mOpenBoxView.resetOpenBox();
                            }
                        }
                    }).setCancelable(true).create();
            mOpenBoxHintDialog.show();
        }
    }

    /**
     * The dialog can only be closed by its buttons or the back key, since touches outside are
     * ignored. Confirming sends the prepared request; giving up resets the button and restores
     * paging. The station address replaces the layout text only when present.
     */
    private void showConfirmDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.open_box_distance_confirm_window, null);

        TextView boxAddress = (TextView) view.findViewById(AppResources.ViewIds.box_name);

        if (mSiteHeaderInfo != null && !TextUtils.isEmpty(mSiteHeaderInfo.fullAddress)) {
            boxAddress.setText(mSiteHeaderInfo.fullAddress);
        }
        if (!getActivity().isFinishing()) {
            // The layout is inflated even when the activity is finishing; only the dialog itself
            // is skipped.
            mOpenBoxHintDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                    .setCancelable(true)
                    .setPositiveButton(getString(AppResources.StringIds.confirm_to_open_box), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPickUpPackagesPresenter.openBox(mRequestParams);
                        }
                    }).setNegativeButton(getString(AppResources.StringIds.give_up_open_box), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mOpenBoxView != null) {
                                mOpenBoxView.resetOpenBox();
                            }
                            setViewPagerPagingEnabled(true);
                        }
                    }).setContentView(view).setCanceledOnTouchOutside(false).create();
            // The back key gives up the same way as the give-up button.
            mOpenBoxHintDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mOpenBoxView != null) {
                        mOpenBoxView.resetOpenBox();
                    }
                    setViewPagerPagingEnabled(true);
                }
            });
            mOpenBoxHintDialog.show();
        }
    }

    /**
     * Shows the configured tip text, falling back to a built-in string, plus a link that leads to
     * the scanner. Confirming only resets the open-box view, because the caller has already
     * restored paging.
     */
    private void showOverDistanceDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.open_box_distance_alert_window, null);

        String message = ConfigManager.getInstance().getConfig("home", "home_quick_open_box_distance_tip", "离自提柜较远，不能开柜");
        TextView content = (TextView) view.findViewById(AppResources.ViewIds.open_box_distance_tip);
        content.setText(message);

        TextView jumpToUse = (TextView) view.findViewById(AppResources.ViewIds.jump_to_scan_box);
        jumpToUse.setText(getClickableSpan());
        jumpToUse.setMovementMethod(LinkMovementMethod.getInstance());
        if (!getActivity().isFinishing()) {
            mOpenBoxHintDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                    .setCancelable(true)
                    .setPositiveButton(getString(AppResources.StringIds.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mOpenBoxView != null) {
                                mOpenBoxView.resetOpenBox();
                            }
                        }
                    }).setContentView(view).setCanceledOnTouchOutside(false).create();
            mOpenBoxHintDialog.show();
        }
    }


    /**
     * The string resource must be at least 13 characters long, or setSpan rejects the start index.
     */
    private SpannableString getClickableSpan() {
        final String partClick = getString(AppResources.StringIds.open_box_over_distance_hint);
        SpannableString spannableStringBuilder = new SpannableString(partClick);

        // the text from index 13 to the end is coloured and opens the scanner
        int end = spannableStringBuilder.length();
        ForegroundColorSpan ffflag = new ForegroundColorSpan(getResources().getColor(AppResources.ColorIds.blue11));
        spannableStringBuilder.setSpan(ffflag, 13, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ScanBoxClickableSpan(), 13, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * A transparent highlight keeps the link from flashing a coloured background when tapped.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Link span drawn without an underline. A click closes the current hint dialog and opens the
     * scan route with source PICKUP, the same target as the scan-box control.
     */
    class ScanBoxClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            avoidHintColor(widget);
            if (mOpenBoxHintDialog != null) {
                mOpenBoxHintDialog.dismiss();
            }
            Bundle bundle = new Bundle();
            bundle.putString("source", "PICKUP");
            Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/huoyan");
        }
    }

    /**
     * Cancels the last locating request only when a token exists and the manager reports it
     * unfinished; called from onDestroy and also public.
     */
    public void release() {
        if (mCurrLocateToken != null && !CNLocationManager.getInstance(MilavanApplication.getInstance()).isLocateFinished(mCurrLocateToken)) {
            CNLocationManager.getInstance(MilavanApplication.getInstance()).cancelLocating(mCurrLocateToken);
        }
    }

    /**
     * Resets the open-box control on every stop, so returning to the screen does not show a stale
     * in-progress state.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mOpenBoxView != null) {
            mOpenBoxView.resetOpenBox();
        }
    }

    /**
     * Cancels pending locating after the base class is destroyed, so location callbacks stop
     * reaching this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
}

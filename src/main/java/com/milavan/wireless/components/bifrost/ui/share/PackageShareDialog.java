/*
 * Shows a bottom sheet with a package card (goods image, status, carrier and tracking number,
 * latest trace) and a grid of four share targets, built from a PackageShareEntity handed in
 * through the fragment arguments. While the card is filled, initMtopAuth asks RelationRemoteApi
 * for encrypted relation data, and the stored result, mCheckAndEncryptData, decides whether a
 * Weixin share can be built and whether an authorization sheet follows a share. The picture-saving
 * and QQ targets first get storage permission, snapshot the card view, append a share-code strip,
 * scale the image to 800 px wide and write it to a file. Every target then goes through
 * startShare, which dismisses the sheet and calls startReallyShare. That method either registers a
 * saved picture with the media scanner or passes the content to ShareSupport, and it may show an
 * authorization sheet 300 ms later.
 */
package com.milavan.wireless.components.bifrost.ui.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.bifrost.hybrid.PackageAuthBuyOperationManager;
import com.milavan.wireless.components.bifrost.hybrid.PackageAuthBuyUtils;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.share.ShareHybridBridge;
import com.milavan.wireless.components.share.ShareSupport;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserRelationCheckAndEncryptData;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoUserRelationCheckAndEncryptResponse;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.io.CNExtranalStorageUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.RelationRemoteApi;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * 物流分享浮层
 */
public class PackageShareDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Used both as the fragment tag passed to show and as the log tag.
     */
    private static final String TAG = "PackageShareDialog";
    /**
     * Bundle key under which showDialog stores the entity and onCreate reads it back.
     */
    private static final String KEY_SHARE_VO = "KEY_SHARE_VO";

    /**
     * Set in onAttach; the share paths cast it to FragmentActivity, so the host must be one.
     */
    private Context mContext;
    private View rootView;
    private GridView mShareButtonGridView;

    //卡片 控件
    private LinearLayout mShareCardView;
    private TextView mContentBubbleTextView;
    private AnyImageView mContentGoodsImageView;
    private TextView mShareTitleTextView;
    private TextView mBindDescTextView;


    private TextView mContentTitleTextView;
    private TextView mContentSubTitleTextView;
    private AnyImageView mFeedsPackageCpImageView;
    private TextView mFeedsPackageInfoTextView;
    private TextView mLaseFeedsTimeTextView;
    private TextView mLaseFeedsDesTextView;
    private AnyImageView mLaseFeedsIconImageView;
    private ImageView mCloseImageView;
    private View mWeChatInviteView;

    private ShareGridAdapter mShareGridViewAdapter;
    private PackageShareEntity mPackageShareEntity;
    /**
     * Filled asynchronously by the success callback in initMtopAuth. It stays null until that
     * response arrives, or for good if the request fails. While null, a Weixin share only shows a
     * failure toast and startShare skips the authorization sheet.
     */
    private MtopMilavanGuoguoUserRelationCheckAndEncryptData mCheckAndEncryptData;


    /**
     * A null entity shows nothing. The entity travels in the arguments bundle rather than a field,
     * so it is restored when the fragment is recreated. Any Throwable thrown by show is logged and
     * swallowed instead of reaching the caller.
     */
    public static void showDialog(FragmentManager fragmentManager, PackageShareEntity entity) {

        if (entity == null) {
            return;
        }

        PackageShareDialog dialog = new PackageShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SHARE_VO, entity);
        dialog.setArguments(bundle);

        try {
            dialog.show(fragmentManager, TAG);
        } catch (Throwable e) {
            MilavanLog.w(TAG, "showDialog failed!");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments bundle that showDialog sets.
        Bundle bundle = getArguments();
        Serializable serializableVO = bundle.getSerializable(KEY_SHARE_VO);
        // If the entry is missing or of another type, mPackageShareEntity stays null and initData
        // returns early, leaving the card at its layout defaults.
        if (serializableVO instanceof PackageShareEntity) {
            mPackageShareEntity = (PackageShareEntity) serializableVO;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pacakge_share_dialog_layout, container, false);
        // initView must run before initData, because initData writes into the views that
        // initContentView looks up.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        initShareButtonGridView();
        initContentView();
        //打开分享浮层
        StatisticsTracker.trackExposure("Page_LogisticDetail", "detail_share_display");
    }

    private void initContentView() {

        // This container is the exact region that generateViewBitmap later snapshots for the
        // picture-based shares.
        mShareCardView = (LinearLayout) rootView.findViewById(R.id.cardview_share);
        mContentBubbleTextView = (TextView) rootView.findViewById(R.id.tv_content_bubble);
        mContentGoodsImageView = (AnyImageView) rootView.findViewById(R.id.image_content_goods);
        mContentTitleTextView = (TextView) rootView.findViewById(R.id.tv_content_title);
        mContentSubTitleTextView = (TextView) rootView.findViewById(R.id.tv_content_subtitle);
        mFeedsPackageCpImageView = (AnyImageView) rootView.findViewById(R.id.image_feeds_package_cp);
        mFeedsPackageInfoTextView = (TextView) rootView.findViewById(R.id.tv_feeds_package_info);
        mLaseFeedsTimeTextView = (TextView) rootView.findViewById(R.id.image_last_feeds_time);
        mLaseFeedsDesTextView = (TextView) rootView.findViewById(R.id.image_last_feeds_text);
        mLaseFeedsIconImageView = (AnyImageView) rootView.findViewById(R.id.image_last_feeds_icon);
        mCloseImageView = (ImageView) rootView.findViewById(R.id.iv_close);
        mBindDescTextView = (TextView) rootView.findViewById(R.id.tv_bind_desc);
        mShareTitleTextView = (TextView) rootView.findViewById(R.id.tv_bottom);

        // onClick reacts only to this view, so it is the only view registered with the fragment as
        // its listener.
        mCloseImageView.setOnClickListener(this);

        mWeChatInviteView = rootView.findViewById(R.id.rl_share_wechat_invite);

        mShareTitleTextView.setText("绑定菜鸟好友，分享更方便");
        mBindDescTextView.setText("暂不绑定，先分享本次卡片");
        // The invite entry logs two click events, routes to the relation-add page and closes the
        // sheet without sharing anything.
        mWeChatInviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.trackClick("Page_LogisticDetail", "detail_share_wechat_invite");
                StatisticsTracker.trackClick("Page_LogisticDetail", "detail_share_bind_relation_invited_click");
                Router.from(mContext).toUri("guoguo://go/relation_add");
                dismiss();
            }
        });
    }

    private void initShareButtonGridView() {
        mShareButtonGridView = (GridView) rootView.findViewById(R.id.share_icon_list);
        // The insertion order fixes each grid position, and onItemClick resolves a position
        // through this same final list, which is the one the adapter shows.
        final List<ShareItem2> shareItems = new ArrayList<ShareItem2>();
        shareItems.add(new ShareItem2(ShareItemEnum.SAVE_PICTURE, ShareItemEnum.SAVE_PICTURE.getValue(), R.drawable.share_package_save_picture));
        shareItems.add(new ShareItem2(ShareItemEnum.WEI_XIN, ShareItemEnum.WEI_XIN.getValue(), R.drawable.share_package_weixin));
        shareItems.add(new ShareItem2(ShareItemEnum.SMS, ShareItemEnum.SMS.getValue(), R.drawable.share_package_sms));
        shareItems.add(new ShareItem2(ShareItemEnum.QQ, ShareItemEnum.QQ.getValue(), R.drawable.share_package_qq));

        mShareGridViewAdapter = new ShareGridAdapter(shareItems);
        mShareButtonGridView.setAdapter(mShareGridViewAdapter);
        mShareButtonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Skips a position whose list entry is null, so doShareOperate never receives a
                // null item.
                if (shareItems.get(pos) == null) {
                    return;
                }

                doShareOperate(shareItems, pos);
            }
        });
    }

    private void doShareOperate(List<ShareItem2> shareItems, int pos) {
        ShareItem2 shareItem2 = shareItems.get(pos);
        // Dispatches on the item's enum, not its position; each branch logs its own click event
        // before any check that can abort.
        switch (shareItem2.shareEnum) {
            case SAVE_PICTURE:
                //保存图片到相册
                StatisticsTracker.trackClick("Page_LogisticDetail", "detail_share_save_image");
                // The mixShareCode flag is true, so the saved image carries the share-code strip.
                // A null share type sends startReallyShare into its saving branch. The failure
                // toast appears when the save returns no existing file or when startShare throws.
                generateShareBitmap(new ShareBitmapCallback() {
                    @Override
                    public void onShareBitmapReturn(Bitmap bitmap) {
                        //保存图片
                        File outputFile = CNExtranalStorageUtil.saveBitmapToLocalAlbum(getContext(), bitmap, "app_package_share_card_" + System.currentTimeMillis() + ".png");
                        if (outputFile != null && outputFile.exists()) {
                            try {
                                startShare((FragmentActivity) mContext, null, null, outputFile, null);
                                return;
                            } catch (Throwable t) {
                                MilavanLog.e(TAG, "share error", t);
                            }
                        }

                        ToastUtil.show(getContext(), "分享失败，请稍后再试！");
                    }
                }, true);

                break;
            case WEI_XIN:
                //微信好友
                StatisticsTracker.trackClick("Page_LogisticDetail", "detail_share_save_wechat");
                // Checks that the client is installed before any share content is built; otherwise
                // it shows a toast and returns.
                if (!AppUtils.isWeixinAvilible(mContext)) {
                    ToastUtil.show((FragmentActivity) mContext, "你的手机没有微信，请先安装微信～");
                    return;
                }
                doWeixinShare();
                break;
            case SMS:
                //短信
                StatisticsTracker.trackClick("Page_LogisticDetail", "detail_share_message");
                // A text-only share: no bitmap and no storage permission are needed. The format
                // arguments are carrier name, tracking number, an empty string and the link, in
                // that order.
                String url = "https://page.example/user-growth/templete/index.html#/?strategyId=108031";
                String shareContent = String.format(mContext.getString(R.string.new_logistic_share), mPackageShareEntity.cpName, mPackageShareEntity.mailNo, "", url);

                ShareContent shareContent2Link = ShareContentHelper.genShareContent(null, shareContent, "", null, null, 1);
                startShare((FragmentActivity) mContext, ShareType.Share2SMS, "text", null, shareContent2Link);
                break;
            case QQ:
                //QQ好友
                StatisticsTracker.trackClick("Page_LogisticDetail", "detail_share_qq");

                // The image is saved through saveBitmapToFile into the share picture area rather
                // than the album. The file path then reaches startReallyShare, which builds the QQ
                // content from it.
                if (!AppUtils.isQQClientAvailable(mContext)) {
                    ToastUtil.show(mContext, "你没有安装QQ哦～");
                    return;
                }

                generateShareBitmap(new ShareBitmapCallback() {
                    @Override
                    public void onShareBitmapReturn(Bitmap bitmap) {
                        File shareFile = saveBitmapToFile(mContext, bitmap);
                        if (shareFile != null && shareFile.exists()) {
                            try {
                                startShare((FragmentActivity) mContext, ShareType.Share2QQ, "image", shareFile, null);
                                return;
                            } catch (Throwable t) {
                                MilavanLog.e(TAG, "share error", t);
                            }
                        }

                        ToastUtil.show(getContext(), "分享失败，请稍后再试！");
                    }
                }, true);

                break;
            default:
                break;
        }
    }

    private void doWeixinShare() {

        String encryptCnUserId = "";
        // Only possible once initMtopAuth has stored a non-empty encrypted user id. A tap that
        // comes before the response, or after a failed request, ends in the toast below.
        if (mCheckAndEncryptData != null && !TextUtils.isEmpty(mCheckAndEncryptData.cnUserIdEnypt)) {
            encryptCnUserId = mCheckAndEncryptData.cnUserIdEnypt;

            // The page path puts the encrypted id in buyerId and the tracking number in mailNo as
            // query parameters.
            ShareContent shareContent2Link = ShareContentHelper.genShareContent(
                //title
                "来看看这个包裹到哪儿啦！",
                "subPages/logistics-details/index?buyerId=" + encryptCnUserId + "&mailNo=" + mPackageShareEntity.mailNo,
                "https://page.example/promo/applet.html?appId=",
                "https://img.example/imgextra/share-card-icon.jpg",
                "",
                6);
            // Replaces any map the helper may have set with a fresh one before adding the two
            // entries.
            shareContent2Link.extraInfo = new HashMap<>();
            shareContent2Link.extraInfo.put("miniId", "YOUR_MINI_PROGRAM_ID");

            //设置小程序类型
            shareContent2Link.extraInfo.put("miniprogramType", AppUtils.isDebugMode ? 2 : 0);

            startShare((FragmentActivity) mContext, ShareType.Share2Weixin, "wxminiapp", null, shareContent2Link);
        } else {
            ToastUtil.show(mContext, "分享失败，请稍后再试");
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData() {

        // Without an entity there is nothing to show and no tracking number to encrypt, so the
        // relation request is also skipped.
        if (mPackageShareEntity == null) {
            return;
        }

        // Started before the card is filled so that the network request runs while the views are
        // being populated.
        initMtopAuth();

        //补充卡片信息
        if (!TextUtils.isEmpty(mPackageShareEntity.goodImageUrl)) {
            ImageLoaderFacade.getInstance().loadImage(mContentGoodsImageView, mPackageShareEntity.goodImageUrl);
        }

        if (!TextUtils.isEmpty(mPackageShareEntity.bubbleTitle)) {
            mContentBubbleTextView.setText(mPackageShareEntity.bubbleTitle);
        }

        if (!TextUtils.isEmpty(mPackageShareEntity.statusDesc)) {
            mContentTitleTextView.setText(mPackageShareEntity.statusDesc);
        }

        if (!TextUtils.isEmpty(mPackageShareEntity.goodTitle)) {
            mContentSubTitleTextView.setText(mPackageShareEntity.goodTitle);
        }

        if (!TextUtils.isEmpty(mPackageShareEntity.mailNo)) {
            // Joins the carrier name and tracking number with a space, for example "CarrierA" and
            // "1234" give "CarrierA 1234", and only when the tracking number is non-empty.
            mFeedsPackageInfoTextView.setText(mPackageShareEntity.cpName + " " + mPackageShareEntity.mailNo);
        }

        if (!TextUtils.isEmpty(mPackageShareEntity.cpLogoUrl)) {
            ImageLoaderFacade.getInstance().loadImage(mFeedsPackageCpImageView, mPackageShareEntity.cpLogoUrl);
        }

        // The latest trace is optional; when it is null, all three trace views keep their
        // defaults.
        if (mPackageShareEntity.lastFeedTraceDetail != null) {
            if (!TextUtils.isEmpty(mPackageShareEntity.lastFeedTraceDetail.iconUrl)) {
                ImageLoaderFacade.getInstance().loadImage(mLaseFeedsIconImageView, mPackageShareEntity.lastFeedTraceDetail.iconUrl);
            }

            if (!TextUtils.isEmpty(mPackageShareEntity.lastFeedTraceDetail.time)) {
                // Shown only when time is non-empty, as status then time separated by a space.
                mLaseFeedsTimeTextView.setText(mPackageShareEntity.lastFeedTraceDetail.statusDes + " " + mPackageShareEntity.lastFeedTraceDetail.time);
            }

            if (!TextUtils.isEmpty(mPackageShareEntity.lastFeedTraceDetail.desc)) {
                mLaseFeedsDesTextView.setText(mPackageShareEntity.lastFeedTraceDetail.desc);
            }
        }
    }

    private void initMtopAuth() {
        //加密用户和包裹
        RelationRemoteApi.checkAndEncryptRelation(RuntimeUtils.getInstance().getUserId(), mPackageShareEntity.mailNo, mPackageShareEntity.cpCode, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                // Stores the data only when the response has the expected type and non-null data.
                // onError below is empty, so a failure leaves the previous value, normally null,
                // in place.
                if (baseOutDo instanceof MtopMilavanGuoguoUserRelationCheckAndEncryptResponse) {
                    if (baseOutDo.getData() != null) {
                        mCheckAndEncryptData = (MtopMilavanGuoguoUserRelationCheckAndEncryptData) baseOutDo.getData();
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are attached here, after the dialog exists. The peek height is applied on
        // show, when the dialog's window contains the design_bottom_sheet container.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setPeekHeight();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }
    }

    /**
     * Makes the sheet container transparent so the layout's own background shows. It opens the
     * sheet expanded and disables hiding. A peek height equal to the full screen height keeps a
     * drag down from stopping at a partial height. Any failure is logged and the default sheet
     * behaviour remains.
     */
    private void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                View mBottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                mBottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                mBottomSheetBehavior.setSkipCollapsed(false);
                mBottomSheetBehavior.setHideable(false);
                mBottomSheetBehavior.setPeekHeight(DensityUtil.getScreenMetrics().heightPixels);
            }
        } catch (Throwable t) {
            MilavanLog.e(TAG, "setPeekHeight error", t);
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon uses dismissAllowingStateLoss, so closing does not throw if the state has
        // already been saved.
        if (v == mCloseImageView) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches one item's icon and label views in the item view's tag, so recycled grid cells skip
     * findViewById.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;

        private ViewHolder() {
        }
    }

    /**
     * grid adapter
     */
    public class ShareGridAdapter extends BaseAdapter {

        private final List<ShareItem2> items;

        /**
         * Keeps the caller's list reference rather than a copy, so it shows exactly the list the
         * click listener reads.
         */
        public ShareGridAdapter(List<ShareItem2> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the list is fixed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new cell is inflated and gets a holder only when no recycled view is offered;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.pacakge_share_dialog_action_item_layout, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image_share);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_share);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShareItem2 shareItem2 = items.get(position);
            holder.imageView.setImageResource(shareItem2.resId);
            holder.textView.setText(shareItem2.name);

            return convertView;
        }
    }

    /**
     * One grid entry: the enum drives dispatch in doShareOperate, while name and resId only feed
     * getView.
     */
    public static class ShareItem2 {
        public ShareItemEnum shareEnum;
        public String name;
        public int resId;

        public ShareItem2(ShareItemEnum shareEnum, String name, int res) {
            this.shareEnum = shareEnum;
            this.name = name;
            this.resId = res;
        }
    }

    /**
     * Receives the finished share image, or null when the snapshot or composition failed.
     */
    public interface ShareBitmapCallback {
        void onShareBitmapReturn(Bitmap bitmap);
    }

    /**
     * 生成分享图
     */
    private void generateShareBitmap(final ShareBitmapCallback shareBitmapCallback, final boolean mixShareCode) {

        // The work runs only after storage permission is confirmed, either at once or later from
        // the request result. If permission is denied, the callback is never called and the sheet
        // stays open.
        handlePermission(mContext, new PermissionGrantedCallBack() {
            @Override
            public void onGranted() {
                Bitmap shareBitmap = generateViewBitmap(mShareCardView);
                if (shareBitmap != null) {
                    try {
                        Bitmap rstBitmap = shareBitmap;

                        // Appends a share-code strip below the card, inflated off-screen and
                        // measured at exactly 300 x 74 dp.
                        if (mixShareCode) {
                            View shareCodeView = LayoutInflater.from(mContext).inflate(R.layout.share_code_layout, null);
                            shareCodeView.setDrawingCacheEnabled(true);
                            shareCodeView.measure(
                                    View.MeasureSpec.makeMeasureSpec(
                                            DensityUtil.dip2px(mContext, 300),
                                            View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(
                                            DensityUtil.dip2px(mContext, 74),
                                            View.MeasureSpec.EXACTLY));

                            shareCodeView.layout(0, 0,
                                    shareCodeView.getMeasuredWidth(),
                                    shareCodeView.getMeasuredHeight());

                            shareCodeView.buildDrawingCache();
                            //获取绘制的缓存
                            Bitmap shareCodeBitmap = Bitmap.createBitmap(shareCodeView.getDrawingCache());

                            // The strip overlaps the card by 12 dp. At density 3, a card of 1080 x
                            // 900 px and a strip of 900 x 222 px give a 36 px overlap and a canvas
                            // of 1080 x 1086 px, with the strip drawn at y = 864.
                            int bitmapHeight = shareCodeBitmap.getHeight() + shareBitmap.getHeight() - DensityUtil.dip2px(mContext, 12);
                            Bitmap mMixBitmap = Bitmap.createBitmap(shareBitmap.getWidth(), bitmapHeight, Bitmap.Config.ARGB_8888);
                            Canvas cv = new Canvas(mMixBitmap);

                            Paint paint = new Paint();
                            paint.setDither(true);
                            cv.drawBitmap(shareBitmap, 0, 0, paint);
                            cv.drawBitmap(shareCodeBitmap, 0, shareBitmap.getHeight() - DensityUtil.dip2px(mContext, 12), paint);

                            rstBitmap = mMixBitmap;
                        }

                        // Scales uniformly to a width of 800 px whatever the screen. In the
                        // example above, 800 / 1080 ≈ 0.741 turns 1080 x 1086 into about 800 x
                        // 804.
                        float scale = 800 / (float) rstBitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);

                        Bitmap mixBitmap = Bitmap.createBitmap(rstBitmap, 0, 0, rstBitmap.getWidth(), rstBitmap.getHeight(), matrix, true);

                        shareBitmapCallback.onShareBitmapReturn(mixBitmap);
                        return;
                    } catch (Throwable t) {
                        MilavanLog.e(TAG, "saveBitmapToFile error!", t);
                    }
                }

                // Reached when the snapshot is null or any step above throws, so the caller always
                // hears back once permission is granted.
                shareBitmapCallback.onShareBitmapReturn(null);
            }
        });
    }

    /**
     * A null context returns without calling back. If write permission is already held, the
     * callback runs synchronously. Otherwise write and read are both requested. Denial shows a
     * toast. Permanent denial shows a settings dialog, unless the activity is already finishing or
     * destroyed.
     */
    public void handlePermission(final Context context, final PermissionGrantedCallBack permissionGrantedCallBack) {
        if (context == null) {
            return;
        }
        // 先检查下权限是否被授予
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGrantedCallBack.onGranted();
            return;
        }

        PermissionRequest.create(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context, "请在设置中开启手机存储权限后再试");
                    }
                })
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        permissionGrantedCallBack.onGranted();
                    }
                })
                .onNeverAskAgain(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity &&
                                (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                            return;
                        }
                        // The dialog cannot be cancelled by tapping outside it. Its main button
                        // opens the app's permission settings, and the minor button has no action.
                        new TextDialogBuilder(context)
                                .withContent("请在设置中开启手机存储权限后再试")
                                .setCancelable(false)
                                .setMainButton("去设置", new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        PermissionRationUtil.gotoPermissionSetting(context);
                                    }
                                })
                                .setMinorButton("取消", (DialogButtonClickListener) null)
                                .buildDialog()
                                .show();
                    }
                })
                .execute();
    }

    private interface PermissionGrantedCallBack {
        void onGranted();
    }

    /**
     * Returns null when the bitmap or context is null. By default every call uses the same file
     * name. When CNExtranalStorageUtil.isShareFileNameWithRandom is true, a UUID is added so each
     * save gets its own file.
     */
    public File saveBitmapToFile(Context context, Bitmap bitmap) {
        File appDir = null;
        if (bitmap != null && context != null) {
            String fileName = "share_card_temp.png";
            if (CNExtranalStorageUtil.isShareFileNameWithRandom()) {
                fileName = "share_card_temp_" + UUID.randomUUID() + ".png";
            }
            appDir = CNExtranalStorageUtil.saveMilavanSharePicture(context,"packageShareCard", fileName, bitmap);
        }
        return appDir;
    }

    /**
     * 生成控件快照
     */
    private Bitmap generateViewBitmap(final View view) {
        // Returns null when the view is null or not visible. The bitmap takes the view's current
        // size, so the card must already be laid out. A zero size makes createBitmap throw, and
        // the catch turns that into a null result.
        Bitmap withView = null;
        try {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return null;
            }

            // RGB_565 has no alpha channel, so transparent parts of the card come out opaque.
            withView = Bitmap.createBitmap(
                    view.getWidth(), view.getHeight(),
                    Bitmap.Config.RGB_565);

            Canvas cv = new Canvas(withView);

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap cacheBmp = view.getDrawingCache();
            cv.drawBitmap(cacheBmp, 0, 0, new Paint());

            // The drawing cache is disabled and destroyed once it has been copied, on both the
            // normal path and the error path.
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        } catch (Throwable t) {
            if (withView != null) {
                withView.recycle();
                withView = null;
            }
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return withView;
    }

    /**
     * 开始分享
     */
    private void startShare(final Activity activity, final ShareType shareType, final String type, final File file, final ShareContent shareContent) {
        // A null activity aborts before anything else, so the sheet stays open. Otherwise the
        // sheet is dismissed before the share starts.
        if (activity == null) {
            return;
        }

        dismiss();
        startReallyShare(activity, shareType, type, file, shareContent);

        // The authorization sheet is offered only when the relation response allowed adding a
        // relation and PackageAuthBuyOperationManager's share-auth flag is on.
        if (mCheckAndEncryptData != null && mCheckAndEncryptData.canAddRelation) {

            if (PackageAuthBuyOperationManager.getInstance().getShareAuthShow()) {
                // The 300 ms delay runs after the share has started, and the run is skipped if the
                // activity is finishing or destroyed by then.
                TaskManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }

                        // statKey is logged as an exposure now and as a click on either outcome of
                        // the first callback. successStatKey is logged as an exposure on success
                        // and as a click on either outcome of the second callback.
                        final String statKey = getStatisticsKey(shareType, false);
                        final String successStatKey = getStatisticsKey(shareType, true);
                        StatisticsTracker.trackExposure("Page_LogisticDetail", statKey);
                        PackageAuthBuyOperationManager.getInstance().showAuthConfirmSheet((FragmentActivity) mContext, PackageAuthBuyUtils.AuthRequestUIType.Share, mPackageShareEntity.mailNo, mPackageShareEntity.cpCode, new PackageAuthBuyOperationManager.AuthBuyCallback() {
                            @Override
                            public void onSuccess() {
                                StatisticsTracker.trackClick("Page_LogisticDetail", statKey);
                                StatisticsTracker.trackExposure("Page_LogisticDetail", successStatKey);
                            }

                            @Override
                            public void onFail() {
                                StatisticsTracker.trackClick("Page_LogisticDetail", statKey);
                            }
                        }, true, new PackageAuthBuyOperationManager.AuthBuyCallback() {
                            @Override
                            public void onSuccess() {
                                StatisticsTracker.trackClick("Page_LogisticDetail", successStatKey);
                            }

                            @Override
                            public void onFail() {
                                StatisticsTracker.trackClick("Page_LogisticDetail", successStatKey);
                            }
                        });
                    }
                }, 300);
            }
        }
    }

    /**
     * Maps the share type to a statistics key. A null type, as with saving a picture, and any
     * unlisted type fall through to the save_image keys.
     */
    private String getStatisticsKey(ShareType shareType, boolean success) {
        if (shareType == ShareType.Share2Weixin) {
            return success ?
                    "detail_share_active_authorization_success_save_wechat" :
                    "detail_share_active_authorization_wechat";
        } else if (shareType == ShareType.Share2SMS) {
            return success ?
                    "detail_share_active_authorization_success_save_message" :
                    "detail_share_active_authorization_message";
        } else if (shareType == ShareType.Share2QQ) {
            return success ?
                    "detail_share_active_authorization_success_save_qq" :
                    "detail_share_active_authorization_qq";
        }

        return success ?
                "detail_share_active_authorization_success_save_image" :
                "detail_share_active_authorization_save_image";
    }

    /**
     * 实际分享
     */
    private void startReallyShare(final Activity activity, final ShareType shareType, String type, File file, ShareContent shareContent) {

        // A null share type means the picture was already saved to the album. The file must exist,
        // otherwise a toast reports the failure and nothing else happens.
        if (shareType == null) {
            try {
                if (file == null || !file.exists()) {
                    ToastUtil.show(activity, "保存失败，稍后再试");
                    return;
                }

                // Once the scanner finishes, the returned uri is also sent as an
                // ACTION_MEDIA_SCANNER_SCAN_FILE broadcast.
                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(uri);
                                activity.sendBroadcast(intent);
                            }
                        });

                // Shown right away, before the asynchronous scan completes.
                ToastUtil.show(activity, "保存成功");
            } catch (Exception e) {
                MilavanLog.e(TAG, "copy failed!", e);
            }
        } else {
            ShareHybridItem shareItem = new ShareHybridItem();
            shareItem.shareType = shareType;
            // The timestamp gives each share item a distinct name.
            shareItem.name = "package_share_card" + System.currentTimeMillis();
            shareItem.param.type = type;

            // Weixin and SMS keep the content built by the caller. QQ builds its content from the
            // saved file path through ShareHybridBridge. Every other type gets null.
            if (shareType == ShareType.Share2Weixin || shareType == ShareType.Share2SMS) {

            } else if (shareType == ShareType.Share2QQ) {
                shareItem.param.imageURL = file.getAbsolutePath();
                shareItem.param.path = shareItem.param.imageURL;
                shareContent = ShareHybridBridge.buildShareContent(activity, shareItem);
            } else {
                shareContent = null;
            }

            // No content means no share, with no toast or log.
            if (shareContent == null) {
                return;
            }

            dismiss();
            // All three share callbacks are empty, so the outcome of the share is not acted on
            // here.
            ShareSupport.getInstance().share(activity, shareType, shareContent, new IShareCallback() {
                @Override
                public void onSuccess(ShareType shareType, ShareContent shareContent) {
                }

                @Override
                public void onFailure(ShareType shareType, ShareContent shareContent, ShareException e) {
                }

                @Override
                public void onPrepare(ShareType shareType, ShareContent shareContent) {
                }
            });
        }
    }
}

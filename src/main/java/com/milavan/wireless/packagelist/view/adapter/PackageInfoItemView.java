/*
 * Renders one package row in a swipeable package list from a PackageInfoDTO and forwards taps to
 * the inherited presenter as button marks. setItemInfo is the single entry point: it resets and
 * fills the image area, three text rows, tag strips, the auth-code strip, the operation tag, the
 * slide menu and the highlight state, in a fixed order. Rows are recycled, so every binder writes
 * each view's visibility and content on every bind. Static state is shared by all rows: expanded
 * swipe menus keyed by tempId, station codes to highlight, a cached typeface and a flag saying
 * whether the more-menu guide event has arrived. The view registers itself with EventBus on bind
 * and unregisters when detached from the window.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.event.PackageMenuEvent;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.databoard.DataBoard;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItemAttribute;
import com.milavan.wireless.packagelist.entity.PackageTagItem;
import com.milavan.wireless.packagelist.luckydraw.LuckyDrawModule;
import com.milavan.wireless.packagelist.luckydraw.ui.PackageLuckyDrawAnimatorView;
import com.milavan.wireless.uikit.view.SwipeMenuLayout;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RichTextSupport;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ForceDarkHelper;
import unnamed.StatisticsTracker;

public class PackageInfoItemView extends BasePackageView implements ItemHighlightView {
	public RoundFrameLayout slideRootView;

	/**
	 * Loaded lazily from assets by bindR1Labels the first time a column-2 label appears, then
	 * reused by every instance.
	 */
	private static Typeface mAuthCodeTypeface;
	public static final String AUTH_CODE_FONT_NAME = "guoguo_authcode_sans_heavy_font.otf";

	private final String TAG = getClass().getSimpleName();
	private EventBus mEventBus;
	private SwipeMenuLayout swipeMenuLayout;

	public RelativeLayout imageLayout;
	public CardView cardView;
	public ImageView packageImageView;
	private TextView imageLabel;
	private AnyImageView imageRightLabel;
	private TextView imageTopLeftLabel;
	private ImageView imageTopLabel;

	private ViewGroup firstLineLayout;
	private TextView r1c1Text;
	private TextView r1c2Text;
	private TextView r1c3Text;
	private ViewGroup r1c3Layout;
	private CardView privacyCard;
	private ImageView privacyIcon;

	private TextView r2Text;

	private LinearLayout r3Layout;
	private TextView r3Text;
	private ImageView r3Icon;
	private LinearLayout r3OfficialLayout;
	private ImageView r3OfficialIcon;
	private TextView r3OfficialTitle;
	private TextView r3OfficialSubtitle;
	private LinearLayout r3TagLayout;

	private LinearLayout firstLineTagLayout;
	private LinearLayout tagLayout;
	/**
	 * Set once an expand animation hides itemConstraintLayout.
	 */
	private boolean menuGuideHidden = false;
	private boolean groupShow = true;

	/**
	 * Slide buttons of the current bind, read later by clearRedPoints and the expand listener; the
	 * slide container holds their views in reverse order.
	 */
	private List<PackageButtonItem> slideButtons;

	/**
	 * Created on the first double-check tap and then reused, with only its button mark replaced
	 * before each use.
	 */
	private SecondConfirmClickListener secondConfirmListener;

	private View paddingStub;
	/**
	 * Horizontal space reserved for columns 2 and 3 of the first row, subtracted from the column-1
	 * max width in bindR1Labels; zero when the column is hidden.
	 */
	private int r1c2Width;
	private int r1c3Width;

	private RelativeLayout packageInfoArea;
	private ImageView privacyGuideIcon;
	private FrameLayout maskLayout;
	private ImageView operationTagIcon;
	/**
	 * Bind generation for the operation tag: refreshOperationTag increments it and each async load
	 * compares it with the value it captured, so results from an earlier bind of a recycled row
	 * are dropped.
	 */
	private int operationTagBindId;
	private View authCodeLayout;
	private View highlightMask;

	public void setGroupShow(boolean groupShow) {
		this.groupShow = groupShow;
	}

	@Override
	public void initViews() {
		// Must run before any bind, because every binder uses the child views looked up here from
		// the layout obtained through the preloader.
		addView(ViewInflatePreLoader.getInstance().getView(mContext, R.layout.package_info_container, "package_item"));
		mEventBus = EventBus.getDefault();
		slideRootView = (RoundFrameLayout) findViewById(R.id.slide_rootview);
		swipeMenuLayout = (SwipeMenuLayout) findViewById(R.id.package_info_container);
		imageLayout = (RelativeLayout) findViewById(R.id.package_info_item_image_layout);
		packageInfoArea = (RelativeLayout) findViewById(R.id.package_info_area);
		cardView = (CardView) findViewById(R.id.package_card_view);
		packageImageView = (ImageView) findViewById(R.id.package_info_image);
		imageLabel = (TextView) findViewById(R.id.package_info_image_label);
		imageRightLabel = (AnyImageView) findViewById(R.id.package_info_image_label_right_new);
		imageTopLeftLabel = (TextView) findViewById(R.id.package_info_image_top_left_label);
		imageTopLabel = (ImageView) findViewById(R.id.package_info_image_top_label);
		firstLineLayout = (ViewGroup) findViewById(R.id.package_first_line);
		r1c1Text = (TextView) findViewById(R.id.package_info_item_r1_c1);
		r1c2Text = (TextView) findViewById(R.id.package_info_item_r1_c2);
		r1c3Text = (TextView) findViewById(R.id.package_info_item_r1_c3);
		r1c3Layout = (ViewGroup) findViewById(R.id.package_info_item_r1_c3_layout);
		privacyCard = (CardView) findViewById(R.id.card_image);
		privacyIcon = (ImageView) findViewById(R.id.package_info_image_r1_c4);
		r2Text = (TextView) findViewById(R.id.package_info_item_r2);
		r3Layout = (LinearLayout) findViewById(R.id.package_info_item_r3_layout);
		r3Text = (TextView) findViewById(R.id.package_info_item_r3);
		r3Icon = (ImageView) findViewById(R.id.package_info_item_r3_icon);
		r3OfficialLayout = (LinearLayout) findViewById(R.id.package_info_item_r3_official_layout);
		r3OfficialIcon = (ImageView) findViewById(R.id.package_info_item_r3_official_layout_icon);
		r3OfficialTitle = (TextView) findViewById(R.id.package_info_item_r3_official_layout_title);
		r3OfficialSubtitle = (TextView) findViewById(R.id.package_info_item_r3_official_layout_subtitle);
		r3TagLayout = (LinearLayout) findViewById(R.id.package_info_item_r3_tag_layout);
		firstLineTagLayout = (LinearLayout) findViewById(R.id.package_tag_area_firstLine);
		tagLayout = (LinearLayout) findViewById(R.id.package_tag_area);
		ivSlideSecondIcon = (ImageView) findViewById(R.id.iv_slide_second_icon);
		slideButtonContainer = (ViewGroup) findViewById(R.id.slide_button_container);
		secondConfirmContainer = findViewById(R.id.sencond_confirm_container);
		secondConfirmDesc = (TextView) findViewById(R.id.second_confim_button_desc);
		slideIcon = (ImageView) findViewById(R.id.package_slide_icon);
		paddingStub = findViewById(R.id.package_item_padding_stub);
		highlightMask = findViewById(R.id.package_item_highlight_mask);
		privacyGuideIcon = (ImageView) findViewById(R.id.package_privacy_guide);
		authCodeLayout = findViewById(R.id.cl_get_auth);
		maskLayout = (FrameLayout) findViewById(R.id.package_mask_layout);
		operationTagIcon = (ImageView) findViewById(R.id.package_info_image_r1_operation_tag);
		// Runs once over the whole inflated tree, so TextViews added later (tag views, slide
		// buttons) are not covered.
		applyFontToViews(this);

	}

	/**
	 * Walks the view tree depth first and turns force dark off for every TextView it finds; other
	 * leaf views and the ViewGroups themselves are left unchanged.
	 */
	private void applyFontToViews(View view) {
		if (view instanceof TextView) {
			ForceDarkHelper.setForceDark(view,false);

		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				applyFontToViews(child);
			}
		}
	}

	/**
	 * Mutates the DTO: when a column-3 label is present, first-row tags are dropped for good, so a
	 * later rebind of the same DTO shows no first-row tags even if the label's text is empty.
	 */
	private void clearFirstLineTags(PackageInfoDTO packageInfoDTO) {
		if (packageInfoDTO.firstLineTagItems != null && packageInfoDTO.firstLineTagItems.size() > 0) {
			if (packageInfoDTO.packageSlotR1C3Label != null) {
				packageInfoDTO.firstLineTagItems = null;
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////// Data binding ////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void setItemInfo(BasePackageModel basePackageModel) {
		// Registration is checked on every bind because onDetachedFromWindow unregisters and a
		// recycled row can be rebound after reattaching.
		if(!mEventBus.isRegistered(this)) {
			mEventBus.register(this);
		}

		// Any other model type hides the whole row, so one adapter can feed mixed models through
		// this view.
		if (!(basePackageModel instanceof PackageInfoDTO)) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		final PackageInfoDTO packageInfoDTO = (PackageInfoDTO) basePackageModel;
		// Has to run before bindTags so that first-row tags are already cleared when a column-3
		// label is shown.
		clearFirstLineTags(packageInfoDTO);
		setItemHeight(packageInfoDTO);
		// shadow background
		setShadowBackground(packageInfoDTO);
		// package image and labels
		bindPackageImage(packageInfoDTO);
		// R1C1C2C3 labels
		bindR1Labels(packageInfoDTO);
		// R2 label
		bindR2Label(packageInfoDTO);
		// R3 label
		bindR3Labels(packageInfoDTO);
		// R1/R3 tag labels
		bindTags(packageInfoDTO,firstLineTagLayout,packageInfoDTO.firstLineTagItems);
		bindTags(packageInfoDTO,tagLayout,packageInfoDTO.tagItems);
		//auth code
		bindAuthCode(packageInfoDTO);
		// Snapshot rows with jump params open their URL directly; all other rows go through
		// ButtonClickListener with the DTO's button mark, and lucky packages also log a click once
		// their draw animation has been shown.
		packageInfoArea.setOnClickListener(isSnapShotData && !TextUtils.isEmpty(packageInfoDTO.packageJumpParams) ? new OnClickListener() {
			@Override
			public void onClick(View v) {
				MilavanLog.i(TAG,"snapshot的包裹条目被点击了");
				HybridNavigatorUtils.getInstance().openUrl(mContext,packageInfoDTO.packageJumpParams,"");
			}
		} : new ButtonClickListener(mPresenter, mark, packageInfoDTO.buttonMark){
			@Override
			public void onClick(View v) {
				super.onClick(v);
				if(packageInfoDTO.isLuckyPackage){
					String key=buildLuckyKey(packageInfoDTO.mailNo,packageInfoDTO.cpCode);
					boolean flag=LuckyDrawModule.INSTANCE.isAnimationShown(key);
					if(flag){
						HashMap<String,String > hashMap=new HashMap<>();
						hashMap.put("mailNo",packageInfoDTO.mailNo);
						hashMap.put("cpCode",packageInfoDTO.cpCode);
						StatisticsTracker.ctrlClick("Page_CNHome","LuckyPackage_Click_Anim",hashMap);
					}
				}
			}
		});
		setSlideArea(packageInfoDTO);
		setMoreMenuGuide(packageInfoDTO);
		// The packageUtArgs map is sent as a display event, and index values become view names,
		// e.g. packageIndex 3 gives "PkgList_PkgDetail$3".
		if (packageInfoDTO.packageUtArgs != null) {
			StatisticsTracker.ctrlClickEventWithMap("Page_CNHome","PkgList_PkgDetail",packageInfoDTO.packageUtArgs);
			if(packageInfoDTO.packageUtArgs.containsKey("packageIndex")) {
				String index = "$"+packageInfoDTO.packageUtArgs.get("packageIndex");
				DataBoard.INSTANCE.bindViewName(this,"PkgList_PkgDetail"+index);
			}
			if(packageInfoDTO.packageUtArgs.containsKey("arrivalPackageIndex")) {
				String index = "$"+packageInfoDTO.packageUtArgs.get("arrivalPackageIndex");
				DataBoard.INSTANCE.bindViewName(this,"PkgList_PkgDetail_arrival"+index);
			}

		}
		// Runs after the click listener is set but before the operation tag, whose async load
		// reads the r1c3 widths that bindR1Labels has just set.
		highlightPackage(packageInfoDTO.stationOrderCode);

		refreshOperationTag(packageInfoDTO);
		// Lucky-package reporting happens only for live data, never for snapshot rows.
		if(!isSnapShotData) {
			if (packageInfoDTO.isLuckyPackage) {
				reportLuckyPackage(packageInfoDTO);
			}
		}
	}

	/**
	 * Sends two independent events keyed by mailNo and cpCode: one when the DTO carries neither
	 * operation tag URL, one when the lucky draw animation for this package was already shown.
	 */
	private void reportLuckyPackage(PackageInfoDTO packageInfoDTO) {
		HashMap<String,String> params=new HashMap<>();
		params.put("mailNo",packageInfoDTO.mailNo);
		params.put("cpCode",packageInfoDTO.cpCode);
		if(TextUtils.isEmpty(packageInfoDTO.operationTagImageUrl)&&TextUtils.isEmpty(packageInfoDTO.operationShortTagImageUrl)){
			StatisticsTracker.ctrlClickEventWithMap("Page_CNHome","LuckyPackage_No_Tag",params);
		}
		if(LuckyDrawModule.INSTANCE.isAnimationShown(buildLuckyKey(packageInfoDTO.mailNo,packageInfoDTO.cpCode))){
			StatisticsTracker.ctrlClickEventWithMap("Page_CNHome","LuckyPackage_Shown_Anim",params);
		}

	}

	/**
	 * Hides the tag first and bumps the bind generation before any early return, so a stale load
	 * can never show the icon on a snapshot row or a row without tag URLs.
	 */
	private void refreshOperationTag(PackageInfoDTO packageInfoDTO) {
		operationTagIcon.setVisibility(GONE);
		operationTagBindId++;
		if(isSnapShotData) {
			return;
		}
		if(TextUtils.isEmpty(packageInfoDTO.operationTagImageUrl)&&TextUtils.isEmpty(packageInfoDTO.operationShortTagImageUrl)) {
			return;
		}
		// Tries the long tag URL first and falls back to the short one only when the long image is
		// missing, empty or does not fit beside the column-3 text; a lucky package with neither
		// fitting logs LuckyPackage_No_Tag.
		loadOperationTagCallback(packageInfoDTO.operationTagImageUrl, new OperationTagCanShowCallback() {
			@Override
			public void onResult(boolean ok) {
				operationTagIcon.setVisibility(ok?VISIBLE:GONE);
				if(!ok){
					loadOperationTagCallback(packageInfoDTO.operationShortTagImageUrl, new OperationTagCanShowCallback() {
						@Override
						public void onResult(boolean ok) {
							operationTagIcon.setVisibility(ok?VISIBLE:GONE);
							if(!ok&&packageInfoDTO.isLuckyPackage){
								HashMap<String,String> params=new HashMap<>();
								params.put("mailNo",packageInfoDTO.mailNo);
								params.put("cpCode",packageInfoDTO.cpCode);
								StatisticsTracker.ctrlClickEventWithMap("Page_CNHome","LuckyPackage_No_Tag",params);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Reports whether the tag image was placed in the icon (true) or the icon must stay hidden
	 * (false).
	 */
	interface OperationTagCanShowCallback {
		void onResult(boolean ok);
	}

	/**
	 * Loads the bitmap through the inherited loadBitmap, sizes the icon to it, then waits for
	 * layout via r1c3Layout.post before checking the fit; the bind generation is checked both on
	 * load and after the post.
	 */
	private void loadOperationTagCallback(final String url, final OperationTagCanShowCallback callback) {
		final int bindId = operationTagBindId;
		loadBitmap(url, new OperationLoadCallback() {
			@Override
			public void onResult(final Bitmap bmp) {
				if (bindId != operationTagBindId) {
					return;
				}
				// A null or zero-sized bitmap counts as "cannot show", which lets
				// refreshOperationTag move on to the short URL.
				if (bmp == null || bmp.getHeight() == 0 || bmp.getWidth() == 0) {
					callback.onResult(false);
				} else {
					ViewGroup.LayoutParams iconParams = operationTagIcon.getLayoutParams();
					if (iconParams == null) {
						callback.onResult(false);
					} else {
						// A zero height in the layout params leaves the width untouched, which
						// also avoids dividing by zero.
						if(iconParams.height!=0) {
							// scale the width so the bitmap keeps its aspect ratio at the icon's height
							float heightRatio = bmp.getHeight() * 1.0f / iconParams.height;
							iconParams.width = (int) (bmp.getWidth() * 1.0f / heightRatio);
						}
						r1c3Layout.post(new Runnable() {
							@Override
							public void run() {
								if (bindId != operationTagBindId) {
									return;
								}
								// Measures only visible, non-empty column-3 text; otherwise the
								// text takes no space and only the icon width and gap count.
								float r1c3TextWidth = r1c3Text != null && r1c3Text.getPaint() != null && r1c3Text.getVisibility() == VISIBLE && !TextUtils.isEmpty(r1c3Text.getText()) ? r1c3Text.getPaint().measureText(r1c3Text.getText().toString()) : 0.0f;
								int space = DensityUtil.dip2px(getContext(), 6.0f);
								// The icon fits when the container width minus icon width minus
								// the 6dp gap still covers the text; e.g. container 300px, icon
								// 60px, gap 18px leaves 222px, so text up to 222px wide fits.
								boolean isLayoutRight = r1c3Layout.getWidth() - iconParams.width - space >= r1c3TextWidth;
								// A null bitmap is set when it does not fit, so the icon does not
								// keep the image of an earlier attempt.
								operationTagIcon.setImageBitmap(isLayoutRight ? bmp : null);
								callback.onResult(isLayoutRight);
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Highlights the row when its station code is in the shared list loaded by
	 * loadStationDingResult, and clears the background after HIGHLIGHT_DELAY_MS.
	 */
	private void highlightPackage(String stationOrderCode) {
		if(highlightStationCodes.contains(stationOrderCode)) {
			packageInfoArea.setBackgroundColor(getResources().getColor(R.color.cn_package_highlight_bg));

			postDelayed(new Runnable() {
				@Override
				public void run() {
					packageInfoArea.setBackground(null);
					// Clears the whole shared list, not just this code, so only rows bound within
					// the delay window get the highlight and later rebinds show a plain
					// background.
					highlightStationCodes.clear();
				}
			},HIGHLIGHT_DELAY_MS);
		} else {
			packageInfoArea.setBackground(null);
		}
	}



	/**
	 * Shows the auth-code strip only when the DTO carries a tip; otherwise it is hidden so a
	 * recycled row drops an earlier tip.
	 */
	private void bindAuthCode(final PackageInfoDTO packageInfoDTO) {
		if(packageInfoDTO.getAuthCodeTip!=null){
			authCodeLayout.setVisibility(VISIBLE);
			// Wrapped because packageUtArgs may be null here; any exception is only logged and
			// recorded, and the strip is still shown.
			try {
				HashMap<String, String> map = new HashMap<>();
				map.put("mailNo",packageInfoDTO.packageUtArgs.get("mailNo"));
				StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "get_auth_code_display", map);

			}catch (Exception e){
				e.printStackTrace();
				MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage,"PackageList",e,null);
			}
			TextView tv=(TextView)authCodeLayout.findViewById(R.id.tv_auth_action);
			final ImageView iv=(ImageView)authCodeLayout.findViewById(R.id.iv_tip_action);
			tv.setText(packageInfoDTO.getAuthCodeTip.actionText);
			// The callback may arrive off the UI thread, hence the UI-thread hop; a recycled
			// bitmap is skipped, and on failure the icon keeps whatever image it held before.
			ImageLoaderFacade.getInstance().loadImage(packageInfoDTO.getAuthCodeTip.actionTipImage, new ILoadCallback() {
				@Override
				public void onCompleted(final Bitmap bitmap, final String resourceUrl) {
					UIThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(bitmap!=null&&!bitmap.isRecycled()){
								iv.setImageBitmap(bitmap);
							}
						}
					});

				}

				@Override
				public void onFailed(Throwable throwable) {

				}
			});
			authCodeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mPresenter.packageButtonClick(mark, packageInfoDTO.getAuthCodeTip.buttonMark);
				}
			});
		}else{
			authCodeLayout.setVisibility(GONE);
		}

	}

	/**
	 * Resets to the default item height and shows the padding stub on each bind, then shrinks the
	 * area to 84dp and hides the stub for DTOs with smallMarginTop.
	 */
	private void setItemHeight(final PackageInfoDTO packageInfoDTO) {
		ViewGroup.LayoutParams params = packageInfoArea.getLayoutParams();
		params.height = (int) getResources().getDimension(R.dimen.homepage_package_item_height_new_style);
		packageInfoArea.setLayoutParams(params);
		paddingStub.setVisibility(VISIBLE);
		if(packageInfoDTO.smallMarginTop) {
			params.height = DensityUtil.dip2px(mContext,84);
			paddingStub.setVisibility(GONE);
		}
	}

	/**
	 * The guide appears only while no PackageMenuEvent has set the static flag; once it is set,
	 * every row hides the guide and clears the slide icon tint.
	 */
	public void setMoreMenuGuide(PackageInfoDTO packageInfoDTO) {
		if(packageInfoDTO.showMoreMenuGuide && !hasShowMoreMenuGuideEvent) {
			// With a guide image the animated image is shown; if it fails to load, or there is no
			// URL, the slide icon is tinted with the highlight stroke color instead.
			if(!TextUtils.isEmpty(packageInfoDTO.showMoreMenuGuideImgUrl)) {
				privacyGuideIcon.setVisibility(VISIBLE);
				ImageLoaderFacade.getInstance().loadAnimateImage(privacyGuideIcon, packageInfoDTO.showMoreMenuGuideImgUrl, new ILoadAnimateCallback() {
					@Override
					public void onCompleted(final Drawable bitmap, String url) {
						UIThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								privacyGuideIcon.setImageDrawable(bitmap);
							}
						});
					}
					@Override
					public void onFailed(final Throwable ee) {
						UIThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								slideIcon.setColorFilter(getResources().getColor(R.color.packagelist_bottom_high_storke_color));
							}
						});
					}
				});
			} else {
				slideIcon.setColorFilter(getResources().getColor(R.color.packagelist_bottom_high_storke_color));
			}
		} else {
			privacyGuideIcon.setVisibility(GONE);
			slideIcon.setColorFilter(null);
		}
	}

	/**
	 * Rebuilds the slide menu from scratch each bind: old buttons and the close listener are
	 * cleared and swiping turns off, then on again only when buttons exist.
	 */
	public void setSlideArea(final PackageInfoDTO packageInfoDTO) {
		slideButtons = packageInfoDTO.slideButtonArray;
		slideButtonContainer.removeAllViews();
		swipeMenuLayout.setCloseAnimEndListener(null);
		swipeMenuLayout.setSwipeEnable(false);
		if(slideButtons == null || slideButtons.size() == 0) {
			slideIcon.setVisibility(GONE);
			return;
		} else {
			swipeMenuLayout.setSwipeEnable(true);
		}
		slideIcon.setVisibility(VISIBLE);
		slideIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!swipeMenuLayout.isSwipeEnable()){
					return;
				}
				swipeMenuLayout.smoothExpand();

			}
		});

		// Iterates from the last button to the first, so the container children are in reverse
		// order; clearRedPoints relies on this mapping.
		for (int i = slideButtons.size() - 1; i >= 0; i--) {
			final PackageButtonItem buttonItem = slideButtons.get(i);
			final int pillIndex = i;
			View slideButtonView = LayoutInflater.from(mContext).inflate(R.layout.home_package_item_slide_button, slideButtonContainer,
					false);
			TextView tv = (TextView) slideButtonView.findViewById(R.id.package_item_slide_button_desc);

			View redPoint = slideButtonView.findViewById(R.id.package_item_slide_button_red_point);

			// The view name carries the button text, so buttons with the same text share a name.
			DataBoard.INSTANCE.bindViewName(slideButtonView,"package_side_layout$"+buttonItem.buttonText);
			// A button without text stays in the container but is GONE, so child indexes still
			// match button indexes for clearRedPoints.
			if (TextUtils.isEmpty(buttonItem.buttonText)) {
				slideButtonView.setVisibility(GONE);
			} else {
				slideButtonView.setVisibility(VISIBLE);
				if(TextUtils.isEmpty(buttonItem.buttonImageUrl)){
					slideButtonView.findViewById(R.id.iv_pkg_slide_icon).setVisibility(View.GONE);
				}else {
					slideButtonView.findViewById(R.id.iv_pkg_slide_icon).setVisibility(View.VISIBLE);
					ImageLoaderFacade.getInstance().loadImage((ImageView) slideButtonView.findViewById(R.id.iv_pkg_slide_icon), buttonItem.buttonImageUrl);
				}
				tv.setText(buttonItem.buttonText);
				// The red point needs all three: the button flag, the DTO's expand guide flag and
				// no guide event received yet.
				if (buttonItem.showRedPoint && packageInfoDTO.showMoreMenuExpandGuide && !hasShowMoreMenuGuideEvent) {
					redPoint.setVisibility(VISIBLE);
				} else {
					redPoint.setVisibility(GONE);
				}
			}

			// Index into the three default colors with the last one reused beyond it, e.g. button
			// index 4 gets color index 2.
			int defaultBackColorIndex = pillIndex >= slideButtonBackgroundColor.size()?slideButtonBackgroundColor.size()-1:pillIndex;
			int backColor = getResources().getColor(slideButtonBackgroundColor.get(defaultBackColorIndex).intValue());
			if(!TextUtils.isEmpty(buttonItem.backgroundColor)) {
				try {
					// Server colors may use a "0x" prefix, which is rewritten to "#" for
					// Color.parseColor; on a parse failure the default color is kept and the error
					// recorded.
					backColor = Color.parseColor(buttonItem.backgroundColor.replace("0x", "#"));
				} catch (Throwable e) {
					MilavanLog.e(TAG, "slide Layout parse background color error");
					MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage,"PackageList",e,null);
				}
			}
			slideButtonView.setBackgroundColor(backColor);
			slideButtonView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Double-check buttons swap the button row for a confirm panel with the same
					// background and a "confirm" text; the real action runs only when
					// SecondConfirmClickListener gets the second tap.
					if(buttonItem.needDoubleCheck) {
						if(TextUtils.isEmpty(buttonItem.buttonImageUrl)){
							ivSlideSecondIcon.setVisibility(View.GONE);
						} else {
							ivSlideSecondIcon.setVisibility(View.VISIBLE);
							ImageLoaderFacade.getInstance().loadImage(ivSlideSecondIcon, buttonItem.buttonImageUrl);
						}
						secondConfirmDesc.setText(getResources().getString(R.string.package_item_second_confim_desc, buttonItem.buttonText));
						secondConfirmContainer.setBackground(slideButtonView.getBackground());
						secondConfirmContainer.setVisibility(View.VISIBLE);
						slideButtonContainer.setVisibility(View.GONE);
						// With exactly two buttons no re-expand is posted; for any other count the
						// menu is expanded again after the swap.
						if(slideButtonContainer.getChildCount() != 2) {
							swipeMenuLayout.post(new Runnable() {
								@Override
								public void run() {
									swipeMenuLayout.smoothExpand();
								}
							});
						}
						if(secondConfirmListener == null) {
							secondConfirmListener = new SecondConfirmClickListener();
						}
						secondConfirmListener.setButtonMark(buttonItem.buttonMark);
						secondConfirmContainer.setOnClickListener(secondConfirmListener);
					} else {
						// Single-tap buttons act at once and close the menu.
						mPresenter.packageButtonClick(mark, buttonItem.buttonMark);
						swipeMenuLayout.smoothClose();
					}

				}
			});

			slideButtonContainer.addView(slideButtonView);
		}
		// Close and expand listeners keep the static expandedTags in step with the menu, so a
		// recycled row restores the right state for its tempId.
		swipeMenuLayout.setCloseAnimEndListener(new SwipeMenuLayout.AnimEndListener() {
			@Override
			public void onCloseAnimationEnd() {
					// The tag written on this row at bind time must equal the current tempId
					// before the set is changed.
					String swipeTag = getSwipeLayoutTag();
					if(!TextUtils.isEmpty(tempId) && TextUtils.equals(swipeTag,tempId))
						expandedTags.remove(tempId);

					if(!swipeMenuLayout.isSwipeEnable()){
						return;
					}
					// Closing undoes any pending double-check, so the next open shows the normal
					// button row.
					if(secondConfirmContainer.getVisibility() == View.VISIBLE) {
						secondConfirmContainer.setVisibility(View.GONE);
						slideButtonContainer.setVisibility(View.VISIBLE);
					}
					clearRedPoints();
					slideIcon.setVisibility(VISIBLE);
					privacyGuideIcon.setVisibility(View.GONE);
					slideIcon.setColorFilter(null);
			}

			@Override
			public void onExpendAnimationEnd() {
				if(!swipeMenuLayout.isSwipeEnable()){
					return;
				}
				String swipeTag = getSwipeLayoutTag();
				if(!TextUtils.isEmpty(tempId) && TextUtils.equals(swipeTag,tempId))
					expandedTags.add(tempId);

				// Expanding hides the menu guide layout if present, and the presenter is told the
				// menu was opened via the fixed mark "Package_Menu_Click".
				if(itemConstraintLayout != null && itemConstraintLayout.getVisibility() == VISIBLE) {
					menuGuideHidden = true;
					itemConstraintLayout.setVisibility(GONE);
				}
				mPresenter.packageButtonClick(mark, "Package_Menu_Click");
				slideIcon.setVisibility(GONE);
				privacyGuideIcon.setVisibility(View.GONE);
				if(slideButtons != null) {
					for(int index = 0; index<slideButtons.size(); index++) {
						PackageButtonItem button = slideButtons.get(index);
						if(button!= null) {
							// The loop stops at a not-my-package button after its plain event, so
							// buttons after it send no display events.
							if("ButtonArray_NotMyPackage".equals(button.buttonMark)) {
								StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "dot_notmypackage_report");
								return;
							}
							HashMap<String, String> params = new HashMap<>();
							params.put("name", button.buttonText);
							params.put("index", String.valueOf(index));
							params.put("mailNo", button.mailNo);
							params.put("logisticsStatus", button.logisticsStatus);
							params.put("firstanchor", button.anchorId);
							StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "package_menu_item_display",
								params);
							StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "PkgList_More", params);
						}
					}
				}
			}
		});
		// Stores the bound tempId on the layout so the animation listeners can check it.
		swipeMenuLayout.setTag(R.id.pkg_swipe_layout_status,tempId);
		if(!TextUtils.isEmpty(tempId)) {
			if(swipeMenuLayout.isSwipeEnable()) {
				// Syncs without animation: a tempId in the set opens a closed menu, one not in the
				// set closes an open menu, and a row without tempId or without buttons is left as
				// is.
				if (expandedTags.contains(tempId) && !swipeMenuLayout.isExpand()) {
					swipeMenuLayout.setExpand();
					ServiceLocator.instance.getLog2().i(TAG,"set expand:"+tempId);
				} else if(!expandedTags.contains(tempId) && swipeMenuLayout.isExpand()) {
					swipeMenuLayout.setClose();
					ServiceLocator.instance.getLog2().i(TAG,"set close:"+tempId);
				}
			}
		}
	}

	/**
	 * Returns the tempId stored at bind time, or null when the tag is unset or not a String.
	 */
	private String getSwipeLayoutTag() {
		Object obj = swipeMenuLayout.getTag(R.id.pkg_swipe_layout_status);
		if (obj instanceof String) {
			return (String) obj;
		}
		return null;
	}

	/**
	 * Hides red points by position: button i sits at child count - i - 1, e.g. with 3 buttons
	 * button 0 is child 2, and the point is taken as that child's second child.
	 */
	private void clearRedPoints() {
		if(slideButtons == null || slideButtons.size() < 1)	return;
		for(int i = 0; i< slideButtons.size(); i++) {
			PackageButtonItem buttonItem = slideButtons.get(i);
			if(buttonItem != null && buttonItem.showRedPoint) {
				int count = slideButtonContainer.getChildCount();
				ViewGroup child = (ViewGroup) slideButtonContainer.getChildAt(count - i - 1);
				if (child == null) continue;
				ImageView point = (ImageView) child.getChildAt(1);
				if(point != null) {
					point.setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * A non-empty URL is first passed through a helper with the square picture size from
	 * resources; an empty one goes straight to the loader so the default package icon shows.
	 */
	private void bindPackageImage(final PackageInfoDTO packageInfoDTO) {
		String imageUrl = packageInfoDTO.packageImageUrl;
		if (!TextUtils.isEmpty(imageUrl)) {
			int pictureSize = (int) getResources().getDimension(R.dimen.homepage_package_package_item_picture_size_new_style);
			imageUrl = com.taobao.tao.util.b.a(packageInfoDTO.packageImageUrl, pictureSize, pictureSize, null);
		}
		loadImageWithFallback(packageImageView, imageUrl, R.drawable.package_list_package_default_icon);
		if (packageInfoDTO.packageImageDescLabel != null) {
			PackageLabelItem imageDescLabel = packageInfoDTO.packageImageDescLabel;
			imageLabel.setVisibility(VISIBLE);
			imageLabel.setText(imageDescLabel.text);
		} else {
			imageLabel.setVisibility(GONE);
		}

		// Clearing the listener and the right label first keeps a recycled row from keeping an
		// earlier image action.
		packageImageView.setOnClickListener(null);
		packageImageView.setClickable(false);
		imageRightLabel.setVisibility(GONE);

		// An image action button makes the picture clickable with its button mark; the corner
		// badge is shown only when the button also has an image URL.
		if (packageInfoDTO.imageActionButton != null) {
			final PackageButtonItem buttonItem = packageInfoDTO.imageActionButton;
			if(!TextUtils.isEmpty(buttonItem.buttonImageUrl)) {
				AnyImageViewParam imageViewParam = new AnyImageViewParam();
				imageViewParam.setImageURI(Uri.parse(packageInfoDTO.imageActionButton.buttonImageUrl));
				imageViewParam.setRoundedCorners(DensityUtil.dip2px(mContext, 6));
				imageViewParam.setRoundedCorners(true,false,false,false);
				imageViewParam.setScaleType(3);
				ImageLoaderFacade.getInstance().loadImage4(imageRightLabel, imageViewParam);
				imageRightLabel.setVisibility(VISIBLE);
			}
			packageImageView.setClickable(true);
			packageImageView.setOnClickListener(new ButtonClickListener(mPresenter, mark, buttonItem.buttonMark));
		}
		if (packageInfoDTO.packageImageRelationLabel != null) {
			PackageLabelItem imageRelationLabel = packageInfoDTO.packageImageRelationLabel;
			imageTopLeftLabel.setVisibility(VISIBLE);
			imageTopLeftLabel.setText(imageRelationLabel.text);
		} else {
			imageTopLeftLabel.setVisibility(GONE);
		}

		if (TextUtils.isEmpty(packageInfoDTO.packageImageMarkUrl)) {
			imageTopLabel.setVisibility(GONE);
		} else {
			imageTopLabel.setVisibility(VISIBLE);
			int defaultIcon = R.drawable.package_list_mark_default_icon_new_style;
			loadImageWithFallback(imageTopLabel, packageInfoDTO.packageImageMarkUrl, defaultIcon);
		}
		// The lucky draw overlay runs only for live home-list rows of lucky packages; all other
		// rows empty the mask layout so a recycled row drops an old overlay.
		if(!isSnapShotData&&packageInfoDTO.isHomeList&&packageInfoDTO.isLuckyPackage){
			showLuckyDraw(packageInfoDTO.mailNo,packageInfoDTO.cpCode,imageUrl);
		}else{
			maskLayout.removeAllViews();
		}
	}

	/**
	 * Missing mailNo or cpCode empties the mask; otherwise any old overlay is replaced by a new
	 * animator view, which may be null, started over the package image for 2500 ms.
	 */
	private void showLuckyDraw(String mailNo, String cpCode, String imageUrl) {
		if(TextUtils.isEmpty(mailNo)||TextUtils.isEmpty(cpCode)){
			maskLayout.removeAllViews();
			return;
		}
		PackageLuckyDrawAnimatorView drawAnimatorView=LuckyDrawModule.INSTANCE.createAnimatorView(buildLuckyKey(mailNo,cpCode),getContext());
		maskLayout.removeAllViews();
		if(null!=drawAnimatorView){
			maskLayout.addView(drawAnimatorView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			drawAnimatorView.setImageUrl(imageUrl);
			drawAnimatorView.start(2500L);
		}
	}

	/**
	 * Key shared with LuckyDrawModule for per-package animation state, e.g. mailNo "A1" and cpCode
	 * "B2" give "package_list_A1_B2".
	 */
	private String buildLuckyKey(String mailNo, String cpCode) {
		return "package_list"+"_"+mailNo+"_"+cpCode;
	}

	/**
	 * The background drawable is always set, while corner radii and margins depend on shadowType,
	 * which must be non-null because a switch on a null String throws NullPointerException.
	 */
	public void setShadowBackground(PackageInfoDTO packageInfoDTO) {
		setRadius(12.0f);
		Drawable drawable = backgroundBuilder.setStrokeColor(packageInfoDTO.backgroundStrokeColor).build(getContext(), packageInfoDTO.shadowType, packageInfoDTO.backgroundStyle);
		slideRootView.setBackground(drawable);
		int topMargin = 0;
		int bottomMargin = 0;
		final String shadowType = packageInfoDTO.shadowType;
		switch (shadowType) {
			// "all" rounds all four corners with margins above and below; "top-middle" and
			// "middle-bottom" round and pad only their outer edge, so grouped rows join into one
			// card.
			case "all":
				slideRootView.setRadius((int) getResources().getDimension(R.dimen.homepage_item_background_corner), (int) getResources().getDimension(R.dimen.homepage_item_background_corner), (int) getResources().getDimension(R.dimen
						.homepage_item_background_corner), (int) getResources().getDimension(R.dimen.homepage_item_background_corner));
				topMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
				bottomMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
				break;
			case "middle":
				slideRootView.setRadius(0);
				break;
			case "top-middle":
				slideRootView.setRadius((int) getResources().getDimension(R.dimen.homepage_item_background_corner), (int) getResources().getDimension(R.dimen.homepage_item_background_corner), 0, 0);
				topMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
				break;
			case "middle-bottom":
				slideRootView.setRadius(0, 0, (int) getResources().getDimension(R.dimen.homepage_item_background_corner), (int) getResources().getDimension(R.dimen.homepage_item_background_corner));
				bottomMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
				break;
			// "None" fills the outer view with the builder's fill color and then goes on to the
			// margin update with zero top and bottom margins.
			case "None":
				setBackgroundColor(backgroundBuilder.getFillColor());
				break;
		    // Unknown types return before margins are set, so the row keeps margins from its
		    // previous bind.
		    default:return;
		}
		LinearLayout.LayoutParams slideRootViewParams = (LinearLayout.LayoutParams) slideRootView.getLayoutParams();
		if (slideRootViewParams != null) {
			int horizontalMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
			// Rows outside a group use a 3dp side margin instead of the resource margin.
			if (!groupShow) {
				horizontalMargin = DensityUtil.dip2px(mContext, 3);
			}
			slideRootViewParams.leftMargin = horizontalMargin;
			slideRootViewParams.rightMargin = horizontalMargin;
			slideRootViewParams.topMargin = topMargin;
			slideRootViewParams.bottomMargin = bottomMargin;
			slideRootView.setLayoutParams(slideRootViewParams);
		}
	}

	private void bindR2Label(PackageInfoDTO packageInfoDTO) {
		if (packageInfoDTO.packageSlotR2Label != null) {
			r2Text.setVisibility(VISIBLE);
			PackageLabelItem r2Label = packageInfoDTO.packageSlotR2Label;
			highlightText(r2Text, r2Label.text, r2Label.highlightText, r2Label.highlightTextColor);
		} else {
			// INVISIBLE rather than GONE keeps the second row's height, so rows without this label
			// keep the same vertical layout.
			r2Text.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Turns the label's text nodes into one styled span; it stops at the first null or invalid
	 * node and returns what was built so far, while nodes of other types are logged and skipped.
	 */
	private Spannable buildRichText(PackageRichLabelItem richLabelItem) {
		SpannableStringBuilder richText = new SpannableStringBuilder();
		if (richLabelItem == null || richLabelItem.attributedNodes == null || richLabelItem.attributedNodes.size() == 0) {
			return richText;
		}
		for (PackageRichLabelItemAttribute attributeItem : richLabelItem.attributedNodes) {
			if (attributeItem == null) {
				MilavanLog.w(TAG, "Attribute is null.");
				return richText;
			}
			if (TextUtils.isEmpty(attributeItem.type) || (attributeItem.type.equals("text") &&
					TextUtils.isEmpty(attributeItem.text))) {
				MilavanLog.w(TAG, "Attribute type invalided, type is " + attributeItem.type + ", text is " + attributeItem.text);
				return richText;
			}
			SpannableStringBuilder attributedSSB = new SpannableStringBuilder();
			if (attributeItem.type.equals("text")) {
				attributedSSB.append(attributeItem.text);
				if (attributeItem.fontSize > 0) {
					RichTextSupport.setTextFontSize(attributedSSB, attributeItem.fontSize);
				}
				if (!TextUtils.isEmpty(attributeItem.fontWeight)) {
					// Any non-empty fontWeight gives BOLD style, whatever its value. In dark
					// mode the node's color is replaced by the theme's heavy text color.
					RichTextSupport.setTextStyle(attributedSSB, Typeface.BOLD);
				}
				if (!TextUtils.isEmpty(attributeItem.color)) {
					// In dark mode every colored node uses the theme's heavy text color instead of
					// its own color.
					if (ThemeUtils.INSTANCE.isDarkMode(getContext())) {
						RichTextSupport.setTextForeColor(attributedSSB, getResources().getColor(R.color.cn_text_color_heavy));
					} else {
						RichTextSupport.setTextForeColor(attributedSSB, Color.parseColor(PackageLabelBinder.convertHexToString(attributeItem.color)));
					}
				}
			} else {
				MilavanLog.e(TAG, "Not support for type " + attributeItem.type);
				continue;
			}
			richText.append(attributedSSB);
		}
		return richText;
	}

	/**
	 * Sets the first-row size in sp from a string; non-numeric input keeps 15sp and is recorded as
	 * an exception.
	 */
	private void setR1c1TextSize(String str) {
		float riciSize = 15f;
		try {
			riciSize = Float.parseFloat(str);
		} catch (Exception e) {
			MilavanLog.e(this.getClass().getSimpleName(), "riciSize is no float");
			MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage,"PackageList",e,null);
		}
		r1c1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, riciSize);
	}

	private void setR1c1Bold(boolean isNeedBold) {
		if (isNeedBold) {
			r1c1Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			r1c1Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		}
	}

	/**
	 * Size and weight reset to 15sp bold on every bind, because a recycled row may still carry a
	 * server size or regular weight.
	 */
	private void bindR1Labels(PackageInfoDTO packageInfoDTO) {
		setR1c1TextSize("15");
		setR1c1Bold(true);

		// A rich label wins over a plain one; only the plain label sets the text color, size and
		// weight, and any needBold other than "false" stays bold.
		if (packageInfoDTO.packageSlotR1C1RichLabel != null) {
			r1c1Text.setVisibility(VISIBLE);
			r1c1Text.setText(buildRichText(packageInfoDTO.packageSlotR1C1RichLabel));
		} else if (packageInfoDTO.packageSlotR1C1Label != null) {
			PackageLabelItem r1c1Label = packageInfoDTO.packageSlotR1C1Label;
			r1c1Text.setVisibility(VISIBLE);
			r1c1Text.setText(r1c1Label.text);
			if (mContext != null && mContext.getResources() != null) {
				r1c1Text.setTextColor(mContext.getResources().getColor(R.color.cn_text_color_heavy));
			}
			if(!TextUtils.isEmpty(r1c1Label.size)) {
				setR1c1TextSize(r1c1Label.size);
			}
			setR1c1Bold(!StringUtil.equals(r1c1Label.needBold, "false"));
		} else {
			r1c1Text.setVisibility(GONE);
		}
		if (packageInfoDTO.packageSlotR1C2RichLabel != null) {
			r1c2Text.setVisibility(VISIBLE);
			r1c2Text.setText(buildRichText(packageInfoDTO.packageSlotR1C2RichLabel));
			if (mAuthCodeTypeface == null&&mContext!=null){
				mAuthCodeTypeface = Typeface.createFromAsset(mContext.getAssets(), AUTH_CODE_FONT_NAME );
			}
			r1c2Text.setTypeface(mAuthCodeTypeface);
			// Width is estimated as 23sp per character plus 5dp rather than measured, e.g. a
			// 4-character code reserves 92sp plus 5dp.
			r1c2Width = DensityUtil.sp2px(mContext, r1c2Text.getText().length() * 23) + DensityUtil.dip2px(mContext, 5);

		} else if (packageInfoDTO.packageSlotR1C2Label != null&&!TextUtils.isEmpty(packageInfoDTO.packageSlotR1C2Label.text)) {
			PackageLabelItem r1c2Label = packageInfoDTO.packageSlotR1C2Label;
			r1c2Text.setVisibility(VISIBLE);
			if (mContext != null && mContext.getResources() != null) {
				r1c2Text.setTextColor(mContext.getResources().getColor(R.color.cn_text_color_heavy));
			}
			if (mAuthCodeTypeface == null&&mContext!=null){
				mAuthCodeTypeface = Typeface.createFromAsset(mContext.getAssets(), AUTH_CODE_FONT_NAME );
			}
			r1c2Text.setTypeface(mAuthCodeTypeface);
			r1c2Text.setText(r1c2Label.text);
			r1c2Width = DensityUtil.sp2px(mContext, r1c2Label.text.length() * 23) + DensityUtil.dip2px(mContext, 5);

		} else {
			r1c2Text.setVisibility(GONE);
			r1c2Width = 0;
		}

		if (packageInfoDTO.packageSlotR1C3Label != null&&!TextUtils.isEmpty(packageInfoDTO.packageSlotR1C3Label.text)) {
			PackageLabelItem r1c3Label = packageInfoDTO.packageSlotR1C3Label;
			r1c3Text.setVisibility(VISIBLE);
			r1c3Text.setText(r1c3Label.text);
			// Column 3 is estimated at 9sp per character plus 5dp, e.g. 3 characters reserve 27sp
			// plus 5dp.
			r1c3Width = DensityUtil.sp2px(mContext, r1c3Label.text.length() * 9) + DensityUtil.dip2px(mContext, 5);
		} else {
			r1c3Text.setVisibility(GONE);
			r1c3Width = 0;
		}

		if (!TextUtils.isEmpty(packageInfoDTO.packagePrivacyMarkUrl)) {
			privacyCard.setVisibility(VISIBLE);
			privacyIcon.setVisibility(VISIBLE);
			// A fallback of 0 is passed for the privacy icon, unlike the package image, which has
			// a default drawable.
			loadImageWithFallback(privacyIcon, packageInfoDTO.packagePrivacyMarkUrl, 0);
        } else {
			privacyCard.setVisibility(GONE);
			privacyIcon.setVisibility(GONE);
		}

		// Column 1 gets what is left of the screen width after 118dp and the two reserved widths,
		// so it truncates before pushing the other columns off.
		r1c1Text.setMaxWidth(ServiceLocator.instance.getDeviceInfo().getWidthPixel() - DensityUtil.dip2px(mContext, 118) - r1c2Width - r1c3Width);
	}

	/**
	 * The third row is hidden whenever bottom tags exist; otherwise an official label takes the
	 * row, and if there is none it shows an optional tag plus rich text.
	 */
	private void bindR3Labels(final PackageInfoDTO packageInfoDTO) {
		if (packageInfoDTO.tagItems != null && packageInfoDTO.tagItems.size() > 0) {
			r3Layout.setVisibility(GONE);
			return;
		}
		r3Layout.setVisibility(VISIBLE);
		if (bindR3Official(packageInfoDTO.packageSlotR3OfficialRichLabel)) {
			r3Text.setVisibility(GONE);
			r3Icon.setVisibility(GONE);
			return;
		}
		if (packageInfoDTO.packageSlotR3TagLabel != null) {
			r3TagLayout.setVisibility(VISIBLE);
			bindTags(packageInfoDTO, r3TagLayout, Collections.singletonList(packageInfoDTO.packageSlotR3TagLabel));
		} else {
			r3TagLayout.setVisibility(GONE);
		}
		// Text is cleared first because nodes are appended one by one; any invalid node replaces
		// the row with the default string.
		r3Text.setText("");
		r3Text.setVisibility(VISIBLE);
		r3OfficialLayout.setVisibility(GONE);
		r3Icon.setVisibility(GONE);
		if (packageInfoDTO.packageSlotR3RichLabel == null || packageInfoDTO.packageSlotR3RichLabel.attributedNodes == null || packageInfoDTO.packageSlotR3RichLabel.attributedNodes.size() == 0) {
			MilavanLog.w(TAG, "Invalided packageSlotR3RichLabel.");
			r3Text.setText(R.string.package_list_item_info_r3_default);
			return;
		}

		for (PackageRichLabelItemAttribute attributeItem : packageInfoDTO.packageSlotR3RichLabel.attributedNodes) {
			if (attributeItem == null) {
				MilavanLog.w(TAG, "Attribute is null.");
				r3Text.setText(R.string.package_list_item_info_r3_default);
				return;
			}
			if (TextUtils.isEmpty(attributeItem.type) || (attributeItem.type.equals("text") &&
					TextUtils.isEmpty(attributeItem.text))) {
				MilavanLog.w(TAG, "Attribute type invalided, type is " + attributeItem.type + ", text is " + attributeItem.text);
				r3Text.setText(R.string.package_list_item_info_r3_default);
				return;
			}
			SpannableStringBuilder attributedSSB = new SpannableStringBuilder();
			if (attributeItem.type.equals("img")) {
				if (!TextUtils.isEmpty(attributeItem.src)) {
					r3Icon.setVisibility(VISIBLE);
					loadImageWithFallback(r3Icon, attributeItem.src, 0);
				} else {
					// Image nodes without a URL use a built-in drawable picked by key; other keys
					// pass -1 as the resource.
					int defaultResourceID = -1;
					if ("home_package_warn".equals(attributeItem.key)) {
						defaultResourceID = R.drawable.package_info_r3_image;
					} else if ("home_package_arrow".equals(attributeItem.key)) {
						defaultResourceID = R.drawable.package_info_r3_image_arrow;
					}
					RichTextSupport.setImage(mContext, attributedSSB, defaultResourceID, RichTextSupport.ImageAlignStyle.ALIGN_CENTER);
				}

			} else if (attributeItem.type.equals("text")) {
				attributedSSB.append(attributeItem.text);
				if (attributeItem.fontSize > 0) {
					RichTextSupport.setTextFontSize(attributedSSB, attributeItem.fontSize);
				}
				if (!TextUtils.isEmpty(attributeItem.fontWeight)) {
					RichTextSupport.setTextStyle(attributedSSB, Typeface.BOLD);
				}
				if (!TextUtils.isEmpty(attributeItem.color)) {
					// In dark mode colored nodes here use the light text color, unlike
					// buildRichText, which uses the heavy one.
					int labelColor = ThemeUtils.INSTANCE.isDarkMode(mContext)?mContext.getResources().getColor(R.color.cn_text_color_light):Color.parseColor(PackageLabelBinder.convertHexToString(attributeItem.color));
					RichTextSupport.setTextForeColor(attributedSSB, labelColor);
				}
			} else {
				MilavanLog.e(TAG, "Not support for type " + attributeItem.type);
			}
			r3Text.append(attributedSSB);
		}
	}

	/**
	 * Shows the official icon, title and subtitle from the matching nodes and returns whether any
	 * was found; other nodes are ignored.
	 */
	private boolean bindR3Official(final PackageRichLabelItem richItem) {
		r3OfficialIcon.setVisibility(GONE);
		r3OfficialTitle.setVisibility(GONE);
		r3OfficialSubtitle.setVisibility(GONE);
		boolean hasOfficial = false;
		if (richItem != null && richItem.attributedNodes != null) {
			for (PackageRichLabelItemAttribute attribute : richItem.attributedNodes) {
				if ("img".equals(attribute.type) && !TextUtils.isEmpty(attribute.src)) {
					r3OfficialIcon.setVisibility(VISIBLE);
					loadImageWithFallback(r3OfficialIcon, attribute.src, 0);
					hasOfficial = true;
				} else if ("text".equals(attribute.type) && "title".equals(attribute.key)) {
					r3OfficialTitle.setVisibility(VISIBLE);
					r3OfficialTitle.setText(attribute.text);
					hasOfficial = true;
				} else if ("text".equals(attribute.type) && "subtitle".equals(attribute.key)) {
					r3OfficialSubtitle.setVisibility(VISIBLE);
					r3OfficialSubtitle.setText(attribute.text);
					hasOfficial = true;
				}
			}
			// The click listener is set only when a button mark exists, and it is never cleared
			// here, so a recycled layout can keep an earlier listener.
			if (!TextUtils.isEmpty(richItem.buttonMark)) {
				r3OfficialLayout.setOnClickListener((v) -> {
					onOfficialClick(richItem, v);
				});
			}
		}
		r3OfficialLayout.setVisibility(hasOfficial ? VISIBLE : GONE);
		return hasOfficial;
	}

	private void onOfficialClick(PackageRichLabelItem richItem, View v) {
		mPresenter.packageButtonClick(mark, richItem.buttonMark);
	}

	/**
	 * Clears the strip and adds one child per non-null tag: image tags keep their aspect ratio,
	 * other tags become 15dp-high pills, and every tag after index 0 gets a 4dp left margin.
	 */
	private void bindTags(PackageInfoDTO packageInfoDTO, final ViewGroup tagLayout, final List<PackageTagItem> tagItems) {
		tagLayout.removeAllViews();
		// An empty or null list only clears the views and leaves the strip's visibility as it was.
		if(tagItems==null||tagItems.size()<=0){
			return;
		}
		int count = tagItems.size();
		for(int i=0;i<count;i++){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity=Gravity.CENTER_VERTICAL;
			if(i!=0){
				params.setMargins(DensityUtil.dip2px(mContext,4),0,0,0);
			}
			PackageTagItem tagItem = tagItems.get(i);
			if(tagItem==null){
				continue;
			}

			if("Image".equals(tagItem.type)) {
				ImageView imageView = new ImageView(mContext);
				imageView.setAdjustViewBounds(true);
				loadImageWithFallback(imageView, tagItem.imageUrl, 0);
				tagLayout.addView(imageView,params);
			} else {
				params.height=DensityUtil.dip2px(mContext,15);
				TextView tv = createTagView(tagItem);
				tagLayout.addView(tv, params);
			}
		}
		// Visibility is set after the post so it follows the final child count.
		tagLayout.post(new Runnable() {
			@Override
			public void run() {
				refreshGroupVisibility(tagLayout);
			}
		});
	}

	private void refreshGroupVisibility(ViewGroup tagLayout) {
		if(tagLayout==null){
			return;
		}
		if(tagLayout.getChildCount()>0){
			tagLayout.setVisibility(VISIBLE);
		}else{
			tagLayout.setVisibility(GONE);
		}
	}

	/**
	 * Builds a 10dp pill whose colors fall back to theme colors; the "Stroke" type draws a 1px
	 * outline in the background color, other types fill with it.
	 */
	private TextView createTagView(PackageTagItem tagItem) {
		TextView textView = new TextView(mContext);
		textView.setText(tagItem.text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
		textView.setGravity(Gravity.CENTER);
		int textColor = tagItem.getTextColor(mContext.getResources().getColor(R.color.cn_text_color_heavy));
		textView.setTextColor(textColor);
		textView.setPadding(DensityUtil.dip2px(mContext,6), DensityUtil.dip2px(mContext,1), DensityUtil.dip2px(mContext,6), DensityUtil.dip2px(mContext,0));
		GradientDrawable pillBackground = new GradientDrawable();
		pillBackground.setShape(GradientDrawable.RECTANGLE);
		pillBackground.setCornerRadius(DensityUtil.dip2px(getContext(), 4));
		int backgroundColor = tagItem.getBackgroundColor(mContext.getResources().getColor(R.color.cn_notice_color_light));
		if ("Stroke".equals(tagItem.type)) {
			pillBackground.setStroke(1, backgroundColor);
		} else {
			pillBackground.setColor(backgroundColor);
		}

		textView.setBackground(pillBackground);
		textView.setIncludeFontPadding(false);
		textView.setCompoundDrawablePadding(DensityUtil.dip2px(mContext,4));
		final String buttonMark = tagItem.buttonMark;

		bindTagArrow(textView, buttonMark, textColor);
		return textView;
	}

	/**
	 * Tags with a button mark get a right arrow tinted with the text color and forward taps to the
	 * presenter; mutate keeps the tint off the shared drawable.
	 */
	private void bindTagArrow(TextView textView, final String buttonMark, int textColor) {
		if(!TextUtils.isEmpty(buttonMark)) {
			Drawable arrowRight=getResources().getDrawable(R.drawable.pache_third_station_header_arrow).mutate();
			DrawableCompat.setTint(arrowRight,textColor);
			arrowRight.setBounds(0,0,DensityUtil.dip2px(mContext,4),DensityUtil.dip2px(mContext, 7));
			textView.setCompoundDrawables(null,null,arrowRight,null);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPresenter.packageButtonClick(mark, buttonMark);
				}
			});
		}

	}


	/**
	 * Opened when the class initializes, so ServiceLocator must already hold the application
	 * before this class is first used.
	 */
	private static final SharedPreferences stationPrefs = ServiceLocator.instance.getEnv2().getApplication().getSharedPreferences(PackageInfoItemView.STATION_PREFS_NAME, Context.MODE_PRIVATE);
	/**
	 * Station codes to highlight, shared by all rows, filled by loadStationDingResult and emptied
	 * by highlightPackage's delayed task.
	 */
	public static final List<String> highlightStationCodes = new ArrayList<>();

	/**
	 * Reads the saved result once and deletes the key, so each result highlights only until it is
	 * consumed; an empty array leaves the old codes in place.
	 */
	public static void loadStationDingResult() {
		String dingResult = stationPrefs.getString(STATION_DING_RESULT_KEY,null);
		if(dingResult != null) {
			List<PackageInfoForDing> dingList = JSONObject.parseArray(dingResult,PackageInfoForDing.class);
			if(dingList.size() > 0) {
				highlightStationCodes.clear();
			}

			for(PackageInfoForDing item : dingList) {
				highlightStationCodes.add(item.stationOrderCode);
			}
			stationPrefs.edit().remove(STATION_DING_RESULT_KEY).apply();
		}
	}

	/**
	 * JSON shape of one saved entry; only the station order code is read.
	 */
	public static class PackageInfoForDing implements IMTOPDataObject{
		public String stationOrderCode;
	}

	/**
	 * EventBus calls this for each posted PackageMenuEvent; the flag is static, so one event
	 * changes the guide state of every row, and the view update is posted to the UI thread.
	 */
	public void onEvent(PackageMenuEvent event) {
		if(event != null) {
			hasShowMoreMenuGuideEvent = event.hasShowMoreMenuGuide();
			if(slideIcon != null) {
				post(new Runnable() {
					@Override
					public void run() {
						slideIcon.setColorFilter(null);
						privacyGuideIcon.setVisibility(View.GONE);
						clearRedPoints();
					}
				});
			}
		}
	}

	/**
	 * Paired with the registration in setItemInfo, so a detached row stops receiving menu events.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mEventBus != null && mEventBus.isRegistered(this)) {
			mEventBus.unregister(this);
		}
	}

	/**
	 * Activating fades the mask from the first to the second highlight color over
	 * HIGHLIGHT_DELAY_MS and keeps the animator in a view tag so a later deactivate can cancel it.
	 */
	@Override
	public void toggleHighlightAnimation(boolean active, Runnable onEnd) {
		View maskView = highlightMask;
		if(maskView == null) {
			return;
		}
		if(active) {
			final ValueAnimator animator = ObjectAnimator.ofInt(maskView,"backgroundColor", highlightColors[0], highlightColors[1]);

			animator.setDuration(HIGHLIGHT_DELAY_MS);
			animator.setEvaluator(new ArgbEvaluator());
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Android also calls onAnimationEnd after cancel, so onEnd runs whether the
					// fade finishes or is stopped.
					if(onEnd != null) {
						onEnd.run();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
			animator.start();

			maskView.setTag(R.id.item_highlight_view_animation,animator);
		} else {
			cancelHighlightAnimation();
		}
	}

	/**
	 * Cancels only a running animator found in the tag, then sets the mask transparent whether or
	 * not one was found.
	 */
	private void cancelHighlightAnimation() {
		Object animationHandle = highlightMask.getTag(R.id.item_highlight_view_animation);
		if(animationHandle instanceof ValueAnimator) {
			ValueAnimator animator = (ValueAnimator)animationHandle;
			if(animator.isRunning()) {
				animator.cancel();
			}
		}

		// clear background
		highlightMask.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Instance initializers run after the super constructor returns, so getContext() is set by
	 * then.
	 */
	public int[] highlightColors = {
			ContextCompat.getColor(getContext(),R.color.packagelist_item_high_animation2_color),
			ContextCompat.getColor(getContext(),R.color.package_list_item_group_color)};

	private ImageView ivSlideSecondIcon;
	public ViewGroup slideButtonContainer;
	public View secondConfirmContainer;
	public TextView secondConfirmDesc;

	public ConstraintLayout itemConstraintLayout;

	/**
	 * Sends the button mark stored by the last double-check tap and then closes the menu.
	 */
	public class SecondConfirmClickListener implements OnClickListener {
		private String buttonMark;

		private SecondConfirmClickListener() {
		}

		public void setButtonMark(String buttonMark) {
			this.buttonMark = buttonMark;
		}

		@Override
		public void onClick(View v) {
			mPresenter.packageButtonClick(mark, buttonMark);
			swipeMenuLayout.smoothClose();
		}
	}

	public PackageInfoItemView(Context context) {
		this(context, null);
	}

	public PackageInfoItemView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PackageInfoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private static final int DEFAULT_LINE_COUNT = 2;

	private static final String HIGHLIGHT_HEX_COLOR = "#EB9A08";

	/**
	 * Used both as the delay before the station highlight is removed and as the length of the mask
	 * fade.
	 */
	private static final long HIGHLIGHT_DELAY_MS = 2000;

	@Override
	public void refreshGroupHighlightAnimation(boolean start) {

	}

	/**
	 * Color resource ids, not colors; setSlideArea resolves them and reuses the last for any
	 * button past the third.
	 */
	private static ArrayList<Integer> slideButtonBackgroundColor = new ArrayList<Integer>() {
		{
			add(R.color.packagelist_slidebutton_firstcolor);
			add(R.color.packagelist_slidebutton_secondcolor);
			add(R.color.packagelist_slidebutton_thirdcolor);
		}
	};

	private static final String STATION_PREFS_NAME = "station_dialog";

	private static final String STATION_DING_RESULT_KEY = "station_ding_result";

	/**
	 * tempIds whose slide menus are open, kept across recycling and shared by all instances.
	 */
	private static Set<String> expandedTags=new HashSet<>();

	private static boolean moreMenuGuideShown = false;

	/**
	 * Static, so one PackageMenuEvent turns the guide off for all rows, including ones bound
	 * later.
	 */
	private static boolean hasShowMoreMenuGuideEvent = false;

	public ImageView slideIcon;
}

/*
 * Shows one entrust order in a pull-to-refresh screen and lets the user cancel it, confirm
 * receipt, call or text the person who took it, or replace the head image. Lifecycle hooks hand
 * the arguments to EntrustOrderDetailPresenter and ask it to load. The presenter then calls back
 * into the IEntrustOrderDetailView methods to fill the bound views. One onClick serves the main
 * layout and the two dialogs it builds, which share the dialog field. A photo goes from camera or
 * gallery through crop to upload. State changes go out as sticky EventBus events, and delayed work
 * runs on mHander.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.widget.view.PopupWindowController;
import com.milavan.wireless.eventbus.event.SelfPickBagesListUpdateEvent;
import com.milavan.wireless.foundation.widget.UploadPhotoImageView;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import com.milavan.wireless.foundation.widget.picpreview.PicturePreviewActivity;
import com.milavan.wireless.mvp.activities.EntrustOrderActivity;
import com.milavan.wireless.mvp.activities.MagnifyPictureActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.EntrustOrderDetailPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IEntrustOrderDetailView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.feature.ImageLoadFeature;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class EntrustOrderDetailFragment extends BaseFragment implements
		View.OnClickListener, UploadPhotoListener, IEntrustOrderDetailView {
	/**
	 * Action string for the crop activity started by cropRawPhoto, not for a camera capture.
	 */
	private static final String CAMERA_ACTION = "com.android.camera.action.CROP";
	/**
	 * Request codes for onActivityResult. $3 starts the camera and the gallery with these same
	 * numbers written as literals, so changing them means changing $3 too.
	 */
	public static final int REQUEST_TAKE_PHOTO = 161;
	public static final int REQUEST_GALLERY_PHOTO = 162;
	/**
	 * Request code for the crop result, which triggers uploadPhoto.
	 */
	private static final int CODE_RESULT_REQUST = 163;
	/**
	 * Crop output size in pixels: a square, matching the 1:1 aspect set in cropRawPhoto.
	 */
	private static final int output_x = 480;
	private static final int output_y = 480;
	PopupWindowController mPopupController;
	/**
	 * Created with the fragment; onCreate attaches this view to it before any other lifecycle step
	 * reaches it.
	 */
	private EntrustOrderDetailPresenter mPresenter = new EntrustOrderDetailPresenter();
	@Bind(R.id.iv_entrust_order_detail_headimage_tip)
	ImageView mHeadimageTip;
	@Bind(R.id.tv_entrust_order_detail_waiting)
	TextView mEntrustOrderDetailWaiting;
	@Bind(R.id.iv_entrust_order_detail_headimage)
	UploadPhotoImageView mHeadImage;
	@Bind(R.id.rl_entrust_order_detail_robed)
	RelativeLayout mRobedLayout;

	@Bind(R.id.tv_entrust_order_detail_create_time)
	TextView mOrderCreateTime;
	@Bind(R.id.tv_entrust_order_detail_address)
	TextView mOrderAddress;
	@Bind(R.id.tv_entrust_order_detail_reward)
	TextView mOrderReward;
	@Bind(R.id.tv_entrust_order_detail_tips)
	TextView mOrderTip;
	@Bind(R.id.ll_entrust_order_detail_tips)
	LinearLayout mOrderTips;

	@Bind(R.id.tv_entrust_order_detail_rob_time)
	TextView mRobTime;
	@Bind(R.id.iv_entrust_order_detail_rob_headimage)
	TImageView mRobHeadimage;
	@Bind(R.id.tv_entrust_order_detail_name)
	TextView mRobName;
	@Bind(R.id.entrust_order_detail_evaluate)
	TextView mRobEvaluate;
	@Bind(R.id.ll_entrust_order_detail_impress)
	LinearLayout mRobImpress;
	@Bind(R.id.ll_entrust_order_detail_impress_tip)
	LinearLayout mRobImpressTip;
	@Bind(R.id.tv_entrust_order_detail_sno)
	TextView mRobSno;
	@Bind(R.id.ll_entrust_order_detail_call)
	LinearLayout mCall;
	@Bind(R.id.ll_entrust_order_detail_message)
	LinearLayout mSendMsg;
	@Bind(R.id.btn_entrust_order_detail_cancelrob)
	Button mCancelRob;
	@Bind(R.id.ll_entrust_order_detail_robbtn)
	LinearLayout mRobCancel;

	@Bind(R.id.btn_entrust_order_detail_cancel)
	Button mCancel;
	@Bind(R.id.btn_entrust_order_detail_ok)
	Button mOK;
	@Bind(R.id.rl_entrust_order_detail_content)
	RelativeLayout mDetailContent;
	@Bind(R.id.entrust_order_detail_error)
	EmptyResultView mErrorView;
	@Bind(R.id.entrust_order_detail_ptr_frame)
	PtrBirdFrameLayout mPtrFrame;
	@Bind(R.id.entrust_order_detail_content_scrollv)
	ScrollView mContentScroolView;
	@Bind(R.id.rl_entrust_order_detail_impress)
	RelativeLayout mImpressRelativeLayout;
	@Bind(R.id.entrust_order_detail_cancle_order_title)
	TextView cancleOrderButtonTitle;
	private LinearLayout mLinearLayout;
	private Dialog dialog;
	private Dialog progressDialog;
	private View mContentView;
	/**
	 * Tags per row in createOrderTips; impress_EACH_LINE_NUMBER plays the same role in
	 * initImpression. TV_MARGIN and TV_PADDING are dp values converted with DensityUtil.dip2px,
	 * and TYPE_TEXT_SIZE is in sp, the TextView default unit.
	 */
	private final int TIPS_EACH_LINE_NUMBER = 2;
	private final int TV_MARGIN = 4;
	private final float TYPE_TEXT_SIZE = 12;
	private final int impress_EACH_LINE_NUMBER = 3;
	/**
	 * Index into reasons picked in the cancel dialog; -1 means nothing is picked yet and blocks
	 * submitting.
	 */
	private int reasonFlag = -1;
	@Bind(R.id.tv_entrust_order_detail_impression)
	TextView impressionText;
	/**
	 * Sent as the cancel reason by index reasonFlag, so the order must match tvReason1, tvReason2
	 * and tvReason3.
	 */
	private final String[] reasons = {"已与对方协商一致，自行取货",
			"联系不上对方", "对方原因放弃代取"};
	private final int TV_PADDING = 7;
	/**
	 * Views of the most recently built cancel-reason dialog, replaced each time showDialog runs;
	 * setReasonTextView and enableButton act on these.
	 */
	private TextView tvReason1;
	private TextView tvReason2;
	private TextView tvReason3;
	private Button btnCancel;
	private Button btnOk;
	@Bind(R.id.iv_entrust_order_detail_magnify_head_pic)
	Button detailPic;
	@Bind(R.id.iv_entrust_order_detail_magnify_head_pic_my)
	Button detailMyPic;

	/**
	 * URLs opened by the two magnify buttons: the taker's picture, set in initRobData, and the
	 * user's own, set in showHeadimage.
	 */
	private String intrustHeadPic;
	private String clientAndOrderHeadPic;
	/**
	 * Milliseconds a status message stays up before the follow-up reload.
	 */
	private static final int DIALOG_SHOW_TIME = 1000;

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter calls back into this view, so it is attached before anything else can
		// reach the presenter.
		mPresenter.setmView(this);
		// The camera writes into imageTempFile while this fragment may be destroyed. Restoring the
		// path saved by onSaveInstanceState lets the REQUEST_TAKE_PHOTO result still find the
		// file. A value that is already set is not overwritten.
		if (savedInstanceState != null && imageTempFile == null) {
			String tempPath = savedInstanceState.getString("image_temp_file");
			if (tempPath != null) {
				imageTempFile = new File(tempPath);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (imageTempFile != null) {
			outState.putString("image_temp_file", imageTempFile.getAbsolutePath());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mContentView = inflater.inflate(
				R.layout.fragment_entrust_order_detail, container, false);
		// Fills the @Bind fields from this layout through EntrustOrderDetailFragment$$ViewBinder.
		// They are null before this call and again after onDestroyView.
		ButterKnife.bind(this, mContentView);
		return mContentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls every bound field, so runnables posted earlier that run later must check them.
		ButterKnife.unbind(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mHandle = new Handler();
		initTitleBar();
		// The mask stays until the presenter reports a result through showErrorPage, which hides
		// it on error and on success.
		showProgressMask(true);
		// initParams runs first so the presenter holds the arguments when the load below starts.
		getArgumentsData();
		mPresenter.getEntrustOrderDetail();
		// mCall and mSendMsg get their listeners later, in initRobData, once the taker's data is
		// known.
		mHeadImage.setOnClickListener(this);
		mCancelRob.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mRobHeadimage.setOnClickListener(this);
		mOK.setOnClickListener(this);
		detailPic.setOnClickListener(this);
		detailMyPic.setOnClickListener(this);
		initPtrFrameView();
		// The magnify buttons start hidden; initButton shows them once the order state is known.
		initView();
	}

	private void initView() {
		detailPic.setVisibility(View.GONE);
		detailMyPic.setVisibility(View.GONE);
	}

	Handler mHandle;

	/**
	 * Shows the tip arrow and starts its animation through a worker thread that posts back to
	 * mHander ($1, then $1$1).
	 */
	private void startImageAnimation() {
		mHeadimageTip.setVisibility(View.VISIBLE);
		new Thread(new EntrustOrderDetailFragment$1(this)).start();
	}

	/**
	 * Created when the fragment is constructed, so its runnables run on the looper of the thread
	 * that built the fragment. The tip animation, the status dialogs and the delayed reloads all
	 * go through it.
	 */
	Handler mHander = new Handler();

	/**
	 * The host activity must be an EntrustOrderActivity; any other host makes this cast throw.
	 */
	private void initTitleBar() {
		((EntrustOrderActivity) getActivity()).initTitleBar(
				R.string.entrust_order_detail_title, true, false, false);
	}

	private void getArgumentsData() {
		Bundle bundle = getArguments();
		mPresenter.initParams(bundle);
	}

	/**
	 * Splits the colon-separated remarks into tag views and adds them to mOrderTips,
	 * TIPS_EACH_LINE_NUMBER per horizontal row. For "a:b:c" the split gives 3 items and i runs
	 * 0..1. The first row holds a and b, row drops to 1, and the second row holds only c. With
	 * four items i reaches 2 while row is 0, so count is 0 and that empty row is skipped.
	 */
	private void createOrderTips(String tipsText) {
		String split[] = tipsText.split(":");
		int number = split.length;
		int row = number;
		for (int i = 0; i <= number / TIPS_EACH_LINE_NUMBER; i++) {
			mLinearLayout = new LinearLayout(getActivity());
			mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			int count;
			if (row >= TIPS_EACH_LINE_NUMBER) {
				count = TIPS_EACH_LINE_NUMBER;
			} else {
				count = row;
			}
			if (count != 0) {
				// clear the old tags only once, before the first row is added
				if (i == 0) {
					mOrderTips.removeAllViews();
				}
				for (int j = 0; j < count; j++) {
					TextView tv = new TextView(getActivity());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins in dp: the first tag in a row gets 8 on the left and later tags 4.
					// Tags in the first row also get 4 below.
					if (j != 0) {
						if (i == 0) {
							params.setMargins(DensityUtil.dip2px(getActivity(),
									TV_MARGIN), 0, 0, DensityUtil.dip2px(
									getActivity(), TV_MARGIN));
						} else {
							params.setMargins(DensityUtil.dip2px(getActivity(),
									TV_MARGIN), 0, 0, 0);
						}

					} else {
						if (i == 0) {
							params.setMargins(DensityUtil.dip2px(getActivity(),
									TV_MARGIN * 2), 0, 0, DensityUtil.dip2px(
									getActivity(), TV_MARGIN));
						} else {
							params.setMargins(DensityUtil.dip2px(getActivity(),
									TV_MARGIN * 2), 0, 0, 0);
						}
					}
					tv.setLayoutParams(params);
					tv.setBackgroundResource(R.drawable.tasklist_add_tag);
					tv.setGravity(Gravity.CENTER);
					tv.setTextSize(TYPE_TEXT_SIZE);
					tv.setTextColor(getResources().getColor(
							R.color.entrust_fill_info_tips_text_normal));
					// Index i*2+j walks split in reading order. Because count is capped by the
					// remaining row value, it never passes the last element.
					tv.setText(split[i * TIPS_EACH_LINE_NUMBER + j]);
					mLinearLayout.addView(tv);
				}
				mOrderTips.addView(mLinearLayout);
			}
			row -= TIPS_EACH_LINE_NUMBER;
		}
	}

	/**
	 * Lays out the taker's impression tags in mRobImpressTip, impress_EACH_LINE_NUMBER per row,
	 * showing introMap's text for each key in impress. Five keys give a row of 3, then a row of 2.
	 * If either argument is null, the block is hidden and new margins are set on
	 * mImpressRelativeLayout instead.
	 */
	private void initImpression(List<String> impress,
								Map<String, String> introMap) {
		if (impress != null && introMap != null) {
			mRobImpress.setVisibility(View.VISIBLE);
			int number = impress.size();
			// For an empty list impressionText becomes INVISIBLE, not GONE, so it keeps its space
			// in the layout; the loop then builds no rows.
			if (number == 0) {
				impressionText.setVisibility(View.INVISIBLE);
			} else if (number > 0) {
				impressionText.setVisibility(View.VISIBLE);
			}
			int row = number;
			for (int i = 0; i <= number / impress_EACH_LINE_NUMBER; i++) {
				mLinearLayout = new LinearLayout(getActivity());
				mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				int count;
				if (row >= impress_EACH_LINE_NUMBER) {
					count = impress_EACH_LINE_NUMBER;
				} else {
					count = row;
				}
				if (count != 0) {
					// clear the old tags only once, before the first row is added
					if (i == 0) {
						mRobImpressTip.removeAllViews();
					}
					for (int j = 0; j < count; j++) {
						TextView tv = new TextView(getActivity());
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Tags after the first in a row get 4 dp on the left, and every row after
						// the first gets 4 dp on top.
						if (j != 0) {
							if (i == 0) {
								params.setMargins(DensityUtil.dip2px(
										getActivity(), TV_MARGIN), 0, 0, 0);
							} else {
								params.setMargins(DensityUtil.dip2px(
										getActivity(), TV_MARGIN), DensityUtil
										.dip2px(getActivity(), TV_MARGIN), 0, 0);
							}

						} else {
							if (i != 0) {
								params.setMargins(0, DensityUtil.dip2px(
										getActivity(), TV_MARGIN), 0, 0);
							}
						}
						tv.setLayoutParams(params);
						tv.setBackgroundResource(R.drawable.tasklist_impression_tag);
						tv.setGravity(Gravity.CENTER);
						tv.setTextSize(TYPE_TEXT_SIZE);
						tv.setTextColor(getResources().getColor(R.color.white));
						tv.setText(introMap.get(impress.get(i
								* impress_EACH_LINE_NUMBER + j)));
						mLinearLayout.addView(tv);
					}
					mRobImpressTip.addView(mLinearLayout);
				}
				row -= impress_EACH_LINE_NUMBER;
			}
		} else {
			mRobImpress.setVisibility(View.INVISIBLE);
			// Margins in dp (left 25, top 85, bottom 25) are written into the existing layout
			// params object of mImpressRelativeLayout.
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mImpressRelativeLayout
					.getLayoutParams();
			params.setMargins(DensityUtil.dip2px(getActivity(), 25),
					DensityUtil.dip2px(getActivity(), 85), 0,
					DensityUtil.dip2px(getActivity(), 25));
		}
	}

	/**
	 * Single handler for the main screen and both dialogs, chosen by view id. The three reason
	 * views record a choice and the reason dialog's cancel button submits it. Wait and
	 * receipt-cancel close dialog, and receipt-ok confirms arrival. The rest open the photo popup,
	 * a magnified picture, the dialer or messaging app or a larger avatar, or start a
	 * cancellation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_entrue_order_detail_dialog_reason1:
				reasonFlag = 0;
				setReasonTextView(reasonFlag);
				break;
			case R.id.tv_entrue_order_detail_dialog_reason2:
				reasonFlag = 1;
				setReasonTextView(reasonFlag);
				break;
			case R.id.tv_entrue_order_detail_dialog_reason3:
				reasonFlag = 2;
				setReasonTextView(reasonFlag);
				break;
			case R.id.btn_entrue_order_detail_dialog_cancel:
				// Keeps reasons from being indexed with -1 when nothing is selected.
				if (reasonFlag == -1) {
					ToastUtil.show(getActivity(), R.string.entrust_order_detail_dialog_retry);
					return;
				}
				String reason = reasons[reasonFlag];
				mPresenter.cancelProxyOrder(reason);
				// Disabled with a cancelling label so the request cannot be sent twice;
				// enableButton restores its text and state.
				btnCancel.setEnabled(false);
				btnCancel.setText(getResources().getString(
						R.string.crowdsource_orderdetail_cancleing));
				break;
			case R.id.btn_entrue_order_detail_dialog_wait:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case R.id.entrust_order_detail_confirm_receipt_cancel:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case R.id.entrust_order_detail_confirm_receipt_ok:
				mPresenter.confirmArrivedProxyOrder();
				// As with the cancel button, enableButton re-enables it and restores its label.
				btnOk.setEnabled(false);
				btnOk.setText(getResources().getString(R.string.crowdsource_orderdetail_ensure));

				break;
			case R.id.iv_entrust_order_detail_headimage:
				// A new controller is made for each click; $3 reads mPopupController to hide it
				// after a choice.
				mPopupController = new PopupWindowController(getActivity(), v,
						mPopupMenuTags, popupClickListener);
				mPopupController.show();
				break;

			case R.id.iv_entrust_order_detail_magnify_head_pic_my://查看自己
				showParticularPic(clientAndOrderHeadPic);
				break;
			case R.id.ll_entrust_order_detail_call:
				// Null becomes an empty string, so a missing or blank number shows a toast instead
				// of the call dialog.
				final String rawMobile = mPresenter.getIntrustRes().intrustMobile;
				final String mobile = rawMobile == null ? "" : rawMobile.trim();
				if (!TextUtils.isEmpty(mobile)) {
					PhoneCallConfirmDialog.showDialog(getActivity(), mobile,
							new EntrustOrderDetailFragment$2(this));
				}else{
					ToastUtil.show(getActivity(),R.string.phone_number_null);
				}

				break;
			case R.id.ll_entrust_order_detail_message:
				final String rawMobileNumber = mPresenter.getIntrustRes().intrustMobile;
				// Unlike the call case, a blank number here does nothing and shows no toast.
				final String mobileNumber = rawMobileNumber == null ? "" : rawMobileNumber.trim();
				if (!TextUtils.isEmpty(mobileNumber)) {
					sendMsg(mobileNumber);
				}
				break;
			case R.id.iv_entrust_order_detail_rob_headimage:
				// Only a non-null URL opens the preview. The thumbnail is requested with 400 here,
				// while initRobData uses 200 for the small avatar.
				String bigImageUrl=mPresenter.getIntrustRes().intrustPicURL;
				if(bigImageUrl!=null) {
					Intent intent = new Intent(getActivity(), PicturePreviewActivity.class);
					intent.putExtra("url", ThumbnailsUtil.getCustomCdnThumbURL(bigImageUrl, 400));
					startActivity(intent);
				}
				break;
			case R.id.iv_entrust_order_detail_magnify_head_pic://查看对方
				showParticularPic(intrustHeadPic);
				break;
			case R.id.btn_entrust_order_detail_cancelrob:
				MilavanStatistics.ctrlClick("waitgetorder_cancel");
				// Cancels with an empty reason; the reason dialog is used only by mCancel.
				mPresenter.cancelProxyOrder("");
				break;
			case R.id.btn_entrust_order_detail_cancel:
				MilavanStatistics.ctrlClick("recruitorder_cancel");
				showDialog();
				break;
			case R.id.btn_entrust_order_detail_ok:
				MilavanStatistics.ctrlClick("recruitorder_sign");
				showReceiptDialog();
				break;

			default:
				break;
		}
	}

	/**
	 * Opens MagnifyPictureActivity with picUrl under the key "is_pic_info", using the pic_info_in
	 * and pic_info_out transition.
	 */
	private void showParticularPic(String picUrl){
		Bundle bundle = new Bundle();
		bundle.putString("is_pic_info", picUrl);
		Intent intent = new Intent(getActivity(), MagnifyPictureActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.pic_info_in, R.anim.pic_info_out);
	}

	/**
	 * Builds the confirm-receipt dialog into the shared dialog field. Its cancel button is a
	 * local, so the btnCancel field keeps pointing at the reason dialog's submit button. btnOk is
	 * stored so enableButton can restore it.
	 */
	private void showReceiptDialog() {
		dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View v = layoutInflater.inflate(R.layout.entrust_order_detail_receipt_dialog, null);
		Button btnCancel = (Button) v.findViewById(R.id.entrust_order_detail_confirm_receipt_cancel);
		btnOk = (Button) v.findViewById(R.id.entrust_order_detail_confirm_receipt_ok);
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.5f;
		params.x = 0;
		params.y = 0;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Enables the submit button, marks the chosen reason with the selected card and white text,
	 * and resets the other two. Values outside 0..2 only enable the button. Padding is reapplied
	 * at the end because swapping a background drawable can replace a view's padding.
	 */
	private void setReasonTextView(int reason) {
		btnCancel.setEnabled(true);
		btnCancel.setTextColor(Color.WHITE);
		switch (reason) {
			case 0:
				tvReason1.setBackgroundResource(R.drawable.complaint_card_selected);
				tvReason1.setTextColor(getResources().getColor(R.color.white));
				tvReason2.setBackgroundResource(R.drawable.complaint_card_normal);
				tvReason2.setTextColor(getResources().getColor(R.color.entrust_order_detail_dialog_reason));
				tvReason3.setBackgroundResource(R.drawable.complaint_card_normal);
				tvReason3.setTextColor(getResources().getColor(R.color.entrust_order_detail_dialog_reason));
				break;
			case 1:
				tvReason2.setBackgroundResource(R.drawable.complaint_card_selected);
				tvReason2.setTextColor(getResources().getColor(R.color.white));
				tvReason1.setBackgroundResource(R.drawable.complaint_card_normal);
				tvReason1.setTextColor(getResources().getColor(R.color.entrust_order_detail_dialog_reason));
				tvReason3.setBackgroundResource(R.drawable.complaint_card_normal);
				tvReason3.setTextColor(getResources().getColor(R.color.entrust_order_detail_dialog_reason));
				break;
			case 2:
				tvReason3.setBackgroundResource(R.drawable.complaint_card_selected);
				tvReason3.setTextColor(getResources().getColor(R.color.white));
				tvReason1.setBackgroundResource(R.drawable.complaint_card_normal);
				tvReason1.setTextColor(getResources().getColor(R.color.entrust_order_detail_dialog_reason));
				tvReason2.setBackgroundResource(R.drawable.complaint_card_normal);
				tvReason2.setTextColor(getResources().getColor(R.color.entrust_order_detail_dialog_reason));
				break;

			default:
				break;
		}
		tvReason1.setPadding(DensityUtil.dip2px(getActivity(), TV_PADDING), 0, 0, 0);
		tvReason2.setPadding(DensityUtil.dip2px(getActivity(), TV_PADDING), 0, 0, 0);
		tvReason3.setPadding(DensityUtil.dip2px(getActivity(), TV_PADDING), 0, 0, 0);
	}

	String[] mPopupMenuTags = {"拍照", "从手机相册选择"};
	private View.OnClickListener popupClickListener = new EntrustOrderDetailFragment$3(this);
	File imageTempFile;
	private Uri imagePathUri;

	/**
	 * The three request codes differ, so at most one branch runs per result. Gallery copies the
	 * picked image into MediaStore and crops the copy. Camera crops the temp file, and a crop
	 * result starts the upload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_GALLERY_PHOTO == requestCode
				&& Activity.RESULT_OK == resultCode && data != null) {
			imagePathUri = data.getData();
			try {
				if (imagePathUri == null) {
					ToastUtil.show(getActivity(), "图像上传失败！");
					return;
				}
				// The picked image is inserted into MediaStore as a new entry, so the crop below
				// reads from and writes to that entry's Uri.
				Bitmap bitmap = MediaStore.Images.Media
						.getBitmap(getActivity().getContentResolver(),
								imagePathUri);
				Bitmap bitmapCopy = Bitmap.createBitmap(bitmap);
				String path = MediaStore.Images.Media.insertImage(getActivity()
						.getContentResolver(), bitmapCopy, null, null);
				imagePathUri = Uri.parse(path);
				cropRawPhoto(imagePathUri);
				// Recycled only after the crop intent has been started; neither Bitmap is used
				// past this point.
				bitmap.recycle();
				bitmapCopy.recycle();
			} catch (IOException e1) {
				e1.printStackTrace();
				ToastUtil.show(getActivity(), "图像上传失败！");
			}
		}
		if (REQUEST_TAKE_PHOTO == requestCode && Activity.RESULT_OK == resultCode) {
			// Uses imageTempFile, which onCreate restores if the fragment was recreated while the
			// camera ran.
			imagePathUri = Uri.fromFile(imageTempFile);
			cropRawPhoto(imagePathUri);
		}
		if (CODE_RESULT_REQUST == requestCode && Activity.RESULT_OK == resultCode) {
			// imagePathUri still holds the Uri passed to cropRawPhoto, which is also where the
			// crop was told to write.
			uploadPhoto();
		}
	}

	/**
	 * Requests a 1:1 crop scaled to 480x480 with return-data false. The result goes to
	 * EXTRA_OUTPUT, here the same Uri as the input, and comes back under CODE_RESULT_REQUST.
	 */
	private void cropRawPhoto(Uri uri) {
		Intent intent = new Intent(CAMERA_ACTION);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", output_x);
		intent.putExtra("outputY", output_y);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUplfNeeded", true);
		startActivityForResult(intent, CODE_RESULT_REQUST);
	}

	/**
	 * Resolves imagePathUri to a file path through the presenter, queues that path for upload and
	 * shows it locally. It registers this fragment so the upload result comes back through
	 * onUploadSuccess or onUploadFailed, both of which forward to the presenter.
	 */
	private void uploadPhoto() {
		String path = mPresenter.getRealFilePath(getActivity(), imagePathUri);
		mPresenter.addUploadPhotosByPath(path);
		mHeadImage.setImageUrl(path);
		mHeadImage.setTag(path);
		mHeadImage.setUploadPhotoListener(this);
	}

	/**
	 * The smsto: Uri opens a messaging app addressed to mobile.
	 */
	private void sendMsg(String mobile) {
		Uri uri = Uri.parse("smsto:" + mobile);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	@Override
	public void onUploadSuccess(String groupName, String imageUrl) {
		mPresenter.onUploadSuccess(groupName, imageUrl);
	}

	@Override
	public void onUploadFailed(String failedMsg, String groupName,
	                           String fileName, String hash) {
		mPresenter.onUploadFailed(failedMsg);
	}

	private void initPtrFrameView() {
		// Horizontal drags never start a refresh; $4 decides whether a vertical pull may.
		mPtrFrame.disableWhenHorizontalMove(true);
		mPtrFrame.setPtrHandler(new EntrustOrderDetailFragment$4(this));
	}

	@Override
	public void refreshData() {
		// Loads only when a user is logged in; otherwise the call is skipped silently.
		if (null != mPresenter && RuntimeUtils.isLogin()) {
			mPresenter.getEntrustOrderDetail();
		}
	}

	/***
	 * 禁掉撤单按钮
	 *
	 * @param is
	 */
	public void disableCancleOrderButton(boolean is) {
		// true enables mCancel and hides the title; false disables it and shows the title.
		mCancel.setEnabled(is);
		cancleOrderButtonTitle.setVisibility(is ? View.GONE : View.VISIBLE);
		if (is) {
			cancleOrderButtonTitle.setVisibility(View.GONE);
		} else {
			cancleOrderButtonTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullRefreshComplete() {
		// Ends both loading indicators; the $4 fallback may still call refreshComplete later.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		mPtrFrame.refreshComplete();
	}

	/**
	 * Each call dismisses any previous dialog and stores a new one in progressDialog.
	 */
	final void showProgressDialog(String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View view = layoutInflater.inflate(R.layout.loading_item_dialog, null);
		TextView hintText = (TextView) view.findViewById(R.id.progress_dialog_hintText);
		hintText.setText(message);
		WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
		// A light 0.1 dim and wrap-content width, unlike the two action dialogs, which use 0.5 and
		// full width.
		params.dimAmount = 0.1f;
		params.x = 0;
		params.y = 0;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		progressDialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.getWindow().setAttributes(params);
		progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setContentView(view);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}

	/**
	 * Builds the cancel-reason dialog into the shared dialog field. Its submit button starts
	 * disabled with a grey label until setReasonTextView runs for a choice.
	 */
	private void showDialog() {
		dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View v = layoutInflater.inflate(R.layout.entrust_order_detail_dialog, null);
		btnCancel = (Button) v.findViewById(R.id.btn_entrue_order_detail_dialog_cancel);
		btnCancel.setTextColor(0xff8a9299);
		Button btnWait = (Button) v.findViewById(R.id.btn_entrue_order_detail_dialog_wait);
		tvReason1 = (TextView) v.findViewById(R.id.tv_entrue_order_detail_dialog_reason1);
		tvReason2 = (TextView) v.findViewById(R.id.tv_entrue_order_detail_dialog_reason2);
		tvReason3 = (TextView) v.findViewById(R.id.tv_entrue_order_detail_dialog_reason3);
		btnCancel.setOnClickListener(this);
		btnWait.setOnClickListener(this);
		tvReason1.setOnClickListener(this);
		tvReason2.setOnClickListener(this);
		tvReason3.setOnClickListener(this);
		btnCancel.setEnabled(false);
		// value is in [0..1] 0 means no dim, 1 means fully dimmed

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.5f;
		params.x = 0;
		params.y = 0;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void showHeadimageTip() {
		// Waiting state: the tip arrow bounces, the taker block is hidden, and the head image
		// becomes tappable so a new photo can be chosen.
		startImageAnimation();
		mEntrustOrderDetailWaiting.setVisibility(View.VISIBLE);
		mRobedLayout.setVisibility(View.GONE);
		mHeadImage.setClickable(true);
		mHeadImage.setBackgroundResource(R.drawable.entrust_order_detail_headimage_selector);
	}

	@Override
	public void showHeadimage() {
		mHeadimageTip.setVisibility(View.INVISIBLE);
		String headimageUrl = mPresenter.getHeadimageUrl();
		// Kept as the URL for the own-picture magnify button.
		clientAndOrderHeadPic=headimageUrl;
		if (headimageUrl != null) {
			mHeadImage.setImageUrl(headimageUrl, "internet");
		}
	}

	@Override
	public void initEntrustData() {
		// Each field is written only when a value is present, otherwise the previous text stays.
		if (mPresenter.getCreateTime() != null) {
			mOrderCreateTime.setText(mPresenter.getCreateTime());
		}
		if (mPresenter.getClientAndOrderRes().address != null) {
			mOrderAddress.setText(mPresenter.getClientAndOrderRes().address);
		}
		// The fee is truncated to int before the currency suffix is added, so 3.9 shows as 3.
		mOrderReward.setText((int)mPresenter.getClientAndOrderRes().fee
				+ getResources().getString(R.string.crowdsource_orderdetail_yuan));
		String intrustTips = mPresenter.getClientAndOrderRes().additionalRemarks;

		// Non-blank remarks become tag rows; otherwise both the label and the container are
		// hidden.
		if (StringUtil.isNotBlank(intrustTips)) {
			createOrderTips(intrustTips);
			mOrderTips.setVisibility(View.VISIBLE);
			mOrderTip.setVisibility(View.VISIBLE);
		} else {
			mOrderTip.setVisibility(View.GONE);
			mOrderTips.setVisibility(View.GONE);
		}


	}

	@Override
	public void initRobData() {
		if (mPresenter.getRobTime() != null) {
			mRobTime.setText(mPresenter.getRobTime());
		}
		// A new loader with a default placeholder. It replaces the avatar's features only when a
		// URL is present, and intrustHeadPic is set only in that case.
		ImageLoadFeature imageLoadFeature = new ImageLoadFeature();
		imageLoadFeature
				.setPlaceHoldForground(getActivity().getResources()
						.getDrawable(
								R.drawable.entrust_order_detail_headimage_default));
		String headUrl = mPresenter.getIntrustRes().intrustPicURL;
		if (StringUtil.isNotBlank(headUrl)) {
			intrustHeadPic=headUrl;
			imageLoadFeature.setImageUrl(ThumbnailsUtil.getCustomCdnThumbURL(headUrl, 200));
			mRobHeadimage.clearFeatures();
			mRobHeadimage.addFeature(imageLoadFeature);
		}

		if (mPresenter.getIntrustRes().intrustName != null) {
			mRobName.setText(mPresenter.getIntrustRes().intrustName);
		}
		mRobEvaluate.setText(getResources().getString(R.string.crowdsource_entrustcomplete_greatnum)
				+ mPresenter.getIntrustRes().intrustPraiseNumber);
		// If either argument is null the impression block is hidden; see initImpression.
		initImpression(
				mPresenter.getIntrustRes().intrustGeneralTags,
				mPresenter.getIntrustRes().pingjiaTagConstants);
		if (mPresenter.getIntrustRes().intrustStudentId != null) {
			mRobSno.setText(getResources().getString(R.string.crowdsource_entrustcomplete_studentnumber)
					+ mPresenter.getIntrustRes().intrustStudentId);
		}
		mCall.setOnClickListener(this);
		mSendMsg.setOnClickListener(this);
		// Once the order is picked up, the cancel button is disabled and its title is shown.
		if (mPresenter.getIsPicked()) {
			disableCancleOrderButton(false);
		} else {
			disableCancleOrderButton(true);
		}
		// Set by $5 after a robbed-order error, so the reason dialog reopens once fresh data is
		// in. The flag is cleared so later refreshes do not reopen it.
		if(showDialogUpdateSuccess){
			showDialog();
			showDialogUpdateSuccess = false;
		}
	}

	@Override
	public void initButton() {
		// Two presenter flags drive the layout. In the cancel-rob state the cancel-rob button and
		// waiting text show, the head image is tappable and both magnify buttons are hidden. In
		// the robbed state the taker block and its buttons show.
		int CancleRobVisable = mPresenter.isShowBtnCancelRob() ? View.VISIBLE
				: View.GONE;
		int RobCancleVisable = mPresenter.isShowLLBtnRob() ? View.VISIBLE
				: View.GONE;
		mCancelRob.setVisibility(CancleRobVisable);
		mRobCancel.setVisibility(RobCancleVisable);
		mRobedLayout.setVisibility(RobCancleVisable);
		mEntrustOrderDetailWaiting.setVisibility(CancleRobVisable);
		boolean clickAble = mPresenter.isShowBtnCancelRob() ? true : false;
		mHeadImage.setClickable(clickAble);
		if(mPresenter.isShowBtnCancelRob()){
			detailPic.setVisibility(View.GONE);
		}else{
			detailPic.setVisibility(View.VISIBLE);
		}
		if(mPresenter.isShowBtnCancelRob()){
			detailMyPic.setVisibility(View.GONE);
		}else{
			detailMyPic.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showToast(int resId) {
		ToastUtil.show(getActivity(), resId);
	}

	@Override
	public void finishCurrentPage() {
		getActivity().finish();
	}

	@Override
	public void deletePhoto() {
		mHeadImage.setImageUrl(null, "internet");
		mHeadImage.hideMRetryBtn();
	}

	@Override
	public void showEvaluatePage(String orderID, Long intrustID) {
		((EntrustOrderActivity) getActivity()).orderArrived(orderID,
				intrustID, true);
	}

	@Override
	public void dismissDialog() {
		// Nulls the shared field after dismissing it; the next showDialog or showReceiptDialog
		// creates a new one.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void enableButton() {
		// Each button is restored only if it is disabled. Because showDialog starts btnCancel
		// disabled, this also enables it before any reason is picked.
		if (btnOk != null && !btnOk.isEnabled()) {
			btnOk.setText(R.string.entrust_order_detail_confirm_receipt_ok);
			btnOk.setEnabled(true);
		}
		if (btnCancel != null && !btnCancel.isEnabled()) {
			btnCancel.setText(R.string.entrust_order_detail_cancel_ok);
			btnCancel.setEnabled(true);
		}
	}

	@Override
	public void showErrorPage(boolean isError) {
		// Hides the mask shown in onViewCreated in both cases, then shows either the error view or
		// the content.
		showProgressMask(false);
		if (isError) {
			mErrorView.setVisibility(View.VISIBLE);
			mDetailContent.setVisibility(View.GONE);
			mErrorView
					.emptyLayoutWithError(4097, (EmptyResultView.ReloadListener) null);
		} else {
			mErrorView.setVisibility(View.GONE);
			mDetailContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void upDateList() {
		// Each of these three methods posts a sticky SelfPickBagesListUpdateEvent, which EventBus
		// keeps and also delivers to subscribers that register later. Constructor values 1, 2 and
		// 3 go with proxyOrderStatus 0, 3 and 2.
		SelfPickBagesListUpdateEvent selfPickBagesListUpdateEvent = new SelfPickBagesListUpdateEvent(1);
		selfPickBagesListUpdateEvent.proxyOrderStatus = 0;
		selfPickBagesListUpdateEvent.proxyOrderOptions = 0;
		EventBus.getDefault().postSticky(selfPickBagesListUpdateEvent);
	}

	@Override
	public void removeItemFromList() {
		SelfPickBagesListUpdateEvent selfPickBagesListDisableCancleBtnEvent = new SelfPickBagesListUpdateEvent(2);
		selfPickBagesListDisableCancleBtnEvent.proxyOrderStatus = 3;
		selfPickBagesListDisableCancleBtnEvent.proxyOrderOptions = 0;
		EventBus.getDefault().postSticky(
				selfPickBagesListDisableCancleBtnEvent);
	}

	@Override
	public void orderIsRobed() {
		SelfPickBagesListUpdateEvent selfPickBagesListDisableCancleBtnEvent = new SelfPickBagesListUpdateEvent(3);
		selfPickBagesListDisableCancleBtnEvent.proxyOrderStatus = 2;
		selfPickBagesListDisableCancleBtnEvent.proxyOrderOptions = 0;
		EventBus.getDefault().postSticky(
				selfPickBagesListDisableCancleBtnEvent);
	}

	@Override
	public void cancleOrderErrorHandle(int errorCode, boolean isGetOrder) {
		// Only errorCode 2 is handled; other codes do nothing. With isGetOrder false, a message
		// shows and $5 reloads after DIALOG_SHOW_TIME, then reopens the reason dialog. With it
		// true, the open dialog is closed first and $6 reloads without reopening anything.
		boolean receiver = errorCode == 2 ? true : false;
		if (receiver && !isGetOrder) {
			showProgressDialog(getResources().getString(R.string.crowdsource_orderdetail_robedorder));
			mHander.postDelayed(new EntrustOrderDetailFragment$5(this), DIALOG_SHOW_TIME);
		} else if (receiver && isGetOrder) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			showProgressDialog(getResources().getString(R.string.crowdsource_orderdetail_getedorder));
			mHander.postDelayed(new EntrustOrderDetailFragment$6(this), DIALOG_SHOW_TIME);
		}
	}

	/**
	 * Set by $5 and used once by initRobData.
	 */
	boolean showDialogUpdateSuccess = false;

	@Override
	public void pushUpadataView(final int stringId) {
		// Both dialogs are closed first so the new message stands alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The message and the reload both run on mHander. $8 follows DIALOG_SHOW_TIME later, while
		// the message is still up, and does not dismiss it.
		mHander.post(new EntrustOrderDetailFragment$7(this, stringId));
		mHander.postDelayed(new EntrustOrderDetailFragment$8(this), DIALOG_SHOW_TIME);

	}
}

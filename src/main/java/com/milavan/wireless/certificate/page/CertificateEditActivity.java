/*
 * Runs a screen where the user keeps up to three certificate photos and can add and delete them.
 * On creation it loads saved certificates from CertificateManager into a
 * CertificateViewPageAdapter, or shows a guide panel instead when none exist. Uploads go through
 * CameraTakePhotoUtil; activity results are forwarded to it, and it calls PhotoPickListener, which
 * scales the photo and adds it. Each add or delete saves to or removes from CertificateManager
 * first, then updates the adapter, rebuilds the page indicator and toggles between the guide and
 * content panels. After each change the upload button style is recomputed from the adapter count.
 */
package com.milavan.wireless.certificate.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.certificate.page.CertificateViewPageAdapter.PageItem;
import com.milavan.wireless.certificate.view.ViewPagerIndicator;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.dialog.DialogBuilder;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.multiphotopick.PhotoPickCallback;

import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.AnalyticsTracker;
import unnamed.CertificateManager;

/**
 * 证件编辑
 */
public class CertificateEditActivity extends BaseActivity{

	private static final String TAG = CertificateEditActivity.class
			.getSimpleName();

	private ViewPager mViewPager;
	private TitleBarView mTitlebarview;
	private TextView mUploadButton;
	private View mDeleteButton;
	/**
	 * Shown only while no certificates are saved, always opposite to mContextContainer.
	 */
	private View mGuideContainer;
	private View mContextContainer;
	private View mGuideStartButton;
	private ViewPagerIndicator mIndicator;

	// 当前item索引
	private int mCurrentPage = 0;

	/**
	 * Holds the pages; its count drives the indicator size and the three-photo upload limit.
	 */
	private CertificateViewPageAdapter mAdapter;
	/**
	 * Gates only the upload button; the guide start button calls startUploadPic without checking
	 * it.
	 */
	private boolean mCanUpload = true;
	/**
	 * Replaced on every upload start and kept so onActivityResult can route camera or gallery
	 * results back to the instance that launched them.
	 */
	private CameraTakePhotoUtil mCurrentCameraTakePhotoUtil;

	/**
	 * The activity has no presenter, so it returns null.
	 */
	@Override
	public ActivityPresenter getPresenter() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_edit_activity);
		initView();
		initData();
	}

	private void initView() {

		/** viewpage **/
		mViewPager = (ViewPager) findViewById(R.id.picture_viewpager);

		/** container **/
		mGuideContainer = findViewById(R.id.certificate_guide_container);
		mContextContainer = findViewById(R.id.certificate_context_container);

		/** startbutton **/
		mGuideStartButton = findViewById(R.id.certificate_guide_start_button);
		mGuideStartButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startUploadPic();
			}
		});

		/** indicator **/
		mIndicator = (ViewPagerIndicator) findViewById(R.id.certificate_viewpager_indicator);

		/** titlebar **/
		mTitlebarview = (TitleBarView) findViewById(R.id.certificate_titlebarview);
		mTitlebarview.updateTitle("我的证件");

		mViewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// The selected page is the one removed on delete, and the base for the new
						// item's index on add.
						mCurrentPage = position;
					}
				});

		/** upload button **/

		mUploadButton = (TextView) findViewById(R.id.certificate_upload_button);
		mUploadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCanUpload) {
					startUploadPic();
				}
			}
		});

		/** delete button **/
		mDeleteButton = findViewById(R.id.certificate_delete_button);

		mDeleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DialogBuilder(CertificateEditActivity.this)
						.setMessage("确认删除？")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletes the page first and then sizes the indicator from the
								// reduced adapter count, so it shows one dot per remaining page.
								deleteCertificatePic();
								mIndicator.setViewPager(mViewPager,
										mAdapter.getCount());
							}
						}).setNegativeButton("取消", null).create().show();
			}
		});

	}

	private void initData() {
		mAdapter = new CertificateViewPageAdapter();
		// 是否已有保存的证件
		if (CertificateManager.getInstance(this).hasCertificates()) {
			AnalyticsTracker.trackPage("Page_CNmyCredentials", "display");
			/** 不用显示引导页 **/
			mGuideContainer.setVisibility(View.GONE);
			mContextContainer.setVisibility(View.VISIBLE);

			List<PageItem> data = CertificateManager.getInstance(this)
					.getCertificates();
			mAdapter.setData(data);
		} else {
			AnalyticsTracker.trackPage("Page_CNmyCredentials", "display1");
			/** 需要显示引导页 **/
			mGuideContainer.setVisibility(View.VISIBLE);
			mContextContainer.setVisibility(View.GONE);
		}
		// The adapter is attached even when empty, so photos added from the guide panel can appear
		// without a second setup.
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager, mAdapter.getCount());
		// 改变上传样式
		changerUploadButtonStyle();
	}

	/**
	 * 开始上传图片
	 */
	private void startUploadPic() {
		AnalyticsTracker.ctrlClick("Page_CNmyCredentials", "Upload");
		mCurrentCameraTakePhotoUtil=new CameraTakePhotoUtil(this, new PhotoPickListener(),mUploadButton);
		mCurrentCameraTakePhotoUtil.handleMode("both",1, "0");
	}

	/**
	 * 添加证件照
	 * @param bitmap
	 * @param path
     */
	private void addNewCertificatePic(Bitmap bitmap, String path) {
		PageItem pageItem = new PageItem();
		pageItem.bitmap = bitmap;
		pageItem.path = path;
		// The index is one past the selected page, but the adapter's addData ignores position and
		// appends to the end.
		pageItem.index = mCurrentPage + 1;
		CertificateManager.getInstance(this).saveCertificate(pageItem);
		mAdapter.addData(pageItem, mCurrentPage + 1);
		mIndicator.setViewPager(mViewPager, mAdapter.getCount());
		// The adapter's getItemPosition returns POSITION_NONE, so this rebuilds every page view
		// and not just the new one.
		mAdapter.notifyDataSetChanged();
		// Right after a save this is normally true, so the guide panel is hidden even when the
		// first photo came from it.
		if (CertificateManager.getInstance(this).hasCertificates()) {
			/** 不用显示引导页 **/
			mGuideContainer.setVisibility(View.GONE);
			mContextContainer.setVisibility(View.VISIBLE);
			// 跳转到最后一个
			int last = mAdapter.getCount();
			mViewPager.setCurrentItem(last);
			changerUploadButtonStyle();
		}
		ToastUtil.show(this, "照片上传成功啦", Toast.LENGTH_SHORT);
	}

	/**
	 * 改变上传按钮样式
	 */
	private void changerUploadButtonStyle() {
		// The limit is an exact match on three; at any other count the button is re-enabled and
		// restyled as active.
		if (mAdapter.getCount() == 3) {
			mCanUpload = false;

			mUploadButton
					.setBackgroundResource(R.drawable.certificate_upload_button_none_bg);

			mUploadButton.setText("已传满三张证件");
			mUploadButton.setTextColor(Color.parseColor("#BBBBBB"));
		} else {
			mCanUpload = true;

			mUploadButton
					.setBackgroundResource(R.drawable.certificate_upload_button_active_bg);

			mUploadButton.setText("上传其他证件");
			mUploadButton.setTextColor(Color.parseColor("#333333"));
		}
	}

	/**
	 * 删除现在显示的照片
	 */
	private void deleteCertificatePic() {
		PageItem item = mAdapter.getData(mCurrentPage);
		// getData returns null for an out-of-range page, and items with isValid false are guide
		// placeholders that are never deleted.
		if (null != item && item.isValid) {
			CertificateManager.getInstance(this).removeCertificate(item);
			mAdapter.deleteData(mCurrentPage);
			mAdapter.notifyDataSetChanged();
			// Removing the last certificate returns to the guide panel; otherwise the button is
			// restyled, since dropping from three re-enables uploads.
			if (!CertificateManager.getInstance(this).hasCertificates()) {
				/** 需要显示引导页 **/
				mGuideContainer.setVisibility(View.VISIBLE);
				mContextContainer.setVisibility(View.GONE);
			} else {
				changerUploadButtonStyle();
			}
			AnalyticsTracker.ctrlClick("Page_CNmyCredentials", "delete");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null until the first upload starts, so results that arrive before then are not
		// forwarded.
		if (mCurrentCameraTakePhotoUtil != null) {
			mCurrentCameraTakePhotoUtil.activityResult(requestCode, resultCode, data);
		}
	}



	/**
	 * Receives picker results and turns the first picked path into a new certificate page.
	 */
	class PhotoPickListener implements PhotoPickCallback {

		@Override
		public void getPhotoSuccess(String[] paths) {

			// Both an empty path array and a null one count as a failed upload and add nothing.
			if(paths==null || paths.length==0){
				showTips("照片上传失败");
				return;
			}
			// Only the first path is used, even if the picker returned several.
			String path=paths[0];
			Bitmap bitmap = BitmapUtils.getBitmap(path);
            if(bitmap==null){
                showTips("图片解码失败");
                return;
            }
	       int srcWidth=bitmap.getWidth();
	       int srcHeight=bitmap.getHeight();
			int destWidth=DroidUtils.getDisplayMetrics(CertificateEditActivity.this).widthPixels;
			// Keeps the aspect ratio at screen width: a 1000x1500 photo on a 1080-pixel-wide
			// screen gives 1500*1080/1000 = 1620 pixels high. Multiplying before dividing avoids
			// losing the fraction.
			int destHeight=srcHeight * destWidth/srcWidth;
			// 缩放图片
			bitmap = Bitmap.createScaledBitmap(bitmap,
					destWidth,
					destHeight, false);
			AnalyticsTracker.trackPage("Page_CNmyCredentials", "success");
			addNewCertificatePic(bitmap,path);
		}

		@Override
		public void getPhotoCDNSuccess(List<CameraPhotoModel> list) {

		}

		@Override
		public void userChosedPhoto() {
			Log.i(TAG, "userChosedPhoto");
		}

		@Override
		public void getPhotoFailed() {
			Log.i(TAG, "getPhotoFailed");
		}
	}
    /**
     * Short form used for the picker failure messages, unlike the explicit-duration toast after a
     * successful add.
     */
    private void showTips(String tips){
        ToastUtil.show(this,tips);
    }
}

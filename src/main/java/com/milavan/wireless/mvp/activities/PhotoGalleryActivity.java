/*
 * Shows device images from the MediaStore in a swipeable pager, optionally limited to one bucket,
 * and lets the user tick photos up to a count limit while the title bar shows how many are ticked.
 * onCreate calls initView, which builds the title right view, attaches the adapter, seeds it with
 * the photos already selected in the intent, and routes checkbox taps to onCheckBoxClick. It then
 * calls initData, which reads the limit and bucket id and queries the images in a WorkTask. The
 * resulting cursor goes to the adapter, after which the pager moves to the requested index. The
 * adapter holds the selection state that changeTitle and onCheckBoxClick read.
 */
package com.milavan.wireless.mvp.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.concurrent.WorkTask;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.adapter.PhotoGalleryAdpater;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;
import com.milavan.wireless.widget.multiphotopick.GalleryViewPager;

import java.util.ArrayList;

/**
 * 选择相册内照片
 */
public class PhotoGalleryActivity extends BaseActivity {
  /**
   * When set, each method of this class hands its own call and arguments to this object and
   * returns what it gives, instead of running its own body; the anonymous classes below carry
   * their own copy.
   */
  public static transient volatile IpChange $ipChange;
    private static final String TAG = PhotoGalleryActivity.class.getName();
    
    private TitleBarView mTitleBar;
    private GalleryViewPager mViewPager;
    private TextView mSelectCountTextView;
    
    /**
     * Maximum number of photos that can be selected, from EXTRA_SELECTION_LIMIT_COUNT; 0 or less
     * means no limit.
     */
    private int mLimitCount;
    
    private PhotoGalleryAdpater mPhotoGalleryAdpater;
    
    /**
     * Intent extra keys: the bucket to show (absent means all images), the page to open on, the
     * photos already selected, and the selection limit.
     */
    public static final String EXTRA_BUCKET_ID = "bucket_id";
    public static final String EXTRA_CURRENT_PHOTO_INDEX = "current_photo_index";
    public static final String EXTRA_SELECTED_PHOTOES = "selected_photoes";
    public static final String EXTRA_SELECTION_LIMIT_COUNT = "selection_limit_count";
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
        return;
      }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopreview_activity);
        initView();
        initData();
    }
    
    /**
     * 初始化组件
     */
    private void initView() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        return;
      }
        mTitleBar = (TitleBarView) findViewById(R.id.photo_preview_activity_titleBarView);
        // Inflated with no parent; its layout params are supplied when it is placed in the title
        // bar below.
        View titleRightView = LayoutInflater.from(this).inflate(R.layout.photo_gallery_title_right_button, null);
        titleRightView.setOnClickListener(new View.OnClickListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
              return;
            }
                // Tapping the count view closes the gallery.
                PhotoGalleryActivity.this.finish();
            }
        });
        mSelectCountTextView = (TextView) titleRightView.findViewById(R.id.select_count_textview);
        mTitleBar.setRightButtonView(titleRightView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        mViewPager = (GalleryViewPager) findViewById(R.id.viewpager);
        mPhotoGalleryAdpater = new PhotoGalleryAdpater(this);
        mViewPager.setAdapter(mPhotoGalleryAdpater);

        // Null when the extra is absent; the adapter receives it as is, and changeTitle right
        // after shows the count that results.
        ArrayList<CustomGallery> selectedPhotoes = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_PHOTOES);
        mPhotoGalleryAdpater.setSelectedPhotoes(selectedPhotoes);

        changeTitle();

        mPhotoGalleryAdpater.setOnCheckBoxClickListener(new PhotoGalleryAdpater.OnCheckBoxClickListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onClick(View checkBoxItemView, int position, CustomGallery customeGallery) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("16dcd1c1", new Object[]{this, checkBoxItemView, new Integer(position), customeGallery
                  });
              return;
            }
                // Adapter checkbox taps are forwarded so that the limit check and the title update
                // stay in one place.
                onCheckBoxClick(checkBoxItemView, position, customeGallery);
            }
        });
    }
    
    /**
     * checkbox 被选中/反选
     */
    private void onCheckBoxClick(View checkBoxItemView, int position, CustomGallery customeGallery) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("8f7b859e", new Object[]{this, checkBoxItemView, new Integer(position), customeGallery
            });
        return;
      }
        // Count before this tap. A tap that would add a photo is refused once a positive limit is
        // reached: with a limit of 9 and 9 selected, tapping an unticked photo shows the toast and
        // unticks its box, while tapping a ticked photo still goes through and deselects it.
        int selectCount = mPhotoGalleryAdpater.getSelectCount();
        if (mLimitCount > 0 && selectCount >= mLimitCount && !customeGallery.isSeleted) {
            //已经达到选择上限
            ToastUtil.show(this, ServiceLocator.INSTANCE.getEnv2().getApplication().getResources().getString(R.string.limited_count) + mLimitCount + ServiceLocator.INSTANCE.getEnv2().getApplication().getResources().getString(R.string.piece));
            // Forces the box unchecked so it matches the photo, which stays unselected.
            CheckBox checkBox = (CheckBox) checkBoxItemView.findViewById(R.id.photo_checkbox);
            checkBox.setChecked(false);            
            return;
        }
        // The flag is flipped before the adapter is told, so changeSelection receives the photo in
        // its new state.
        customeGallery.isSeleted = !customeGallery.isSeleted;
        mPhotoGalleryAdpater.changeSelection(customeGallery);
        // 修改标题
        changeTitle();
    }
    
    /**
     * 改变标题
     */
    private void changeTitle() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("70feed0f", new Object[]{this});
        return;
      }
        // Shows the count as a bare number; for example, 3 selected shows 3.
        int selectCount = mPhotoGalleryAdpater.getSelectCount();
        mSelectCountTextView.setText(String.valueOf(selectCount));
    }
    
    private void initData() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
        return;
      }
        // Read synchronously in onCreate, before the query starts, so the limit is in place before
        // any image is shown to tap.
        mLimitCount = getIntent().getIntExtra(EXTRA_SELECTION_LIMIT_COUNT, 0);
        // Defaults to -1 when absent, which queryImages treats as all buckets.
        final int bucketId = getIntent().getIntExtra(EXTRA_BUCKET_ID, -1);
        new WorkTask<Void, Void, Cursor>() {//查询图片
          public static transient volatile IpChange $ipChange;

          @Override
            public Cursor doInBackground(Void... params) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
              return (Cursor) ipChange.ipc$dispatch("e83e4786", new Object[]{this, params});
            }
                // The cursor returned here is the one onPostExecute receives.
                return queryImages(params);
            }
            @Override
            public void onPostExecute(Cursor cursor) {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b105c779", new Object[]{this, cursor});
                return;
              }
                applyCursor(cursor);
            }
            public Cursor queryImages(Void... params) {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {
                return (Cursor) ipChange.ipc$dispatch("9212f657", new Object[]{this, params
                    });
              }
                // Path, id and bucket name are the only columns in the cursor handed to the
                // adapter.
                String[] coloumns = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
                String selection = null;
                String[] value = null;
                // Example: bucketId 42 gives the selection bucket_id =? with the argument 42,
                // while -1 leaves both null so every image is returned; rows come ordered by _ID
                // descending.
                if (bucketId > -1) {
                    value = new String[] { String.valueOf(bucketId) };
                    selection = MediaStore.Images.Media.BUCKET_ID + " =?";
                }
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, coloumns, selection, value, MediaStore.Images.Media._ID + " desc");
                } catch (Exception exception) {
                    // A failed query is logged and null is returned, and that null is still passed
                    // on to the adapter.
                    MilavanLog.e(TAG, exception.getMessage(), exception);
                }
                return cursor;
            }
            /**
             * 将查询到的图片交给adapter，并定位到当前图片
             */
            public void applyCursor(Cursor cursor) {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("307e2604", new Object[]{this, cursor});
                return;
              }
                mPhotoGalleryAdpater.setData(cursor);
                // Set after setData so the pager has items to move to; the default 0 opens on the
                // first page.
                int index = getIntent().getIntExtra(EXTRA_CURRENT_PHOTO_INDEX, 0);
                mViewPager.setCurrentItem(index);
            }
        }.execute();
    }

    @Override
    public BasePresenter getPresenter() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
      }
        // No presenter backs this screen.
        return null;
    }
}

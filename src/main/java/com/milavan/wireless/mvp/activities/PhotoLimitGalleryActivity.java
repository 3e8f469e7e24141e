/*
 * Shows a list of picked photos, passed in as parcelable CustomGallery items, in a swipeable pager
 * and lets the user delete the photo on screen. The intent supplies the list and the starting
 * page. MyPageChangeListener keeps mCurrentPhotoIndex in step with the pager, and the title shows
 * that index against the list size. Deletions edit the same list the adapter was given, and finish
 * returns the remaining list to the caller as the result.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.widget.adapter.PhotoLimitGalleryAdapter;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;
import com.milavan.wireless.widget.multiphotopick.GalleryViewPager;

import java.util.ArrayList;

/**
 * Gallery preview of the selected photos, allowing photos to be removed.
 */
public class PhotoLimitGalleryActivity extends BaseActivity {

    public static final String EXTRA_SELECTED_PHOTOES = "selected_photoes";
    public static final String EXTRA_CURRENT_PHOTO_INDEX = "current_photo_index";

    private static final String TAG = PhotoLimitGalleryActivity.class.getName();

    private TitleBarView mTitleBar;
    private TextView mSelectCountTextView;
    private GalleryViewPager mViewPager;

    private PhotoLimitGalleryAdapter mPhotoLimitGalleryAdapter;
    private ArrayList<CustomGallery> mSelectedPhotoes;
    /**
     * Zero-based index of the page on screen, set first from the intent and then by
     * MyPageChangeListener; it drives both the title and which item the delete button removes.
     */
    private int mCurrentPhotoIndex;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopreview_activity);
        initView();
    }

    private void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.photo_preview_activity_titleBarView);
        View view = LayoutInflater.from(this).inflate(R.layout.photo_gallery_title_right_button, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoLimitGalleryActivity.this.finish();
            }
        });
        mSelectCountTextView = (TextView) view.findViewById(R.id.select_count_textview);

        mTitleBar.setRightTipsAndIcon(getString(R.string.common_delete), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhoto(mCurrentPhotoIndex);
            }
        });

        mViewPager = (GalleryViewPager) findViewById(R.id.viewpager);

        // This one list is what the adapter shows, what removePhoto edits and what finish hands
        // back.
        mSelectedPhotoes = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_PHOTOES);
        mPhotoLimitGalleryAdapter = new PhotoLimitGalleryAdapter(PhotoLimitGalleryActivity.this, mSelectedPhotoes);
        mViewPager.setAdapter(mPhotoLimitGalleryAdapter);
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());
        // Defaults to the first page when the caller gave no index; a start index of 2 with 5
        // photos makes the title read "3/5".
        mCurrentPhotoIndex = getIntent().getIntExtra(EXTRA_CURRENT_PHOTO_INDEX, 0);
        mViewPager.setCurrentItem(mCurrentPhotoIndex);

        updateTitle();
    }

    private void removePhoto(int index) {
        // Deleting the only remaining photo empties the list and closes the screen rather than
        // leaving an empty pager, so the caller gets back an empty list.
        if (mSelectedPhotoes.size() == 1) {
            mSelectedPhotoes.clear();
            finish();
        } else {
            mSelectedPhotoes.remove(index);
            // The adapter is given the edited list so the pager drops the removed page, and the
            // title is then redrawn with the smaller size.
            mPhotoLimitGalleryAdapter.swapData(mSelectedPhotoes);
            updateTitle();
        }
    }

    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            mCurrentPhotoIndex = pos;
            updateTitle();
        }
    }

    private void updateTitle() {
        // Turns the zero-based index into a one-based count, so index 0 of 4 photos gives "1/4".
        String title = (mCurrentPhotoIndex + 1) + "/" + mSelectedPhotoes.size();
        mTitleBar.updateTitle(title);
    }

    @Override
    public void finish() {
        // Hand the remaining photos back to the caller
        Intent i = new Intent();
        // The explicit finish calls in this class pass through here, so the caller receives the
        // list as it stands after any deletions, under "all_image" with RESULT_OK.
        i.putExtra("all_image", mSelectedPhotoes);
        setResult(RESULT_OK, i);
        super.finish();
    }
}

/*
 * Shows local image files, given as a path array in the intent, in a swipeable pager with a
 * "current/total" title. The static start methods build the intent with "all_path", an optional
 * "index" and an optional "brief" flag. onCreate binds the views, builds the title bar and fills
 * the pager in that order, because the later steps use the views found first. In full mode a
 * delete icon asks the presenter to delete the current file, and the presenter reports back
 * through onPhotoDeleteSuccess or onPhotoDeleteFail. urlCount and currentPosition hold the title's
 * total and position, updated by the adapter's item-change callback and by deletions.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.PhotoPreviewPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPhotoPreviewView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.widget.adapter.BasePagerAdapter;
import com.milavan.wireless.widget.adapter.FilePagerAdapter;
import com.milavan.wireless.widget.multiphotopick.GalleryViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Photo preview of local files, optionally with a delete button.
 */

public class PhotoPreviewActivity extends BaseFragmentActivity implements IPhotoPreviewView {

    private PhotoPreviewPresenter mPhotoPreviewPresenter;

    private TitleBarView mTitleBar;

    private FilePagerAdapter pagerAdapter;

    private GalleryViewPager mViewPager;

    /**
     * Total shown in the title; set from the path array length and lowered on each successful
     * delete.
     */
    private int urlCount = 0;

    /**
     * One-based position shown in the title, equal to the adapter's zero-based position plus one.
     */
    private int currentPosition = 1;

    public PhotoPreviewActivity(){
        super();
        // The presenter is built in the constructor, so it exists before onCreate runs and
        // getPresenter does not return null.
        mPhotoPreviewPresenter = new PhotoPreviewPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPhotoPreviewPresenter;
    }

    public static void startWithLocalUrl(Context context, String[] url, int index){
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("all_path", url);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    public static void startWithLocalUrlBrief(Context context, String[] url, int index){
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("all_path", url);
        intent.putExtra("index",index);
        // A value of 1 selects brief mode, which replaces the delete button with an empty view.
        intent.putExtra("brief",1);
        context.startActivity(intent);
    }

    /**
     * With no "index" extra the pager opens on the first path.
     */
    public static void startWithLocalUrlBrief(Context context, String[] url){
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("all_path", url);
        intent.putExtra("brief",1);
        context.startActivity(intent);
    }

    @Deprecated
    public static void startWithLocalUrl(Context context, String url[]){
        // Sets neither "index" nor "brief", so the screen opens on the first path with the delete
        // button shown.
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("all_path",url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopreview_activity);
        initView();
        initActionBar();
        initViewPager();
    }

    private void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.photo_preview_activity_titleBarView);
        mViewPager = (GalleryViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void onPhotoDeleteSuccess() {
        // The total is lowered before the title is redrawn, so deleting one of 3 files while on
        // the second page shows "2/2".
        urlCount--;
        changeTitle(currentPosition);
        // If the adapter holds a single page, the deleted file was the last one, so the screen
        // closes instead of removing the page.
        if(pagerAdapter.getCount() == 1){
            finish();
        }else {
            pagerAdapter.deleteItem();
        }
    }

    @Override
    public void onPhotoDeleteFail() {

    }

    private void initActionBar() {
        // Only the value 1 selects brief mode; any other value, or no extra at all, shows the
        // delete icon.
        if(getIntent().getIntExtra("brief",0) == 1){
            // Brief mode: empty placeholder instead of the delete button
            mTitleBar.setRightButtonView(new View(this),new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.titlebar_right_icon_photo_preview_delete);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The presenter deletes the file at the adapter's current path, and the
                    // outcome comes back through onPhotoDeleteSuccess or onPhotoDeleteFail.
                    mPhotoPreviewPresenter.deletePhoto(pagerAdapter.getCurrentUrl());
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTitleBar.setRightButtonView(imageView,params);
            // 10 dp is converted to pixels so the icon's margins keep the same physical size on
            // every screen density.
            int margin = DroidUtils.convertDipToPixel(this,10);
            mTitleBar.setRightBtnMargin(margin,margin,margin,margin);
        }

        mTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void changeTitle(int index){
        String title = index + "/" + urlCount;
        // Writes straight into the title bar's own text view, found by its id inside mTitleBar.
        TextView titleTextView = (TextView) mTitleBar.findViewById(R.id.title_bar_textView_title);
        titleTextView.setText(title);
    }

    private void initViewPager(){
        String[] allPath = getIntent().getStringArrayExtra("all_path");
        int index = getIntent().getIntExtra("index",0);
        // Without paths the method returns before any adapter is created, which leaves
        // pagerAdapter null and urlCount at 0.
        if (allPath == null){
            return;
        }
        urlCount = allPath.length;
        List<String> path = new ArrayList<>();
        // Copies the array into an ArrayList, which, unlike the fixed-size list from
        // Arrays.asList, allows items to be removed; a subList over the full length takes every
        // path.
        path.addAll(Arrays.asList(allPath).subList(0, urlCount)) ;
        pagerAdapter = new FilePagerAdapter(this,path);
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                // The adapter reports a zero-based position and adding one gives the title's
                // position, so position 2 of 5 shows "3/5".
                PhotoPreviewActivity.this.currentPosition = currentPosition + 1;
                changeTitle(PhotoPreviewActivity.this.currentPosition);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager takes the gap between pages in pixels, not dp.
        mViewPager.setPageMargin(24);
        mViewPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {

            @Override
            public void onItemClicked(View view, int position) {
                toggleView();
            }
        });
        // Opens on the requested page, whose index the caller gives zero-based.
        mViewPager.setCurrentItem(index);
    }

    private void toggleView() {
    }

}

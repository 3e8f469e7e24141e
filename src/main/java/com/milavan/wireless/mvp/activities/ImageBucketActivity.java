/*
 * Hosts a photo picker that switches between a bucket list fragment and a gallery fragment inside
 * one container. The launching intent sets the selection limit, the confirm text and whether to
 * start from the bucket list or go straight to the gallery. In bucket mode, selecting a bucket
 * swaps the list for a gallery of that bucket, and back swaps it back. Activity results go to
 * every attached fragment.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.fragments.CustomGalleryFragment;
import com.milavan.wireless.mvp.activities.fragments.ImageBucketFragment;
import com.milavan.wireless.widget.multiphotopick.PhotoBucket;

import java.util.List;

public class ImageBucketActivity extends FragmentActivity implements ImageBucketFragment.OnItemSelectListener{
    private CustomGalleryFragment customGalleryFragment;
    private ImageBucketFragment imageBucketFragment;

    /**
     * Also gates onBackPressed: only when this is true does back return from the gallery to the
     * bucket list.
     */
    private boolean mIsBucketMode;
    private int limitedCount = 99;
    private String confirmText;
    private static final String TAG = ImageBucketActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagebucketactivity);
        limitedCount = getIntent().getIntExtra("limit_count",99);
        confirmText = getIntent().getStringExtra("confirm_text");

        // Values below 1 fall back to the default, e.g. a limit_count of 0 or -3 becomes 99.
        if(limitedCount < 1)
            limitedCount = 99;
        mIsBucketMode = getIntent().getBooleanExtra("bucket_mode",true);
        // On recreation the fragment manager restores the attached fragment itself, so it is only
        // re-bound to a field here; adding a new one would stack a second fragment in the
        // container.
        if(savedInstanceState != null)
            restoreFragments();
        else if(mIsBucketMode)
            showBucketFragment();
        else
            showGalleryFragment();
    }

    private void restoreFragments(){
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        if(f instanceof ImageBucketFragment)
            imageBucketFragment = (ImageBucketFragment)f;
        else if(f instanceof CustomGalleryFragment)
            customGalleryFragment = (CustomGalleryFragment)f;
    }

    private void showBucketFragment(){
        if(imageBucketFragment == null){
            imageBucketFragment  = (ImageBucketFragment)ImageBucketFragment.instantiate(this,
                    ImageBucketFragment.class.getName());
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.setCustomAnimations(R.anim.translate_left_in,0);
        t.add(R.id.fragment_layout,imageBucketFragment);
        t.commit();
    }

    private void showGalleryFragment(){
        if(customGalleryFragment == null){
            customGalleryFragment = (CustomGalleryFragment)CustomGalleryFragment.instantiate(this,
                    CustomGalleryFragment.class.getName(),getIntent().getExtras());
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.setCustomAnimations(R.anim.translate_left_in,0);
        t.add(R.id.fragment_layout,customGalleryFragment);
        t.commit();
    }

    @Override
    public void onBackPressed() {
        // Only in bucket mode does back swap the gallery for the bucket list. Otherwise default
        // back handling runs.
        if(customGalleryFragment != null && customGalleryFragment.isVisible() && mIsBucketMode){
            hideGalleryAndShowBucket();
            return;
        }
        super.onBackPressed();
    }

    private void hideGalleryAndShowBucket(){
        if(customGalleryFragment != null && customGalleryFragment.isVisible()){
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.remove(customGalleryFragment);
            // Clearing the field makes the next bucket pick build a fresh gallery, because
            // getGarreryFragment sets the bucket id only when it creates one.
            customGalleryFragment = null;
            t.setCustomAnimations(R.anim.slide_left_in,0);
            t.add(R.id.fragment_layout,getBucketFragment());
            t.commit();
        }
    }
    private void hideBucketAndShowGallery(PhotoBucket imageBucket){
        if(imageBucketFragment != null && imageBucketFragment.isVisible()){
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.remove(imageBucketFragment);
            imageBucketFragment = null;
            // The slide-in animation is set after remove, so it covers only the add of the
            // gallery.
            t.setCustomAnimations(R.anim.slide_right_in,0);
            t.add(R.id.fragment_layout,getGarreryFragment(imageBucket));
            t.commit();
        }
    }

    private Fragment getGarreryFragment(PhotoBucket imageBucket){
        if(customGalleryFragment == null){
            customGalleryFragment = (CustomGalleryFragment)CustomGalleryFragment.instantiate(this,
                    CustomGalleryFragment.class.getName());
            // Takes the id from the chosen bucket plus the stored limit and confirm text.
            customGalleryFragment.setBucketId(imageBucket.getId(),limitedCount,confirmText);
        }
        return customGalleryFragment;
    }

    private Fragment getBucketFragment(){
        // Always creates a new instance rather than reusing the field, since
        // hideBucketAndShowGallery has already cleared it.
        imageBucketFragment  = (ImageBucketFragment)ImageBucketFragment.instantiate(this,
                ImageBucketFragment.class.getName());
       return imageBucketFragment;
    }

    @Override
    public void onItemSelected(PhotoBucket bucket) {
        hideBucketAndShowGallery(bucket);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if(fragmentList != null && fragmentList.size() > 0){
            for(Fragment f : fragmentList){
                // The fragment manager's list can contain null slots, so each entry is checked
                // before the result is passed on.
                if(null != f){
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // An exception thrown by the framework's onDestroy is caught and logged at debug level
        // instead of crashing.
        try{
            super.onDestroy();
        }catch (Exception e){
            MilavanLog.d(TAG,"imgaebucket destory fail "+e.getMessage());
        }

    }
}

/*
 * Shows one GalleryFragment, built from the launching intent's extras, in the shared
 * fragment_layout container, forwards activity results to attached fragments, and logs rather than
 * throws an exception from onDestroy.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.fragments.GalleryFragment;

import java.util.List;

public class ImageGalleryActivity extends FragmentActivity{
    private GalleryFragment customGalleryFragment;

    private static final String TAG = ImageGalleryActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagebucketactivity);
        showGalleryFragment();
    }
    private void showGalleryFragment(){
        if(customGalleryFragment == null){
            customGalleryFragment = (GalleryFragment)GalleryFragment.instantiate(this,
                    GalleryFragment.class.getName(),getIntent().getExtras());
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // replace is used instead of add, so after recreation the fragment restored by the manager
        // is swapped for a new instance rather than stacked under it.
        t.replace(R.id.fragment_layout,customGalleryFragment);
        t.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if(fragmentList != null && fragmentList.size() > 0){
            for(Fragment f : fragmentList){
                // Null entries in the fragment list are skipped; each non-null fragment receives
                // the result.
                if(null != f){
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        try{
            // As in ImageBucketActivity, a failure in the framework's onDestroy is logged instead
            // of propagated.
            super.onDestroy();
        }catch (Exception e){
            MilavanLog.d(TAG,"imgaebucket destory fail "+e.getMessage());
        }

    }
}

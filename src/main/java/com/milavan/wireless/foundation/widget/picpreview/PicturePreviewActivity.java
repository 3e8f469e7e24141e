package com.milavan.wireless.foundation.widget.picpreview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.uikit.view.component.fragment.PicturePreviewFragment;

/**
 * Shows one picture full screen: the PicturePreviewFragment, given this screen's extras ("url",
 * and "smallPath" for a local copy) as its arguments.
 */
public class PicturePreviewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PicturePreviewFragment fragment = new PicturePreviewFragment();
            Bundle extras = getIntent().getExtras();
            fragment.setArguments(extras != null ? extras : new Bundle());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}

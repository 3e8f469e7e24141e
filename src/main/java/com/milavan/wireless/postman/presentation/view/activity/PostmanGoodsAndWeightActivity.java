/*
 * Shows the goods and weight screen by placing a fragment straight into the window's content
 * frame, with the intent's extras as the fragment's arguments.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanGoodsAndWeightFragment;

import unnamed.BasePresenter;

public class PostmanGoodsAndWeightActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PostmanGoodsAndWeightFragment fragment = new PostmanGoodsAndWeightFragment();
        fragment.setArguments(getIntent().getExtras());
        // No layout is set, and android.R.id.content is the platform's root content view.
        replaceFragment(android.R.id.content, fragment);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}

/*
 * Shown when no send service is available. onCreate sets the page name before the base onCreate,
 * then sets the container layout. It then builds the title bar with a custom right image button
 * that opens the send record list, and places NoServiceFragment in container_vg. No presenter is
 * supplied.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.view.fragment.NoServiceFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;

public class PostmanOrderFailActivity extends BaseFragmentActivity {

    // 标题
    private TitleBarView mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNnosendservice");
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initTitleBar looks up title_bar and
        // initNoServicePage places its fragment into container_vg from this layout.
        setContentView(R.layout.postman_order_container_layout);
        initTitleBar();
        initContent();
    }

    private void initTitleBar() {
        // 标题
        mTitleBar = (TitleBarView) findViewById(R.id.title_bar);
        mTitleBar.updateTitle(R.string.postman_place_order);

        ImageButton mRightImgBtn = new ImageButton(this);
        // Only the right side gets padding, 15 dp converted to pixels, so the icon sits in from
        // the title bar's right edge.
        mRightImgBtn.setPadding(0, 0, DroidUtils.convertDipToPixel(this, 15.0F), 0);

        // Resource id 0 clears the default button background so only the icon shows.
        mRightImgBtn.setBackgroundResource(0);
        mRightImgBtn.setImageResource(R.drawable.titlebar_right_icon_postman_order_history_selector);
        mTitleBar.updateRightButton(mRightImgBtn, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mRightImgBtn.setOnClickListener(new PostmanOrderFailActivity$1(this));
    }

    private void initContent() {
        initNoServicePage();
    }

    private void initNoServicePage() {
        NoServiceFragment fragmentDetail = new NoServiceFragment();
        CNFragmentController.initFragment(getSupportFragmentManager(), fragmentDetail,
                NoServiceFragment.TAG, R.id.container_vg);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}

/*
 * Banner that shows a user guide prompt, built on TopToastLayout's show and hide behaviour. Its
 * next button routes to the guide page through Router, but only while the banner is not GONE.
 * hideUserGuide schedules the hide ten seconds ahead and passes the callback through.
 */
package com.milavan.wireless.express.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;

public class UserGuideView extends TopToastLayout {

    private Button nextButton;

    public UserGuideView(Context context) {
        super(context);
        initViews();
    }

    public UserGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public UserGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.user_guide_layout, this, true);
        nextButton = (Button)findViewById(R.id.user_guide_next);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dismissed banner is GONE, so the button cannot open the page after the banner
                // has been swiped away or hidden.
                if (getVisibility() == View.GONE) {
                    return;
                }
                Router.from(getContext()).toUri("https://pages.example/app-static-pages/userguide.html");
            }
        });
    }

    public void hideUserGuide(TopToastLayout.ITopToastLayoutEvent event) {
        // Ten seconds becomes a 10000 ms delay in performHiding. The event runs after the hide
        // animation starts, or right away if the banner is already hidden.
        performHiding(10, event);
    }
}

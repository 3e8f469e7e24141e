/*
 * Shows a three-image introduction in a ViewPager, with a row of dots that follows the current
 * page, then opens the home page and closes. Leaving happens in three ways: tapping the last
 * image, pressing back, or trying to swipe past the last page. The pager adapter adds and removes
 * prebuilt page views. The page-change listener both moves the dot selection and detects the swipe
 * past the end.
 */
package com.milavan.wireless.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideStartClickListener;

public class GuideActivity extends Activity {

    /**
     * Holds one dot per page, in the same order as pageViews, so a page position is also a dot
     * index.
     */
    LinearLayout dotsContainer;
    private ViewPager pager;
    /**
     * Built once in onCreate. The pager adapter reads this same list.
     */
    List<View>       pageViews  = new ArrayList<View>();

    /**
     * Lets code outside the class, such as the start click listener, leave the guide.
     */
    public static void runGoHomeAndFinish(GuideActivity activity) {
        activity.goHomeAndFinish();
    }

    /**
     * Serves the fixed list of page views. Each page view is also its own key, so isViewFromObject
     * is an identity check.
     */
    class ViewPagerAdapter extends PagerAdapter {

        List<View> views;

        public ViewPagerAdapter(List<View> views) {
            super();
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            container.removeView(views.get(position));
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        pager = (ViewPager) findViewById(R.id.guide_pager);
        dotsContainer = (LinearLayout) findViewById(R.id.guide_dots_container);

        int[] imageID = {R.drawable.intro_one, R.drawable.intro_two, R.drawable.intro_three};
        LayoutInflater inflater=LayoutInflater.from(this);
        // Only the last page's image gets the start listener, so tapping it leaves the guide.
        for(int i=0;i<imageID.length;++i){
            View itemView=inflater.inflate(R.layout.item_guide, null);
            ImageView imageView=(ImageView) itemView.findViewById(R.id.guide_image);
            imageView.setImageResource(imageID[i]);
            
            if(i==imageID.length-1){
                itemView.findViewById(R.id.guide_start);
                imageView.setOnClickListener(new GuideStartClickListener(this));
            }
            pageViews.add(itemView);
        }
        
        for(int i=0;i<pageViews.size();++i){
            View item= inflater.inflate(R.layout.item_guide_dot, null);
            // The first dot starts selected to match page 0, before any page-change callback has
            // run.
            if(i==0){
                item.setSelected(true);
            }
            dotsContainer.addView(item);
        }

        pager.setAdapter(new ViewPagerAdapter(pageViews));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            private boolean shouldExit = false;
            private float lastPositionOffsetPixels = 0;
            
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                
                // On the last page nothing can move further, so scroll callbacks keep reporting
                // the same pixel offset. Two equal offsets in a row there mark a swipe past the
                // end. Example: with 3 pages, position 2 reporting offset 0 after a previous 0
                // sets shouldExit. Settling onto page 2 from a nonzero offset does not.
                if(position == pageViews.size() - 1 && lastPositionOffsetPixels == positionOffsetPixels) {
                    shouldExit = true;
                } else {
                    shouldExit = false;
                }
                lastPositionOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotsContainer.getChildCount(); ++i) {
                    dotsContainer.getChildAt(i).setSelected(false);
                }
                // Page positions index the dots directly, because both lists were built with the
                // same length.
                dotsContainer.getChildAt(position).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                System.out.println("state:" + arg0);
                // The exit runs on the next scroll-state change after the flag is set. The flag is
                // cleared first so the exit runs once.
                if(shouldExit) {
                    shouldExit = false;
                    goHomeAndFinish();
                }
            }});
    }
    
    private synchronized void goHomeAndFinish() {
        Nav.from(this).toUri("http://milavan.com/homepage");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back opens the home page and closes the guide. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHomeAndFinish();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}

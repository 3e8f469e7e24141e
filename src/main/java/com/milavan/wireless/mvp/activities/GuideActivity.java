/*
 * Runs a first-launch guide that either pages through inflated image views in a ViewPager with a
 * row of dots or plays a bundled raw video, as chosen by the compile-time flags below. Image pages
 * are built into mViews first; the dot row and the adapter then read that same list, so its size
 * sets both the page count and the dot count. Every exit route (skip text, start button, swiping
 * past the end, video end, tap, error or skip view) ends in jumpToHomePage, which records that the
 * guide was shown and finishes the activity. onResume and onPause call into the video view only in
 * video mode.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    private static final boolean IS_LAST_PAGE_SHOW_PROTOCOL = false; // 是否在最后一页展示协议信息
    private static final boolean IS_VIDEO_GUIDE = false; // 是否使用视频引导
    private static final boolean IS_SHOW_DOT = true; // 图片引导页是否显示小圆点

    private static final boolean IS_SLIDE_INTO_APP = true; // 最后一页继续滑动是否进入首页
    public static final boolean IS_SHOW_GUIDE_ACTIVITY = false; // 是否显示引导页
    /**
     * Used in onPrepared so the placeholder keeps covering the video view for this long after
     * playback starts.
     */
    public static final int HOLDER_HIDE_DELAY_MILLIS = 600; // 视频占位View延时隐藏


    private final int VIDEO_WIDTH = 750;
    private final int VIDEO_HEIGHT = 1624;
    /**
     * Height-to-width ratio of the video, 1624 / 750 ≈ 2.1653; showVideoGuide multiplies the
     * screen width by it.
     */
    private final float VIDEO_RADIO = (float) VIDEO_HEIGHT / (float) VIDEO_WIDTH;
    private VideoView mGuideVideoView;
    private View mGuideVideoHolderView;
    /**
     * Written nowhere in the code shown.
     */
    private boolean isReumeFromPaused;
    private List<View> mViews = new ArrayList<View>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // vivo 且系统不高于 API 22 时不展示引导页
        if(Build.VERSION.SDK_INT <= 22 && "vivo".equalsIgnoreCase(Build.BRAND)) {
            // Leaves before setContentView, and the return stops the later findViewById calls from
            // running without a layout.
            jumpToHomePage();
            return;
        }

        setContentView(R.layout.activity_guide);
        TextView skipTextView = (TextView) findViewById(R.id.skip_guide_textview);
        skipTextView.setOnClickListener(this);
        if (IS_VIDEO_GUIDE) {
            showVideoGuide();
        } else {
            showImageGuide();
        }
    }

    private void showImageGuide() {
        final LinearLayout dotsContainer = (LinearLayout) findViewById(R.id.guide_dots_container);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.guide_pager);
        final View videoLayout = findViewById(R.id.guide_video_layout);
        viewPager.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        dotsContainer.setVisibility(IS_SHOW_DOT ? View.VISIBLE : View.GONE);
        final LayoutInflater mInflater = LayoutInflater.from(this);

        // Must run before addImageDotsView, which creates one dot per entry already in mViews.
        addImageContentView(mInflater);
        addImageDotsView(dotsContainer, mInflater);

        viewPager.setAdapter(new ViewPagerAdapter(mViews));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public float lastPositionOffsetPixels = 0;
            public boolean shouldExit = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Recomputed on every scroll callback; it can be true only while the pager is on
                // the last page, and onPageScrollStateChanged reads it to decide whether to leave.
                shouldExit = position == mViews.size() - 1 && lastPositionOffsetPixels == positionOffsetPixels;
                lastPositionOffsetPixels = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                // Dots follow the page index, so dot i is selected exactly when page i is current.
                if (!IS_SHOW_DOT) return;
                for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                    View guideDotView = dotsContainer.getChildAt(i);
                    guideDotView.setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (shouldExit) {
                    jumpToHomePage();
                }
            }
        });
    }

    private void addImageContentView(LayoutInflater mInflater) {
        final int[] guideResIds = new int[]{

        };
        for (int i = 0; i < guideResIds.length; i++) {
            View view = mInflater.inflate(R.layout.item_guide, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.guide_image);
            // With an empty guideResIds the loop never runs, leaving mViews, the dot row and the
            // pager empty.
            imageView.setImageResource(guideResIds[i]);
            View startView = view.findViewById(R.id.start_view);
            LinearLayout infoContainer = (LinearLayout) view.findViewById(R.id.info_container);
            TextView lawIndexTextView = (TextView) view.findViewById(R.id.law_index);

            // Only the final page gets a visible start button that leaves the guide, and its info
            // container is hidden too; this branch does not null-check these views, so the item
            // layout must contain them.
            if (i == guideResIds.length - 1) {
                startView.setVisibility(View.VISIBLE);
                startView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToHomePage();
                    }
                });
                infoContainer.setVisibility(View.GONE);
            } else {
                if (startView != null) {
                    startView.setVisibility(View.GONE);
                }
                if (infoContainer != null) {
                    infoContainer.setVisibility(View.GONE);
                }
            }
            mViews.add(view);
        }
    }

    private void addImageDotsView(LinearLayout dotsContainer, LayoutInflater mInflater) {
        for (int i = 0; i < mViews.size(); i++) {
            View view = mInflater.inflate(R.layout.item_guide_dot, null);
            // The first dot starts selected because the pager opens on page 0 and onPageSelected
            // has not yet fired.
            if (i == 0) {
                view.setSelected(true);
            }
            dotsContainer.addView(view);
        }
    }


    private void showVideoGuide() {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.guide_pager);
        final View videoLayout = findViewById(R.id.guide_video_layout);
        mGuideVideoView = (VideoView) findViewById(R.id.guide_videoview);
        mGuideVideoHolderView = findViewById(R.id.guide_video_holder_view);
        View skipView = findViewById(R.id.guide_video_skip_view);
        viewPager.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);

        if (mGuideVideoView.getLayoutParams() != null) {
            DisplayMetrics metrics = DroidUtils.getDisplayMetrics(this);
            // Scales the height to the screen width to keep the video's aspect, e.g. a
            // 1080-pixel-wide screen gives (int)(1080 × 2.1653) = 2338 pixels.
            mGuideVideoView.getLayoutParams().height = (int) (metrics.widthPixels * VIDEO_RADIO);
        }

        // Builds an android.resource URI from the package name and the runtime-looked-up id of
        // raw/guide.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + getResources().getIdentifier("guide", "raw", getPackageName()));
        //设置视频路径
        mGuideVideoView.setVideoURI(uri);
        mGuideVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // After playback ends, a tap leaves at once; otherwise the delayed runnable leaves
                // after 2000 ms, so jumpToHomePage can be reached by both.
                mGuideVideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToHomePage();
                    }
                });
                mGuideVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToHomePage();
                    }
                }, 2000);
            }
        });
        mGuideVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //开始播放视频
                mediaPlayer.start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hiding the placeholder only after a delay keeps it over the view while
                        // the first frames start to render.
                        mGuideVideoHolderView.setVisibility(View.GONE);
                    }
                }, HOLDER_HIDE_DELAY_MILLIS);
            }
        });
        mGuideVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                jumpToHomePage();
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog and the guide simply exits.
                return true;
            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToHomePage();
            }
        });
    }

    @Override
    public void onResume() {
        if (IS_VIDEO_GUIDE) {
            resumeVideoGuide();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (IS_VIDEO_GUIDE) {
            pauseVideoGuide();
        }
        super.onPause();
    }

    private void pauseVideoGuide() {
        if (mGuideVideoView != null && mGuideVideoView.isPlaying()) {
            // The placeholder is shown before pausing so it covers the paused video until
            // resumeVideoGuide hides it again.
            mGuideVideoHolderView.setVisibility(View.VISIBLE);
            mGuideVideoView.pause();
        }
    }

    private void resumeVideoGuide() {
        if (mGuideVideoView != null && !mGuideVideoView.isPlaying()) {
            mGuideVideoHolderView.setVisibility(View.GONE);
            mGuideVideoView.resume();
        }
    }

    /**
     * Pages over the very list it is given, with no copy, so the activity's mViews must be fully
     * filled before the adapter is set.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

    }

    private synchronized void jumpToHomePage() {
        // Stores 1 under the key "show_guide_260" via SharedPreUtils before finishing, then plays
        // the slide transition.
        SharedPreUtils.getInstance().saveStorage("show_guide_260", 1);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.skip_guide_textview) {
            jumpToHomePage();
        }

    }

}

/*
 * Shows a single video ad with a title. loadAd asks AdEngine for the ads of one fixed pit id and
 * renders only the first config returned, at most once per view. Showing the ad reports an
 * impression to AdEngine and to the stats trackers. Tapping the video hides the keyboard through
 * OnVideoActionClick, routes to the ad's link when one is set, and reports the click. After
 * release, late ad callbacks are ignored; resume and pause forward to the player, and each method
 * defers to $ipChange when one is set.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder;
import com.milavan.wireless.homepage.entity.HomeSearchAdVideoConfig;
import com.milavan.wireless.packagelist.ad.PackageAdVideoView;

import java.util.List;

import unnamed.StatisticsTracker;

public class HomeSearchAdVideoView extends FrameLayout {


    public static transient volatile /* synthetic */ IpChange $ipChange;
    /**
     * The pit id used both to query ads and, on release, in the prefetch call.
     */
    private static final long AD_ID = 1788L;

    private TextView tvTitle;
    private PackageAdVideoView videoView;
    /**
     * titleShown makes the ad render at most once per view; released makes later ad callbacks do
     * nothing.
     */
    private boolean titleShown = false, released=false;
    private String pageName;
    private OnVideoActionClick videoActionListener;

    private InputMethodManager imm;
    /**
     * Read once from the home config, defaulting to true, and gates the UserTrackHolder click and
     * expose events.
     */
    private boolean utEnabled;

    public HomeSearchAdVideoView(@NonNull Context context) {
        this(context, null);
    }

    public HomeSearchAdVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchAdVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById works right after.
        LayoutInflater.from(context).inflate(R.layout.widget_home_search_ad_video, this, true);
        tvTitle = (TextView) findViewById(R.id.home_search_ad_video_tv_title);
        videoView = (PackageAdVideoView) findViewById(R.id.home_search_ad_video_video_view);
        utEnabled = ServiceLocator.instance.getConfig3().isTrue("home", "ut_sdk_upload", true);
    }

    public void loadAd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dddf2699", new Object[]{this});
            return;
        }
        AdEngine.getInstance().queryNewAdsInfoByPitId(AD_ID, new NewGetAdInfoListener<HomeSearchAdVideoConfig>() {




            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<HomeSearchAdVideoConfig> list, boolean z) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9165d447", new Object[]{this, list, Boolean.valueOf(z)});
                } else if (!HomeSearchAdVideoView.this.released && list != null && list.size() > 0) {
                    HomeSearchAdVideoConfig config = list.get(0);
                    HomeSearchAdVideoView.this.showAdContent(config);
                }
            }

            @Override
            public void onFail(int i, int i2, String str) {
                // Failures are ignored, and nothing is shown.
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2), str});
                }
            }
        });
    }

    private void showAdContent(final HomeSearchAdVideoConfig config) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // All three checks must hold. A null config or an empty title shows nothing, and a
            // second successful callback is dropped because titleShown is already true.
            if (config != null && !TextUtils.isEmpty(config.title) && !this.titleShown) {
                this.titleShown = true;
                // 0 is View.VISIBLE.
                setVisibility(0);
                this.tvTitle.setText(config.title);
                this.videoView.setVideoUrl(config.videoUrl, config.imageUrl);
                this.videoView.setOnClickListener(new OnClickListener() {



                    public static transient volatile /* synthetic */ IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                            return;
                        }

                        if (HomeSearchAdVideoView.this.videoActionListener != null) {
                            videoActionListener.hideKeyboard();
                        }
                        // Navigation and the ad click report happen only when routerUrl is set,
                        // while the stats below are sent on every tap.
                        if (!TextUtils.isEmpty(config.routerUrl)) {
                            Router.from(HomeSearchAdVideoView.this.getContext()).toUri(config.routerUrl);
                            AdEngine.getInstance().reportAdsClick(config.utLdArgs);
                        }

                        // pageName is read at click time, so it reflects the latest setPageName
                        // call.
                        StatisticsTracker.ctrlClickOn(pageName, "main_search_video_click");

                        //ut 点击埋点
                        if (utEnabled) {
                            UserTrackHolder.instance.searchAdVideo.click();
                        }

                    }
                });


                // The impression is reported once, right after the content is bound.
                AdEngine.getInstance().reportAdsShow(config.utLdArgs);

                // Uses the pageName set before the ad arrived; it is null if setPageName has not
                // been called yet.
                StatisticsTracker.ctrlClickEventPlain(this.pageName, "main_search_video_show");

                //ut 曝光埋点
                if (utEnabled) {
                    UserTrackHolder.instance.searchAdVideo.expose();
                }

            }
        } else {
            ipChange.ipc$dispatch("56c278f7", new Object[]{this, config});
        }
    }

    /**
     * Sets released first so an ad response arriving later is ignored, then calls prefetchPitIds
     * with the same pit id and releases the player.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca5510e", new Object[]{this});
            return;
        }

        this.released = true;
        AdEngine.getInstance().prefetchPitIds(new long[]{AD_ID});
        this.videoView.release();
    }

    /**
     * resume and pause only forward to the player and do not check released.
     */
    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deb96e34", new Object[]{this});
            return;
        }

        this.videoView.resume();
    }

    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("315dbf7d", new Object[]{this});
            return;
        }

        this.videoView.pause();
    }

    /**
     * Stored for the StatisticsTracker show and click events.
     */
    public void setPageName(final String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a5935cd", new Object[]{this, pageName});
        } else {
            this.pageName = pageName;
        }
    }


    /**
     * Optional; when it is null, a tap skips hiding the keyboard.
     */
    public void setOnVideoActionClick(OnVideoActionClick onVideoActionClick) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("faed66b0", new Object[]{this, onVideoActionClick});
            return;
        }

        this.videoActionListener = onVideoActionClick;
    }

    /**
     * Always throws InstantReloadException with the name, its hashCode and the class path.
     */
    public static Object ipc$super(HomeSearchAdVideoView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/homepage/view/widget/HomeSearchAdVideoView"));
    }

    /**
     * Callback the host implements so a tap on the video can close the soft keyboard before
     * routing away.
     */
    public interface OnVideoActionClick {
        void hideKeyboard();
    }
}

/*
 * Fills a courier card on the logistics detail screen from a LogisticsPackageDO: courier name,
 * avatar, star score, contact actions and an optional sender-info block. A caller fills the card
 * through one of two paths. setPostmanInfo reads the express courier service data and branches on
 * whether the package status is signed. setStationManInfo reads the station courier data and hides
 * the score. Contact, reward and evaluate entries are handed to the action panel, and avatars come
 * from an async image loader whose bitmap is posted back to the UI thread. The child views bound
 * in initView must exist before any setter runs, since the setters use them without null checks.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.StationCardInfo;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailSendCardInfoView;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticDetailCardPostManPanelViewListener;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;

import java.util.Locale;

public class LogisticDetailCardPostManPanel extends LogisticDetailCardBaseLayout {
    private TextView postman_name_textview;
    private LogisticDetailCardRatingBar score_rating_bar;
    private LogisticDetailPostmanActionPanel sign_panel;
    /**
     * Service looked up by interface name in the constructor; every use below checks it for null
     * before asking it for an IM link.
     */
    private LogisticDetailCardPostManPanelViewListener viewListener;
    /**
     * Kept so the router can be given a context when the avatar or the info area is tapped.
     */
    private Context mContext;
    private ImageView mAvatarImageView;
    private ViewGroup mPostmanInfoAreaView;
    // 寄件快递员信息
    private ViewGroup mSendCardInfoArea;
    private LogisticDetailSendCardInfoView mSendCardInfo;

    /**
     * Holds the stars, the score text and its leading label; hideScore removes the whole block at
     * once.
     */
    private View mScoreLayout;
    private TextView mScoreText;
    private TextView mScoreLeftText;

    public LogisticDetailCardPostManPanel(Context context) {
        this(context, null);
    }

    public LogisticDetailCardPostManPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardPostManPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        viewListener = (LogisticDetailCardPostManPanelViewListener)CNBusinessManager.getInstance().
                findServiceByInterface(LogisticDetailCardPostManPanelViewListener.class.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_card_postman_panel;
    }

    @Override
    protected void initView() {
        postman_name_textview = (TextView)findViewById(R.id.postman_name_textview);
        score_rating_bar = (LogisticDetailCardRatingBar) findViewById(R.id.score_rating_bar);
        mScoreLayout = findViewById(R.id.score_layout);
        mScoreText = (TextView) findViewById(R.id.score_text);
        mScoreLeftText = (TextView) findViewById(R.id.score_left_text);
        sign_panel = (LogisticDetailPostmanActionPanel)findViewById(R.id.action_panel_layout);
        mAvatarImageView = (ImageView) findViewById(R.id.postman_avatar);
        mPostmanInfoAreaView = (ViewGroup) findViewById(R.id.postman_info_area);
        mSendCardInfoArea = (ViewGroup) findViewById(R.id.send_info_area);
        mSendCardInfo = (LogisticDetailSendCardInfoView) findViewById(R.id.send_card_info);
    }

    /**
     * A null or empty name hides the name view rather than showing blank text.
     */
    private void setPostmanName(String name) {
        if (TextUtils.isEmpty(name)) {
            postman_name_textview.setVisibility(GONE);
        } else {
            postman_name_textview.setText(name);
            postman_name_textview.setVisibility(VISIBLE);
        }
    }

    /**
     * With a star level, shows stars, the label and the value rounded to one decimal, e.g. "4.56"
     * gives "4.6"; without one, hides stars and label and puts the tip in the score text.
     */
    public void setScore(String starLevelStr, String noStarLevelTip) {
        mScoreLayout.setVisibility(VISIBLE);
        // 有分数展示分数
        if (!TextUtils.isEmpty(starLevelStr)) {
            score_rating_bar.setVisibility(VISIBLE);
            mScoreLeftText.setVisibility(VISIBLE);
            // A non-numeric star level throws, either in the rating bar or in parseDouble here,
            // and the whole score block is hidden instead of showing partial stars.
            try {
                score_rating_bar.setScore(starLevelStr);
                //分数保留一位
                mScoreText.setText(String.format(Locale.CHINA, "%.1f", Double.parseDouble(starLevelStr)));
            } catch (Exception e) {
                e.printStackTrace();
                hideScore();
            }
        } else {
            score_rating_bar.setVisibility(GONE);
            mScoreLeftText.setVisibility(GONE);
            mScoreText.setText(noStarLevelTip);
        }
    }

    public void hideScore() {
        mScoreLayout.setVisibility(GONE);
    }

    /**
     * Expects a non-null package and returns without touching the card when the extra attributes,
     * the express courier service or the status are missing. After the exposure stat it fills the
     * reward entry, the contact actions by sign state, the score, the avatar, the sender info and,
     * last, the tap target.
     */
    public void setPostmanInfo(final LogisticsPackageDO lpdo){
        if (lpdo.extPackageAttr == null || lpdo.extPackageAttr.EXPRESS_MAN_SERVICE == null || lpdo.status == null){
            return;
        }
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_mancard_display");

        // The reward view reports its new height, which the action panel applies to its reward
        // area.
        sign_panel.setRewardPostmanEntry(lpdo, new LogisticDetailPostmanRewardView.HeightChangeListener() {
            @Override
            public void changeHeight(int newHeight) {
                sign_panel.changeRewardHeight(newHeight);
            }
        });
        // Any status code other than the signed one, null included, takes the unsigned branch.
        if (!UsrLogisticStatus.SIGN.getStatus().equals(lpdo.status.statusCode)){
            showUnsignAction(lpdo);
        }else {
            showSignAction(lpdo);
        }
        setPostmanScore(lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.starLevel,
                lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.noStarLevelTip);
        setAvatar(lpdo);
        setSendCardInfo(lpdo);
        // With no provider info URL, the tap listeners are left as they are.
        if (lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE != null && lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.infoUrl != null){
                setPostmanJumpPage(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.infoUrl);
        }
    }

    /**
     * Loads the courier image asynchronously; a failed load or a null bitmap keeps whatever the
     * avatar view already shows.
     */
    private void setAvatar (LogisticsPackageDO lpdo) {
        ImageLoaderSupport.getInstance().loadImage(lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.imag, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String s, final Bitmap bitmap) {
                // The bitmap is set inside a runnable passed to the UI-thread helper, not directly
                // in the loader callback.
                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            mAvatarImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    private void setSendCardInfo(LogisticsPackageDO lpdo) {
        if (LogisticDetailDataUtil.hasSendCardInfo(lpdo)) {
            mSendCardInfoArea.setVisibility(VISIBLE);
            mSendCardInfo.setData(lpdo, true);
        } else {
            mSendCardInfoArea.setVisibility(GONE);
        }
    }

    /**
     * The block is hidden only when both the star level and the tip are empty; a tip alone still
     * shows the block with the tip as the score text.
     */
    private void setPostmanScore(String starLevelStr, String noStarLevelTip) {
        // 分数和提示都为空，直接隐藏
        if (TextUtils.isEmpty(starLevelStr) && TextUtils.isEmpty(noStarLevelTip)) {
            hideScore();
            return;
        }
        setScore(starLevelStr, noStarLevelTip);
    }

    /**
     * Phone takes priority: the IM link and unread count are set only when the telephone is empty
     * and the listener returns a non-empty IM URL. The evaluate entry is added only on this signed
     * path.
     */
    private void showSignAction(final LogisticsPackageDO lpdo) {
        sign_panel.setEvaluateUrl(lpdo);
        setPostmanName(lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.name);
        if (!TextUtils.isEmpty(lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.telephone)) {
            sign_panel.setPhoneNo(lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.telephone, lpdo.mailNo, lpdo.orderCode);
        } else if (viewListener != null && !TextUtils.isEmpty(viewListener.getImUrl(lpdo))){
            sign_panel.setIMUrl(viewListener.getImUrl(lpdo));
            sign_panel.setUnReadMessageCount((int) lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo.unreadCount);
        }
    }

    /**
     * Same contact choice as showSignAction, but without the evaluate entry.
     */
    private void showUnsignAction(final LogisticsPackageDO lpdo) {
        setPostmanName(lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.name);
        if (!TextUtils.isEmpty(lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.telephone)) {
            sign_panel.setPhoneNo(lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.telephone, lpdo.mailNo, lpdo.orderCode);
        } else if (viewListener != null && !TextUtils.isEmpty(viewListener.getImUrl(lpdo))) {
            sign_panel.setIMUrl(viewListener.getImUrl(lpdo));
            sign_panel.setUnReadMessageCount((int) lpdo.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo.unreadCount);
        }
    }

    /**
     * An empty URL clears both tap listeners. Otherwise both open the URL through the router, but
     * only a tap on the info area logs a click stat.
     */
    private void setPostmanJumpPage(final String infoUrl) {
        if (TextUtils.isEmpty(infoUrl)) {
            mAvatarImageView.setOnClickListener(null);
            mPostmanInfoAreaView.setOnClickListener(null);
        }else {
            mAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterSupport.getInstance().navigation(mContext, infoUrl);
                }
            });
            mPostmanInfoAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterSupport.getInstance().navigation(mContext, infoUrl);
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_mancard_click");
                }
            });
        }
    }

    /**
     * Fills the card from station delivery data instead, returning early on a null package or
     * missing station courier info. Unlike setPostmanInfo, it passes phone, IM link and unread
     * count to the action panel together rather than choosing one, and hides the score at the end.
     */
    public void setStationManInfo(LogisticsPackageDO logisticsPackageDO) {
        if (noStationCourierInfo(logisticsPackageDO)) {
            return;
        }

        StationCardInfo stationCourierInfo = logisticsPackageDO.extPackageAttr.STATION_DELIVERY_SERVICE.stationCourierInfo;
        setPostmanName(stationCourierInfo.courierName);
        sign_panel.setPhoneNo(stationCourierInfo.courierMobile, logisticsPackageDO.mailNo, logisticsPackageDO.orderCode);
        sign_panel.setIMUrl(stationCourierInfo.imUrl);
        sign_panel.setUnReadMessageCount(stationCourierInfo.unReadMsgNum);
        // The station logo serves as the avatar; it is set on the UI thread, and a failure leaves
        // the current image.
        ImageLoaderSupport.getInstance().loadImage(stationCourierInfo.logoImg, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String url, final Bitmap bitmap) {
                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            mAvatarImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
        hideScore();
    }

    /**
     * True when any link from the package down to the station courier info is null, so
     * setStationManInfo can walk that chain without further checks.
     */
    private boolean noStationCourierInfo(LogisticsPackageDO logisticsPackageDO) {
        return logisticsPackageDO == null
                || logisticsPackageDO.extPackageAttr == null
                || logisticsPackageDO.extPackageAttr.STATION_DELIVERY_SERVICE == null
                || logisticsPackageDO.extPackageAttr.STATION_DELIVERY_SERVICE.stationCourierInfo == null;
    }
}

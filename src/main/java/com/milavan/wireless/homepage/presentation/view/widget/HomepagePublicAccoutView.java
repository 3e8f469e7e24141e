/*
 * Shows the latest public account feed item as a card on the home page and keeps it hidden until a
 * usable feed arrives. The constructor creates a PublicAccountPresenter, registers it on the event
 * bus, then inflates the layout and asks the presenter for data. Updates arrive through
 * onFeedUpdated, which parses the feed's JSON template into image, title, time, unread dot and
 * account name, and binds click and long-click handlers. A long press offers deletion: deleting
 * hides the card and stores a removal date, and later updates with checkRemoved compare against
 * it.
 */
package com.milavan.wireless.homepage.presentation.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.dao.db.PaFeed;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.Date;

import unnamed.FeedCallback;
import unnamed.FullScreenDialog;
import unnamed.ImageLoaderHelper;
import unnamed.PublicAccountPresenter;
import unnamed.QueryResources;
import unnamed.TrackerUtil;

/**
 * 我的公众号Feed
 */
public class HomepagePublicAccoutView extends LinearLayout implements FeedCallback {

    private Context mContext;

    private PublicAccountPresenter presenter;

    /**
     * A tap on the head opens the message box and a tap on the content opens the feed's link; a
     * long press on either shows the delete dialog.
     */
    private View headLayout, contentLayout;

    private TextView titleView;

    private TextView nameView;

    private TextView timeView;

    private ImageView imageView;

    /**
     * Visible only when the feed's unread value is exactly 0.
     */
    private ImageView redPointView;

    public HomepagePublicAccoutView(Context context) {
        this(context, null);
    }

    public HomepagePublicAccoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepagePublicAccoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        // Order matters: initView calls presenter.queryPublicAccount, so the presenter must
        // already exist.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        presenter = new PublicAccountPresenter();
        presenter.setView(this);
        presenter.registeEventBus(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.registeEventBus(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unregisterEventBus();
    }

    private void initView() {

        // The card starts hidden; only onFeedUpdated makes it visible.
        setVisibility(View.GONE);
        LayoutInflater.from(mContext).inflate(QueryResources.LayoutRes.home_page_public_account_activity, this, true);

        headLayout = findViewById(QueryResources.IdRes.home_page_pa_head_layout);
        contentLayout = findViewById(QueryResources.IdRes.home_page_pa_content_layout);
        imageView = (ImageView) findViewById(QueryResources.IdRes.home_page_pa_image);
        redPointView = (ImageView) findViewById(QueryResources.IdRes.home_page_pa_redpoint);
        titleView = (TextView) findViewById(QueryResources.IdRes.home_page_public_account_title);
        nameView = (TextView) findViewById(QueryResources.IdRes.home_page_public_account_name);
        timeView = (TextView) findViewById(QueryResources.IdRes.home_page_public_account_time);

        presenter.queryPublicAccount(false);
    }

    @Override
    public void onFeedUpdated(final PaFeed feed, boolean checkRemoved) {

        if (feed == null) {
            setVisibility(View.GONE);
        } else {

            // With checkRemoved, a stored removal date suppresses any feed not modified after it.
            // The early return leaves visibility and the old content untouched. If no date is
            // stored, or it fails to parse, the feed is handled as usual.
            if (checkRemoved) {
                String removeDateStr = SharedPreUtils.getInstance().getStringStorage("HOME_PAGE_PA_REMOVED_DATE");
                if (!TextUtils.isEmpty(removeDateStr)) {
                    Date removeDate = DateUtils.parseDate(removeDateStr);
                    if (removeDate != null) {
                        if (!feed.gmtModified.after(removeDate)) {
                            return;
                        }
                        // The card may be hidden again below if the template is empty or fails to
                        // parse.
                        setVisibility(View.VISIBLE);
                    }
                }
            }

            String json = feed.templateContent;

            // An empty template or a parse failure hides the card and stops before any widget or
            // listener is changed.
            if (TextUtils.isEmpty(json)) {
                setVisibility(View.GONE);
            } else {

                setVisibility(View.VISIBLE);

                JSONObject contentJson;
                try {
                    contentJson = JSON.parseObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    setVisibility(View.GONE);
                    return;
                }

                // Runs on every successful parse, so each repeated update logs another display.
                TrackerUtil.ctrlClick("Page_CNHome", "login_fuwuhao_display");

                // Every JSON key is optional; a missing key leaves its widget with whatever an
                // earlier feed set.
                Object image = contentJson.get("smallPicUrl");
                if (null != image) {
                    String imageUrl = image.toString();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoaderHelper.getInstance().loadImage(imageView, imageUrl);
                    }
                }

                Object title = contentJson.get("title");
                if (null != title) {
                    String titleStr = title.toString();
                    titleView.setText(titleStr);
                }

                Object time = contentJson.get("showTime");
                if (null != time) {
                    try {
                        // showTime must be a whole number of epoch milliseconds; a value such as
                        // "abc" throws here and hides the time view.
                        Long showTime = Long.parseLong(time.toString());
                        timeView.setVisibility(View.VISIBLE);
                        String dateStr = DateUtils.formatDate2(new Date(showTime));
                        timeView.setText(dateStr);
                    } catch (Exception e) {
                        timeView.setVisibility(View.GONE);
                    }
                }

                // A null unread leaves the dot as it was; 0 shows it and any other value hides it.
                if (feed.unread != null) {
                    if (feed.unread == 0) {
                        redPointView.setVisibility(View.VISIBLE);
                    } else {
                        redPointView.setVisibility(View.GONE);
                    }
                }

                // An empty account name keeps the previously shown name.
                if (!TextUtils.isEmpty(feed.pubAccountName)) {
                    nameView.setText(feed.pubAccountName);
                }

                // Listeners are rebound on every update and capture this feed, so clicks and
                // deletion act on the most recently bound feed.
                headLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackerUtil.ctrlClick("Page_CNHome", "login_fuwuhao_more");
                        Router.from(mContext).toUri("guoguo://go/public_account_message_box");
                    }
                });
                headLayout.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(feed);
                        return true;
                    }
                });

                contentLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = feed.link;

                        // An empty link ignores the tap without tracking it.
                        if (!TextUtils.isEmpty(link)) {
                            TrackerUtil.ctrlClick("Page_CNHome", "login_fuwuhao_message");
                            Router.from(mContext).toUri(link);
                        }
                    }
                });
                contentLayout.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(feed);
                        return true;
                    }
                });

            }
        }
    }

    /**
     * Does nothing for a null feed.
     */
    private void showDeleteDialog(final PaFeed feed) {
        if (null != feed) {

            // 长按公众号弹出删除对话框进行统计
            TrackerUtil.ctrlClick("Page_CNHome", "login_fuwuhao_delete");

            // The dialog inflates its own layout; the delete text removes the card, and a tap on
            // root_view only closes the dialog.
            final Dialog dialog = new FullScreenDialog(mContext, QueryResources.StyleRes.dialog);
            View view = LayoutInflater.from(mContext).inflate(QueryResources.LayoutRes.homepage_public_accout_long_click_dialog, null);
            TextView delete = (TextView) view.findViewById(QueryResources.IdRes.homepage_package_list_long_click_dialog_delete_textview);

            View rootView = view.findViewById(QueryResources.IdRes.root_view);
            dialog.setContentView(view);

            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the card is hidden and the removal date is
                    // stored.
                    dialog.dismiss();
                    setVisibility(View.GONE);
                    // Stores gmtModified through toString. A later update with checkRemoved shows
                    // the feed again only if its gmtModified is after the parsed value.
                    SharedPreUtils.getInstance().saveStorage("HOME_PAGE_PA_REMOVED_DATE", feed.gmtModified.toString());
                }
            });

            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


}

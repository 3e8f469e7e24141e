/*
 * A homepage card that shows one public-account feed item and lets the user hide it. The
 * constructor creates a presenter, hands it this view as its PaFeedCallback and asks it for data;
 * a feed arrives through updatePaFeed, which parses the feed's JSON template into icon, title,
 * time, unread dot and account name, then binds click and long-press handlers. A long press opens
 * a dialog whose delete action hides the card and stores the feed's gmtModified in shared
 * preferences, and bubble-up updates are checked against that stored value. Event-bus registration
 * follows the view's attach and detach.
 */
package com.milavan.wireless.homepage.view.widget;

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
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.Date;

import unnamed.CustomDialog;
import unnamed.ImageLoaderHelper;
import unnamed.PageTracker;
import unnamed.PaFeedCallback;
import unnamed.PublicAccountPresenter;

public class HomepagePublicAccoutView extends LinearLayout implements PaFeedCallback {

    private PublicAccountPresenter presenter;
    private Context mContext;

    private ImageView imageView;
    private ImageView redPointView;

    private TextView titleView;
    private TextView nameView;
    private TextView timeView;

    private View headLayout;
    private View contentLayout;

    public HomepagePublicAccoutView(Context context) {
        this(context, null);
    }

    public HomepagePublicAccoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here. The presenter must exist before initView runs,
     * because initView ends by calling queryPublicAccount on it.
     */
    public HomepagePublicAccoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPresenter();
        initView();
    }

    private void initPresenter() {
        presenter = new PublicAccountPresenter();
        presenter.setPublicAccountView(this);
        // Registration happens here and again on every attach, and detach unregisters, so a view
        // that is detached and later reattached listens again.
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
        // The card starts hidden and becomes visible only when a feed with template content is
        // rendered.
        setVisibility(GONE);
        // Passing this view as the root with attachToRoot true makes the inflated children part of
        // this LinearLayout, so the findViewById calls below can find them.
        LayoutInflater.from(this.mContext).inflate(R.layout.home_page_public_account_activity, this, true);
        headLayout = findViewById(R.id.home_page_pa_head_layout);
        contentLayout = findViewById(R.id.home_page_pa_content_layout);
        imageView = (ImageView) findViewById(R.id.home_page_pa_image);
        redPointView = (ImageView) findViewById(R.id.home_page_pa_redpoint);

        titleView = (TextView) findViewById(R.id.home_page_public_account_title);
        nameView = (TextView) findViewById(R.id.home_page_public_account_name);
        timeView = (TextView) findViewById(R.id.home_page_public_account_time);
        // The query comes last, after every child view is found, because updatePaFeed writes into
        // those views.
        presenter.queryPublicAccount(false);
    }

    @Override
    public void updatePaFeed(final PaFeed feed, boolean isBubbleUp) {
        if (feed == null) {
            setVisibility(GONE);
            return;
        }

        // When a removal date is stored and parses, a bubble-up feed is shown only if it was
        // modified after that date. For example, a card deleted after a 09:00 feed keeps that feed
        // hidden, while a 10:00 feed shows the card again. If the date is missing or does not
        // parse, rendering continues as usual.
        if (isBubbleUp) {
            String removedDate = SharedPreUtils.getInstance().getStringStorage("HOME_PAGE_PA_REMOVED_DATE");
            if (!TextUtils.isEmpty(removedDate)) {
                final Date removedDate_ = DateUtils.parseDate(removedDate);
                if (removedDate_ != null) {
                    if (feed.gmtModified.after(removedDate_)) {
                        setVisibility(View.VISIBLE);
                    } else {
                        // Returning here leaves visibility and contents untouched, so a card
                        // hidden by the delete dialog stays hidden.
                        return;
                    }
                }
            }
        }

        String templateContent = feed.templateContent;

        if (TextUtils.isEmpty(templateContent)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        JSONObject jsonObject = null;
        // A template that is not JSON hides the card instead of showing stale or empty fields.
        try {
            jsonObject = JSON.parseObject(templateContent);
        } catch (Exception e) {
            // template is not json
            e.printStackTrace();
            setVisibility(GONE);
            return;
        }
        PageTracker.ctrlClick("Page_CNHome", "login_fuwuhao_display");
        // Each template key is optional. A missing key leaves whatever the view showed before, and
        // the icon loads only for a non-empty string.
        Object iconUrl = jsonObject.get("smallPicUrl");
        if (iconUrl != null) {
            String icon = iconUrl.toString();
            if (!TextUtils.isEmpty(icon)) {
                ImageLoaderHelper.getInstance().loadImage(imageView, icon);
            }
        }
        Object title = jsonObject.get("title");
        if (title != null) {
            String titleString = title.toString();
            titleView.setText(titleString);
        }
        Object showTime = jsonObject.get("showTime");
        if (showTime != null) {
            try {
                // showTime must be a plain integer string, read as milliseconds for Date. A value
                // such as "abc" makes parseLong throw, and the catch below hides the time row.
                Long showTime_ = Long.parseLong(showTime.toString());
                timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatDate2(new Date(showTime_));
                timeView.setText(time);
            } catch (Exception e) {
                timeView.setVisibility(View.GONE);
            }
        }
        // An unread value of 0 shows the red point, any other number hides it, and null leaves it
        // as it was.
        if (feed.unread != null) {
            if (feed.unread == 0) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(feed.pubAccountName)) {
            nameView.setText(feed.pubAccountName);
        }

        // All four listeners are replaced on each update and capture this call's feed, so clicks
        // and deletes always act on the latest rendered feed.
        headLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PageTracker.ctrlClick("Page_CNHome", "login_fuwuhao_more");
                Router.from(mContext).toUri("guoguo://go/public_account_message_box");
            }
        });

        headLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteDialog(feed);
                return true;
            }
        });

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = feed.link;
                // With an empty link the tap does nothing, and the tracking call is skipped as
                // well.
                if (!TextUtils.isEmpty(link)) {
                    PageTracker.ctrlClick("Page_CNHome", "login_fuwuhao_message");
                    Router.from(mContext).toUri(link);
                }
            }
        });
        contentLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteDialog(feed);
                return true;
            }
        });
    }

    /**
     * A new dialog and content view are built on every long press. Nothing is kept between
     * presses.
     */
    private void showDeleteDialog(final PaFeed feed) {
        if (feed == null) return;
        PageTracker.ctrlClick("Page_CNHome", "login_fuwuhao_delete");
        Dialog dialog = new CustomDialog(this.mContext, R.style.dialog);
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.homepage_public_accout_long_click_dialog, null);
        TextView deleteView = (TextView) view.findViewById(R.id.homepage_package_list_long_click_dialog_delete_textview);
        View dialog_root_view = view.findViewById(R.id.root_view);
        dialog.setContentView(view);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setVisibility(GONE);
                // Stores the toString() of gmtModified. updatePaFeed reads it back through
                // DateUtils.parseDate and compares it with gmtModified, so this format must stay
                // parseable there.
                SharedPreUtils.getInstance().saveStorage("HOME_PAGE_PA_REMOVED_DATE", feed.gmtModified.toString());
            }
        });
        // Tapping the dialog's root view closes it without saving a removal date, so the card
        // stays visible.
        dialog_root_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

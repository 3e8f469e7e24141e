/*
 * Renders a home-page prompt for importing third-party packages in one of two states. The unbound
 * state invites binding, and the expired state shows the failing item's icon and title and asks
 * for a rebind. The packageItem field records which state is shown, and the click handlers, stored
 * flags and tracking events all branch on it. Clicking the prompt body or the bind link routes to
 * the import page, while the close icon only dismisses. Both paths write show-flags to shared
 * preferences and hide the given container.
 */
package com.milavan.wireless.homepage.presentation.view.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mtop.response.data.ImportPackageItem;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

import com.milavan.wireless.R;
import unnamed.ImageLoader;
import unnamed.UserTrackLogger;

public class ThirdPackageImportView extends LinearLayout {

    private LinearLayout jumpBindLayout;
    private AnyImageView sessionFailedImage;
    private ImageView guideBindImage;
    private TextView titleText;
    private TextView subTitleText;
    private Button retryButton;
    private ImageView closeImage;
    private TextView bindText;
    /**
     * Null means the unbound state and non-null means the expired state for this item. It is set
     * by showUnbindState or showExpiredState and read by every click handler.
     */
    private ImportPackageItem packageItem = null;
    private LinearLayout importLayout;
    private Context mContext;

    public ThirdPackageImportView(Context context) {
        this(context, null);
    }

    public ThirdPackageImportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdPackageImportView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    /**
     * Inflates the layout with this view as the attached parent, so the findViewById lookups below
     * search the inflated children. It runs from the three-argument constructor, which the other
     * two constructors delegate to.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.homepage_third_package_import_layout, this, true);
        jumpBindLayout = (LinearLayout)findViewById(R.id.jump_bind);
        sessionFailedImage = (AnyImageView)findViewById(R.id.session_failed);
        guideBindImage = (ImageView)findViewById(R.id.guide_bind);
        titleText = (TextView)findViewById(R.id.content_title);
        subTitleText = (TextView)findViewById(R.id.content_subTitle);
        retryButton = (Button)findViewById(R.id.third_package_session_failed_button);
        closeImage = (ImageView)findViewById(R.id.close_third_package_import);
        bindText = (TextView)findViewById(R.id.bind_text);
        importLayout = (LinearLayout)findViewById(R.id.third_package_import);
    }

    /**
     * Replaces any earlier listeners on the import area, the bind link and the close icon. The
     * container argument is the view hidden on click, and list supplies the domains whose expired
     * flags are saved.
     */
    public void bindClickListeners(final View contaier, final List<ImportPackageItem> list) {
        importLayout.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                onImportClick(contaier, list);
            }
        });
        jumpBindLayout.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                onImportClick(contaier, list);
            }
        });
        closeImage.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                saveShowFlags(list);
                contaier.setVisibility(GONE);
                // The close event name follows the state: bindtipsclose when unbound,
                // disbindtipsclose when expired.
                if (packageItem == null) {
                    UserTrackLogger.ctrlClick("Page_CNHome", "login_bindtipsclose");
                } else {
                    UserTrackLogger.ctrlClick("Page_CNHome", "login_disbindtipsclose");
                }
            }
        });

    }

    /**
     * Routing starts before the container is hidden and the flags are saved, and the tracking
     * event again follows the state in packageItem.
     */
    private void onImportClick(final View contaier, final List<ImportPackageItem> list) {
        Router.from(mContext).toUri("guoguo://go/import_third_package");
        saveShowFlags(list);
        contaier.setVisibility(GONE);
        if (packageItem == null) {
            UserTrackLogger.ctrlClick("Page_CNHome", "login_bindtips");
        } else {
            UserTrackLogger.ctrlClick("Page_CNHome", "login_disbindtips");
        }
    }

    /**
     * The unbound state writes the single flag third_package_show_bind. The expired state writes
     * one flag per item, keyed by the prefix plus the item's domain, so domains a and b store
     * third_package_show_expireda and third_package_show_expiredb. A null or empty list in the
     * expired state writes nothing.
     */
    private void saveShowFlags(List<ImportPackageItem> list) {
        if (packageItem == null) {
            SharedPreUtils.getInstance().saveStorage("third_package_show_bind", true);
        } else {
            if (list != null && list.size() > 0) {
                for (ImportPackageItem item : list) {
                    SharedPreUtils.getInstance().saveStorage("third_package_show_expired" + item.domain, true);
                }
            }
        }
    }

    /**
     * Clears packageItem and swaps the failure image and retry button for the guide image and
     * subtitle. Listeners are bound with a null list because the unbound branch of saveShowFlags
     * never reads it.
     */
    public void showUnbindState(ThirdPackageImportView importView) {
        packageItem = null;
        sessionFailedImage.setVisibility(GONE);
        guideBindImage.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        titleText.setText(mContext.getResources().getText(R.string.bind_other_third_package));
        subTitleText.setVisibility(VISIBLE);
        subTitleText.setText(mContext.getResources().getText(R.string.manage_more_package));
        bindText.setText(mContext.getResources().getText(R.string.bind_right_now));
        bindClickListeners(importView, null);
        UserTrackLogger.ctrlExpose("Page_CNHome", "login_bindtipsdisplay");
    }

    /**
     * Requires a non-null item, since its importIcon is parsed at once and loaded through
     * ImageLoader into the session-failed image. The full list is bound, so closing or importing
     * writes a flag for every listed domain.
     */
    public void showExpiredState(ThirdPackageImportView importView, ImportPackageItem item, List<ImportPackageItem> list) {
        packageItem = item;
        sessionFailedImage.setVisibility(VISIBLE);
        final AnyImageViewParam param = new AnyImageViewParam();
        param.setImageURI(Uri.parse(item.importIcon));
        ImageLoader.getInstance().loadImage(sessionFailedImage, param);
        guideBindImage.setVisibility(GONE);
        retryButton.setVisibility(VISIBLE);
        titleText.setText(item.importTitle);
        subTitleText.setVisibility(GONE);
        bindText.setText(mContext.getResources().getText(R.string.retry_bind));
        bindClickListeners(importView, list);
        UserTrackLogger.ctrlExpose("Page_CNHome", "login_disbindtipsdisplay");
    }
}

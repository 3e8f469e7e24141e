/*
 * Renders the header card of a logistics detail screen: a package or courier image, a source flag
 * and service logo, the status, the courier name and mail number, and a user remark the user can
 * edit in place. The owner must call setPresenter before bindPackageItem or refreshHeader, because
 * every read of ids, URLs and flags goes through the presenter. Tapping the mail-number row opens
 * an action sheet built from that data, with copy, contact and edit-remark entries. Remarks are
 * kept in SharedPreMarkUtils under a courier-plus-mail-number key, or under the package id when
 * the pair is missing. Saving a remark returns the view to display mode and reloads the shown
 * text.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.utils.CopyUtils;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.AppResources;
import unnamed.ImageLoader;
import unnamed.LogisticDetailPresenter;
import unnamed.LogisticDetailView;
import unnamed.Logger;
import unnamed.PackagePopup;
import unnamed.SpmTracker;

public class LogisticDetailGoodInfoLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    private ImageView headerIcon;
    private ImageView flagSourceIcon;
    private ImageView serviceLogo;

    private TextView statusText;
    private TextView companyName;
    private TextView mailNoText;
    private TextView markText;
    private TextView goodsCountText;
    private EditText markEdit;
    /**
     * One list reused for every action sheet: buildActionItems refills it before each show and
     * hands it to the sheet again.
     */
    private List<String> actionItems = new ArrayList<String>();
    private ActionSheet actionSheet;
    private LogisticDetailPresenter mPresenter;
    private LogisticDetailView parentView;
    private LogisticsPackageItem packageItem;
    /**
     * Makes the automatic goods popup open at most once per view instance, even when
     * bindPackageItem runs again.
     */
    private boolean autoClicked = false;
    /**
     * True while the remark editor is visible; handleTouchOutside and showActionSheet check it.
     */
    private boolean editing;
    /**
     * True when markText holds the placeholder prompt rather than a real remark, so the editor
     * opens empty instead of prefilled with the prompt.
     */
    private boolean markEmpty;
    private View markEditLayout;
    /**
     * Goods popup, created on the first header tap and reused afterwards.
     */
    private PackagePopup packagePopup;
    private Context mContext;

    public LogisticDetailGoodInfoLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailGoodInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailGoodInfoLayout(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    protected void initView() {
        // Inflates straight into this LinearLayout, so the lookups below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.logistic_detail_fragment_goods_info_layout, this);
        headerIcon = (ImageView) findViewById(AppResources.ViewIds.logistics_detail_fragment_header_icon);
        flagSourceIcon = (ImageView) findViewById(AppResources.ViewIds.logistics_detail_fragment_header_icon_flag_source);
        goodsCountText = (TextView) findViewById(AppResources.ViewIds.goods_count_textview);
        statusText = (TextView) findViewById(AppResources.ViewIds.logistics_detail_fragment_header_logisticstatus);
        serviceLogo = (ImageView) findViewById(AppResources.ViewIds.logistics_detail_service_logo_imageView);
        View markAndMail = findViewById(AppResources.ViewIds.logistics_detail_fragment_header_mark_and_mailno_layout);
        markAndMail.setOnClickListener(this);

        markText = (TextView) findViewById(AppResources.ViewIds.logistics_detail_fragment_header_mark_text);
        markEditLayout = findViewById(AppResources.ViewIds.logistics_detail_fragment_header_mark_edit_layout);
        markEdit = (EditText) findViewById(AppResources.ViewIds.logistics_detail_fragment_header_mark_edit);
        findViewById(AppResources.ViewIds.logistics_detail_fragment_header_mark_edit_clear).setOnClickListener(this);

        companyName = (TextView) findViewById(AppResources.ViewIds.logistics_detail_fragment_header_cpname);
        mailNoText = (TextView) findViewById(AppResources.ViewIds.logistics_detail_fragment_header_mailno);

        // Any editor action, such as Done or Enter, saves the remark and leaves edit mode.
        // Returning true consumes the event, so the keyboard takes no default action.
        markEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                saveMarkAndHide();
                return true;
            }
        });
    }

    /**
     * Expects screen-level events: raw coordinates are compared with the editor's global visible
     * rect. A touch outside the editor while editing saves and closes it, and a touch inside is
     * ignored.
     */
    public void handleTouchOutside(MotionEvent ev) {
        if (editing) {
            Rect rect = new Rect();
            markEditLayout.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                saveMarkAndHide();
            }
        }
    }

    private void saveMarkAndHide() {
        String markStr = markEdit.getText().toString();

        // Key choice: with courier code "ABC" and mail number "123" the key is "ABC_123". If
        // either is empty the package id is used. If that is empty too, nothing is stored, but
        // edit mode still ends.
        if (!TextUtils.isEmpty(mPresenter.getCpCode()) && !TextUtils.isEmpty(mPresenter.getMailNo())) {
            String cpAndNo = mPresenter.getCpCode() + "_" + mPresenter.getMailNo();
            SharedPreMarkUtils.getInstance().setLogisticDetailMark(cpAndNo, markStr);
        } else if (!TextUtils.isEmpty(mPresenter.getPackageId())) {
            SharedPreMarkUtils.getInstance().setLogisticDetailMark(mPresenter.getPackageId(), markStr);
        }
        setEditMode(false);
    }

    public void setPresenter(final LogisticDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setParentView(LogisticDetailView view) {
        this.parentView = view;
    }

    public void bindPackageItem(final LogisticsPackageItem packageItem) {
        this.packageItem = packageItem;
        // The item picture wins over the courier logo. When both are empty no image is requested
        // and headerIcon keeps whatever it already shows.
        String headerIconUrl = mPresenter.itemPicUrl;
        if (TextUtils.isEmpty(headerIconUrl)) {
            headerIconUrl = mPresenter.cpLogUrl;
        }
        boolean hasLogo = !TextUtils.isEmpty(headerIconUrl);
        if (hasLogo) {
            AnyImageViewParam any = new AnyImageViewParam();
            any.setImageURI(Uri.parse(headerIconUrl));
            any.setFailureImage(AppResources.DrawableIds.package_default_icon);
            ImageLoader.getInstance().loadImage(headerIcon, any);
        }

        setPackageSourceLogoImageView(packageItem);
        // The do/while(false) block works as a breakable scope: a null item or an empty goods list
        // skips the popup and count setup, while the service-tag check after the block still runs.
        do {
            if (packageItem == null) {
                break;
            }
            if (packageItem.packageItems == null || packageItem.packageItems.size() <= 0) {
                break;
            }
            final List<LogisticsDetailGoodsDO> items = packageItem.packageItems;
            // The listener holds this bind's goods list. The popup fills the parent view, and its
            // dismiss listener removes the mask shown on open, so parentView must be set before
            // the first tap.
            headerIcon.setOnClickListener(new OnClickListener() {@Override
            public void onClick(View v) {
                if (packagePopup == null) {
                    packagePopup = new PackagePopup(getContext(), items);
                    packagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            parentView.hideMask();
                        }
                    });
                }
                packagePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                packagePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                packagePopup.setOutsideTouchable(true);
                packagePopup.showAtLocation((View) getParent(), Gravity.CENTER, 0, 0);
                parentView.showMask();

                SpmTracker.ctrlClick("detail_picture");
                SpmTracker.updateSpmUrl("a312p.7909455.2.1");
            }
            });
            // Opens the goods popup once automatically when the presenter asks for it.
            if (mPresenter.autoShowGoods && !autoClicked) {
                autoClicked = true;
                headerIcon.performClick();
            }

            // itemsNum "3" shows the count label with 3. "1", an empty value, or a non-numeric
            // value such as "x" (parse fails, gets logged, count stays 0) all hide the label.
            int goodsCount = 0;
            try {
                if (!TextUtils.isEmpty(packageItem.itemsNum)) {
                    goodsCount = Integer.parseInt(packageItem.itemsNum);
                }
            } catch (NumberFormatException e) {
                Logger.e(TAG, e.getMessage());
            }

            if (goodsCount <= 1) {
                goodsCountText.setVisibility(View.GONE);
            } else {
                goodsCountText.setText(
                    getContext().getString(AppResources.StringIds.package_goods_count, goodsCount));
                goodsCountText.setVisibility(View.VISIBLE);
            }

        } while (false);

        // Only the first service tag is used, and only when it maps to a non-empty URL. Otherwise
        // serviceLogo keeps its earlier visibility and image.
        if (packageItem != null
            && packageItem.extPackageAttr != null
            && packageItem.extPackageAttr.serviceTag != null
            && packageItem.extPackageAttr.serviceTag.size() > 0
            && !TextUtils.isEmpty(packageItem.extPackageAttr.serviceTag.get(0))) {
            String serviceTag = packageItem.extPackageAttr.serviceTag.get(0);
            String serviceTagUrl = DataTranslator.getPackageSourceUrl(serviceTag);

            if (!TextUtils.isEmpty(serviceTagUrl)) {
                setmServiceLogo(serviceTagUrl);
            }
        }
    }

    /**
     * Shows the source flag when extPackageAttr.iconFromSource maps to a URL through
     * DataTranslator, and hides it otherwise. A null item returns early and leaves the flag
     * untouched.
     */
    private void setPackageSourceLogoImageView(LogisticsPackageItem item) {
        if (item == null) {
            return;
        }
        String sourceLogoUrl = null;
        if (item.extPackageAttr != null) {
            sourceLogoUrl = DataTranslator.getPackageSourceUrl(item.extPackageAttr.iconFromSource);
        }
        if (!TextUtils.isEmpty(sourceLogoUrl)) {
            SpmTracker.ctrlClick("detail_picturedisplay");
            flagSourceIcon.setVisibility(VISIBLE);
            // The bitmap is set inside runOnUiThread, and only when the context is an Activity. A
            // failed load leaves the flag visible with its previous image.
            ImageLoader.getInstance().loadImage(sourceLogoUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    if (mContext instanceof Activity){
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run(){
                                flagSourceIcon.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                }

            });
        } else {
            flagSourceIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills in the no-result message only while the status line is still empty, so an existing
     * status is not overwritten.
     */
    public  void setNoResult(){
        if (TextUtils.isEmpty(statusText.getText())) {
            statusText.setText(getContext().getString(AppResources.StringIds.logistics_detail_no_search_result));
        }
    }

    /**
     * Redraws the status and courier section from the presenter, and the remark from the given
     * item. The item is stored first because refreshMarkText reads the field.
     */
    public void refreshHeader(LogisticsPackageItem packageItem) {
        this.packageItem = packageItem;
        // With source type 0, the courier icon is picked by the name that CpcodeToCpInfoUtil
        // resolves from the code and name, falling back to the unknown-courier string.
        if (mPresenter.getSourceType() == 0) {
            LogisticCompanyIconUtil.getInstance().updateCompanyIconByPartnerNameLogisticsDetail(headerIcon, CpcodeToCpInfoUtil.getInstance(getContext().getApplicationContext()).refindCpName(mPresenter.getCpCode(),
                mPresenter.getCpName(), mContext.getString(AppResources.StringIds.unkonw_cpname)));
        }

        statusText.setText(mPresenter.packageStatusDesc);
        // In the create-order state the mail number row is hidden and a waiting message replaces
        // the courier name.
        if (mPresenter.logisticStatus == UsrLogisticStatus.CREATE_ORDER) {
            //未创建包裹
            companyName.setText(AppResources.StringIds.package_wait_create_order);
            mailNoText.setVisibility(View.GONE);
        } else {
            mailNoText.setVisibility(View.VISIBLE);
            mailNoText.setText(mPresenter.getMailNo());

            // Name priority: the item's cp.tpName, then the presenter's name, else the
            // select-company prompt. A found name gets a colon, for example "Acme" becomes
            // "Acme:".
            String company = "";
            if (packageItem != null && packageItem.cp != null && StringUtil.isNotBlank(packageItem.cp.tpName)) {
                company =  packageItem.cp.tpName;
            } else if (StringUtil.isNotBlank(mPresenter.getCpName())) {
                company = mPresenter.getCpName();
            }
            companyName.setText(TextUtils.isEmpty(company) ?
                    getContext().getString(AppResources.StringIds.select_company) : company + ":");
        }
        refreshMarkText();
    }

    /**
     * Sets the remark line and markEmpty. A stored remark wins. Otherwise the goods names are
     * shown, and if the result is still empty the edit prompt is shown with markEmpty set to true.
     */
    private void refreshMarkText() {
        String markStr;
        if (!hasSavedMark()) {
            //优先显示物品名称
            if (packageItem == null) {
                markStr = "";
            } else {
                markStr = joinGoodsNames(packageItem.packageItems);

                markStr = TextUtils.isEmpty(markStr) ? "" : markStr;
            }
        } else {
            markStr = getRemarkInfo();
        }

        if (TextUtils.isEmpty(markStr)) {
            markStr = getContext().getString(AppResources.StringIds.logistics_detail_edit_mark);
            markEmpty = true;
        } else {
            markEmpty = false;
        }
        markText.setText(markStr);
    }

    /**
     * Appends each goodsName followed by a space, so "Pen" and "Cup" give "Pen Cup ". A null or
     * empty list gives "".
     */
    private String joinGoodsNames(List<LogisticsDetailGoodsDO> goodsList) {
        StringBuilder goodsBuilder = new StringBuilder();
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                LogisticsDetailGoodsDO good = goodsList.get(i);

                goodsBuilder.append(good.goodsName).append(" ");
            }
        }
        return goodsBuilder.toString();
    }

    /**
     * Reads the courier-plus-mail-number key first and falls back to the package-id key when that
     * result is blank, using the same keys that saveMarkAndHide writes.
     */
    private String getRemarkInfo() {
        String markStr = "";
        if (!TextUtils.isEmpty(mPresenter.getCpCode()) && !TextUtils.isEmpty(mPresenter.getMailNo())) {

            String cpAndNo = mPresenter.getCpCode() + "_" + mPresenter.getMailNo();
            markStr = SharedPreMarkUtils.getInstance().getLogisticDetailMark(cpAndNo);
        }

        if (StringUtil.isBlank(markStr) && !TextUtils.isEmpty(mPresenter.getPackageId())) {
            markStr = SharedPreMarkUtils.getInstance().getLogisticDetailMark(mPresenter.getPackageId());
        }
        return markStr;
    }

    /**
     * Tests the same two keys as getRemarkInfo with SharedPreMarkUtils.containsValue. It can
     * return true while the stored text is blank, and refreshMarkText then shows the prompt.
     */
    private boolean hasSavedMark() {
        if (!TextUtils.isEmpty(mPresenter.getCpCode()) && !TextUtils.isEmpty(mPresenter.getMailNo())) {
            String cpAndNo = mPresenter.getCpCode() + "_" + mPresenter.getMailNo();
            if (SharedPreMarkUtils.getInstance().containsValue(cpAndNo)) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(mPresenter.getPackageId())) {
            String trackNo = mPresenter.getPackageId();
            if (SharedPreMarkUtils.getInstance().containsValue(trackNo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Switches between the remark text and the inline editor. INVISIBLE rather than GONE keeps
     * both views' space, so the header does not jump when modes change.
     */
    private void setEditMode(boolean bool) {
        if (bool) {
            editing = true;
            markText.setVisibility(View.INVISIBLE);
            markEditLayout.setVisibility(View.VISIBLE);

            CharSequence editStr = "";
            if (!markEmpty) {
                editStr = markText.getText();
            }

            // Puts the cursor after the prefilled remark, then forces the soft keyboard open.
            markEdit.setText(editStr);
            markEdit.requestFocus();
            markEdit.setSelection(editStr.length());

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            editing = false;
            markText.setVisibility(View.VISIBLE);
            markEditLayout.setVisibility(View.INVISIBLE);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(markEdit.getWindowToken(), 0);
            // Leaving edit mode reloads the remark from storage, so the saved value is shown
            // rather than the raw editor text.
            refreshMarkText();
        }
    }

    /**
     * An empty URL hides the service logo. Otherwise the logo becomes visible at once, and the
     * bitmap is set on the UI thread when loading finishes and the context is an Activity.
     */
    public void setmServiceLogo(String serviceLogoUrl) {
        if (!TextUtils.isEmpty(serviceLogoUrl)) {
            serviceLogo.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(serviceLogoUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    if (mContext instanceof Activity){
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run(){
                                serviceLogo.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                }

            });
        } else {
            serviceLogo.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id== AppResources.ViewIds.logistics_detail_fragment_header_mark_and_mailno_layout) {
            showActionSheet();
        } else if (id== AppResources.ViewIds.logistics_detail_fragment_header_mark_edit_clear) {
            clearMark();
        }
    }

    private void clearMark() {
        if (markEdit != null) {
            markEdit.setText("");
        }
    }

    /**
     * The sheet is built lazily, and a tap while the editor is open is ignored.
     */
    private void showActionSheet() {
        if (actionSheet == null) {
            initActionSheet();
        }
        if (!editing) {
            SpmTracker.ctrlClick("detail_mailno");
            buildActionItems();
            actionSheet.setItems(actionItems);
            actionSheet.show();
        }
    }

    private void initActionSheet() {
        // Items are matched by comparing their label text with the string resources, ignoring
        // case. Any other label, such as the sheet's own cancel entry, is tracked as a cancel.
        actionSheet = new ActionSheet(getContext(), actionItems, new ActionSheet.Listener() {
            @Override
            public void onClick(String item) {
                Resources res = getContext().getResources();
                if (item.equalsIgnoreCase(res.getString(AppResources.StringIds.ld_action_sheet_copy_mailno))) {
                    SpmTracker.ctrlClick("copymailno");
                    // Copies the text currently shown in mailNoText, and confirms with a toast
                    // only when the copy reports success.
                    String copyStr = mailNoText.getText().toString();
                    if (CopyUtils.copyToClipboard(copyStr)) {
                        ToastUtil.show(getContext(), AppResources.StringIds.copy_success);
                    }
                } else if (item.equalsIgnoreCase(res.getString(AppResources.StringIds.ld_action_sheet_contact_cp))) {
                    SpmTracker.ctrlClick("comunicateCP");
                    callContact();
                } else if (item.equalsIgnoreCase(res.getString(AppResources.StringIds.ld_action_sheet_edit_mark))) {
                    SpmTracker.ctrlClick("editmark");
                    setEditMode(true);
                } else {
                    SpmTracker.ctrlClick("mailnocancel");
                }
            }

            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * Tracks the phone click for every source type except 1. A blank phone shows a fixed toast,
     * and otherwise the dialer opens with the courier number.
     */
    private void callContact() {
        if (mPresenter.getSourceType() != 1) {
            SpmTracker.ctrlClick("searchdetail_phone");
        }

        if (StringUtil.isBlank(mPresenter.getCpPhone())) {
            ToastUtil.show(getContext(), "暂无联系方式");
        } else {
            String number = mPresenter.getCpPhone();
            PhoneUtils.phoneDialer(getContext(), number);
            SpmTracker.ctrlClick("detail_phone");
        }
    }

    /**
     * Rebuilt before every show, so entries follow the current data: copy only with a mail number,
     * contact only with a phone, and edit-remark always last.
     */
    private void buildActionItems() {
        actionItems.clear();
        Resources res = getContext().getResources();
        if (StringUtil.isNotBlank(mPresenter.getMailNo())) {
            actionItems.add(res.getString(AppResources.StringIds.ld_action_sheet_copy_mailno));
        }

        if (StringUtil.isNotBlank(mPresenter.getCpPhone())) {
            actionItems.add(res.getString(AppResources.StringIds.ld_action_sheet_contact_cp));
        }

        actionItems.add(res.getString(AppResources.StringIds.ld_action_sheet_edit_mark));
    }
}

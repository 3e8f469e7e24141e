/*
 * Shows a bottom-anchored, full-width dialog holding one of two package lists, chosen by the type
 * field of a JSON payload passed to setData. The constructor sizes the window, inflates the layout
 * and wires the close and dismiss listeners. It then derives minimum and maximum list heights in
 * dp from the screen height. Type 1 builds a titled CommonPackageListView whose height is clamped
 * between those bounds; changes to that list come back through onPackageListChange to update the
 * title count. Type 2 adds a PackageArrivalGroupListView without the title bar. show and dismiss
 * act only for an Activity context, and dismissing finishes the common list when one was built.
 */
package com.milavan.wireless.packagelist.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.packagelist.entity.PackageDataDialogDTO;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.view.OnPackageListListener;
import com.milavan.wireless.packagelist.view.adapter.PackageArrivalGroupListView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;

import java.util.List;

import org.json.JSONObject;

import unnamed.StatisticsTracker;

/**
 * The dialog passes itself to whichever list view it builds, and receives list changes through
 * onPackageListChange.
 */
@TryCatchMonitor(moduleName = "QueryPackage")
public class PackageDataExpandDialog extends Dialog implements OnPackageListListener {
    public static transient volatile IpChange $ipChange;
    /**
     * setData compares the payload type with the literals 2 and 1, which hold these same values.
     */
    public static final int TYPE_ARRIVAL = 2;
    public static final int TYPE_ATTENTION = 1;

    /**
     * Lets the dismiss listener read packageListView at dismiss time. The field is null until
     * showAttentionDialog runs, and it stays null on the arrival path.
     */
    public static CommonPackageListView access$000(PackageDataExpandDialog packageDataExpandDialog) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? packageDataExpandDialog.packageListView : (CommonPackageListView) ipChange.ipc$dispatch("b78707f1", new Object[]{packageDataExpandDialog});
    }
    /**
     * Fractions of the screen height in pixels. The constructor turns them into mMaxHeight and
     * mMinHeight in dp, which are the bounds used by calcListHeight.
     */
    private static final float maxHeightRatio = 0.68f;
    private static final float minHeightRatio = 0.475f;
    private ImageView closeImage;
    private RelativeLayout contentLayout;
    private RelativeLayout attentionTitleLayout;
    private CommonPackageListView packageListView;
    private Context mContext;
    /**
     * Height of one list item in dp. calcListHeight multiplies the count by the same value,
     * written there as a literal.
     */
    private final int itemHeightDp = 136;
    /**
     * Both stay 0 until the end of the constructor, and they are read only when the attention list
     * is built.
     */
    private int mMaxHeight = 0;
    private int mMinHeight = 0;
    private final PackageListJsManager jsManager;
    private TextView mTitleTextView;
    private TextView titleCountView;

    public PackageDataExpandDialog(@NonNull Context context, PackageListJsManager packageListJsManager) {
        super(context, R.style.package_data_style);
        this.mContext = context;
        this.jsManager = packageListJsManager;
        // Window setup and inflation run before the height bounds are computed. This order works
        // because only showAttentionDialog reads the bounds, and it runs after construction.
        setupWindow();
        initView();
        float f = DroidUtils.getDisplayMetrics(context).heightPixels;
        this.mMaxHeight = DensityUtil.px2dip(this.mContext, maxHeightRatio * f);
        this.mMinHeight = DensityUtil.px2dip(this.mContext, minHeightRatio * f);
    }

    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            setContentView(R.layout.package_data_expand_dialog);
            this.contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
            this.attentionTitleLayout = (RelativeLayout) findViewById(R.id.layout_attention_title);
            this.closeImage = (ImageView) findViewById(R.id.image_close);
            this.mTitleTextView = (TextView) findViewById(R.id.tv_title);
            this.titleCountView = (TextView) findViewById(R.id.tv_title_count);
            initListener();
            return;
        }
        ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
    }

    public void setData(String str) {
        PackageDataDialogDTO packageDataDialogDTO;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Any failure here, such as a malformed string or a missing data key (getString
                // throws), is caught below. The dialog then gets no content.
                JSONObject jSONObject = new JSONObject(str);
                String string = jSONObject.getString("data");
                packageDataDialogDTO = null;
                // An empty data string leaves the DTO null, so nothing is shown. Otherwise
                // fastjson binds the string to PackageDataDialogDTO.
                if (!TextUtils.isEmpty(string)) {
                    packageDataDialogDTO = JSON.parseObject(string, PackageDataDialogDTO.class);
                }
            } catch (Throwable th) {
                TryCatchExceptionHandler.process(th, "com/milavan/wireless/packagelist/view/fragment/PackageDataExpandDialog", "", "setData", 0);
                packageDataDialogDTO = null;
            }
            // Each shown type logs its display event first: type 1 sends a plain event, and type 2
            // sends the DTO's utArgs as a map. Any other type, or a null DTO, logs nothing and
            // adds no view. setData never calls show, so the caller must.
            if (packageDataDialogDTO != null) {
                if (packageDataDialogDTO.type == 1) {
                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "AttentionPkg_dialog_display");
                    showAttentionDialog(packageDataDialogDTO);
                } else if (packageDataDialogDTO.type == 2) {
                    StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "ArrivalPkg_dialog_display", packageDataDialogDTO.utArgs);
                    showArrivalDialog(packageDataDialogDTO);
                }
            }
        }
        else {
            ipChange.ipc$dispatch("427970bd", new Object[]{this, str});
        }
    }

    private void showAttentionDialog(PackageDataDialogDTO packageDataDialogDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.attentionTitleLayout.setVisibility(0);
            this.contentLayout.setVisibility(0);
            // When the content layout has no params, the 20 dp bottom margin is not applied.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.contentLayout.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = DensityUtil.dp2px(this.mContext, 20.0f);
                this.contentLayout.setLayoutParams(marginLayoutParams);
            }
            if (!(this.mContext == null || this.mContext.getResources() == null)) {
                this.mTitleTextView.setTextColor(this.mContext.getResources().getColor(R.color.gray120));
                this.titleCountView.setTextColor(this.mContext.getResources().getColor(R.color.gray120));
            }
            // An empty title keeps whatever text the layout already shows. A count of 0 leaves the
            // count view unchanged until onPackageListChange writes to it.
            if (!TextUtils.isEmpty(packageDataDialogDTO.title)) {
                this.mTitleTextView.setText(packageDataDialogDTO.title);
            }
            if (packageDataDialogDTO.count != 0) {
                this.titleCountView.setText(String.valueOf(packageDataDialogDTO.count));
            }
            // Kept in a field so the dismiss listener can finish it. The height comes twice from
            // the same calcListHeight result: in dp to the list itself, and converted to pixels
            // for the layout params. The width is -1 (match_parent).
            this.packageListView = new CommonPackageListView(this.mContext, packageDataDialogDTO.filterPostIds);
            this.packageListView.setCommonPackageListViewHeightDp(calcListHeight(packageDataDialogDTO.count));
            this.packageListView.setOnPackageListListener(this);
            this.contentLayout.addView(this.packageListView, new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this.mContext, calcListHeight(packageDataDialogDTO.count))));
            return;
        }
        ipChange.ipc$dispatch("41ae16d7", new Object[]{this, packageDataDialogDTO});
    }

    /**
     * Returns the count times 136 dp, clamped to the range mMinHeight to mMaxHeight, with the
     * upper bound checked first. For example, with bounds 475 and 680: 3 items give 408, raised to
     * 475; 4 items give 544, kept; 6 items give 816, cut to 680. A count of 0 or below yields
     * mMinHeight.
     */
    private int calcListHeight(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int i2 = i * 136;
            int i3 = this.mMaxHeight;
            if (i2 > i3) {
                return i3;
            }
            int i4 = this.mMinHeight;
            return i2 < i4 ? i4 : i2;
        }
        return ((Number) ipChange.ipc$dispatch("d04e4412", new Object[]{this, new Integer(i)})).intValue();
    }

    private void showArrivalDialog(PackageDataDialogDTO packageDataDialogDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Hides the attention title (8 is GONE). The arrival view gets full width and wraps
            // its height, so calcListHeight does not clamp it. The dialog passes itself along with
            // the JS manager.
            this.attentionTitleLayout.setVisibility(8);
            this.contentLayout.setVisibility(0);
            this.contentLayout.addView(new PackageArrivalGroupListView(this.mContext, packageDataDialogDTO, this.jsManager, this), new LinearLayout.LayoutParams(-1, -2));
            return;
        }
        ipChange.ipc$dispatch("1d6f9298", new Object[]{this, packageDataDialogDTO});
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The close icon goes through the overridden dismiss, so it has no effect unless the
            // context is an Activity and the dialog is showing.
            this.closeImage.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        PackageDataExpandDialog.this.dismiss();
                    } else {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    }
                }
            });
            // Runs after the dialog is dismissed. Only the attention path sets packageListView, so
            // finish is called only for that list.
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (PackageDataExpandDialog.access$000(PackageDataExpandDialog.this) != null) {
                            PackageDataExpandDialog.access$000(PackageDataExpandDialog.this).finish();
                        }
                    } else {
                        ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("8876706b", new Object[]{this});
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Context context = this.mContext;
            // The dialog is shown only for a live Activity. A non-Activity context or a finishing
            // Activity makes show do nothing, because showing a dialog over a finishing Activity
            // can fail with a bad window token.
            if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                super.show();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // For a non-Activity context, or a dialog that is not showing, this returns without
            // calling Dialog.dismiss, so the dismiss listener does not run from here.
            Context context = this.mContext;
            // A finishing Activity still gets the window removed.
            if (context != null && (context instanceof Activity) && isShowing()) {
                super.dismiss();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("ae28e211", new Object[]{this});
    }

    private void setupWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Window window = getWindow();
            if (window != null) {
                // Zero decor padding, width -1 (match_parent), height -2 (wrap_content), no window
                // animation and gravity 80 (Gravity.BOTTOM) together make the dialog span the
                // screen width at the bottom, as tall as its content.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = -1;
                attributes.height = -2;
                attributes.windowAnimations = 0;
                attributes.gravity = 80;
                window.setAttributes(attributes);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("8c2ee6cd", new Object[]{this});
    }

    @Override
    public void onPackageListChange(List<PackageNativeDataItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty list shows 0. Otherwise only items whose type equals the
            // NORMAL_PACKAGE_5_0_TYPE type string are counted, so a list of five items with three
            // such items shows 3. An item with a null type is skipped, because equals is called on
            // the constant.
            if (list == null || list.size() <= 0) {
                this.titleCountView.setText("0");
                return;
            }
            int i = 0;
            for (PackageNativeDataItem packageNativeDataItem : list) {
                if (PackageListType.NORMAL_PACKAGE_5_0_TYPE.getType().equals(packageNativeDataItem.type)) {
                    i++;
                }
            }
            this.titleCountView.setText(String.valueOf(i));
            return;
        }
        ipChange.ipc$dispatch("27b0b5ad", new Object[]{this, list});
    }

    /**
     * Dispatches by the hash code of the requested name to super$show or super$dismiss, so the
     * Dialog versions run without this class's Activity checks. Any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(PackageDataExpandDialog packageDataExpandDialog, String str, Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        if (hashCode != -1373052399) {
            if (hashCode != -340027132) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/packagelist/view/fragment/a"));
            }
            packageDataExpandDialog.super$show();
            return null;
        }
        packageDataExpandDialog.super$dismiss();
        return null;
    }

    // Lets patched code reach the Dialog implementations of show and dismiss.
    private void super$show() {
        super.show();
    }

    private void super$dismiss() {
        super.dismiss();
    }
}

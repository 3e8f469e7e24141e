/*
 * Shows a scanned parcel's pickup progress as a panel that switches between recognizing,
 * recognized, error and success layouts. Callers feed it the current recognized package, further
 * pending packages and, for the success screen, a list of package records, then pick a screen with
 * setPickupStatus. The current and pending packages are rebuilt into one flat row list on every
 * change and handed to a nested RecyclerView adapter, which renders a title row and package rows.
 * On success the view either lists the delivered packages, shows an all-picked layout, or posts an
 * event on the default EventBus, depending on the stored state.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageInfoDTO;
import com.milavan.wireless.ggscancode.capture.entity.PickupBindType;
import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeHolderOne;

public class SelfHelpDeliveryRecognitionPackageView extends FrameLayout {

    /**
     * Holds the current package row, then a title row and the pending package rows, all fed by
     * RecognitionPackageAdapter.
     */
    private RecyclerView packageRecycler;
    /**
     * Shown in the error layout; it displays the same package passed to setPackageInfoRecognition.
     */
    private SelfHelpDeliveryPackageItemView errorItemView;
    private LinearLayout otherLayout;
    private LinearLayout recognizeLayout;
    private LinearLayout errorLayout;
    private LinearLayout successLayout;
    private LinearLayout allPickLayout;
    private View continueScan;
    /**
     * Read only when the SUCCESS status is applied; setting it does not redraw anything by itself.
     */
    private List<PhonePickupPackageInfoDTO> pickupPackages;
    private RecyclerView successPkgsRecycler;
    private TextView successTitle;
    private TextView successContent;
    private TextView recognizingTitle;
    private TextView recognizingContent;
    private TextView failureMsg;
    /**
     * Created lazily on the first refreshData call, then reused so later refreshes only swap its
     * list.
     */
    private RecognitionPackageAdapter adapter;
    /**
     * The package shown first in the list; cleared to null when the recognizing status is applied,
     * and required to be non-null by showPickupSuccess.
     */
    private PickupDIYData.PackageData recognitionItem;
    /**
     * Stays null until the first addPendingPackage call; pendingCount and getPackageDeliveryCount
     * treat null as zero.
     */
    private List<PickupDIYData.PackageData> pendingPackages;
    private WaitDeliveryRecycleViewAdapter successPkgsAdapter;
    /**
     * Chooses between the all-picked layout and the EventBus post when SUCCESS is applied with no
     * pickup packages.
     */
    private boolean noAuthPickup;

    public SelfHelpDeliveryRecognitionPackageView(@NonNull Context context) {
        super(context);
        init();
    }

    public SelfHelpDeliveryRecognitionPackageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelfHelpDeliveryRecognitionPackageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor ends here, so the inflated layout must contain every id looked up below or
     * the later setters will hit null views.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ggscan_self_help_delivery_recognition_package, this);
        packageRecycler = findViewById(R.id.rv_package_delivery);
        errorItemView = findViewById(R.id.package_delivery_error);
        otherLayout = findViewById(R.id.ll_pickup_other);
        recognizeLayout = findViewById(R.id._ll_pickup_recognize);
        errorLayout = findViewById(R.id.ll_pickup_error);
        successLayout = findViewById(R.id.ll_pickup_success);
        allPickLayout = findViewById(R.id.ll_allpackage_pick);
        successTitle = findViewById(R.id.tv_delivery_success_title);
        successContent = findViewById(R.id.tv_delivery_success_content);
        successPkgsRecycler = findViewById(R.id.delivery_success_pkgs_recycleview);
        recognizingTitle = findViewById(R.id.tv_recognizing);
        recognizingContent = findViewById(R.id.tv_recognize_content);
        failureMsg = findViewById(R.id.tv_delivery_failure_msg);
        continueScan = findViewById(R.id.allpick_continue_scan_imageview);
    }

    public void setPackageDelivery(List<PhonePickupPackageInfoDTO> pickupPackages) {
        this.pickupPackages = pickupPackages;
    }

    /**
     * Besides storing the package, this picks the content text by bind type, help-take packages
     * getting the variant for others, and rebuilds the list so the package appears as its first
     * row.
     */
    public void setPackageInfoRecognition(PickupDIYData.PackageData packageData) {
        this.recognitionItem = packageData;
        errorItemView.setPackageInfo(packageData);
        if (PickupBindType.isHelpTake(recognitionItem.phonePickupBindType)) {
            recognizingContent.setText(R.string.scan_self_help_result_package_recognition_others_content);
        } else {
            recognizingContent.setText(R.string.scan_self_help_result_package_recognition_content);
        }
        refreshData();
    }

    /**
     * Skips a package whose mailNo matches one already pending; TextUtils.equals also counts two
     * null mailNo values as a match. Adding "A", "B", then "A" again leaves two pending rows.
     */
    public void addPendingPackage(PickupDIYData.PackageData packageData) {
        if (pendingPackages != null) {
            boolean insert = true;
            for (PickupDIYData.PackageData p : pendingPackages) {
                if (TextUtils.equals(p.mailNo, packageData.mailNo)) {
                    insert = false;
                    break;
                }
            }
            if (insert) {
                pendingPackages.add(packageData);
            }

        } else {
            pendingPackages = new ArrayList<>();
            pendingPackages.add(packageData);
        }
        refreshData();
    }

    /**
     * The whole row list is rebuilt from the fields on each call rather than patched, so the
     * adapter always mirrors the current recognition item and pending list.
     */
    private void refreshData() {
        if (adapter == null) {
            adapter = new RecognitionPackageAdapter(getContext());
            packageRecycler.setAdapter(adapter);
            packageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        this.adapter.refreshData(buildListItems());
    }

    /**
     * Row order: the current package if present, then, only when something is pending, one title
     * row followed by each pending package flagged isPickup. With a current package and two
     * pending ones this gives four rows: current, title, pending, pending.
     */
    private List<RecognitionItem> buildListItems() {
        List<RecognitionItem> items = new ArrayList<>();
        if (recognitionItem != null) {
            RecognitionItem item = new RecognitionItem();
            item.packageData = recognitionItem;
            items.add(item);
        }
        if (pendingCount() > 0) {
            RecognitionItem titleItem = new RecognitionItem();
            titleItem.isTitle = true;
            items.add(titleItem);
            for (PickupDIYData.PackageData packageData : pendingPackages) {
                RecognitionItem p = new RecognitionItem();
                p.packageData = packageData;
                p.isPickup = true;
                items.add(p);
            }
        }
        return items;
    }

    /**
     * One list row: either a title row with no package, or a package row whose isPickup flag marks
     * it as pending rather than current.
     */
    public static class RecognitionItem {
        public boolean isTitle;
        public boolean isPickup;
        public PickupDIYData.PackageData packageData;

        private RecognitionItem() {}
    }

    private int pendingCount() {
        if (pendingPackages != null) {
            return pendingPackages.size();
        } else {
            return 0;
        }
    }

    public static class RecognitionPackageAdapter extends RecyclerView.Adapter<RecognitionPackageAdapter.ViewHolderInner> {
        private static final int PACKAGE_TYPE_TITLE = 1;
        private static final int PACKAGE_TYPE_CONTENT = 2;

        private Context context;
        private List<RecognitionItem> data = new ArrayList<>();

        public RecognitionPackageAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the passed list itself and redraws every row, so a later change to that list shows
         * up on the next redraw.
         */
        public void refreshData(List<RecognitionItem> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolderInner onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == PACKAGE_TYPE_TITLE) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.ggscan_self_help_delivery_pickup_title, parent, false);
                return new ViewHolderInner(view);
            } else {
                View view = new SelfHelpDeliveryPackageItemView(context);
                return new ViewHolderInner(view);
            }
        }

        /**
         * Counts the pending rows, which is the number shown in the title; in the four-row example
         * above it returns 2.
         */
        private int getPickupCount() {
            int pickupCount = 0;
            for (RecognitionItem item : data) {
                if (item.isPickup) {
                    pickupCount += 1;
                }
            }

            return pickupCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (data.get(position).isTitle) {
                return PACKAGE_TYPE_TITLE;
            } else {
                return PACKAGE_TYPE_CONTENT;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolderInner holder, int position) {
            // The type is derived from isTitle, so the casts below match the views created in
            // onCreateViewHolder.
            if (getItemViewType(position) == PACKAGE_TYPE_CONTENT) {
                ((SelfHelpDeliveryPackageItemView) holder.itemView).setPackageInfo(data.get(position).packageData);
            } else {
                ((TextView) holder.itemView).setText(context.getResources().getString(R.string.scan_self_help_result_package_pick_up_list_title, getPickupCount()));
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public static class ViewHolderInner extends RecyclerView.ViewHolder {
            public ViewHolderInner(View itemView) {
                super(itemView);
            }
        }
    }

    public enum PickupStatus {
        /**
         * 识别完成
         */
        RECOGNIZED,
        /**
         * 识别中
         */
        RECOGNIZEING,
        /**
         * 识别失败
         */
        ERROR,
        /**
         * 自助点亮
         */
        SUCCESS
    }

    /**
     * A null status makes the enum switch throw NullPointerException, so callers must always pass
     * a value.
     */
    public void setPickupStatus(PickupStatus status) {
        switch (status) {
            case RECOGNIZED:
                showRecognizedState();
                break;
            case RECOGNIZEING:
                setStatusRecognizing();
                break;
            case ERROR:
                showErrorState();
                break;
            case SUCCESS:
                showSuccessState();
                break;
            default:
                break;
        }
    }

    public void setFailureMsgTitle(String detailMsg) {
        failureMsg.setText(detailMsg);
    }

    /**
     * Leaves the content text as set by setPackageInfoRecognition and only restores the recognized
     * title.
     */
    private void showRecognizedState() {
        otherLayout.setVisibility(View.VISIBLE);
        recognizeLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        allPickLayout.setVisibility(GONE);
        recognizingTitle.setText(R.string.scan_self_help_result_package_recognition_title);
    }

    /**
     * Clearing recognitionItem and refreshing removes the current package row, so while
     * recognizing only the title and pending rows remain.
     */
    private void setStatusRecognizing() {
        otherLayout.setVisibility(View.VISIBLE);
        recognizeLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        allPickLayout.setVisibility(GONE);
        recognizingTitle.setText(R.string.scan_self_help_result_package_recognition_title_recognizing);
        recognizingContent.setText(R.string.scan_self_help_result_package_recognition_content_recognizing);
        this.recognitionItem = null;
        refreshData();
    }

    /**
     * The recognizing layout is hidden here; any failure text comes from setFailureMsgTitle.
     */
    private void showErrorState() {
        otherLayout.setVisibility(View.VISIBLE);
        recognizeLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        allPickLayout.setVisibility(GONE);
    }

    /**
     * Three outcomes: a non-empty pickupPackages list shows the delivered list; otherwise
     * noAuthPickup chooses the all-picked layout or an EventBus post of ChangeHolderOne. Both
     * setPackageDelivery and setNoAuthPickup must therefore run before SUCCESS is applied.
     */
    private void showSuccessState() {
        if (pickupPackages != null && pickupPackages.size() != 0) {
            showPickupSuccess();
        } else {
            if (noAuthPickup) {
                showAllPickLayout();
            } else {
                EventBus.getDefault().post(new ChangeHolderOne());
            }
        }
    }

    /**
     * Reads recognitionItem's bind type for the title, so setPackageInfoRecognition must have been
     * called after any recognizing status.
     */
    private void showPickupSuccess() {
        otherLayout.setVisibility(GONE);
        successLayout.setVisibility(View.VISIBLE);
        allPickLayout.setVisibility(GONE);

        if (PickupBindType.isHelpTake(recognitionItem.phonePickupBindType)) {
            successTitle.setText(getResources().getString(R.string.scan_self_help_result_package_pick_up_success_other_title));
        } else {
            successTitle.setText(getResources().getString(R.string.scan_self_help_result_package_pick_up_success_title));
        }
        if (pickupPackages != null && pickupPackages.size() > 0) {
            successContent.setVisibility(VISIBLE);
            successPkgsRecycler.setVisibility(VISIBLE);
            // The count formatted into the text is also the number highlighted below.
            SpannableString ss = new SpannableString(getContext().getString(R.string.scan_self_help_result_package_pick_up_success_content, pickupPackages.size()));
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0066FF"));
            StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
            // Colors and bolds as many characters as the count has digits, starting at offset 4;
            // with 12 packages that is offsets 4 and 5, with 3 packages offset 4 only.
            ss.setSpan(span, 4, 4 + String.valueOf(pickupPackages.size()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(spanBold, 4, 4 + String.valueOf(pickupPackages.size()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            successContent.setText(ss);
            // The adapter is built once and then only receives new data on later success screens.
            if (successPkgsAdapter == null) {
                successPkgsAdapter = new WaitDeliveryRecycleViewAdapter(getContext());
                successPkgsRecycler.setAdapter(successPkgsAdapter);
                successPkgsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            successPkgsAdapter.refreshData(pickupPackages);
        } else {
            // With no delivered packages only the success title stays visible.
            successContent.setVisibility(GONE);
            successPkgsRecycler.setVisibility(GONE);
        }
    }

    private void showAllPickLayout() {
        otherLayout.setVisibility(GONE);
        allPickLayout.setVisibility(VISIBLE);
        successLayout.setVisibility(GONE);
    }

    /**
     * Counts pending packages, not the pickupPackages list given to setPackageDelivery.
     */
    public int getPackageDeliveryCount() {
        if (pendingPackages != null) {
            return pendingPackages.size();
        }
        return 0;
    }

    /**
     * A null listener is ignored, so any listener already set stays in place.
     */
    public void setContinueScanAction(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        continueScan.setOnClickListener(onClickListener);
    }

    public void setNoAuthPickup(boolean noAuthPickup) {
        this.noAuthPickup = noAuthPickup;
    }
}

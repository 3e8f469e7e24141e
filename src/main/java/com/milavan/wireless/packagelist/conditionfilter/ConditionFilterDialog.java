/*
 * Shows a bottom-sheet dialog where the user picks package filter conditions from a grid, then
 * passes the picks back through ConditionDialogListener. showDialog puts a PackageConditionVoModel
 * into the arguments, onCreate copies its filters into conditionList, and onCreateView builds the
 * grid and fills it. A tap, a reset, a time pick or a company pick changes the PackageConditionVo
 * objects in conditionList in place, then notifyAdapterData rebuilds every adapter item from that
 * list. A time range comes back through a ConditionTimeSelectDialog callback, and a company choice
 * comes back as a CompanySelectEvent on the EventBus that onCreate registers.
 */
package com.milavan.wireless.packagelist.conditionfilter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import unnamed.CompanySelectEvent;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.packagelist.conditionfilter.timepicker.ConditionTimeSelectDialog;
import com.milavan.wireless.packagelist.conditionfilter.timepicker.TimeRangeUtil;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.packagelist.util.HorizontalSpaceSpan;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The instance gets CompanySelectEvent through onEvent, which EventBus finds by method name once
 * onCreate registers this fragment; onDestroy unregisters it.
 */
@TryCatchMonitor(moduleName = "QueryPackage")
public class ConditionFilterDialog extends BottomSheetDialogFragment
        implements View.OnClickListener {
    /**
     * When this static field is non-null, every method here except onDismiss hands its receiver
     * and arguments to ipc$dispatch and skips its own body. Each anonymous class declares its own
     * copy of this field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The argument key under which onCreate reads the model back; showDialog writes the same text
     * as a literal, so the literal and this constant must stay equal.
     */
    private static final String KEY_CONDITION_VO = "KEY_CONDITION_VO";
    /**
     * Used both as the fragment tag in showDialog and as the log tag.
     */
    private static final String TAG = "ConditionFilterDialog";
    /**
     * May be null; every call site checks it before calling back.
     */
    private ConditionDialogListener conditionDialogListener;
    /**
     * The filter groups taken from the model, changed in place by select and resetSelected. The
     * field stays null if the arguments hold no PackageConditionVoModel; findConditionGroup then
     * returns null and the converter is given null.
     */
    private List<PackageConditionVo> conditionList;
    private ImageView ivClose;
    private ConditionAdapter mConditionAdapter;

    /**
     * Set in onCreate, so onDestroy depends on onCreate having run before it unregisters.
     */
    public EventBus mEventBus;
    /**
     * Stored in onAttach; initView and setPositiveButtonText use it to turn dp values into pixels.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    private View rootView;
    private TextView tvReset;
    private TextView tvSubmit;

    public interface ConditionDialogListener {
        void onDialogDismiss(ConditionFilterDialog conditionFilterDialog);

        void onDialogShow(ConditionFilterDialog conditionFilterDialog);

        /**
         * Called after the item's selection or custom text has already changed, whether by a tap,
         * a time pick or a company pick.
         */
        void onItemClick(ConditionFilterDialog conditionFilterDialog, PackageConditionVo.ConditionItemVo conditionItemVo);

        void onResetCondition(ConditionFilterDialog conditionFilterDialog);

        /**
         * Receives the adapter's getSelectedItems result at the moment the submit button is
         * pressed.
         */
        void onSubmitConditionFilter(ConditionFilterDialog conditionFilterDialog, List<ConditionItem> list);
    }

    /**
     * Does nothing when the model is null. If show throws, the error goes to
     * TryCatchExceptionHandler and a warning is logged, so the caller sees no exception and no
     * dialog.
     */
    public static void showDialog(FragmentManager fragmentManager, PackageConditionVo.PackageConditionVoModel packageConditionModel, ConditionDialogListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d42b5f6a", new Object[]{fragmentManager, packageConditionModel, listener});
        } else if (packageConditionModel != null) {
            ConditionFilterDialog dialog = new ConditionFilterDialog();
            // The listener is kept in a field, not in the Bundle, so only this instance carries
            // it.
            dialog.setConditionDialogListener(listener);
            Bundle arguments = new Bundle();
            arguments.putSerializable("KEY_CONDITION_VO", packageConditionModel);
            dialog.setArguments(arguments);
            try {
                dialog.show(fragmentManager, TAG);
            } catch (Throwable throwable) {
                TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/packagelist/conditionfilter/ConditionFilterDialog", "", "showDialog", 0);
                MilavanLog.w(TAG, "showDialog failed!");
            }
        }
    }

    public void setConditionDialogListener(ConditionDialogListener conditionDialogListener2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("266ceec", new Object[]{this, conditionDialogListener2});
            return;
        }
        this.conditionDialogListener = conditionDialogListener2;
    }

    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a141669d", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        this.mContext = context;
    }

    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // Any other Serializable, or none, leaves conditionList unset.
        Serializable serializable = getArguments().getSerializable(KEY_CONDITION_VO);
        if (serializable instanceof PackageConditionVo.PackageConditionVoModel) {
            this.conditionList = ((PackageConditionVo.PackageConditionVoModel) serializable).filters;
        }
        this.mEventBus = EventBus.getDefault();
        // The registration lets onEvent receive the company picked on the selection screen.
        this.mEventBus.register(this);
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // A failed unregister is reported to TryCatchExceptionHandler and swallowed, so
        // destruction continues.
        try {
            this.mEventBus.unregister(this);
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/packagelist/conditionfilter/ConditionFilterDialog", "", "onDestroy", 0);
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflates without attaching to the container; the dialog adds the returned view itself.
        this.rootView = inflater.inflate(R.layout.condition_filter_dialog_layout, container, false);
        this.ivClose = (ImageView) this.rootView.findViewById(R.id.condition_dialog_iv_close);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.condition_dialog_recycler_view);
        this.tvReset = (TextView) this.rootView.findViewById(R.id.condition_dialog_tv_reset);
        this.tvSubmit = (TextView) this.rootView.findViewById(R.id.condition_dialog_tv_submit);
        // initView must run before notifyAdapterData, because notifyAdapterData uses
        // mConditionAdapter, which initView creates.
        initView();
        notifyAdapterData();
        return this.rootView;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The show and dismiss listeners can only be set once getDialog returns a dialog; without
        // one, no expand or show callback takes place.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public static transient volatile IpChange $ipChange;

                public void onShow(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
                        return;
                    }
                    // Runs on show, when the bottom sheet view can be looked up in the dialog's
                    // window.
                    setPeekHeight();
                    if (conditionDialogListener != null) {
                        conditionDialogListener.onDialogShow(ConditionFilterDialog.this);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                public void onDismiss(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
                        return;
                    }
                    if (conditionDialogListener != null) {
                        conditionDialogListener.onDialogDismiss(ConditionFilterDialog.this);
                    }
                }
            });
        }
    }

    /**
     * Forwards dismissal to the listener. This override calls onDialogDismiss as well as the
     * dismiss listener set in onViewCreated.
     */
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.conditionDialogListener != null) {
            this.conditionDialogListener.onDialogDismiss(this);
        }
    }

    /**
     * Despite its name, this opens the sheet fully expanded and sets skipCollapsed, so dragging it
     * down hides it instead of leaving it at a peek height. A missing window skips the work. Any
     * throw, such as a null sheet view or a view without a BottomSheetBehavior, is logged instead
     * of crashing.
     */
    private void setPeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b589f6eb", new Object[]{this});
            return;
        }
        try {
            Dialog dialog = getDialog();
            if (!(dialog == null || dialog.getWindow() == null)) {
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // Makes the sheet container transparent, so only the inflated layout's background
                // shows.
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
            }
        } catch (Throwable th) {
            Throwable th2 = th;
            TryCatchExceptionHandler.process(th2, "com/milavan/wireless/packagelist/conditionfilter/ConditionFilterDialog", "", "setPeekHeight", 0);
            MilavanLog.e(TAG, "setPeekHeight error", th2);
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Usable height is the screen height minus the status bar and the title bar. For example,
        // 1920 − 60 − 144 = 1716 px; at a density of 3 the 100dp reserve is 300 px, which makes
        // the list 1416 px tall.
        int recyclerHeight = (DensityUtil.getScreenMetrics().heightPixels - DensityUtil.getStatusBarHeight(this.mContext)) - this.mContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        ViewGroup.LayoutParams params = this.recyclerView.getLayoutParams();
        // If the RecyclerView has no layout params yet, its height is left as inflated.
        if (params != null) {
            params.height = recyclerHeight - DensityUtil.dp2px(this.mContext, 100.0f);
        }
        // Four columns per row; the span lookup decides how many each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static transient volatile IpChange $ipChange;

            public int getSpanSize(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("3462f00e", new Object[]{this, Integer.valueOf(position)})).intValue();
                }
                ConditionItem itemData = mConditionAdapter.getItemData(position);
                // An item flagged fullSpan fills the row with all 4 spans. Others take 1 span, so
                // four fit in a row; a null item also takes 1.
                return (itemData == null || !itemData.fullSpan) ? 1 : 4;
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static transient volatile IpChange $ipChange;

            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                // 3dp on every side gives 6dp gaps between neighbouring cells and 3dp at the outer
                // edges.
                int offsets = DensityUtil.dip2px(view.getContext(), 3.0f);
                outRect.set(offsets, offsets, offsets, offsets);
            }
        });
        this.mConditionAdapter = new ConditionAdapter();
        this.recyclerView.setAdapter(this.mConditionAdapter);
        this.mConditionAdapter.setConditionItemClickListener(new ConditionAdapter.ConditionItemClickListener() {
            public static transient volatile IpChange $ipChange;

            // Resolves the tapped item to its group by conditionType and to its ConditionItemVo by
            // filterId.
            public void onClickItem(ConditionItem conditionItem) {
                PackageConditionVo.ConditionItemVo itemVo;
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("227ca21f", new Object[]{this, conditionItem});
                    return;
                }
                PackageConditionVo conditionVo = findConditionGroup(conditionItem.conditionType);
                if (conditionVo != null) {
                    itemVo = conditionVo.findConditionItem(conditionItem.filterId);
                    if (itemVo != null) {
                        // SINGLE items open the time picker and MULTI items open company
                        // selection. Both return without selecting yet; selection happens only
                        // when a result comes back, in onConfirm or onEvent.
                        if (itemVo.customOptionType == PackageConditionVo.SelectTypes.SINGLE) {
                            selectCustomSignTime(conditionItem);
                            return;
                        } else if (itemVo.customOptionType == PackageConditionVo.SelectTypes.MULTI) {
                            selectOtherLogisticCompany(conditionItem);
                            return;
                        }
                    } else {
                        itemVo = null;
                    }
                    // Selects the tapped filter in its group, then clears groups that depend on
                    // the group's now-unselected items.
                    conditionVo.select(conditionItem.filterId);
                    unSelectSubFilters(conditionVo);
                } else {
                    itemVo = null;
                }
                // The grid refreshes even when the group or item isn't found; the listener is told
                // only when an item was found.
                notifyAdapterData();
                if (conditionDialogListener != null && itemVo != null) {
                    conditionDialogListener.onItemClick(ConditionFilterDialog.this, itemVo);
                }
            }
        });
        this.ivClose.setOnClickListener(this);
        this.tvReset.setOnClickListener(this);
        this.tvSubmit.setOnClickListener(this);
    }

    /**
     * Opens the time picker with the item's stored range, or 0 for a bound that has no "startTime"
     * or "endTime" param.
     */
    private void selectCustomSignTime(ConditionItem conditionItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f75cc5a", new Object[]{this, conditionItem});
            return;
        }
        Long originStartTime = 0L;
        Long originEndTime = 0L;
        Map<String, Object> params = conditionItem.params;
        if (params != null) {
            if (params.containsKey("startTime")) {
                originStartTime = (Long) params.get("startTime");
            }
            if (params.containsKey("endTime")) {
                originEndTime = (Long) params.get("endTime");
            }
        }
        ConditionTimeSelectDialog.showDialog(getFragmentManager(), originStartTime.longValue(), originEndTime.longValue(), new ConditionTimeSelectDialog.DateConfirmListener() {
            public static transient volatile IpChange $ipChange;

            // Acts only if both strings are non-empty and parseTimeRange gives a non-null pair;
            // otherwise the item stays unchanged.
            public void onConfirm(String startStr, String endStr) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("aa70f4fc", new Object[]{this, startStr, endStr});
                } else if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)) {
                    Pair<Long, Long> timestamp = TimeRangeUtil.parseTimeRange(startStr, endStr);
                    if (timestamp != null) {
                        PackageConditionVo conditionVo = findConditionGroup(conditionItem.conditionType);
                        if (conditionVo != null) {
                            PackageConditionVo.ConditionItemVo findConditionItem = conditionVo.findConditionItem(conditionItem.filterId);
                            if (findConditionItem != null) {
                                conditionVo.select(conditionItem.filterId, true);
                                // Equal bounds show as a single value. Otherwise the label joins
                                // them with a spaced dash; start "A" and end "B" become "A  —  B".
                                if (!startStr.equals(endStr)) {
                                    endStr = startStr + "  \u2014  " + endStr;
                                }
                                findConditionItem.customText = endStr;
                                // The parsed bounds are stored in the item's params, so the next
                                // tap reopens the picker on this range.
                                findConditionItem.addParams("startTime", timestamp.first);
                                findConditionItem.addParams("endTime", timestamp.second);
                                notifyAdapterData();
                                if (conditionDialogListener != null) {
                                    conditionDialogListener.onItemClick(ConditionFilterDialog.this, findConditionItem);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Any item in the group that is not selected and lists subFilters has each listed type looked
     * up as another group, and that group's selection is cleared with select(null). For example,
     * if item a in group X lists ["Y"] and a is not selected, group Y loses its selection. Types
     * with no matching group are skipped.
     */
    private void unSelectSubFilters(PackageConditionVo conditionVo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a044920b", new Object[]{this, conditionVo});
        } else if (conditionVo != null && conditionVo.items != null) {
            for (PackageConditionVo.ConditionItemVo conditionItemVo : conditionVo.items) {
                if (!conditionItemVo.selected && conditionItemVo.subFilters != null && !conditionItemVo.subFilters.isEmpty()) {
                    for (String type : conditionItemVo.subFilters) {
                        PackageConditionVo otherConditionVo = findConditionGroup(type);
                        if (otherConditionVo != null) {
                            otherConditionVo.select(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the item has a non-empty conditionType and filterId. The result comes
     * back through onEvent, not through a return value.
     */
    private void selectOtherLogisticCompany(ConditionItem conditionItem) {
        Object cpCode;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4b1da96c", new Object[]{this, conditionItem});
        } else if (conditionItem != null && !TextUtils.isEmpty(conditionItem.conditionType) && !TextUtils.isEmpty(conditionItem.filterId)) {
            CompanySelectActivity.ExpressCompanyBundle companyBundle = new CompanySelectActivity.ExpressCompanyBundle("cp_type_all");
            Bundle sendBundle = new Bundle();
            sendBundle.putString("last_select", "");
            // Encodes "from_package_condition_dialog-type-filterId" so onEvent can find the item
            // again. A type or filterId that contains "-" splits into more than three parts, and
            // onEvent then ignores the result.
            sendBundle.putString("from", "from_package_condition_dialog-" + conditionItem.conditionType + "-" + conditionItem.filterId);
            sendBundle.putSerializable("express_company", companyBundle);
            // When the item already holds a cpCode and non-empty text, that earlier choice is
            // passed as the only recommended company.
            if (!(conditionItem.params == null || (cpCode = conditionItem.params.get("cpCode")) == null || TextUtils.isEmpty(conditionItem.text))) {
                ArrayList<LogisticCompanyInfoData> recommendCompanies = new ArrayList<>();
                LogisticCompanyInfoData data = new LogisticCompanyInfoData();
                data.companyCode = cpCode.toString();
                data.companyName = conditionItem.text;
                recommendCompanies.add(data);
                companyBundle.recommendCompanies = recommendCompanies;
            }
            // Opens the company selection screen by route URI, with the bundle as extras.
            Router.from(getActivity()).withExtras(sendBundle).toUri("guoguo://go/select_company");
        }
    }

    /**
     * Converts all of conditionList again and replaces the adapter's items. It needs
     * mConditionAdapter, so calling it before onCreateView throws.
     */
    private void notifyAdapterData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81c55d17", new Object[]{this});
            return;
        }
        this.mConditionAdapter.setConditionItems(ConditionItemConverter.INSTANCE.toConditionItems(this.conditionList));
    }

    /**
     * Returns the first group whose conditionType equals the argument; a null type, a null list or
     * no match gives null.
     */
    private PackageConditionVo findConditionGroup(String conditionType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PackageConditionVo) ipChange.ipc$dispatch("d230addc", new Object[]{this, conditionType});
        } else if (this.conditionList != null && conditionType != null) {
            for (PackageConditionVo conditionVo : this.conditionList) {
                if (conditionType.equals(conditionVo.conditionType)) {
                    return conditionVo;
                }
            }
        }
        return null;
    }

    /**
     * Each group clears its own selection, then the grid is rebuilt from the cleared state.
     */
    private void resetAllCondition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("768ef370", new Object[]{this});
            return;
        }
        if (this.conditionList != null && !this.conditionList.isEmpty()) {
            for (PackageConditionVo conditionVo : this.conditionList) {
                conditionVo.resetSelected();
            }
        }
        notifyAdapterData();
    }

    /**
     * Sends the adapter's current selection; with no listener the submit click only dismisses.
     */
    private void submitCondition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db32c2ea", new Object[]{this});
        } else if (this.conditionDialogListener != null) {
            this.conditionDialogListener.onSubmitConditionFilter(this, this.mConditionAdapter.getSelectedItems());
        }
    }

    /**
     * Returns null until onCreateView has created the adapter.
     */
    public List<ConditionItem> getSelectedItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("8f2ac051", new Object[]{this});
        } else if (this.mConditionAdapter != null) {
            return this.mConditionAdapter.getSelectedItems();
        } else {
            return null;
        }
    }

    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
        } else if (v == this.ivClose) {
            dismissAllowingStateLoss();
        } else if (v == this.tvReset) {
            // The listener hears about the reset before the groups are cleared, so at that moment
            // it still sees the old selections.
            if (this.conditionDialogListener != null) {
                this.conditionDialogListener.onResetCondition(this);
            }
            resetAllCondition();
        } else if (v == this.tvSubmit && this.tvSubmit.isEnabled()) {
            submitCondition();
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shorthand for an empty subStr and an enabled button.
     */
    public void setPositiveButtonText(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c16896b", new Object[]{this, str});
        } else {
            setPositiveButtonText(str, "");
        }
    }

    public void setPositiveButtonText(String str, String subStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99e24e75", new Object[]{this, str, subStr});
        } else {
            setPositiveButtonText(str, subStr, false);
        }
    }

    /**
     * Does nothing before onCreateView sets tvSubmit. disable switches the button off, so onClick
     * then ignores submit taps.
     */
    public void setPositiveButtonText(String str, String subStr, boolean disable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a26832ff", new Object[]{this, str, subStr, Boolean.valueOf(disable)});
        } else if (this.tvSubmit != null) {
            this.tvSubmit.setEnabled(!disable);
            // With no subStr the plain text is used and no span is built.
            if (TextUtils.isEmpty(subStr)) {
                this.tvSubmit.setText(str);
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // subStr is appended with a HorizontalSpaceSpan sized from 13dp. Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow when text is inserted at
            // its edges.
            builder.append((CharSequence) subStr, new HorizontalSpaceSpan(DensityUtil.dip2px(this.mContext, 13.0f)), 33);
            this.tvSubmit.setText(builder);
        }
    }

    public void onEvent(CompanySelectEvent companySelectEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d299d380", new Object[]{this, companySelectEvent});
        } else if (companySelectEvent != null && companySelectEvent.isSuccess()) {
            String from = companySelectEvent.getFrom();
            if (from != null && from.contains("from_package_condition_dialog")) {
                // "from" carries "<prefix>-<conditionType>-<filterId>", as built in selectOtherLogisticCompany
                String[] split = from.split("-");
                // Exactly three parts are needed: the prefix, the condition type and the filter
                // id.
                if (split.length == 3) {
                    String conditionType = split[1];
                    String filterId = split[2];
                    PackageConditionVo findConditionGroup = findConditionGroup(conditionType);
                    if (findConditionGroup != null) {
                        PackageConditionVo.ConditionItemVo findConditionItem = findConditionGroup.findConditionItem(filterId);
                        if (findConditionItem != null) {
                            // Selects the item and stores the company's name as its label and the
                            // company's code as "cpCode". A later tap uses these values to
                            // pre-fill the recommendation.
                            findConditionGroup.select(filterId, true);
                            findConditionItem.customText = companySelectEvent.getCompanyName();
                            findConditionItem.addParams("cpCode", companySelectEvent.getCompanyCode());
                            notifyAdapterData();
                            if (this.conditionDialogListener != null) {
                                this.conditionDialogListener.onItemClick(this, findConditionItem);
                            }
                        }
                    }
                }
            }
        }
    }

}

/*
 * Shows a bottom-sheet menu of package operations as a four-column grid of icon, text and optional
 * red-dot cells, and reports the chosen operation to a caller-supplied listener. The static entry
 * point stores the menu DTO in the fragment arguments and the listener in a field; onCreate reads
 * the DTO back, onCreateView builds the grid and fills it, and onViewCreated arranges for the
 * sheet to open fully expanded once the dialog shows. Each cell click, and the close button, calls
 * the listener with a PackageOperationItem taken from the DTO and then dismisses the dialog. Every
 * method first checks the static $ipChange hook and, when one is set, forwards its arguments there
 * instead of running its own body.
 */
package com.milavan.wireless.widget.view;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.common.bean.pacakge.PackageOperationItem;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.components.event.PackageMenuEvent;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageOptionDialog extends BottomSheetDialogFragment {
    /* Hot-patch hook; when set, calls are dispatched to the patch instead. */
    public static transient volatile IpChange $ipChange;
    private static final String BUNDLE_KEY = "BUNDLE_KEY";
    private static final String PACKAGE_OPTION_DIALOG_RED_POINT = "PackageOptionDialogRedPoint";
    private static final String TAG = "PackageOptionDialog";
    /**
     * Created in initView and filled in initData, so initView has to run first.
     */
    private OptionAdapter adapter;
    /**
     * Captured in onAttach; the grid layout manager and the cell inflater use this context rather
     * than the one from getContext().
     */
    private Context mContext;
    /**
     * Stays null when the arguments lack a PackageOptionMenuDTO; every reader checks it, and the
     * grid is then left empty.
     */
    private PackageOptionMenuDTO menuDTO;
    /**
     * Held only in this field, not in the arguments bundle; only the DTO travels through the
     * bundle.
     */
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private View rootView;

    public interface OnItemClickListener {
        void onItemClick(PackageOptionDialog packageOptionDialog, PackageOperationItem packageOperationItem);
    }

    /**
     * Does nothing at all if any of the three arguments is null; otherwise any Throwable thrown by
     * show() is caught and dropped, so the caller gets no result either way.
     */
    public static void showOptionDialog(FragmentManager fragmentManager, PackageOptionMenuDTO packageOptionMenuDTO, OnItemClickListener onItemClickListener) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (fragmentManager != null && packageOptionMenuDTO != null && onItemClickListener != null) {
                PackageOptionDialog packageOptionDialog = new PackageOptionDialog();
                Bundle bundle = new Bundle();
                // The DTO is passed as Serializable under BUNDLE_KEY; onCreate reads it back under
                // the same key.
                bundle.putSerializable(BUNDLE_KEY, packageOptionMenuDTO);
                packageOptionDialog.setArguments(bundle);
                packageOptionDialog.setOnItemClickListener(onItemClickListener);
                try {
                    packageOptionDialog.show(fragmentManager, TAG);
                } catch (Throwable unused) {
                }
            }
        } else {
            ipChange.ipc$dispatch("bd0acc1f", new Object[]{fragmentManager, packageOptionMenuDTO, onItemClickListener});
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("975d4e7c", new Object[]{this, onItemClickListener});
            return;
        }
        this.onItemClickListener = onItemClickListener;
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The instanceof check makes both a missing key and an object of another type fall
            // through, leaving menuDTO null.
            Serializable serializable = arguments.getSerializable(BUNDLE_KEY);
            if (serializable instanceof PackageOptionMenuDTO) {
                this.menuDTO = (PackageOptionMenuDTO) serializable;
            }
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        this.rootView = layoutInflater.inflate(R.layout.package_option_dialog_layout, viewGroup, false);
        // Order matters: initView creates the adapter that initData calls setItems on; swapping
        // them would throw a NullPointerException.
        initView();
        initData();
        return this.rootView;
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
        } else if (this.menuDTO != null) {
            ArrayList<OptionItem> arrayList = new ArrayList<>();
            List<PackageOptionMenuDTO.OptionMenuItem> list = this.menuDTO.optionButtonArray;
            if (list != null) {
                // Entries whose optionButton is null are skipped, so adapter positions count only
                // entries that have a button; getOptionButton depends on the same skipping.
                for (PackageOptionMenuDTO.OptionMenuItem optionMenuItem : list) {
                    PackageOperationItem packageOperationItem = optionMenuItem.optionButton;
                    if (packageOperationItem != null) {
                        // One PackageMenuEvent is posted on the default EventBus for each red-dot
                        // entry, so a menu with two flagged entries posts it twice.
                        if (packageOperationItem.showRedPoint) {
                            PackageMenuEvent packageMenuEvent = new PackageMenuEvent(true, true);
                            EventBus.getDefault().post(packageMenuEvent);
                        }
                        arrayList.add(new OptionItem(optionMenuItem.optionButton.buttonImageUrl, optionMenuItem.optionButton.buttonText, Boolean.valueOf(optionMenuItem.optionButton.showRedPoint)));
                    }
                }
            }
            this.adapter.setItems(arrayList);
        }
    }

    /**
     * Maps an adapter position back to its DTO entry by counting only entries that have a button.
     * For entries [A, entry with no button, B], position 1 skips past A (index becomes 1), ignores
     * the empty entry, and returns B. Negative positions, such as the -1 a ViewHolder reports when
     * it has no position, and positions past the end both return null.
     */
    private PackageOperationItem getOptionButton(int position) {
        if (this.menuDTO == null || this.menuDTO.optionButtonArray == null || position < 0) {
            return null;
        }
        int index = 0;
        for (PackageOptionMenuDTO.OptionMenuItem optionMenuItem : this.menuDTO.optionButtonArray) {
            if (optionMenuItem.optionButton != null) {
                if (index == position) {
                    return optionMenuItem.optionButton;
                }
                index++;
            }
        }
        return null;
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.option_dialog_rv);
        this.rootView.findViewById(R.id.option_dialog_tv_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // The cancel button goes to the listener only when the DTO, its cancelButton and
                // the listener are all present; the dismiss below runs in every case.
                if (!(PackageOptionDialog.this.menuDTO == null || PackageOptionDialog.this.menuDTO.cancelButton == null || PackageOptionDialog.this.onItemClickListener == null)) {
                    PackageOptionDialog.this.onItemClickListener.onItemClick(PackageOptionDialog.this, PackageOptionDialog.this.menuDTO.cancelButton);
                }
                PackageOptionDialog.this.dismiss();
            }
        });
        // Four columns; with more than four buttons the cells wrap onto extra rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, 4);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static transient volatile IpChange $ipChange;

            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, rect, view, recyclerView, state});
                    return;
                }
                super.getItemOffsets(rect, view, recyclerView, state);
                // No horizontal inset; a 9 dp top and bottom inset on every cell leaves 18 dp
                // between rows and 9 dp above the first row and below the last.
                int dip2px = DensityUtil.dip2px(view.getContext(), 0.0f);
                int dip2px2 = DensityUtil.dip2px(view.getContext(), 9.0f);
                // Rect.set takes left, top, right, bottom, so the two values alternate between
                // horizontal and vertical.
                rect.set(dip2px, dip2px2, dip2px, dip2px2);
            }
        });
        this.adapter = new OptionAdapter();
        this.recyclerView.setAdapter(this.adapter);
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // Expansion is delayed until onShow, because the bottom-sheet container view is looked up
        // in the dialog window only after the dialog is shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public static transient volatile IpChange $ipChange;

                public void onShow(DialogInterface dialogInterface) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialogInterface});
                    } else {
                        PackageOptionDialog.this.setPeekHeight();
                    }
                }
            });
        }
    }

    /**
     * Despite its name, it sets no peek height: it makes the sheet's container transparent so the
     * inflated layout's own background shows, and it opens the sheet fully expanded.
     */
    private void setPeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b589f6eb", new Object[]{this});
            return;
        }
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // design_bottom_sheet is the container view that the design library's
                // BottomSheetDialog wraps the content in.
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior from = BottomSheetBehavior.from(bottomSheet);
                // State 3 is BottomSheetBehavior.STATE_EXPANDED; with skipCollapsed the sheet
                // never rests half-open, and with hideable false it cannot be swiped away.
                from.setState(3);
                from.setSkipCollapsed(true);
                from.setHideable(false);
            }
        } catch (Throwable th) {
            // Any failure, including a container view that is not found, is logged here, and the
            // sheet keeps its default behavior.
            MilavanLog.e(TAG, "setPeekHeight error", th);
        }
    }

    /* Routes super calls requested by a hot patch. */
    public static Object ipc$super(PackageOptionDialog packageOptionDialog, String str, Object... objArr) throws InstantReloadException {
        // Chooses the parent method by the hash of the requested name and calls the matching
        // super$ helper; an unknown name throws InstantReloadException, with the name and its hash
        // in the message.
        int hashCode = str.hashCode();
        if (hashCode == -1589549411) {
            packageOptionDialog.super$onAttach((Context) objArr[0]);
            return null;
        } else if (hashCode == -641568046) {
            packageOptionDialog.super$onCreate((Bundle) objArr[0]);
            return null;
        } else if (hashCode == 1860817453) {
            packageOptionDialog.super$onViewCreated((View) objArr[0], (Bundle) objArr[1]);
            return null;
        } else {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/widget/view/PackageOptionDialog"}));
        }
    }

    /**
     * These helpers give a patch a way to reach the parent implementation, which it cannot call
     * directly from outside the class.
     */
    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * An inner (non-static) class, because it needs the dialog's context, DTO, listener and
     * dismiss().
     */
    public class OptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public static transient volatile IpChange $ipChange;
        /**
         * Null until setItems runs; getItem and getItemCount both treat null as an empty list.
         */
        private List<OptionItem> items;

        public void setItems(List<OptionItem> list) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("ba1ea0f6", new Object[]{this, list});
                return;
            }
            // The list reference is replaced, not copied, and a full refresh is requested, so
            // every visible cell rebinds.
            this.items = list;
            notifyDataSetChanged();
        }

        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ItemViewHolder) ipChange.ipc$dispatch("645d3bf6", new Object[]{this, viewGroup, Integer.valueOf(i)});
            }
            // Inflates against viewGroup without attaching, so the grid's layout params apply to
            // the cell.
            return new ItemViewHolder(LayoutInflater.from(PackageOptionDialog.this.mContext).inflate(R.layout.package_option_item_layout, viewGroup, false));
        }

        public void onBindViewHolder(final ItemViewHolder itemViewHolder, int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("963d2862", new Object[]{this, itemViewHolder, Integer.valueOf(i)});
                return;
            }
            // A position outside the list gives null, and the holder then keeps whatever it showed
            // before.
            OptionItem item = getItem(i);
            if (item != null) {
                itemViewHolder.tvText.setText(item.text);
                ImageLoaderFacade.getInstance().loadImage(itemViewHolder.ivIcon, item.iconUrl);
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                        } else {
                            // The listener receives the menuDTO entry that matches this adapter
                            // position among entries with a button, not the adapter's OptionItem.
                            if (!(PackageOptionDialog.this.onItemClickListener == null || PackageOptionDialog.this.menuDTO == null)) {
                                // The position is read when the click happens, not taken from the
                                // bound index, so a click maps to the cell's current place in the
                                // grid.
                                int adapterPosition = itemViewHolder.getAdapterPosition();
                                PackageOperationItem optionButton = PackageOptionDialog.this.getOptionButton(adapterPosition);
                                if (optionButton != null) {
                                    PackageOptionDialog.this.onItemClickListener.onItemClick(PackageOptionDialog.this, optionButton);
                                }
                            }
                            // The dialog is dismissed even when no button matches the position or
                            // no listener is set.
                            PackageOptionDialog.this.dismiss();
                        }
                    }
                });
                // Both branches set visibility because holders are recycled; 0 is View.VISIBLE and
                // 8 is View.GONE, so a hidden dot takes no space.
                if (item.showRedPoint) {
                    itemViewHolder.ivRedPoint.setVisibility(0);
                } else {
                    itemViewHolder.ivRedPoint.setVisibility(8);
                }
            }
        }

        public OptionItem getItem(int i) {
            IpChange ipChange = $ipChange;
            if (!(ipChange instanceof IpChange)) {
                List<OptionItem> list = this.items;
                // Bounds-checked so that an index outside the list, or a null list, gives null
                // instead of throwing.
                if (list == null || i < 0 || i >= list.size()) {
                    return null;
                }
                return this.items.get(i);
            }
            return (OptionItem) ipChange.ipc$dispatch("90f58719", new Object[]{this, Integer.valueOf(i)});
        }

        public int getItemCount() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
            }
            List<OptionItem> list = this.items;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        /**
         * The adapter declares no parent calls that a patch may route, so every name throws
         * InstantReloadException.
         */
        public static Object ipc$super(OptionAdapter optionAdapter, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/widget/view/PackageOptionDialog$OptionAdapter"}));
        }
    }

    /**
     * Looks up its three child views once, at creation, so binding does not search the view tree
     * again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public ImageView ivIcon;
        public ImageView ivRedPoint;
        public TextView tvText;

        public ItemViewHolder(View view) {
            super(view);
            this.ivIcon = (ImageView) view.findViewById(R.id.option_dialog_item_iv_icon);
            this.tvText = (TextView) view.findViewById(R.id.option_dialog_item_tv_text);
            this.ivRedPoint = (ImageView) view.findViewById(R.id.option_dialog_item_red_point);
        }

        /**
         * As with the adapter, no parent calls are routed here, so every name throws.
         */
        public static Object ipc$super(ItemViewHolder itemViewHolder, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/widget/view/PackageOptionDialog$ItemViewHolder"}));
        }
    }

    /**
     * Holds the display data of one grid cell, copied out of a PackageOperationItem in initData.
     */
    public static class OptionItem {
        public static transient volatile IpChange $ipChange;
        public String iconUrl;
        public boolean showRedPoint;
        public String text;

        /**
         * The Boolean is unboxed here; initData always passes Boolean.valueOf of a primitive, so
         * it is never null on that path.
         */
        public OptionItem(String iconUrl, String text, Boolean showRedPoint) {
            this.iconUrl = iconUrl;
            this.text = text;
            this.showRedPoint = showRedPoint.booleanValue();
        }
    }
}

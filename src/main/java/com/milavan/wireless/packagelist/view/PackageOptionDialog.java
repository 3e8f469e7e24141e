/*
 * Shows a four-column bottom sheet of option buttons and reports which one is tapped.
 * showOptionDialog packs the menu into the fragment arguments and keeps the click listener in a
 * field. onCreate reads the menu back, and onCreateView builds the grid and then fills it. Entries
 * without a button are left out of the grid, and getOptionButton skips them the same way, so a
 * tapped position maps back to the right button. A tap on an item or on the close view dismisses
 * the sheet after any listener call.
 */
package com.milavan.wireless.packagelist.view;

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

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import unnamed.ImageLoader;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.packagelist.entity.PackageOptionMenuDTO;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.milavan.wireless.components.event.PackageMenuEvent;

public class PackageOptionDialog extends BottomSheetDialogFragment {

    private static final String TAG = "PackageOptionDialog";

    private static final String PACKAGE_OPTION_DIALOG_RED_POINT = "PackageOptionDialogRedPoint";

    /**
     * Key under which the menu travels in the fragment arguments; showOptionDialog writes it and
     * onCreate reads it.
     */
    private static final String BUNDLE_KEY = "BUNDLE_KEY";

    /**
     * Stays null if the arguments lack a menu, and every reader checks for null first.
     */
    private PackageOptionMenuDTO menuDTO;

    private View rootView;
    private RecyclerView recyclerView;

    /**
     * Held only in this field, not in the arguments, so a fragment recreated from saved state has
     * no listener and taps just dismiss.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Set in onAttach; the grid layout manager and the item inflater both use it, so views are
     * built only after attachment.
     */
    private Context mContext;

    private OptionAdapter adapter;

    public interface OnItemClickListener  {
        void onItemClick(PackageOptionDialog optionDialog, PackageButtonItem item);
    }

    public static void showOptionDialog(
            FragmentManager manager,
            PackageOptionMenuDTO menuDTO,
            OnItemClickListener onItemClickListener
    ) {
        // A null argument makes the call return without showing anything.
        if(manager == null || menuDTO == null || onItemClickListener == null) {
            return;
        }
        PackageOptionDialog dialog = new PackageOptionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY, menuDTO);
        dialog.setArguments(bundle);
        dialog.setOnItemClickListener(onItemClickListener);
        // Any Throwable from show, such as one raised once the host's state is saved, is dropped
        // so the caller carries on.
        try {
            dialog.show(manager, TAG);
        } catch (Throwable throwable) {
            // ignored
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // The instanceof check also rejects a null or foreign value, which leaves menuDTO
            // null.
            Serializable serializable = bundle.getSerializable(BUNDLE_KEY);
            if(serializable instanceof PackageOptionMenuDTO) {
                menuDTO = (PackageOptionMenuDTO) serializable;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.package_option_dialog_layout, container, false);
        // initView must run first because it creates the adapter that initData fills.
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        if(menuDTO != null) {
            List<OptionItem> items = new ArrayList<OptionItem>();
            if(menuDTO.optionButtonArray != null) {
                // Only entries with a button become grid items, kept in list order.
                for (PackageOptionMenuDTO.OptionMenuItem item: menuDTO.optionButtonArray) {
                    if(item.optionButton != null) {
                        if(item.optionButton.showRedPoint) {
                            // One event is posted per flagged button, so three red-point buttons
                            // post three events each time the view is built.
                            PackageMenuEvent redPointEvent = new PackageMenuEvent(true, true);
                            EventBus.getDefault().post(redPointEvent);
                        }
                        items.add(new OptionItem(item.optionButton.buttonImageUrl, item.optionButton.buttonText, item.optionButton.showRedPoint));
                    }
                }
            }
            adapter.setItems(items);

        }
    }

    /**
     * Walks the entries counting only those with a button, matching the filter in initData. With
     * entries [A, none, B], position 1 skips the middle entry and returns B. A negative or
     * too-large position returns null.
     */
    private PackageButtonItem getOptionButton(int position) {
        if(menuDTO == null || menuDTO.optionButtonArray == null || position < 0) {
            return null;
        }
        int index = 0;
        for (PackageOptionMenuDTO.OptionMenuItem item: menuDTO.optionButtonArray) {
            if(item.optionButton != null) {
                if(index == position) {
                    return item.optionButton;
                }
                index++;
            }
        }
        return null;
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.option_dialog_rv);
        rootView.findViewById(R.id.option_dialog_tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button is reported only when a listener, a menu and a cancel button
                // all exist; the sheet closes either way.
                if(onItemClickListener != null && menuDTO != null && menuDTO.cancelButton != null) {
                    onItemClickListener.onItemClick(PackageOptionDialog.this, menuDTO.cancelButton);
                }
                dismiss();
            }
        });
        // Four cells per row, so six items fill one row and leave two in the next.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The horizontal inset is zero. The 9 goes through DensityUtil.dip2px and is
                // applied both above and below each cell, so neighboring rows are separated by
                // twice that amount.
                int sp0 = 0;
                int sp9 = 9;
                int sp = DensityUtil.dip2px(view.getContext(), sp0);
                int top = DensityUtil.dip2px(view.getContext(), sp9);
                outRect.set(sp, top, sp, top);
            }
        });
        adapter = new OptionAdapter();
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The sheet container is looked up only once the dialog is showing, so the behavior
            // change waits for the show callback.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setPeekHeight();
                }
            });
        }
    }

    private void setPeekHeight() {
        try {
            Dialog mDialog = getDialog();
            if (mDialog != null && mDialog.getWindow() != null) {
                //修改高度
                View bottomSheet = mDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // A transparent container lets the inflated layout's own background show. A
                // missing container throws here, and the catch below logs it.
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior mBehavior = BottomSheetBehavior.from(bottomSheet);
                // Opens fully expanded, and with hideable off the sheet cannot be dragged shut.
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                mBehavior.setSkipCollapsed(true);
                mBehavior.setHideable(false);
            }
        } catch (Throwable e) {
            MilavanLog.e(TAG, "setPeekHeight error", e);
        }
    }

    public static class OptionItem {
        public String iconUrl;
        public String text;
        public boolean showRedPoint;

        /**
         * The boxed Boolean is unboxed into the field, so a null argument throws
         * NullPointerException.
         */
        public OptionItem(String iconUrl, String text, Boolean showRedPoint) {
            this.iconUrl = iconUrl;
            this.text = text;
            this.showRedPoint = showRedPoint;
        }
    }

    /**
     * Caches the icon, label and red-point views of one grid cell so each bind skips repeated
     * lookups.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvText;
        public ImageView ivRedPoint;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.option_dialog_item_iv_icon);
            tvText = (TextView) itemView.findViewById(R.id.option_dialog_item_tv_text);
            ivRedPoint = (ImageView) itemView.findViewById(R.id.option_dialog_item_red_point);
        }
    }

    /**
     * Non-static so it can read the fragment's context, menu and listener.
     */
    public class OptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<OptionItem> items;

        /**
         * Keeps the given list itself, not a copy, and redraws every cell.
         */
        public void setItems(List<OptionItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.package_option_item_layout, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            // Reads from the filtered items list, and a click resolves its button from the menuDTO
            // entries that have one, by position.
            final  OptionItem item = getItem(position);
            if(item == null) {
                return;
            }
            holder.tvText.setText(item.text);
            ImageLoader.getInstance().loadImage(holder.ivIcon, item.iconUrl);
            // The listener is set again on every bind, so a recycled cell never carries its
            // previous handler.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null && menuDTO != null) {
                        // The position is read at click time, not bind time. NO_POSITION (-1)
                        // makes getOptionButton return null, so the tap only dismisses.
                        int position = holder.getAdapterPosition();
                        PackageButtonItem optionButton = getOptionButton(position);
                        if(optionButton != null) {
                            onItemClickListener.onItemClick(PackageOptionDialog.this, optionButton);
                        }
                    }
                    dismiss();
                }
            });
            // Both branches set visibility because recycled holders keep the state of their last
            // item.
            if(item.showRedPoint) {
                holder.ivRedPoint.setVisibility(View.VISIBLE);

            } else {
                holder.ivRedPoint.setVisibility(View.GONE);
            }

        }

        /**
         * Returns null for a missing list or a position outside 0 to size minus 1, and
         * onBindViewHolder then leaves the cell unbound.
         */
        public OptionItem getItem(int position) {
            if(items == null || position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            // Until setItems runs, the grid shows zero cells.
            return items == null ? 0 : items.size();
        }
    }
}

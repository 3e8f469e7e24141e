/*
 * Bottom sheet that asks the user to turn on notifications and lets them tick notification types.
 * Construction inflates the layout through the base class, then initViews pins the window to the
 * bottom at full screen width and caches the views. Callers set the listeners and title, then call
 * bindGuideEntity to fill the description, one item view per type and one of two button rows, and
 * after a click read getSelectedTypes, which walks the same container the binding filled.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogEntity;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogTypeEntity;
import com.milavan.wireless.homepage.data.entity.NotifyTypeSelection;

import java.util.ArrayList;
import java.util.List;

public class NotifyGuideDialog extends BaseDialog {

    public static transient volatile IpChange $ipChange;
    public static final String HORIZONTAL_STYLE = "horizontal";
    public static final String VERTICAL_STYLE = "vertical";

    public static Object ipc$super(NotifyGuideDialog notifyGuideDialog, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/homepage/presentation/view/e"));
        }
    }

    private TextView titleView;
    private TextView descView;
    private LinearLayout typeContainer;
    private View horizontalButtons;
    private TextView negativeButton;
    private TextView positiveButton;
    private View verticalButtons;
    private TextView verticalNegativeButton;
    private TextView verticalPositiveButton;
    private NotifyGuideDialogEntity guideEntity;
    /**
     * Listeners are only stored here; bindGuideEntity copies whichever values they hold at bind
     * time onto the buttons, so setPositiveListener and setNegativeListener must be called before
     * bindGuideEntity for the buttons to respond.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public NotifyGuideDialog(@NonNull Context context) {
        this(context, 0);
    }

    public NotifyGuideDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.ActionSheetDialogStyle);
        initViews();
    }

    /**
     * Relies on the content view already set by the base constructor, otherwise every findViewById
     * would return null; adjustLayout runs first but only touches the window.
     */
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        adjustLayout();
        titleView = findViewById(R.id.sys_notify_setting_dialog_title);
        descView = findViewById(R.id.sys_notify_setting_dialog_desc);
        typeContainer = findViewById(R.id.notify_type_container);
        horizontalButtons = findViewById(R.id.horizontal_button_layout);
        negativeButton = findViewById(R.id.negative_button);
        positiveButton = findViewById(R.id.positive_button);
        verticalButtons = findViewById(R.id.vertical_button_layout);
        verticalNegativeButton = findViewById(R.id.vertical_negative_button);
        verticalPositiveButton = findViewById(R.id.vertical_positive_button);
    }

    public void bindGuideEntity(NotifyGuideDialogEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84ab7bbb", new Object[]{this, entity});
            return;
        }
        // A null entity returns before anything changes, so the dialog keeps whatever an earlier
        // bind showed.
        if (entity == null) {
            return;
        }
        guideEntity = entity;
        this.descView.setText(entity.subtitle);
        // Cleared on each bind so rebinding replaces the items instead of appending to them;
        // getSelectedTypes depends on the container holding only the current items.
        typeContainer.removeAllViews();
        if (entity.notifTypes != null && entity.notifTypes.size() > 0) {
            for (int i = 0; i < entity.notifTypes.size(); i++) {
                NotifyGuideDialogTypeEntity typeEntity = entity.notifTypes.get(i);
                NotifyGuideCoverWithTypeDialogItemView view = new NotifyGuideCoverWithTypeDialogItemView(mContext);
                // The middle flag is true for every item but the last: with three types, items 0
                // and 1 get true and item 2 gets false.
                view.setData(typeEntity, i != entity.notifTypes.size() - 1, entity.native_customer_extraData);
                this.typeContainer.addView(view);
            }
        }
        // Anything other than the vertical style falls back to the horizontal buttons
        if (!VERTICAL_STYLE.equals(entity.buttonStyle)) {
            this.verticalButtons.setVisibility(View.GONE);
            this.horizontalButtons.setVisibility(View.VISIBLE);
            this.positiveButton.setText(entity.sureButtonTitle);
            this.positiveButton.setOnClickListener(positiveListener);

            // showCancelButton decides only the negative button; the positive button gets
            // sureButtonTitle and positiveListener in either branch, even if that listener is
            // still null.
            if (entity.showCancelButton) {
                this.negativeButton.setVisibility(View.VISIBLE);
                this.negativeButton.setText(entity.cancelButtonTitle);
                this.negativeButton.setOnClickListener(negativeListener);
            } else {
                this.negativeButton.setVisibility(View.GONE);
            }
        } else {
            this.verticalButtons.setVisibility(View.VISIBLE);
            this.horizontalButtons.setVisibility(View.GONE);
            this.verticalPositiveButton.setText(entity.sureButtonTitle);
            this.verticalPositiveButton.setOnClickListener(positiveListener);
            if (entity.showCancelButton) {
                this.verticalNegativeButton.setVisibility(View.VISIBLE);
                this.verticalNegativeButton.setText(entity.cancelButtonTitle);
                this.verticalNegativeButton.setOnClickListener(negativeListener);
            } else {
                this.verticalNegativeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null when the container is missing or has no children, for example before any bind
     * or for an entity with no types, so callers must check for null. Otherwise each item view
     * that has an entity lands in one of the two lists by its check state, in container order.
     */
    public NotifyTypeSelection getSelectedTypes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NotifyTypeSelection)ipChange.ipc$dispatch("9469dbc6", new Object[]{this});
        }
        if (this.typeContainer == null || this.typeContainer.getChildCount() == 0) {
            return null;
        }
        NotifyTypeSelection selection = new NotifyTypeSelection();
        List<String> selectedIds = new ArrayList<>();
        List<String> unselectedIds = new ArrayList<>();
        for (int i = 0; i < typeContainer.getChildCount(); i++) {
            View child = typeContainer.getChildAt(i);
            // Any child that is not a type item view is skipped.
            if (!(child instanceof NotifyGuideCoverWithTypeDialogItemView)) {
                continue;
            }
            NotifyGuideCoverWithTypeDialogItemView itemView = (NotifyGuideCoverWithTypeDialogItemView)child;
            if (itemView.getCheckStatus()) {
                // An item without an entity is left out of both lists, so the list sizes can add
                // up to less than the child count: three items, one checked, one unchecked and one
                // with a null entity give one selected id and one unselected id.
                if (itemView.getEntity() != null) {
                    selectedIds.add(itemView.getEntity().notifTypeID);
                }
            } else {
                if (itemView.getEntity() != null) {
                    unselectedIds.add(itemView.getEntity().notifTypeID);
                }
            }
        }
        selection.selectedIds = selectedIds;
        selection.unselectedIds = unselectedIds;
        return selection;
    }

    public void setTitleText(CharSequence title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c71d57a1", new Object[]{this, title});
            return;
        }
        // bindGuideEntity never sets the title, so it stays as the layout defines it unless this
        // is called.
        titleView.setText(title);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("893f32a8", new Object[]{this, listener});
            return;
        }
        this.positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e05d2387", new Object[]{this, listener});
            return;
        }
        this.negativeListener = listener;
    }

    /**
     * Docks the window at the bottom with zero offsets and no horizontal margin, and sets its
     * width to the device pixel width from ServiceLocator so the sheet spans the screen; the
     * default window background is replaced with a transparent one. A null window leaves
     * everything unchanged.
     */
    private void adjustLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("913d07a0", new Object[]{this});
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.y = 0;
        attr.horizontalMargin = 0;
        attr.x = 0;
        attr.width = ServiceLocator.instance.getDevice2().getWidthPixel();
        window.setAttributes(attr);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void setContentLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8c544f7", new Object[]{this});
            return;
        }
        setContentView(R.layout.notify_bottom_cover_with_notify_type_dialog);
    }
}

/*
 * Renders one selectable notification-type row in a bottom dialog. The title and checkbox state
 * come from a NotifyGuideDialogTypeEntity. Each toggle of the checkbox reports a switch click to
 * StatisticsTracker. Callers read the user's choice back through getCheckStatus and getEntity.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogTypeEntity;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

/**
 * 带有消息类型的底部浮层Item View
 */
public class NotifyGuideCoverWithTypeDialogItemView extends FrameLayout {

    private TextView mTitleTextView;
    private CheckBox checkBox;
    private View dividerView;
    private NotifyGuideDialogTypeEntity entity;

    public NotifyGuideCoverWithTypeDialogItemView(Context context) {
        this(context, null);
    }

    public NotifyGuideCoverWithTypeDialogItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance inflates its layout and caches its
     * children on creation.
     */
    public NotifyGuideCoverWithTypeDialogItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.notify_bottom_cover_with_notify_type_dialog_item_layout, this, true);
        mTitleTextView = findViewById(R.id.title_textview);
        checkBox = findViewById(R.id.type_checkbox);
        dividerView = findViewById(R.id.divider_view);
    }

    /**
     * A null entity or an empty name hides the title. A null entity also leaves the checkbox at
     * its previous state. The divider uses INVISIBLE rather than GONE, so it keeps its space
     * either way. Each call replaces the checkbox listener.
     */
    public void setData(final NotifyGuideDialogTypeEntity entity, boolean isNeedShowDivider, final Map<String, Object> props) {
        this.entity = entity;
        if (entity != null && !TextUtils.isEmpty(entity.notifTypeName)) {
            mTitleTextView.setVisibility(VISIBLE);
            mTitleTextView.setText(entity.notifTypeName);
        } else {
            mTitleTextView.setVisibility(GONE);
        }
        if (entity != null) {
            checkBox.setChecked(entity.selected);
        }
        dividerView.setVisibility(isNeedShowDivider ? VISIBLE : View.INVISIBLE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // switchtype records the new state as on or off. content holds the type name when
                // an entity exists. logisticsStatus is copied only when props holds it as a
                // String.
                HashMap<String, String> map = new HashMap<>();
                map.put("switchtype",isChecked ? "on" : "off");
                if (entity!=null) {
                    map.put("content",entity.notifTypeName);
                }
                if (props != null && props.get("logisticsStatus") instanceof String) {
                    map.put("logisticsStatus", (String) props.get("logisticsStatus"));
                }
                StatisticsTracker.ctrlClick("Page_CNHome", "Mkt_switch_click", map);
            }
        });
    }

    /**
     * Reads the live checkbox. Toggling never writes back to entity.selected, so this value, not
     * the entity, holds the user's current choice.
     */
    public boolean getCheckStatus() {
        return checkBox.isChecked();
    }

    public NotifyGuideDialogTypeEntity getEntity() {
        return entity;
    }

}

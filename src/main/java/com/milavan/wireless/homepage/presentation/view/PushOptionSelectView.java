/*
 * Builds the notification-type picker shown inside a guide dialog: updateData asks
 * NotificateGuideManager whether the scene uses a multi-column style, then fills either a vertical
 * list of switches or a three-column grid of radio buttons, and afterwards loads an optional
 * rounded header image. Both builders clear and refill selectedData from each item's checked flag.
 * Every toggle listener edits that same list and refuses to remove the last selected entry,
 * showing a toast and re-checking the control instead. getSelectData returns the field itself, so
 * the caller sees the choices as they stand when it reads the list.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.dpl.widget.CNRadioButton;
import com.milavan.wireless.dpl.widget.CNSwitch;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogEntity;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogTypeItemEntity;
import com.milavan.wireless.homepage.manager.NotificateGuideManager;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;

public class PushOptionSelectView extends FrameLayout {

    public static transient volatile IpChange $ipChange;

    /**
     * Toast text shown when a toggle would leave no type selected.
     */
    private final String minSelectTip = "请选择至少一种消息";
    /**
     * Items per grid row, used to work out each item's column; the grid has two rows, optionLayout
     * and secondOptionLayout.
     */
    private final int columnCount = 3;

    private Context mContext;

    private TextView subtitleTextView;
    private LinearLayout optionLayout;
    private LinearLayout secondOptionLayout;
    private AnyImageView imageView;

    /**
     * Items currently selected, shared by both builders and every listener they attach; each
     * populate call starts it from empty.
     */
    private ArrayList<NotifyGuideDialogTypeItemEntity> selectedData = new ArrayList<>();

    public PushOptionSelectView(@NonNull Context context) {
        this(context,null);
    }

    public PushOptionSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PushOptionSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflates the fixed layout directly into this frame (attachToRoot true) and caches the image,
     * subtitle and two option rows that the populate methods fill.
     */
    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.push_option_select_view,this,true);
        imageView = view.findViewById(R.id.push_select_image);
        subtitleTextView = view.findViewById(R.id.push_select_sub_title);
        optionLayout = view.findViewById(R.id.push_layout_option);
        secondOptionLayout = view.findViewById(R.id.push_layout_second_option);
    }

    public void updateData(String scene,NotifyGuideDialogEntity entity){
        if(entity == null){
            return ;
        }

        // Errors while building the options are caught and logged, so the image below is still
        // handled even if option building throws.
        try {
            if(NotificateGuideManager.getInstance().isMultiColumnStyle(scene)){
                populateGrid(entity,NotificateGuideManager.getInstance().isCompactStyle(scene));
            } else {
                // The second row and the subtitle are used only by the grid, so the single-column
                // style hides them.
                secondOptionLayout.setVisibility(GONE);
                subtitleTextView.setVisibility(GONE);
                populateSingleColumn(entity);
            }
        } catch (Exception e){
            MilavanLog.e("updateData",e.toString());
        }


        // The image is shown only when an Android URL is configured; otherwise the view is hidden.
        if(entity.imageURLConfig != null && !TextUtils.isEmpty(entity.imageURLConfig.android)){
            ImageLoaderFacade.getInstance().loadImage(entity.imageURLConfig.android, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap, String url) {
                    if(bitmap != null){
                        // Corners are rounded with a 12dp radius, converted to pixels for the
                        // current screen density.
                        Bitmap roundedBitmap = RoundBitmapTransformation.roundCorners(bitmap , DensityUtil.dp2px(mContext,12.0f) ,RoundBitmapTransformation.CornerType.ALL);
                        imageView.setVisibility(VISIBLE);
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(roundedBitmap);
                            }
                        });
                    } else {
                        // A null bitmap or a failed load hides the image view rather than leaving
                        // an empty slot.
                        imageView.setVisibility(GONE);
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    imageView.setVisibility(GONE);
                }
            });
        } else {
            imageView.setVisibility(GONE);
        }
    }

    /**
     * Lays out one row per item, each with a title and a switch. selectedData is cleared before
     * the null check, so a null entity or typeArray still leaves no stale selection.
     */
    public void populateSingleColumn(NotifyGuideDialogEntity entity) {
        selectedData.clear();
        if(entity == null || entity.typeArray == null){
            return ;
        }

        optionLayout.removeAllViews();
        optionLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < entity.typeArray.size(); i++) {
            NotifyGuideDialogTypeItemEntity t = entity.typeArray.get(i);

            // Null entries are skipped, but i still counts them, and the last-row check below
            // compares against the full typeArray size.
            if (t == null) {
                continue;
            }

            // Inflated with this as parent only to resolve layout params (attachToRoot false); the
            // row is added to optionLayout at the end of the loop.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.push_option_select_option_slide,this,false);
            TextView textView = view.findViewById(R.id.push_select_text);
            textView.setText(t.title);
            CNSwitch aSwitch = view.findViewById(R.id.push_select_switch);
            aSwitch.setEnabled(true);
            // The state is set before the listener is attached, so it does not fire for the
            // initial value; checked items seed selectedData here.
            aSwitch.setChecked(t.checked);
            if(t.checked){
                selectedData.add(t);
            }
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The contains check prevents duplicates, including when the re-check
                        // below re-enters this listener with isChecked true.
                        if (!selectedData.contains(t)) {
                            selectedData.add(t);
                        }
                    } else {
                        // If this item is the only one selected, the uncheck is reverted with a
                        // toast; buttonView.setChecked(true) calls back in with isChecked true,
                        // finds t already present and adds nothing, so once anything is selected
                        // at least one stays selected.
                        if (selectedData.size() == 1) {
                            ToastUtil.show(mContext, minSelectTip, 0);
                            buttonView.setChecked(true);
                        } else {
                            selectedData.remove(t);
                        }
                    }
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows get a 24dp bottom gap, except after the last index, so the list ends without
            // extra space.
            if (i != entity.typeArray.size() - 1) {
                layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(mContext, 24.0f));
            }
            optionLayout.addView(view,layoutParams);
        }
    }

    /**
     * Lays out items in rows of three with radio buttons; questionnaire (the compact style)
     * narrows the text padding and drops the outer row margins. The subtitle is shown only when it
     * is non-empty.
     */
    public void populateGrid(NotifyGuideDialogEntity entity, boolean questionnaire) {
        selectedData.clear();
        if(entity == null || entity.typeArray == null){
            return ;
        }

        if (!TextUtils.isEmpty(entity.subtitle)) {
            subtitleTextView.setVisibility(VISIBLE);
            subtitleTextView.setText(entity.subtitle);
        } else {
            subtitleTextView.setVisibility(GONE);
        }

        optionLayout.removeAllViews();
        optionLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The second row is shown and cleared only when there are more than three items; otherwise
        // it is hidden.
        int len = entity.typeArray.size();
        if (len > columnCount) {
            secondOptionLayout.setVisibility(VISIBLE);
            secondOptionLayout.removeAllViews();
            secondOptionLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            secondOptionLayout.setVisibility(GONE);
        }

        for (int i = 0; i < len; i++) {
            NotifyGuideDialogTypeItemEntity t = entity.typeArray.get(i);

            if (t == null) {
                continue;
            }

            View view = LayoutInflater.from(getContext()).inflate(R.layout.push_option_select_option_checkbox,this,false);

            LinearLayout layoutRoot = view.findViewById(R.id.layout_root);
            CNRadioButton radioButton = view.findViewById(R.id.radio_push_select);

            radioButton.setEnabled(true);
            radioButton.setChecked(t.checked);

            if(t.checked){
                selectedData.add(t);
            }

            TextView textView = view.findViewById(R.id.push_select_text);
            // Text left padding is 6dp in questionnaire style and 9dp otherwise.
            textView.setPadding(DensityUtil.dip2px(mContext,questionnaire ? 6f : 9f),0,0,0);
            textView.setText(t.title);

            // Same rule as the single-column switches: the last remaining selection cannot be
            // unchecked.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!selectedData.contains(t)) {
                            selectedData.add(t);
                        }
                    } else {
                        if (selectedData.size() == 1) {
                            ToastUtil.show(mContext, minSelectTip, 0);
                            buttonView.setChecked(true);
                        } else {
                            selectedData.remove(t);
                        }
                    }
                }
            });

            // Zero width with weight 1 gives every view in a row an equal share of the row width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);

            // yu is the item's 1-based column modulo three: 1 is the first column (start-aligned,
            // 15dp left margin), 2 the middle (centered), 0 the last (end-aligned, 12dp right
            // margin). For example, i=4 gives 5 % 3 = 2, the middle of the second row.
            int yu = (i + 1) % columnCount;
            if (yu == 1) {
                layoutRoot.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                if (!questionnaire) {
                    layoutParams.setMargins(DensityUtil.dip2px(mContext, 15.0f), 0, 0, 0);
                }
            } else if (yu == (2 % columnCount)) {
                layoutRoot.setGravity(Gravity.CENTER);
            } else if (yu == 0) {
                layoutRoot.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                if (!questionnaire) {
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 12.0f), 0);
                }
            }

            // Indices 0 to 2 go to the top row, and every later index goes to the second row.
            if(i < 3){
                optionLayout.addView(view,layoutParams);
            } else {
                secondOptionLayout.addView(view,layoutParams);
            }

            // Fill the empty third column of the last row with an invisible item
            if (i == len - 1 && yu == (2 % columnCount)) {

                // With five items, the last index 4 has yu 2, so a hidden copy of the item layout
                // takes the third slot and the two real items keep one-third width each instead of
                // splitting the row in half. A single item in the last row (yu 1) gets no filler.
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.push_option_select_option_checkbox,this,false);
                LinearLayout emptyLayoutRoot = emptyView.findViewById(R.id.layout_root);
                // INVISIBLE rather than GONE, so the filler still takes its weighted share of the
                // row.
                emptyLayoutRoot.setVisibility(INVISIBLE);
                LinearLayout.LayoutParams emptyLayoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);

                if (!questionnaire) {
                    // Same 12dp right margin as a real third-column item, so the columns line up
                    // with the row above.
                    emptyLayoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 12.0f), 0);
                }

                if(i < 3){
                    optionLayout.addView(emptyView,emptyLayoutParams);
                } else {
                    secondOptionLayout.addView(emptyView,emptyLayoutParams);
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so later toggles still change the list the caller
     * holds.
     */
    public ArrayList<NotifyGuideDialogTypeItemEntity> getSelectData(){
        return selectedData;
    }

}

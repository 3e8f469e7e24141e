package com.milavan.wireless.ads.view.more_setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milavan.wireless.ads.view.more_setting.data.MoreSettingIconData;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.BottomSheetBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView;

import java.util.List;

/**
 * Builds the detail page's "more" bottom sheet: a title over a grid of icons, four a row; a tap on
 * an icon goes to the listener.
 */
public class MoreSettingSheetBuilder {

    private static final int COLUMNS = 4;

    private final Context context;
    private String title;
    private List<MoreSettingIconData> icons;
    private CNBottomSheetNDMoreSettingAdapter.IconClickListener listener;
    private boolean cancelable = true;

    public MoreSettingSheetBuilder(Context context) {
        this.context = context;
    }

    public MoreSettingSheetBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MoreSettingSheetBuilder setIcons(List<MoreSettingIconData> icons, CNBottomSheetNDMoreSettingAdapter.IconClickListener listener) {
        this.icons = icons;
        this.listener = listener;
        return this;
    }

    public MoreSettingSheetBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ICNBottomSheet build() {
        BottomSheetBuilder builder = new BottomSheetBuilder(context) {
            @Override
            public CNBottomSheetBaseDto createSheetDto() {
                return new CNBottomSheetBaseDto();
            }

            @Override
            public CNBottomSheetBaseView createContentView() {
                return new IconGridView(getMContext());
            }
        };
        IconGridView view = (IconGridView) builder.getContentView();
        if (!TextUtils.isEmpty(title)) {
            view.setTitle(title, null);
        }
        view.bind(icons, listener);
        builder.setCancelable(cancelable);
        return builder.createBottomSheet();
    }

    /**
     * The sheet's content: the icon grid.
     */
    static class IconGridView extends CNBottomSheetBaseView {
        private final GridView grid;

        IconGridView(Context context) {
            super(context);
            grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            getContentContainer().addView(grid);
        }

        void bind(List<MoreSettingIconData> icons, final CNBottomSheetNDMoreSettingAdapter.IconClickListener listener) {
            final CNBottomSheetNDMoreSettingAdapter adapter = new CNBottomSheetNDMoreSettingAdapter(getContext(), icons);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (listener != null) {
                        listener.onClick(position, adapter.getItem(position));
                    }
                }
            });
        }

        @Override
        protected void bindData(CNBottomSheetBaseDto dto) {
        }
    }
}

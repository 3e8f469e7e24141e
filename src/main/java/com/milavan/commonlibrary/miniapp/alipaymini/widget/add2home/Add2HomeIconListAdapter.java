package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home icon grid of the add-to-home sheet. In replace mode (iconType 1) the chosen icon is
 * marked and a click reports its position; the icon being added (edit) is marked too.
 */
public class Add2HomeIconListAdapter extends RecyclerView.Adapter<Add2HomeIconListAdapter.IconHolder> {

    public interface Add2HomeIconListItemClickListener {
        void click(int pos);
    }

    private final List<Add2HomeIconModel> data = new ArrayList<>();
    private Add2HomeIconListItemClickListener clickItemListener;

    public void setData(List<Add2HomeIconModel> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        notifyDataSetChanged();
    }

    public void setClickItemListener(Add2HomeIconListItemClickListener listener) {
        this.clickItemListener = listener;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dp2px(parent.getContext(), 4);
        item.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(parent.getContext());
        int size = DensityUtil.dp2px(parent.getContext(), 40);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(12);
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IconHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(final IconHolder holder, int position) {
        Add2HomeIconModel model = data.get(position);
        holder.name.setText(model.iconName);
        boolean marked = model.edit || (model.iconType == 1 && model.chosen);
        holder.itemView.setBackgroundColor(marked ? Color.parseColor("#1A1677FF") : Color.TRANSPARENT);
        holder.icon.setImageDrawable(null);
        final String url = model.iconImageUrl;
        holder.icon.setTag(url);
        ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (url != null && url.equals(holder.icon.getTag())) {
                                holder.icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                Add2HomeIconModel clicked = pos >= 0 && pos < data.size() ? data.get(pos) : null;
                if (clickItemListener != null && clicked != null && clicked.iconType == 1 && !clicked.edit) {
                    clickItemListener.click(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        IconHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}

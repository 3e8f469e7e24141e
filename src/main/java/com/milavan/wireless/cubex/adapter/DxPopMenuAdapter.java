package com.milavan.wireless.cubex.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.cubex.entity.dxpopmenu.DxPopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a card's pop menu, one text each; a tap hands the line to the listener.
 */
public class DxPopMenuAdapter extends RecyclerView.Adapter<DxPopMenuAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onClick(DxPopMenuItem item);
    }

    private final List<DxPopMenuItem> list = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public void setList(List<DxPopMenuItem> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final DxPopMenuItem item = list.get(position);
        holder.textView.setText(item != null ? item.getTitle() : null);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}

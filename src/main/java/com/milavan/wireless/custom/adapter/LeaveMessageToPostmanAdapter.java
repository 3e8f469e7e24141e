/*
 * Shows ChoiceItem rows, each with an icon, a message and an action button, using the list and
 * context held by AppBaseAdapter. Tapping a row's button passes that row's position to the
 * SendButtonClickListener given at construction. The last row hides its bottom divider.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.ChoiceItem;
import com.milavan.wireless.mvp.activities.adapter.base.AppBaseAdapter;

public class LeaveMessageToPostmanAdapter extends AppBaseAdapter<ChoiceItem> {
    /**
     * Must be non-null, because each button tap calls it directly.
     */
    SendButtonClickListener mSendButtonClickListener;


    public LeaveMessageToPostmanAdapter(Context context, SendButtonClickListener sendButtonClickListener) {
        super(context);
        this.mSendButtonClickListener = sendButtonClickListener;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The item is read by position from the inherited list before the view is inflated or
        // recycled.
        ChoiceItem item = list.get(i);
        ChoiceItemViewHolder holder;

        // The layout is inflated only when nothing can be recycled, and its children are cached in
        // a holder stored as the tag.
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.custom_choice_box_item, null);
            holder = new ChoiceItemViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_imageview);
            holder.text = (TextView) view.findViewById(R.id.item_textview);
            holder.button = (Button) view.findViewById(R.id.item_button);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            view.setTag(holder);
        } else {
            holder = (ChoiceItemViewHolder) view.getTag();
        }
        // set on every bind so a recycled row reports its current position
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSendButtonClickListener.sendLeaveMessage(i);
            }
        });

        // Icon, message and action label are set on every bind, so a recycled row never shows data
        // from another item.
        holder.image.setImageResource(item.iconId);
        holder.text.setText(item.message);
        holder.button.setText(item.action);

        // Only the final row hides the divider. Any other row shows it again, in case its recycled
        // view had hidden it.
        if (i == list.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ChoiceItemViewHolder {
        public ImageView image;
        public TextView text;
        public Button button;
        public View bottomLine;
    }

    /**
     * Gets the position of the row whose button was tapped.
     */
    public static interface SendButtonClickListener {
        void sendLeaveMessage(int position);
    }
}

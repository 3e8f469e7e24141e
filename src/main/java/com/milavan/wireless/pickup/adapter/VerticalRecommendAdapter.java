/*
 * Shows a vertical list of recommended contacts, each row with an avatar, a phone summary, a
 * nickname and accept and ignore buttons. The adapter keeps its own copy of the rows: setData
 * replaces it wholesale and removeItem drops one row and renumbers the rows after it. Button taps
 * go to a single OnItemClickListener with the row position and whether accept was pressed. Avatars
 * load asynchronously, and each ImageView is tagged with the URL it is waiting for so that a late
 * result for a recycled row is discarded. Most methods first hand the call to $ipChange when that
 * field is set and then skip their own body.
 */
package com.milavan.wireless.pickup.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.mtop.datamodel.RecommendFriendResultBean;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsTracker;

public class VerticalRecommendAdapter extends RecyclerView.Adapter<VerticalRecommendAdapter.RecommendRelationViewHolder> {

    /**
     * When this is non-null, each method that checks it passes its receiver and arguments to
     * ipc$dispatch, returns that result if it has one, and does not run the code that follows.
     */
    public static transient volatile IpChange $ipChange;
    private OnItemClickListener mListener;
    /**
     * The adapter owns this list; incoming lists are copied in with addAll, so later changes to a
     * caller's list do not show until setData is called again.
     */
    private List<RecommendFriendResultBean> mList = new ArrayList<>();
    private Context mContext;

    /**
     * A null list leaves the adapter empty rather than failing.
     */
    public VerticalRecommendAdapter(List<RecommendFriendResultBean> datas, Context context) {
        this.mContext = context;
        if (datas != null) {
            mList.clear();
            mList.addAll(datas);
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one; null stops forwarding,
     * because both click handlers check for null.
     */
    public void setItemBtnClickListener(OnItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afb04b71", new Object[]{this, listener});
        } else {
            this.mListener = listener;
        }

    }

    public interface OnItemClickListener {
        /**
         * position is the adapter position the row had when it was bound; isAccept is true for the
         * accept button and false for ignore.
         */
        void onItemButtonClick(int position, boolean isAccept);
    }

    public void removeItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb677405", new Object[]{this, new Integer(position)});
            return;
        }
        // Positions at or past the end are ignored. For example, with 5 rows, removeItem(1)
        // removes index 1, notifies the removal, and then marks the 3 remaining rows from index 1
        // onward as changed. Those rows rebind and their click handlers pick up their new
        // positions.
        if (mList != null && position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mList.size() - position);
        }
    }

    public void setData(List<RecommendFriendResultBean> datas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("28ddf4a4", new Object[]{this, datas});
        } else if (datas != null) {
            mList.clear();
            mList.addAll(datas);
            // This is a whole-list refresh, so every visible row is rebound.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecommendRelationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecommendRelationViewHolder) ipChange.ipc$dispatch("319b8e7b", new Object[]{this, parent, new Integer(viewType)});
        }

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own layout params take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_relation_layout, parent, false);
        return new RecommendRelationViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecommendRelationViewHolder holder, @SuppressLint("RecyclerView") int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76b1c779", new Object[]{this, holder, new Integer(position)});
            return;
        }

        RecommendFriendResultBean bean = mList.get(position);
        setAvatar(holder, bean.userIcon);
        // An exposure event is sent on every bind, so it fires again when a row scrolls back into
        // view or is rebound after setData or removeItem.
        StatisticsTracker.trackExposure("Page_CNpickpackage", "recommendfamily_display");

        // Null or empty text is set to an empty string instead of being skipped, so a recycled
        // holder does not keep the previous row's phone number.
        if (!TextUtils.isEmpty(bean.mobileSummary)) {
            holder.mTvPhoneNum.setText(bean.mobileSummary);
        } else {
            holder.mTvPhoneNum.setText("");
        }

        // The same reset applies to the nickname when the value is missing.
        if (!TextUtils.isEmpty(bean.userNick)) {
            holder.mTvNickName.setText(bean.userNick);
        } else {
            holder.mTvNickName.setText("");
        }

        // A new listener is set on each bind, replacing the one left by the row this holder showed
        // before. It reports the position captured at bind time.
        holder.mTvIgnore.setOnClickListener(new View.OnClickListener() {   // ignore
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else {
                    if (mListener != null) {
                        mListener.onItemButtonClick(position, false);
                    }
                }
            }
        });

        holder.mTvAccept.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else {
                    // Only accept taps are tracked as clicks; ignore taps send no tracking event.
                    StatisticsTracker.trackClick("Page_CNpickpackage", "recommendfamily_click");
                    if (mListener != null) {
                        mListener.onItemButtonClick(position, true);
                    }
                }

            }
        });
    }

    /**
     * Loads the avatar asynchronously. An empty URL skips loading and shows the default avatar.
     */
    private void setAvatar(RecommendRelationViewHolder holder, String avatar) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e433fe2", new Object[]{this, holder, avatar});
            return;
        }

        // The tag records the URL this view is now waiting for, and every callback below compares
        // against it. It is set before the empty check, so a pending load for the holder's
        // previous URL no longer matches either.
        holder.mIvAvatar.setTag(R.id.iv_recommend_avatar, avatar);
        if (TextUtils.isEmpty(avatar)) {
            holder.mIvAvatar.setImageResource(R.drawable.iv_relation_friend_default_avatar);
            return;
        }

        // The callbacks do their view work through UIThreadUtil.runOnUiThread rather than touching
        // the view directly.
        ImageLoaderFacade.getInstance().loadImage(avatar, new ILoadCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCompleted(final Bitmap bitmap, String url) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, url});
                    return;
                }

                // The bitmap is used only if it is present, not recycled, and the loader reports
                // the same URL that was asked for. Any other outcome shows the default avatar.
                if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(url) && avatar.equals(url)) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            // The tag is checked again on the UI thread, because the holder may
                            // have been rebound to another row between the callback and this run.
                            if (avatar.equals(holder.mIvAvatar.getTag(R.id.iv_recommend_avatar))) {
                                holder.mIvAvatar.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            // The default is applied only if the view still waits for this URL, so
                            // it cannot overwrite a newer row's image.
                            if (avatar.equals(holder.mIvAvatar.getTag(R.id.iv_recommend_avatar))) {
                                holder.mIvAvatar.setImageResource(R.drawable.iv_relation_friend_default_avatar);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                    return;
                }

                // A failed load falls back to the default avatar under the same tag check as a
                // rejected bitmap.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        if (avatar.equals(holder.mIvAvatar.getTag(R.id.iv_recommend_avatar))) {
                            holder.mIvAvatar.setImageResource(R.drawable.iv_relation_friend_default_avatar);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }

        // The count is the size of the owned list, which setData and removeItem keep in step with
        // their notify calls.
        return mList != null ? mList.size() : 0;
    }

    /**
     * The row's views are looked up once when the holder is created, so binding only sets values.
     * Each id must exist in the inflated row layout, otherwise findViewById returns null for that
     * field.
     */
    public static class RecommendRelationViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        private final TextView mTvPhoneNum;

        private final TextView mTvNickName;

        private final TextView mTvAccept;

        private final TextView mTvIgnore;

        private final ImageView mIvAvatar;

        public RecommendRelationViewHolder(View itemView) {
            super(itemView);
            mTvPhoneNum = (TextView) itemView.findViewById(R.id.tv_phone_num);
            mTvNickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
            mTvAccept = (TextView) itemView.findViewById(R.id.tv_accept);
            mTvIgnore = (TextView) itemView.findViewById(R.id.tv_ignore);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_recommend_avatar);
        }
    }
}

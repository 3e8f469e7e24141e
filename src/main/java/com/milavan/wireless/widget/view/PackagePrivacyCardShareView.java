/*
 * Builds a panel that slides up from the bottom and holds a title, a horizontal list of share
 * options and a cancel button. The constructor inflates the layout, wires the list to an inner
 * adapter and the spacing decoration, and reads the slide distance. show() moves the panel down by
 * that distance and animates it back to zero, calling onShow when the animation ends. hide()
 * animates it down, sets it GONE, then calls onClose, and tapping cancel calls hide(). The adapter
 * reads the outer view's shareItems list, which setShareItemList replaces. A tapped option is
 * reported through onShareTypeSelect only if a listener has been set with setShareEvent.
 */
package com.milavan.wireless.widget.view;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.share.ShareType;

import java.util.List;

/**
 * 隐私卡分享界面
 */
public class PackagePrivacyCardShareView extends FrameLayout implements View.OnClickListener {
    /**
     * When this static hook is set, every method guarded by it passes its arguments to
     * ipc$dispatch and returns that result instead of running its own body. While it is null, the
     * instanceof checks fail and the normal code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 分享列表
     */
    private RecyclerView recyclerView;

    /**
     * 取消按钮
     */
    private TextView cancelText;

    /**
     * 分享事件
     */
    private PrivacyCardShareEvent shareEvent;

    /**
     * Created once in the constructor. It reads shareItems on every call, so it always reflects
     * the list currently stored on this view.
     */
    private ShareAdapter adapter;

    private List<ShareItem2> shareItems;

    /**
     * The slide distance in pixels, read from a dimension resource. show() starts from this offset
     * and hide() ends at it.
     */
    private int height;

    /**
     * These static accessors let the decoration and the inner adapter reach private fields. This
     * one returns the context passed to the constructor.
     */
    public static Context getContextOf(PackagePrivacyCardShareView view) {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Context) $ipChange.ipc$dispatch("ad8f38c4", new Object[]{view});
        }

        return view.mContext;
    }

    public static PrivacyCardShareEvent getShareEvent(PackagePrivacyCardShareView view) {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (PrivacyCardShareEvent) $ipChange.ipc$dispatch("8e90691e", new Object[]{view});
        }

        return view.shareEvent;
    }

    public static RecyclerView getRecyclerView(PackagePrivacyCardShareView view) {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (RecyclerView) $ipChange.ipc$dispatch("75b407b6", new Object[]{view});
        }

        return view.recyclerView;
    }

    public static List<ShareItem2> getShareItems(PackagePrivacyCardShareView view) {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (List<ShareItem2>) $ipChange.ipc$dispatch("5b40c158", new Object[]{view});
        }

        return view.shareItems;
    }

    public PackagePrivacyCardShareView(@NonNull Context context) {
        this(context, null);
    }

    public PackagePrivacyCardShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackagePrivacyCardShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // The layout is attached to this view, so the findViewById lookups below must run after
        // it.
        LayoutInflater.from(context).inflate(R.layout.package_privacy_card_share_layout, this);

        tvTitle = (TextView) findViewById(R.id.package_privacy_card_share_tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.package_privacy_card_share_list);
        cancelText = (TextView) findViewById(R.id.package_privacy_card_share_tv_cancel);
        cancelText.setOnClickListener(this);
        // Options scroll horizontally in normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The decoration is given this view so it can get the context it needs for dp conversion.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        adapter = new ShareAdapter();
        recyclerView.setAdapter(adapter);
        // Read only once, so a later change in resources does not affect the slide distance.
        height = getResources().getDimensionPixelSize(R.dimen.package_privacy_card_share_height);
    }

    /**
     * 设置分享事件监听
     *
     * @param shareEvent 分享事件监听
     */
    public void setShareEvent(PrivacyCardShareEvent shareEvent) {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("35f872f9", new Object[]{this, shareEvent});
            return;
        }

        this.shareEvent = shareEvent;
    }

    @Override
    public void onClick(View v) {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }

        // Only the cancel text registers this listener, so any other view is ignored.
        if (v == cancelText) {
            hide();
        }
    }

    /**
     * 展示
     */
    public void show() {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a556dc16", new Object[]{this});
            return;
        }

        // An already visible panel returns at once, so onShow is not sent a second time. A panel
        // that is INVISIBLE or GONE goes on to animate.
        if (getVisibility() == VISIBLE) {
            return;
        }

        setVisibility(VISIBLE);

        // The panel jumps down by height and then slides up to its resting place. For example,
        // with a height of 300 px it travels 300 px upward.
        setTranslationY(height);
        animate().translationY(0).setListener(new Animator.AnimatorListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                    return;
                }

                // The listener is read when the animation ends, so one set during the animation
                // still receives onShow.
                if (shareEvent != null) {
                    shareEvent.onShow();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                    return;
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                    return;
                }

            }
        }).start();

    }

    /**
     * 隐藏
     */
    public void hide() {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a564f397", new Object[]{this});
            return;
        }

        // Only a GONE panel is skipped. A VISIBLE or INVISIBLE panel still plays the slide-out.
        if (getVisibility() == GONE) {
            return;
        }

        // The panel is reset to its resting position first, so the slide-out always covers the
        // full height distance.
        setTranslationY(0);
        animate().translationY(height).setListener(new Animator.AnimatorListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                    return;
                }

                // The panel becomes GONE before onClose runs, so the listener sees it hidden and a
                // later show() passes its visibility guard.
                setVisibility(GONE);
                if (shareEvent != null) {
                    shareEvent.onClose();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                    return;
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                    return;
                }

            }
        }).start();

    }

    /**
     * 设置分享选项列表
     *
     * @param shareItems 分享选项列表
     */
    public void setShareItemList(List<ShareItem2> shareItems) {
        final IpChange $ipChange = PackagePrivacyCardShareView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2f5df686", new Object[]{this, shareItems});
            return;
        }

        // The list is kept by reference, not copied, and may be null, which shows an empty list.
        // Changes the caller makes afterwards are only drawn on the next notify.
        this.shareItems = shareItems;
        // Every visible option is rebound, with no per-item change animations.
        adapter.notifyDataSetChanged();
    }

    /**
     * 分享选项事件
     */
    public interface PrivacyCardShareEvent {
        /**
         * 展示
         */
        void onShow();

        /**
         * 关闭
         */
        void onClose();

        /**
         * 选中某个分享类型
         *
         * @param selectIndex 选中位置
         * @param item 选中项
         */
        void onShareTypeSelect(int selectIndex, ShareItem2 item);
    }

    /**
     * 分享项
     */
    public static class ShareItem2 {
        public static transient volatile IpChange $ipChange;
        public int iconRes;
        public String title;
        public ShareType shareType;

        /**
         * iconRes is passed straight to setImageResource, so it must be a drawable resource id.
         */
        public ShareItem2(int iconRes, String title, ShareType shareType) {
            this.iconRes = iconRes;
            this.title = title;
            this.shareType = shareType;
        }
    }

    /**
     * A non-static inner class, so it can read the outer view's shareItems. Its private
     * constructor means only this view can create it.
     */
    public class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {
        public transient volatile IpChange $ipChange;

        private ShareAdapter() {
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IpChange $ipChange = this.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (ShareViewHolder) $ipChange.ipc$dispatch("5be9e57d", new Object[]{this, parent, new Integer(viewType)});
            }

            // Inflated without attaching, because the RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(PackagePrivacyCardShareView.getContextOf(PackagePrivacyCardShareView.this)).inflate(R.layout.package_privacy_card_share_item_layout, parent, false);
            // One listener is set per inflated view and stays when the holder is recycled. The
            // position is looked up at click time, so it stays correct after rebinding.
            itemView.setOnClickListener(new OnClickListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange $ipChange = this.$ipChange;
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }

                    RecyclerView.ViewHolder holder = PackagePrivacyCardShareView.getRecyclerView(PackagePrivacyCardShareView.this).getChildViewHolder(v);
                    if (holder instanceof ShareViewHolder) {
                        // This can be -1 while the list has changes not yet laid out. getItem
                        // returns null for that value, so such a click is ignored.
                        int index = holder.getAdapterPosition();
                        ShareItem2 item = getItem(index);
                        if (item == null) {
                            return;
                        }
                        // Without a listener the selection is dropped silently.
                        if (PackagePrivacyCardShareView.getShareEvent(PackagePrivacyCardShareView.this) != null) {
                            PackagePrivacyCardShareView.getShareEvent(PackagePrivacyCardShareView.this).onShareTypeSelect(index, item);
                        }
                    }
                }
            });
            return new ShareViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            final IpChange $ipChange = this.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("f3bd4637", new Object[]{this, holder, new Integer(position)});
                return;
            }

            // For an out-of-range position getItem returns null, and the holder keeps whatever it
            // showed before.
            ShareItem2 item = getItem(position);
            if (item != null) {
                holder.ivIcon.setImageResource(item.iconRes);
                holder.tvTitle.setText(item.title);
            }
        }

        @Override
        public int getItemCount() {
            final IpChange $ipChange = this.$ipChange;
            if ($ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
            }

            // A null list counts as empty rather than failing.
            return shareItems != null ? shareItems.size() : 0;
        }

        public ShareItem2 getItem(int position) {
            final IpChange $ipChange = this.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (ShareItem2) $ipChange.ipc$dispatch("c642fb8a", new Object[]{this, new Integer(position)});
            }

            if (shareItems == null) {
                return null;
            }

            // Both ends are checked. With three items, positions -1 and 3 return null, while 0 to
            // 2 return the stored item.
            if (position < 0 || position >= shareItems.size()) {
                return null;
            }

            return shareItems.get(position);
        }

    }

    /**
     * Looks up the icon and title views once per inflated item, so binding does not repeat
     * findViewById.
     */
    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public ImageView ivIcon;
        public TextView tvTitle;

        public ShareViewHolder(View itemView) {
            super(itemView);

            ivIcon = (ImageView) itemView.findViewById(R.id.package_privacy_card_share_item_iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.package_privacy_card_share_item_tv_title);
        }
    }

}

package com.milavan.wireless.homepage.view.widget.anchordialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;

import java.util.List;

/**
 * Anchor list panel of PackageListAnchorDialog: one row per package group, the focused group in
 * bold, disabled groups greyed. It grows from zero height when shown and plays a view animation
 * when dismissed.
 */
public class PackageAnchorDialogView extends FrameLayout {
    private ListView listView;
    private AnchorAdapter adapter;
    private ValueAnimator showAnimator;
    private Animation dismissAnimation;

    public PackageAnchorDialogView(Context context) {
        this(context, null);
    }

    public PackageAnchorDialogView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAnchorDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.package_anchor_filter_layout, this, true);
        listView = view.findViewById(R.id.package_list_filter_listview);
        adapter = new AnchorAdapter();
        listView.setAdapter(adapter);
    }

    public void setItemInfo(List<AnchorDialogItem> itemInfo) {
        adapter.list = itemInfo;
        adapter.notifyDataSetChanged();
    }

    /** The item at position, or null when no list is set or the position is outside it. */
    public AnchorDialogItem getItem(int position) {
        return adapter.getItem(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public boolean isAnimating() {
        return (showAnimator != null && showAnimator.isRunning())
                || (dismissAnimation != null && dismissAnimation.hasStarted() && !dismissAnimation.hasEnded());
    }

    public void playShowAnimation() {
        setAlpha(0);
        // Posted so it runs after layout, when getHeight() is the measured height.
        post(new Runnable() {
            @Override
            public void run() {
                showAnimator = ValueAnimator.ofInt(0, getHeight());
                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.height = (int) animation.getAnimatedValue();
                        setLayoutParams(layoutParams);
                    }
                });
                showAnimator.setDuration(250);
                setAlpha(1);
                showAnimator.start();
            }
        });
    }

    public void playDismissAnimation(Animation.AnimationListener animationListener) {
        if (dismissAnimation == null) {
            dismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.package_filter_dismiss_anim);
        }
        dismissAnimation.setAnimationListener(animationListener);
        startAnimation(dismissAnimation);
    }

    private class AnchorAdapter extends BaseAdapter {
        private List<AnchorDialogItem> list;

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public AnchorDialogItem getItem(int position) {
            return list == null || position < 0 || position >= list.size() ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_filter_item, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.package_list_filter_textview);
            AnchorDialogItem item = list.get(position);
            textView.setText(item.title);
            textView.setEnabled(item.isEnable);
            textView.setTextColor(getResources().getColor(item.isFocus
                    ? R.color.packagelist_anchor_high_text_color : R.color.packagelist_filter_text_normal_color));
            textView.setTypeface(Typeface.defaultFromStyle(item.isFocus ? Typeface.BOLD : Typeface.NORMAL));
            return convertView;
        }
    }
}

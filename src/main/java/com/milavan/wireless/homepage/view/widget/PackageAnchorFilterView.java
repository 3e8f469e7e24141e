/*
 * Shows a list of anchor filter options in a frame that grows downward when shown and plays a
 * loaded animation when dismissed. The host passes a list to setItemInfo, and the private adapter
 * binds one row per item, highlighting rows whose defaultFocus flag is set. showFilterItem and
 * dismissFilterItem start the two animations. isDoingAnim reports whether either is still running,
 * so a caller can refuse overlapping transitions. Row clicks go straight to the inner ListView
 * through setOnItemClickListener.
 */
package com.milavan.wireless.homepage.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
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
import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterOptionItem;

import java.util.List;

public class PackageAnchorFilterView extends FrameLayout {
    private final String TAG = getClass().getSimpleName();

    private ListView listView;

    private FilterAdapter adapter;

    private List<PackageMainAnchorFilterOptionItem> mData;

    private Context mContext;

    /**
     * Created anew on each show inside the posted runnable, so it stays null until the first show
     * has actually run.
     */
    private AnimatorSet showAnimatorSet;

    /**
     * Loaded once on the first dismiss and then reused, and its listener is replaced on every
     * dismiss call.
     */
    private Animation dismissAnimation;

    public PackageAnchorFilterView(Context context) {
        this(context, null);
    }

    public PackageAnchorFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAnchorFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    public void initViews() {
        // attachToRoot is true, so the returned view is this frame itself and the lookup searches
        // its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_filter_layout, this, true);

        listView = view.findViewById(R.id.package_list_filter_listview);
        adapter = new FilterAdapter(mContext);
        listView.setAdapter(adapter);
    }

    public void setItemInfo(List<PackageMainAnchorFilterOptionItem> itemInf) {
        // Only reference identity is compared. Passing the same list object again returns without
        // a refresh, while a new list with equal contents still rebinds and notifies.
        if (this.mData != null && this.mData == itemInf) {
            return;
        }

        this.mData = itemInf;
        adapter.setData(itemInf);
        adapter.notifyDataSetChanged();
    }

    public void showFilterItem() {

        // Hidden first so the view is not seen at full size during the frame before the posted
        // height animation begins.
        setAlpha(0);
        // Posting defers the work until after the pending layout pass, so getHeight returns the
        // measured height rather than zero.
        post(new Runnable() {
            @Override
            public void run() {
                showAnimatorSet = new AnimatorSet();
                // Saved so the end listener can put back the declared height, such as
                // WRAP_CONTENT, after the animation has forced pixel values.
                final int originalHeight = getLayoutParams().height;
                // For a measured height of 600 px, the layout height steps from 0 up to 600 over
                // 250 ms, revealing the list progressively.
                ValueAnimator animator = ValueAnimator.ofInt(0, getHeight());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value=(int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.height=value;
                        setLayoutParams(layoutParams);
                    }
                });

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.height = originalHeight;
                        setLayoutParams(layoutParams);
                    }
                });
                animator.setDuration(250);
                showAnimatorSet.play(animator);
                setAlpha(1);
                showAnimatorSet.start();


            }
        });
    }


    /**
     * The show check uses the running set, and the dismiss check uses hasStarted and not hasEnded.
     * Until the posted show runnable runs, neither check sees the pending show.
     */
    public boolean isDoingAnim(){
        if ((showAnimatorSet != null && showAnimatorSet.isRunning())
                || (dismissAnimation != null&&dismissAnimation.hasStarted()&&!dismissAnimation.hasEnded())){
            return true;
        }
        return false;
    }

    public void dismissFilterItem(Animation.AnimationListener animationListener) {

        if (dismissAnimation==null){
            dismissAnimation=AnimationUtils.loadAnimation(getContext(), R.anim.package_filter_dismiss_anim);
        }
        // The listener is set before startAnimation, so it receives the start and end callbacks of
        // this run.
        dismissAnimation.setAnimationListener(animationListener);
        startAnimation(dismissAnimation);

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    private static class ViewHolder {
        TextView textView;
    }

    private class FilterAdapter extends BaseAdapter {

        private Context mContext;
        private List<PackageMainAnchorFilterOptionItem> list;

        public FilterAdapter(Context context) {
            this.mContext = context;
        }

        public void setData(List<PackageMainAnchorFilterOptionItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getView is never asked for a row before setData has
            // supplied a list.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public PackageMainAnchorFilterOptionItem getItemAt(int position) {
            // Returns null only when no list is set; a position outside the list still throws from
            // List.get.
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and tagged with its holder only when no old
            // row is offered; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.package_anchor_filter_item, null);
                holder = new ViewHolder();
                holder.textView = convertView.findViewById(R.id.package_list_filter_textview);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            PackageMainAnchorFilterOptionItem data = list.get(position);
            holder.textView.setText(data.title);
            // Rows flagged defaultFocus get the highlight color and bold type. The else branch
            // resets both, so a recycled highlighted row does not keep its style.
            if (data.defaultFocus) {
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.packagelist_anchor_high_text_color));
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            else {
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.packagelist_filter_text_normal_color));
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            return convertView;
        }
    }
}

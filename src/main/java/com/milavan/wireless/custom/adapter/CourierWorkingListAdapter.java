/*
 * Adapts a courier's task list into three row kinds: unfinished work, unfinished evaluation and
 * finished. bindData takes a GetMyTasksResponseData, keeps it because finished rows read its
 * pingjiaTagConstants, and makes its commonOrderList the backing list. addDate, upDateItem and
 * removeItem then edit that list in place and refresh. getItemViewType picks the row kind from
 * each item's status and options bits, and onBindItemViewHolder reuses or inflates the matching
 * custom view, fills it and decides whether the section title shows. Items that are not
 * ZBWorkingInfo are drawn as a failure view whose retry calls the base adapter's retry().
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CourierWorkFinishView;
import com.milavan.wireless.custom.view.CourierWorkingUnFinishEvaluateView;
import com.milavan.wireless.custom.view.CourierWorkingUnFinishView;
import com.milavan.wireless.widget.view.LoadingErrorView;
import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;
import com.milavan.wireless.mtop.business.response.data.GetMyTasksResponseData;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.pnf.dex2jar0;

import java.util.ArrayList;

public class CourierWorkingListAdapter extends CNBaseAdapter<ZBWorkingInfo> {

    /**
     * Handed to unfinished-work rows only, together with getOrderListener; the other row kinds
     * never receive either listener.
     */
    private View.OnClickListener mylistener;
    private View.OnClickListener getOrderListener;
    /**
     * Set only by bindData; finished rows read pingjiaTagConstants from it, so bindData must run
     * before any finished row is drawn.
     */
    private GetMyTasksResponseData date;
    private Context context;
    /**
     * Row kinds 0 to 2 are the view types reported to the list for recycling, and MAX_TYPE_COUNT
     * is their count.
     */
    private static final int UNFINISHWORK = 0;
    private static final int UNFINISHEVALUATE = 1;
    private static final int FINISH = 2;
    private static final int ERRORTYPE = -1;
    private static final int MAX_TYPE_COUNT = 3;
    /**
     * Set by addDate so that the next bind of position 0 slides in once; it is cleared as soon as
     * that animation starts.
     */
    private boolean showAnimation = false;
    /**
     * After bindData this points at the same list object as mList, since both are assigned
     * date.commonOrderList.
     */
    public ArrayList<ZBWorkingInfo> Lists;

    public CourierWorkingListAdapter(Context context, View.OnClickListener listener, View.OnClickListener getOrderListener,
                                     IAdapterCallback callback) {
        super(context, callback);
        this.mylistener = listener;
        this.getOrderListener = getOrderListener;
        this.context = context;
        this.Lists = new ArrayList<ZBWorkingInfo>();
    }

    /**
     * Assigns the response's list by reference, so later edits through addDate, upDateItem and
     * removeItem change that same list.
     */
    public void bindData(GetMyTasksResponseData date) {
        this.date = date;
        this.mList = date.commonOrderList;
        this.Lists = date.commonOrderList;
        notifyDataSetChanged();
    }

    public void updateListView() {
        notifyDataSetChanged();
    }

    public void addDate(ZBWorkingInfo order) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Inserting at index 0 puts the new order at the top, which is the only position the
        // slide-in animation applies to.
        mList.add(0, order);
        showAnimation = true;
        notifyDataSetChanged();
    }

    /**
     * 根据当前是否执行了接单行为更新item显示状态
     *
     * @param position 当前操作的位置
     * @param isPick false未执行接单行为 true 执行接单行为
     */
    public void upDateItem(int position, boolean isPick) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // An empty or missing list, or a position outside 0 to size-1, is ignored silently.
        if (mList == null || mList.size() == 0||position <0||position >= mList.size()) {
            return;
        }
        mList.get(position).isPicked = isPick;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Same bounds rule as upDateItem: a bad position or an empty list leaves the data
        // untouched and skips the refresh.
        if (mList == null || mList.size() == 0||position <0||position >= mList.size()) {
            return;
        }
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return MAX_TYPE_COUNT;
    }

    /**
     * Mapping: status -1 gives FINISH, 2 gives UNFINISHWORK, and 3 depends on the bit with value 2
     * in options; every other status gives ERRORTYPE.
     */
    @Override
    public int getItemViewType(int position) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Object item = this.getItem(position);

        if (item == null || !(item instanceof ZBWorkingInfo)) {
            return ERRORTYPE;
        }
        ZBWorkingInfo info = (ZBWorkingInfo) item;
        if (info == null) {
            return ERRORTYPE;
        } else if (info.status == -1) {
            return FINISH;
        } else if (info.status == 2) {
            return UNFINISHWORK;
        } else if (info.status == 3) {
            // Example: options 5 gives 5 & 2 == 0, so the row is UNFINISHEVALUATE; options 6 gives
            // 6 & 2 == 2, so the row is FINISH.
            return (info.options & 2) == 0 ? UNFINISHEVALUATE : FINISH;
        }
        return ERRORTYPE;

    }

    /**
     * Checks the item's type first, then switches on getItemViewType. Each case reuses convertView
     * only when it is already the matching view class, and otherwise inflates a fresh view against
     * parent without attaching it.
     */
    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View view = null;
        Object item = this.getItem(position);
        if (item == null || !(item instanceof ZBWorkingInfo)) {
            return getFailedView(mContext.getResources().getString(R.string.list_error), new LoadingErrorView.LoadRetry() {
                @Override
                public void loadRetry(View view) {
                    retry();
                }
            }, parent, convertView);
        }
        ZBWorkingInfo info = (ZBWorkingInfo) item;

        CourierWorkingUnFinishView unFinish = null;
        CourierWorkingUnFinishEvaluateView unfinishevaluate = null;
        CourierWorkFinishView finish = null;
        switch (getItemViewType(position)) {
            case UNFINISHWORK:
                // A recycled view of another class cannot show this kind, so view is nulled to
                // force inflation below.
                if (convertView instanceof CourierWorkingUnFinishView) {
                    unFinish = (CourierWorkingUnFinishView) convertView;
                    view = unFinish;
                } else {
                    view = null;
                }
                if (view == null) {
                    unFinish = (CourierWorkingUnFinishView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_courier_working_unfinish, parent, false);
                    view = unFinish;
                }
                unFinish.setValue(info, position);
                unFinish.setListener(mylistener, getOrderListener);
                // The title is hidden first because a recycled view may still show it from an
                // earlier position 0.
                unFinish.goneTitle();
                // Only the top row animates, and only once per addDate, because the flag is
                // cleared right here.
                if (position == 0 && true == showAnimation) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_left_low);
                    unFinish.startAnimation(anim);
                    showAnimation = false;
                }
                if (position == 0) {
                    unFinish.visibleTitle();
                }
                break;
            case UNFINISHEVALUATE:
                if (convertView instanceof CourierWorkingUnFinishEvaluateView) {
                    unfinishevaluate = (CourierWorkingUnFinishEvaluateView) convertView;
                    view = unfinishevaluate;
                } else {
                    view = null;
                }
                if (view == null) {
                    unfinishevaluate = (CourierWorkingUnFinishEvaluateView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_courier_working_unfinish_unevaluate, parent, false);
                    view = unfinishevaluate;
                }
                unfinishevaluate.setValue(info, position);
                // For this kind, only the row at position 0 shows the title.
                if (position > 0) {
                    unfinishevaluate.goneTitle();
                }
                if (position == 0) {
                    unfinishevaluate.visibleTitle();
                }
                break;
            case FINISH:
                if (convertView instanceof CourierWorkFinishView) {
                    finish = (CourierWorkFinishView) convertView;
                    view = finish;
                } else {
                    view = null;
                }
                if (view == null) {
                    finish = (CourierWorkFinishView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_courier_working_finish, parent, false);
                    view = finish;
                }

                // Reads date, so this case needs bindData to have run.
                finish.setValue(info,date.pingjiaTagConstants);
                if (position > 0) {
                    // The title marks where finished rows begin: it shows when the row above is
                    // unfinished, that is status 2, or status 3 with options bit 2 clear. Example:
                    // statuses 2, 3 (options 0), -1, -1 show the finished title on position 2
                    // only.
                    ZBWorkingInfo infoLast = (ZBWorkingInfo) this.getItem(position - 1);
                    finish.goneTitle();
                    if (infoLast.status == 2 || (infoLast.status == 3 && (infoLast.options & 2) == 0)) {
                        finish.visibleTitle();
                    }
                }
                if (position == 0) {
                    finish.visibleTitle();
                }
                break;

            case ERRORTYPE:
                // Uses the same failure view as a non-ZBWorkingInfo item, here for statuses the
                // mapping does not cover.
                view = getFailedView(mContext.getResources().getString(R.string.list_error), new LoadingErrorView.LoadRetry() {
                    @Override
                    public void loadRetry(View convertView) {
                        retry();
                    }
                }, parent, convertView);
        }
        return view;
    }

}

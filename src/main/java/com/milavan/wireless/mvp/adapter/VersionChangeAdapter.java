/*
 * Shows a list of selectable versions, one row per GuoguoVersionListBean, each with a title, a
 * subtitle, a check box and an enabled or disabled state. Binding a selected row records its
 * position in lastSelected. A tap on an enabled row that is not the current selection goes to the
 * OnItemClickListener. The caller then calls setCurrentSelect to move the selected flag in the
 * beans and redraw the list.
 */
package com.milavan.wireless.mvp.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListBean;

import java.util.List;

/**
 * 版本切换列表
 */
public class VersionChangeAdapter extends RecyclerView.Adapter<VersionChangeAdapter.ViewHolder> {

    private static final String TAG = "VersionChangeAdapter";

    private List<GuoguoVersionListBean> mList;

    /**
     * May stay null; taps then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    //  记录选中项
    private int lastSelected = -1;

    public VersionChangeAdapter(List<GuoguoVersionListBean> mList) {
        this.mList = mList;
    }

    /**
     * Can be set after the adapter is attached, because each click reads the field when it
     * happens.
     */
    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_center_version_list_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Walks the view tree depth first, so every nested child gets the same enabled state as the
     * root.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++)
                setViewAndChildrenEnabled(viewGroup.getChildAt(i), enabled);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final GuoguoVersionListBean bean = mList.get(position);
        holder.mTitle.setText(bean.getTitle());
        holder.mSubTitle.setText(bean.getSubtitle());

        // lastSelected comes only from bound rows, so it holds the position of the selected row
        // bound most recently.
        boolean selected = bean.isSelected();
        if (selected) {
            lastSelected = position;
        }

        holder.mCbVersion.setSelected(selected);

        // Both branches are needed because rows are recycled: a row bound as disabled must be
        // re-enabled and show its check box when it is rebound to an enabled bean.
        if (bean.isDisabled()) {
            setViewAndChildrenEnabled(holder.mRlContent, false);
            holder.mCbVersion.setVisibility(View.GONE);
        } else {
            setViewAndChildrenEnabled(holder.mRlContent, true);
            holder.mCbVersion.setVisibility(View.VISIBLE);
        }

        holder.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, so it is the row's position when it
                // was last bound.
                if (!bean.isDisabled()) {
                    // A tap on the row already selected does not call the listener again.
                    if (lastSelected == position) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean.getEdition(), position, bean.getTitle());
                    }
                }
            }
        });

        // Accessibility text reads the bean's selected flag, so it changes only when the row is
        // bound again.
        holder.mRlContent.setContentDescription(bean.getTitle() + " " + (bean.isSelected() ? "已选中" : "未选中"));
    }

    /**
     * currentPosition must be inside the list. lastSelected is not changed here; the full rebind
     * that follows records the new selected row.
     */
    public void setCurrentSelect(int currentPosition) {
        if (lastSelected != -1) {
            mList.get(lastSelected).setSelected(false);
        }
        mList.get(currentPosition).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mList == null) ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTitle;  // 大标题
        private TextView mSubTitle;  // 副标题
        private CheckBox mCbVersion;  // 选中按钮
        private RelativeLayout mRlContent;  //内容布局

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            mCbVersion = (CheckBox) itemView.findViewById(R.id.cb_version_set);
            mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * Gets the tapped bean's edition, its bind-time position and its title.
     */
    public interface OnItemClickListener {
        void onItemClick(String edition, int position, String versionName);
    }
}

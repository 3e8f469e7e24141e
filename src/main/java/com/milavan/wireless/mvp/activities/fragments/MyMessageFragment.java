/*
 * Shows a list of messages that a presenter supplies, an empty hint when the list has no rows, and
 * a one-item delete dialog. The fragment hands itself to the presenter in onCreate, binds its
 * views and builds the adapter in onViewCreated, and only then starts the query. Results arrive in
 * onQuerySuccess, which refills the list the adapter reads in place. After a delete succeeds, the
 * whole query runs again rather than the list being edited locally.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.MoreChoiceDialogDateItem;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.presenter.MessagePresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMyMessageView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeleteMessageClickListener;
import unnamed.MessageItemClickListener;
import unnamed.MessageItemLongClickListener;

public class MyMessageFragment extends BaseRoboFragment implements IMyMessageView {
    public static final String TAG = MyMessageFragment.class.getName();

    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;

    @Bind(R.id.my_messages_lv)
    ListView mMyMessagesLV;

    @Bind(R.id.my_messages_empty_view)
    EmptyResultView mEmptyHintVG;

    /**
     * Created with the fragment, so it already exists when onCreate gives it this view.
     */
    public MessagePresenter mPresenter = new MessagePresenter();
    /**
     * Built on the first showDeleteDialog call and reused afterwards.
     */
    public MoreChoiceDialog moreChoiceDialog;

    private MessageAdapter mMessageAdapter;
    /**
     * The same list instance the adapter holds. Because it is refilled in place,
     * notifyDataSetChanged is enough to show new data.
     */
    public List<MCMessageInfo> mMessageInfos;

    /**
     * Adapter over the fragment's list, which it does not copy. Each row shows a type icon, title,
     * content, creation time and a new-message dot, and only the last row shows a bottom line.
     */
    public class MessageAdapter extends BaseAdapter {

        /**
         * Maps a message type string to its icon. Several types share the activity icon, and types
         * not in the map get no icon.
         */
        private Map<String, Integer> iconResByType = new HashMap<>();

        private List<MCMessageInfo> messages ;

        public MessageAdapter(List<MCMessageInfo> messages) {

            iconResByType.put("ld", R.drawable.message_ld_ico);
            iconResByType.put("feedback", R.drawable.message_feedback_ico);
            iconResByType.put("activity", R.drawable.message_activity_ico);

            iconResByType.put("integal", R.drawable.message_activity_ico);
            iconResByType.put("coupon", R.drawable.message_coupon_icon);

            iconResByType.put("lbs", R.drawable.message_activity_ico);

            iconResByType.put("CROWD_SOURCE", R.drawable.message_crowdsource_icon);
            iconResByType.put("ding", R.drawable.message_activity_ico);
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they do not stay stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A row is inflated only when no recycled view is given. The holder is stored as the
            // row's tag so reuse skips the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.message_my_message_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            MCMessageInfo message = messages.get(position);

            // Every view is set on each call, empty cases included, because a recycled row would
            // otherwise keep the previous message's values.
            if (iconResByType.containsKey(message.msgType)) {
                viewHolder.messageTypeIV.setImageResource(iconResByType.get(message.msgType));
            } else {
                viewHolder.messageTypeIV.setImageDrawable(null);
            }
            // INVISIBLE keeps the dot's space, so rows do not shift between new and read messages.
            viewHolder.redPointTV.setVisibility(mPresenter.isNewMessage(message) ? View.VISIBLE : View.INVISIBLE);
            if (!TextUtils.isEmpty(message.msgTitle)) {
                viewHolder.messageTitleTV.setText(message.msgTitle);
            } else {
                viewHolder.messageTitleTV.setText("");
            }
            if (!TextUtils.isEmpty(message.msgContent)) {
                viewHolder.messageContentTV.setText(message.msgContent);
            } else {
                viewHolder.messageContentTV.setText("");
            }

            // Only a non-empty, all-digit value reaches Long.parseLong. For example, "1500" is
            // formatted, while "" or "12:30" give an empty date.
            String messageCreateDate = !TextUtils.isEmpty(message.gmtCreate) && TextUtils.isDigitsOnly(message.gmtCreate) ?
                    DateUtils.format(Long.parseLong(message.gmtCreate)) : "";

            // With three messages, only position 2 shows the line. The else branch hides it again
            // on recycled rows.
            if (position == getCount() - 1) {
                viewHolder.lastLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lastLine.setVisibility(View.GONE);
            }

            viewHolder.datetimeTV.setText(messageCreateDate);
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.message_type_iv)
            public ImageView messageTypeIV;
            @Bind(R.id.message_title_tv)
            public TextView messageTitleTV;
            @Bind(R.id.message_content_tv)
            public TextView messageContentTV;
            @Bind(R.id.red_point_tv)
            public TextView redPointTV;
            @Bind(R.id.datetime_tv)
            public TextView datetimeTV;
            @Bind(R.id.my_messages_item_last_line)
            public View lastLine;

            public ViewHolder(View convertView) {
                // The generated holder binder fills the annotated fields, and a missing id fails
                // here when the row is created.
                ButterKnife.bind(this, convertView);
            }
        }
    }

    public MCMessageInfo deletingMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the view is registered here; the query starts later in onViewCreated, once the list
        // exists.
        mPresenter.setMyMessageView(this);
    }

    private View mContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root params are not resolved against the
        // container.
        mContentView = inflater.inflate(R.layout.message_my_message_layout, null);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        initTitleBar();
        initMessageListView();
        // Runs after initMessageListView, so the list and adapter exist when onQuerySuccess fills
        // them.
        mPresenter.queryMyMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onQuerySuccess(List<MCMessageInfo> messageInfos) {
        // Clearing first means a null or empty result shows the empty hint instead of the old
        // messages.
        mMessageInfos.clear();
        if (null != messageInfos && messageInfos.size() != 0) {
            mMessageInfos.addAll(messageInfos);
        }

        mMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess() {
        mProgressDialog.dismissDialog();
        // Re-queries so the list reflects the deletion; the adapter refreshes when onQuerySuccess
        // arrives.
        mPresenter.queryMyMessages();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initTitleBar() {
        mTitleBar.updateTitle(R.string.message_mine);
        mTitleBar.hiddenRightButton(true);
    }

    /**
     * init message listview component
     */
    private void initMessageListView() {

        mMessageInfos = new ArrayList<MCMessageInfo>();
        mMessageAdapter = new MessageAdapter(mMessageInfos);
        mEmptyHintVG.emptyLayoutOnlyAnnotation(getString(R.string.message_empty_hint), R.drawable.empty_normal_pic);
        // With the empty view set, the ListView shows the hint whenever the adapter has no rows.
        mMyMessagesLV.setEmptyView(mEmptyHintVG);
        mMyMessagesLV.setAdapter(mMessageAdapter);
        mMyMessagesLV.setOnItemClickListener(new MessageItemClickListener(this));
        mMyMessagesLV.setOnItemLongClickListener(new MessageItemLongClickListener(this));
    }

    public final void showDeleteDialog(MCMessageInfo messageInfo) {
        // Recorded on every call, because the dialog is built only once and this field is the only
        // thing that tells which message the current showing is for.
        deletingMessage = messageInfo;
        if (moreChoiceDialog == null) {
            List<MoreChoiceDialogDateItem> dialogDateItems = new ArrayList<MoreChoiceDialogDateItem>();
            dialogDateItems.add(new MoreChoiceDialogDateItem(getString(R.string.package_item_op_delete), new DeleteMessageClickListener(this), R.drawable.more_choice_dialog_button_background));
            moreChoiceDialog = new MoreChoiceDialog.Builder(getActivity(), dialogDateItems).setTitle(R.string.more_choice_dialog_title).create();
        }

        // The same instance is shown on later calls with its single delete item.
        moreChoiceDialog.show();
    }
}

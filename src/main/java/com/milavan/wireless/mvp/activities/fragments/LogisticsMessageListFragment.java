/*
 * Shows a title bar and a list of logistics messages loaded through a MessagePresenter. onCreate
 * registers the fragment as the presenter's view and sets the static isLive flag. onCreateView
 * inflates and binds the layout. onViewCreated sets up the title bar, then builds the list and
 * adapter, and only then asks the presenter to query. onQuerySuccess copies the results into the
 * list the adapter already holds and tells the adapter to refresh. Each row comes from the inner
 * adapter, which recycles row views through a tagged ViewHolder.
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
import com.milavan.wireless.acds.business.datamodel.MCLogisticsMessageInfo;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.presenter.MessagePresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILogisticsMessageListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BackButtonListener;
import unnamed.ItemClickListener;

public class LogisticsMessageListFragment extends BaseRoboFragment implements ILogisticsMessageListView {
    /**
     * This flag is static, so it is shared by every instance. It is true from onCreate until
     * onDestroyView, and is false while a fragment exists without a view.
     */
    public static boolean isLive = false;
    public static final String TAG = LogisticsMessageListFragment.class.getName();

    @Bind(R.id.message_logistics_title_bar)
    TitleBarView mTitleBar;

    @Bind(R.id.logistics_messages_lv)
    ListView mMessagesLV;

    private View mContentView;
    /**
     * This is the same list object the adapter reads from, so results must be copied into it
     * rather than assigned as a new list. It is null until onViewCreated runs initMessageListView.
     */
    public List<MCLogisticsMessageInfo> mMessageInfos;
    private LogisticsMessageAdapter mMessageAdapter;

    public MessagePresenter mPresenter = new MessagePresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered with the presenter here, before any query starts in
        // onViewCreated.
        mPresenter.setLogisticsMessageListView(this);
        isLive = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout_ parameters on its root are not
        // resolved against the container.
        mContentView = inflater.inflate(R.layout.message_logistics_message_layout, null);
        // Binding has to happen here, because initTitleBar and initMessageListView in
        // onViewCreated use the bound mTitleBar and mMessagesLV.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initMessageListView must run before the query, because onQuerySuccess uses mMessageInfos
        // and mMessageAdapter, which would still be null before it runs.
        initTitleBar();
        initMessageListView();
        mPresenter.queryLogisticsMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so nothing below onDestroyView can use mTitleBar or
        // mMessagesLV.
        ButterKnife.unbind(this);
        isLive = false;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onQuerySuccess(List<MCLogisticsMessageInfo> messages) {
        // A null or empty result leaves the current list untouched instead of clearing it. For
        // example, if three messages are shown, they stay shown.
        if (messages == null || messages.size() == 0) return;
        // The list is cleared and refilled in place, so the adapter, which holds the same list
        // object, sees the new rows when it is notified.
        mMessageInfos.clear();
        mMessageInfos.addAll(messages);
        mMessageAdapter.notifyDataSetChanged();
    }

    private void initTitleBar() {
        mTitleBar.updateTitle(R.string.message_logistics);
        mTitleBar.hiddenRightButton(true);
        mTitleBar.updateLeftButton(new BackButtonListener(this));
    }

    private void initMessageListView() {
        // A new list and adapter are created each time the view is created, and the new list
        // replaces the one mMessageInfos held before.
        mMessageInfos = new ArrayList<>();
        mMessageAdapter = new LogisticsMessageAdapter(mMessageInfos);
        mMessagesLV.setAdapter(mMessageAdapter);
        mMessagesLV.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * This is a non-static inner class, so getView can call the fragment's getActivity() to get
     * the inflater and the utility instances.
     */
    class LogisticsMessageAdapter extends BaseAdapter {
        private List<MCLogisticsMessageInfo> messages;

        private Map<String, Integer> statusIcons;

        public LogisticsMessageAdapter(List<MCLogisticsMessageInfo> messages) {
            statusIcons = new HashMap<>();
            statusIcons.put("GOT", R.drawable.message_logistics_status_got_bg);
            statusIcons.put("SENT_SCAN", R.drawable.message_logistics_status_sent_scan_bg);
            statusIcons.put("SIGNED", R.drawable.message_logistics_status_signed_or_fail_bg);
            statusIcons.put("FAILED", R.drawable.message_logistics_status_signed_or_fail_bg);

            // The list is stored by reference, not copied, so changes the fragment makes to
            // mMessageInfos show up in getCount and getView.
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position is used as the item ID, so IDs are not stable when the list
            // contents change.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A row layout is inflated only when there is no recycled view. The ViewHolder is
            // stored in the view's tag so later calls skip the findViewById work.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.message_logistics_message_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            MCLogisticsMessageInfo messageInfo = messages.get(i);

            String datetime;
            // Only a non-empty, all-digit bizTime is parsed as a long and passed to
            // DateUtils.format. Any other value, such as "" or "12:30", gives an empty date text.
            if (!TextUtils.isEmpty(messageInfo.bizTime) && TextUtils.isDigitsOnly(messageInfo.bizTime))
                datetime = com.milavan.wireless.utils.DateUtils.format(Long.parseLong(messageInfo.bizTime));
            else
                datetime = "";
            viewHolder.datetimeTV.setText(datetime);
            viewHolder.titleTV.setText(messageInfo.msgTitle);
            viewHolder.cpNameTV.setText(messageInfo.cpName);
            viewHolder.contentTV.setText(messageInfo.msgContent);
            // Both branches set the visibility of both images, because a recycled row may still
            // show the previous message's image.
            if (messageInfo.isTaoPackage()) {
                viewHolder.cpPic.setVisibility(View.GONE);
                viewHolder.goodsPic.setVisibility(View.VISIBLE);

                ImageLoaderHelper.getInstance().displayRemoteImage(messageInfo.msgPicUrl, viewHolder.goodsPic,
                    R.drawable.icon_cplogo_default, R.drawable.package_default_icon);
            } else {
                viewHolder.goodsPic.setVisibility(View.GONE);
                viewHolder.cpPic.setVisibility(View.VISIBLE);
                LogisticCompanyIconUtil util = LogisticCompanyIconUtil.getInstance(getActivity());
                // The company name is first resolved from cpCode and cpName, and the icon is then
                // chosen from that resolved name.
                util.updateCompanyIconByPartnerName(viewHolder.cpPic, CpcodeToCpInfoUtil.getInstance(getActivity()).refindCpName(messageInfo.cpCode, messageInfo.cpName));
            }

            // The Taobao flag uses the same isTaoPackage test as the image branch above, so it is
            // visible exactly when the goods picture is shown.
            viewHolder.flagTaobaoV.setVisibility(messageInfo.isTaoPackage() ? View.VISIBLE : View.GONE);

            return view;
        }

        /**
         * The holder binds its fields through ButterKnife, which needs them to be non-private, and
         * it bolds the title once when created.
         */
        class ViewHolder {
            @Bind(R.id.datetime_iv)
            public TextView datetimeTV;

            @Bind(R.id.title_tv)
            public TextView titleTV;

            @Bind(R.id.cpname_tv)
            public TextView cpNameTV;
            @Bind(R.id.content_tv)
            public TextView contentTV;

            @Bind(R.id.goods_pic_iv)
            public ImageView goodsPic;
            @Bind(R.id.cp_pic_iv)
            public ImageView cpPic;

            @Bind(R.id.tao_iv)
            public View flagTaobaoV;


            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
                boldTitle();
            }

            public void boldTitle() {
                // Fake bold is set on the title's Paint, so it stays in effect when the row is
                // reused for other messages.
                titleTV.getPaint().setFakeBoldText(true);
            }
        }


    }
}

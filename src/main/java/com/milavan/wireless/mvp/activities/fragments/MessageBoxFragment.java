/*
 * Lists the user's message conversations with an optional image banner above them, acting as the
 * view for MessageBoxPresenter. After setup in onCreate and onViewCreated, the presenter reports
 * back through setMessageBanner, onQuerySuccess and onDeleteSuccess. Query and delete results are
 * posted to mHandler before they touch views. They refill the one list the adapter also reads.
 * Tapping a row marks it read and follows its action, and a long press offers a delete that ends
 * in a fresh query.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.bean.BoxMsgConversationDTO;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.MoreChoiceDialogDateItem;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.orange.MessageCenterBannerItem;
import com.milavan.wireless.mvp.presenter.MessageBoxPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMessageBoxView;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxFragment extends BaseFragment implements IMessageBoxView {

    public static final String TAG = MessageBoxFragment.class.getName();
    private View mContentView;

    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;
    @Bind(R.id.my_messages_lv)
    ListView mMyMessagesLV;
    @Bind(R.id.my_messages_empty_view)
    EmptyResultView mEmptyHintVG;
    @Bind(R.id.my_messages_banner_layout)
    LinearLayout mBannerLayout;
    @Bind(R.id.my_messages_banner)
    ImageLoadBanner mMessageBanner;

    /**
     * The same list instance MessageAdapter reads; each query refills it in place.
     */
    List<BoxMsgConversationDTO> mBoxConversationList;
    MessageAdapter mMessageAdapter;

    MessageBoxPresenter mPresenter;

    /**
     * Keeps the latest delete dialog so its delete entry can dismiss it; each long press builds a
     * new one.
     */
    MoreChoiceDialog moreChoiceDialog;

    /**
     * Set once the banner is filled, so later configs only change its visibility.
     */
    private boolean isHadShowBanner = false;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    private Handler mHandler = new Handler();

    public MessageBoxFragment(){
        mPresenter = new MessageBoxPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSpmCntValue("a312p.7905991");
        // Attaches this view before onViewCreated starts any query, so results have a receiver.
        mPresenter.setMyMessageView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.message_my_message_layout,null);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getActivity().getWindow().setBackgroundDrawable(null);
        initTitleBar();
        // The list and adapter must exist before the query below, because onQuerySuccess clears
        // mBoxConversationList and notifies mMessageAdapter.
        initMessageListView();
        initMessageBanner();
        mPresenter.queryConversaton();
    }

    private void initMessageBanner(){
        mPresenter.getMessageBannerConfig();
    }

    @Override
    public void setMessageBanner(List<MessageCenterBannerItem> messageCenterBannerItems) {
        // A null or empty config hides the banner area, and a non-empty one shows it.
        if (messageCenterBannerItems != null && messageCenterBannerItems.size() > 0) {
            mBannerLayout.setVisibility(View.VISIBLE);
            if (!isHadShowBanner) {
                // Parallel arrays map page index i to image i and link i; with three items,
                // tapping page 2 opens urls[2].
                String imageUrls[] = new String[messageCenterBannerItems.size()];
                final String urls[] = new String[messageCenterBannerItems.size()];
                int i = 0;
                for(MessageCenterBannerItem item : messageCenterBannerItems){
                    imageUrls[i] = item.imageUrl;
                    urls[i] = item.url;
                    i++;
                }
                isHadShowBanner = true;
                mMessageBanner.setImageUrls(imageUrls, R.drawable.default_home_banner_icon);
                mMessageBanner.setAutoScroll(true);
                mMessageBanner.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {

                    @Override
                    public void onPageClick(int position) {
                        try{
                            // Ignores pages past the link array and blank links. Any exception
                            // while opening is logged, not thrown.
                            if (position < urls.length) {
                                String url = urls[position];
                                if(url == null || url.trim().length() == 0){
                                    return;
                                }
                                // The link is resolved through CNUrlHandler, and the result goes
                                // to WVNavhelper with the hosting activity.
                                String targetUrlStr  = CNUrlHandler.obtainNestedUrlIfCan(url);
                                WVNavhelper.gotoWVWebView(MessageBoxFragment.this.getActivity(), targetUrlStr);
                            }
                        } catch (Exception e){
                            Log.e("app", "message center banner url error", e);
                        }
                    }
                });
            }
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only for a non-empty string that starts with one of the three listed schemes.
     */
    private boolean isValidUrl(String url){
        return !TextUtils.isEmpty(url) &&  (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("exampleapp://"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onQuerySuccess(final List<BoxMsgConversationDTO> conversations) {
        // Posting means the list and adapter change on the handler's thread, whatever thread the
        // presenter calls from.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a null or empty result leaves the list empty, so the
                // ListView shows mEmptyHintVG.
                mBoxConversationList.clear();
                if (conversations != null && conversations.size() != 0) {
                    MessageBoxFragment.this.mBoxConversationList.addAll(conversations);
                }
                mMessageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hides the mask shown when delete was chosen, then requeries so the deleted
                // conversation drops out.
                MessageBoxFragment.this.showProgressMask(false);
                mPresenter.queryConversaton();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initTitleBar(){
        mTitleBar.updateTitle(R.string.message_mine);
        mTitleBar.hiddenRightButton(true);
    }

    private void initMessageListView(){
        mBoxConversationList = new ArrayList<BoxMsgConversationDTO>();
        mMessageAdapter = new MessageAdapter(mBoxConversationList);
        mEmptyHintVG.emptyLayoutOnlyAnnotation(this.getString(R.string.message_empty_hint), R.drawable.empty_normal_pic);
        // The ListView shows this hint instead of itself whenever the adapter has no items.
        mMyMessagesLV.setEmptyView(mEmptyHintVG);
        mMyMessagesLV.setAdapter(mMessageAdapter);
        mMyMessagesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mBoxConversationList directly, the list the adapter reads.
                BoxMsgConversationDTO dto = mBoxConversationList.get(position);
                mPresenter.markConversationReaded(dto);
                // Hides this row's unread marker at once instead of waiting for a requery; getView
                // stored the ViewHolder in the tag.
                MessageAdapter.ViewHolder holder = (MessageAdapter.ViewHolder) view.getTag();
                if (holder != null) {
                    holder.redPointTV.setVisibility(View.INVISIBLE);
                }
                UrlJumper.jump(dto.getAction());
            }
        });

        mMyMessagesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                BoxMsgConversationDTO dto = mBoxConversationList.get(position);
                showDeleteDialog(dto);
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    /**
     * Builds a one-item dialog. Its delete entry dismisses the dialog, shows the progress mask and
     * asks the presenter to delete dto, and onDeleteSuccess later hides the mask.
     */
    final void showDeleteDialog(final BoxMsgConversationDTO dto) {
        List<MoreChoiceDialogDateItem> dateItems = new ArrayList<>();
        dateItems.add(new MoreChoiceDialogDateItem(this.getString(R.string.package_item_op_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreChoiceDialog.dismiss();
                showProgressMask(true);
                mPresenter.deleteConversation(dto);
            }

        }, R.drawable.more_choice_dialog_button_background));
        moreChoiceDialog = new MoreChoiceDialog.Builder(getActivity(), dateItems).setTitle(R.string.more_choice_dialog_title).create();
        moreChoiceDialog.show();
    }

    /**
     * Keeps the list it is given, so refills of mBoxConversationList appear after
     * notifyDataSetChanged.
     */
    class MessageAdapter extends BaseAdapter{

        private List<BoxMsgConversationDTO> conversations;

        public MessageAdapter(List<BoxMsgConversationDTO> conversations) {
            this.conversations = conversations;
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled rows carry their ViewHolder in the tag, so views are looked up only when a
            // row is inflated.
            if(convertView == null){
                convertView = LayoutInflater.from(MessageBoxFragment.this.getActivity()).inflate(R.layout.message_my_message_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else{
                holder = (ViewHolder)convertView.getTag();
            }
            final BoxMsgConversationDTO dto = this.conversations.get(position);

            // Every view is set on every call, including blank text and a hidden marker, because a
            // recycled row still shows the previous conversation.
            if(!TextUtils.isEmpty(dto.getIcon())){
                // msg_default_small fills both fallback slots of the remote load; rows without an
                // icon URL show message_activity_ico instead.
                ImageLoaderHelper.getInstance().displayRemoteImage(dto.getIcon(),
                        holder.messageTypeIV, R.drawable.msg_default_small, R.drawable.msg_default_small);

            }else{
                holder.messageTypeIV.setImageResource(R.drawable.message_activity_ico);
            }

            // The marker shows for any unread count above zero; INVISIBLE keeps its layout space.
            if(dto.getUnReadCount().intValue() > 0){
                holder.redPointTV.setVisibility(View.VISIBLE);
            }else{
                holder.redPointTV.setVisibility(View.INVISIBLE);
            }

            if(!TextUtils.isEmpty(dto.getTitle())){
                holder.messageTitleTV.setText(dto.getTitle());
            }else{
                holder.messageTitleTV.setText("");
            }

            if(!TextUtils.isEmpty(dto.getSummary())){
                holder.messageContentTV.setText(dto.getSummary());
            }else{
                holder.messageContentTV.setText("");
            }
            String strDate = "";
            // A missing time leaves the date text empty.
            if(dto.getLastMsgTime() != null){
                strDate = DateUtils.format(dto.getLastMsgTime());
            }
            holder.datetimeTV.setText(strDate);

            return convertView;
        }

        class ViewHolder{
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

            public ViewHolder(View convertView){
                ButterKnife.bind(this,convertView);
            }
        }
    }
}

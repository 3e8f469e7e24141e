/*
 * Shows the message cards of one conversation. onCreate reads the conversation id and title from
 * the intent extras, attaches this view to the presenter, builds the list and asks the presenter
 * for the messages. onQuerySuccess turns each message into render data, made of a template and a
 * map parsed from the message's JSON, and renders them in a batch. It then sorts the resulting
 * items and hands them to the adapter, whose getView places each pre-rendered card view into a
 * recycled row. Tapping a card follows the action in its data, a long press offers deletion, and
 * onDeleteSuccess removes the card; the Handler field queues these list updates onto the thread
 * that built the activity.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.wireless.R;
import com.milavan.wireless.bean.BoxMessageDTO;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.MoreChoiceDialogDateItem;
import com.milavan.wireless.mvp.activities.adapter.base.AppBaseAdapter;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.data.MessageCardItem;
import com.milavan.wireless.mvp.presenter.MessageCardListPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMessageCardListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.weapp.WeAppEngineFactory;
import com.milavan.wireless.weapp.render.BatchAsyncRender;
import com.milavan.wireless.weapp.render.RenderData;
import com.milavan.wireless.weapp.template.MessageCardTemplateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCardListActivity extends BaseActivity implements IMessageCardListView{

	@Bind(R.id.message_conversation_lv)
	ListView lv;
	
	@Bind(R.id.conversation_title_bar)
    TitleBarView mTitleBarView;
	
	@Bind(R.id.my_messages_empty_view)
	EmptyResultView mEmptyHintVG;
	
	/**
	 * Intent extra keys a caller must use when starting this screen; the id is required, the title
	 * is optional.
	 */
	public static String CONVERSATION_ID_KEY = "msgType";
	
	public static String CONVERSATION_NAME_KEY = "title";

	private String conversationId;
	
	private String conversationName;
	
	/**
	 * Set in onCreate and used by the adapter's getView to inflate rows; it stays null if onCreate
	 * returns early.
	 */
	private Activity mContext;
	
	/**
	 * Created while the activity is constructed, so its runnables run on that thread; it delays
	 * the refresh, starts rendering and applies deletions.
	 */
	private Handler mHandler = new Handler();
	
	 /**
	  * Kept in a field so the delete choice's click listener can dismiss the dialog it belongs to;
	  * it is replaced on each long press.
	  */
	 MoreChoiceDialog moreChoiceDialog;
	 
	 MessageCardListPresenter messageCardListPresenter = new MessageCardListPresenter();
	
	/**
	 * Does nothing until initListView has created the adapter. Otherwise, 300 ms later, it
	 * dismisses the progress dialog and redraws the list; when mProgressDialog is null neither
	 * step happens, so the redraw is tied to that dialog.
	 */
	public void refresh(){
		if (adapter != null){
	         mHandler.postDelayed(new Runnable() {
	             @Override
	             public void run() {
	                if (mProgressDialog != null) {
	                	mProgressDialog.dismissDialog();
	                	adapter.notifyDataSetChanged();
	                }
	             }
	         },300);
		}
	}

	 @Override
	 protected void onResume() {
	   // Runs before super.onResume, so a delayed redraw is scheduled each time the screen comes
	   // back to the front.
	   refresh();
	   super.onResume();
	 }

	 private void initTitleBar() {
	   
		 // An empty name falls back to the generic my-messages title string, and the right button
		 // is hidden in both cases.
		 if (null != mTitleBarView) {
			 if (TextUtils.isEmpty(conversationName)) {
				   
				   mTitleBarView.updateTitle(R.string.message_mine);
			   }
			   else {
				   mTitleBarView.updateTitle(conversationName);
			   }
		   
	       mTitleBarView.hiddenRightButton(true);
	    }
   }
	
	/* (non-Javadoc)
	 * @see com.milavan.wireless.mvp.activities.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_card);
        ButterKnife.bind(this);
        
        // The screen stays blank without extras or without a conversation id, because everything
        // below, including adapter creation and the query, is skipped.
        Bundle bundle = this.getIntent().getExtras();
        
        if (null != bundle) {
        	conversationId=bundle.getString(CONVERSATION_ID_KEY);
        	if (TextUtils.isEmpty(conversationId)) {
        		return;
        	}
        	
        	conversationName = bundle.getString(CONVERSATION_NAME_KEY);
        	if (TextUtils.isEmpty(conversationName)) {        		   		
        		conversationName = getResources().getString(R.string.message_mine);
        	}
        	
        	
        	mContext = this;
        	
        	messageCardListPresenter.setMessageCardListView(this);
        	
        	initTitleBar();
        	// Order matters here: the list must exist before the query is issued, since
        	// onQuerySuccess hands its rendered cards to the adapter and skips the update while
        	// the adapter is null.
        	initListView();
        	// initListView has already scheduled a refresh 300 ms out, so this dialog is dismissed
        	// when that delayed runnable fires.
        	mProgressDialog.showDialog();
        	messageCardListPresenter.queryMessage(conversationId);
        	
        }
        
	}

	/**
	 * Created in initListView; it stays null when onCreate returned early, which refresh and the
	 * render callback check.
	 */
	MessageCardAdapter adapter;
	
	private void initListView() {
	  adapter = new MessageCardAdapter(this);
	  lv.setAdapter(adapter);
	  mEmptyHintVG.emptyLayoutOnlyAnnotation(getString(R.string.message_empty_hint), R.drawable.empty_normal_pic);
	  refresh();
	  // Returning true consumes the long press, so the same touch does not also fire the item
	  // click.
	  lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	    MessageCardItem item = adapter.getItem(position);
	    showOperatorDialog(item);
	    return true;
	   }
	  });
	  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	         
	            MessageCardItem item = adapter.getItem(position);
	            
	            // Only items that carry a message can navigate: the template data is parsed as
	            // JSON, and its action entry is passed to UrlJumper when it is present and
	            // non-empty.
	            if (item.getMessageDTO() != null){
	            	String tmpData =  item.getMessageDTO().getTmpData();
	            	Map<String, Object> dataMap = convertDataMap(tmpData);
	            	String action = dataMap == null ? null : (String) dataMap.get("action");
	            	if (!TextUtils.isEmpty(action)) {
		            	UrlJumper.jump(action);
		            }
	            }
	        }
	    });
	 }

	/**
	 * Parses the template JSON into a map with fastjson; callers treat a null result as no data,
	 * and the map is mutable so onQuerySuccess can add a default picture.
	 */
	final Map<String, Object> convertDataMap(String tmpData) {
		return JSON.parseObject(tmpData, HashMap.class);
	}
	
	  final void showOperatorDialog(final MessageCardItem item) {
	   // Offers a single delete choice; confirming closes the dialog and asks the presenter to
	   // delete the item, and the removal from the list happens in onDeleteSuccess.
	   List<MoreChoiceDialogDateItem> choices = new ArrayList<MoreChoiceDialogDateItem>();
	   choices.add(new MoreChoiceDialogDateItem(getString(R.string.package_item_op_delete), new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
	      moreChoiceDialog.dismiss();
	      messageCardListPresenter.deleteMsg(item);
	    }
	   }, R.drawable.more_choice_dialog_button_background));

	   moreChoiceDialog = new MoreChoiceDialog.Builder(this, choices).setTitle(R.string.more_choice_dialog_title).create();
	   moreChoiceDialog.show();
	  }
	
	@Override
	public BasePresenter getPresenter() {
		return messageCardListPresenter;
	}
	
	/**
	 * Fallback images written into the pic entry when a message has none: the big one for template
	 * 03 and the small one for template 02; other templates get no default.
	 */
	private static final String MESSAGE_DEFAULT_BIG_PIC= "https://gw.alicdn.com/tps/TB1SnLJMXXXXXbiaXXXXXXXXXXX-1035-510.png";
	private static final String MESSAGE_DEFAULT_SMALL_PIC= "https://gw.alicdn.com/tps/TB1z8jKMXXXXXaDaXXXXXXXXXXX-210-210.png";
	
	@Override
	public void onQuerySuccess(List<BoxMessageDTO> items) {
		List<RenderData> renderList = new ArrayList<RenderData>();
		for (BoxMessageDTO message : items) {
			
			Map<String, Object> dataMap = convertDataMap(message.getTmpData());
			// A missing template id falls back to template 01, which gets no default picture.
			String templateId = message.getTmpId();
			
			if (TextUtils.isEmpty(templateId)) {
				templateId = MessageCardTemplateManager.DEFAULT_TEMPLATE_01;
			}
			
			// Any exception here, such as a null data map or a non-string pic value, is swallowed
			// and the map is passed on as it is.
			try {
			if (TextUtils.isEmpty((String)dataMap.get("pic"))) {
				if (templateId.equals(MessageCardTemplateManager.DEFAULT_TEMPLATE_03)) { 
					dataMap.put("pic", MESSAGE_DEFAULT_BIG_PIC);
				}
				if (templateId.equals(MessageCardTemplateManager.DEFAULT_TEMPLATE_02)) { 
					dataMap.put("pic", MESSAGE_DEFAULT_SMALL_PIC);
				}
			}
			}
			catch (Exception e) {				
			}
			
			// Messages whose template id resolves to no template are dropped, so renderList can be
			// shorter than items.
			String template = MessageCardTemplateManager.getInstance().getTemplateById(templateId);
			if (!TextUtils.isEmpty(template)) {
				RenderData data = new RenderData();
				data.setBoxMessageDTO(message);
				data.setId(message.getId());
				data.setTemplate(template);
				data.setInitData(dataMap);
				renderList.add(data);
			}
		}

		if (!renderList.isEmpty()) {
		    // The callback receives the rendered items in a map keyed by Long. The map's order is
		    // not relied on: the list is sorted by MessageCardItem's own ordering before it
		    // replaces the adapter contents.
		    final BatchAsyncRender render = new BatchAsyncRender(renderList, this);

		    render.setCallback(new BatchAsyncRender.BatchRenderFinishCallback() {
		         @Override
		         public void doBatchRenderFinish(Map<Long, MessageCardItem> itemMap) {
		            List<MessageCardItem> newList = new ArrayList<MessageCardItem>();
		            for (Map.Entry<Long, MessageCardItem> entry : itemMap.entrySet()) {
		              newList.add(entry.getValue());
		            }
		             Collections.sort(newList);
		             if (adapter != null) {
		            	 adapter.updateAdapter(newList);
		             }
		         }
		     });

		     // Rendering starts on a later turn of the handler's thread, after the callback is
		     // attached and this method has returned.
		     mHandler.post(new Runnable() {
		        @Override
		    	public void run() {
		    	    render.startBatchRender();
		    	}
		     });
		  	} else {
				// Shows the empty hint when nothing renders, including when the result is empty;
				// the hint's text and image were set in initListView.
				mEmptyHintVG.setVisibility(View.VISIBLE);
		  	} 
	}
	
	
	/**
	 * Rows wrap cards rendered elsewhere; the adapter only places each item's view and shows its
	 * creation date.
	 */
	public class MessageCardAdapter extends AppBaseAdapter<MessageCardItem> {

	 public MessageCardAdapter(Context c) {
	  super(c);
	 }

	 /**
	  * {@inheritDoc}
	  */
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	  ViewHolder holder = null;
	  if (convertView == null) {
	   holder = new ViewHolder();
	   // Inflated with a null parent, so layout params declared on the XML root are not applied to
	   // the row.
	   convertView = LayoutInflater.from(mContext).inflate(R.layout.message_card_item, null);
	   holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_rootview);
	   holder.timeText = (TextView) convertView.findViewById(R.id.card_time);

	   convertView.setTag(holder);
	  } else {
	   holder = (ViewHolder) convertView.getTag();
	  }

	  // Reads through the outer adapter field, which is this same instance once initListView has
	  // run.
	  MessageCardItem messageCardItem = adapter.getItem(position);
	  
	  if (null != messageCardItem && null != messageCardItem.getItemView() && null != messageCardItem.getMessageDTO()) {
		  
		  if (messageCardItem.getMessageDTO().getCreateTime() != null) {
			  // Formats the creation time as month and day in Chinese; a missing time clears the
			  // text so a recycled row does not show a stale date.
			  holder.timeText.setText(DateUtils.format(messageCardItem.getMessageDTO().getCreateTime(),"MM月dd日"));
		  } else {
			  holder.timeText.setText("");
		  }
		  
	      View view = messageCardItem.getItemView();
	      // A view can have only one parent, so the row is emptied and the card view is detached
	      // from any previous row before being added; otherwise addView would throw.
	      holder.rootLayout.removeAllViews();
	      if (view.getParent() != null) {
	    	  ((RelativeLayout) view.getParent()).removeView(view);
	      }
	      
	      holder.rootLayout.addView(view);
	  }
	  
	  return convertView;
	 }
	}

	/**
	 * Holds the row's container and date label in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {

	 public RelativeLayout rootLayout;
	 
	 public TextView timeText;
	}

	@Override
	public void onDeleteSuccess(final MessageCardItem item) {
		 // Posted to the handler so the list changes on its thread; after the removal an empty
		 // list shows the hint, and refresh redraws after its delay.
		 mHandler.post(new Runnable() {
       @Override
       public void run() {
         adapter.remove(item);
         if(adapter.getCount() == 0){
          mEmptyHintVG.setVisibility(View.VISIBLE);
         }
         refresh();
       }
      });
	}
	
	@Override
	protected void onDestroy() {
		// Destroys the WeApp engine before the base class's onDestroy runs.
		WeAppEngineFactory.destoryAppEngine();
		super.onDestroy();
	}
}

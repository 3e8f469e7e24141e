/*
 * Hosts a horizontally scrolling RecyclerView of to-do cards that snaps one card at a time and
 * reports which card is showing. initView inflates the layout and wires the snap helper, layout
 * manager, adapter, spacing decoration and a page-change listener. When scrolling settles on a new
 * page, or just after swapData posts a check, exposePage looks up that item and parses its JSON.
 * It then notifies the presenter and sends a statistics event. exposePage calls the presenter
 * directly, so setPresent is expected to come before data is swapped in.
 */
package com.milavan.wireless.homepage.view.widget.todo;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.TodoItemDTO;
import com.milavan.wireless.homepage.entity.TodoItemNativeDataItem;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTodoView extends FrameLayout {

    private static final String TAG = "HomeTodoView";
    private Context mContext;
    private HomeTodoRecycleAdapter todoAdapter;
    private RecyclerView todoRecyclerView;

    /**
     * Spacing is given in dp and turned into pixels by DensityUtil.dip2px inside the item
     * decoration.
     */
    public static final int TODO_FIRST_ITEM_LEFT_MARGIN = 12;
    public static final int TODI_LAST_ITEM_RIGHT_MARGIN = 12;
    public static final int TODO_INNER_ITEM_LEFT_MARGIN = 5;
    public static final int TODO_INNER_ITEM_RIGHT_MARGIN = 5;

    private PagerSnapHelper pageSnapHelper;

    private HomePageFragmentPresenter mPresenter;

    public HomeTodoView(Context context) {
        this(context,null);
    }

    public HomeTodoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeTodoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.home_todo_card_layout,this,true);
        todoRecyclerView = (RecyclerView) findViewById(R.id.todo_recycle_view);
        pageSnapHelper = new PagerSnapHelper();
        // The snap helper makes a fling settle on one card, and the same instance is used later to
        // find which card is current.
        pageSnapHelper.attachToRecyclerView(todoRecyclerView);
        todoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        todoAdapter = new HomeTodoRecycleAdapter();
        todoRecyclerView.setAdapter(todoAdapter);
        todoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With three items, position 0 gets 12dp left and 5dp right, position 1 gets 5dp
                // on both sides, and position 2 gets 5dp left and 12dp right. A single item
                // matches the first branch, so its right side gets 5dp rather than 12dp.
                int position = parent.getChildAdapterPosition(view);
                if(position == 0){
                    outRect.set(DensityUtil.dip2px(mContext,TODO_FIRST_ITEM_LEFT_MARGIN),0,
                            DensityUtil.dip2px(mContext,TODO_INNER_ITEM_RIGHT_MARGIN),0);
                }else if(position == parent.getAdapter().getItemCount()-1){
                    outRect.set(DensityUtil.dip2px(mContext,TODO_INNER_ITEM_LEFT_MARGIN),0,DensityUtil.dip2px(mContext,TODI_LAST_ITEM_RIGHT_MARGIN),0);

                }else{
                    outRect.set(DensityUtil.dip2px(mContext,TODO_INNER_ITEM_LEFT_MARGIN),0,DensityUtil.dip2px(mContext,TODO_INNER_ITEM_RIGHT_MARGIN),0);
                }
            }
        });
        //滑动监听
        todoRecyclerView.addOnScrollListener(new RecyclerViewPageChangeListenerHelper(pageSnapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG,"page selected " + position);
                exposePage(position);

            }
        }));
    }

    /**
     * pos上报曝光点
     */
    private void exposePage(int position) {
        Log.i(TAG,"page expose " + position);
        // A negative position comes from getCurrentSelectedViewPosition when the RecyclerView or
        // snap helper is missing.
        if(position < 0){
            return;
        }
        TodoItemNativeDataItem positionData = todoAdapter.getPositionData(position);
        // An item that is missing or has empty packageData produces neither a presenter call nor a
        // statistics event.
        if (positionData!=null && !TextUtils.isEmpty(positionData.packageData)){
            TodoItemDTO itemDTO = JSONObject.parseObject(positionData.packageData, TodoItemDTO.class);
            // The presenter gets the item's packageMark and the buttonMark parsed from its JSON.
            mPresenter.callTodoItemExpose(positionData.packageMark,itemDTO.buttonMark);
            reportItemExpose(itemDTO,position);
        }
    }

    private void reportItemExpose(TodoItemDTO todoItemDTO, int position) {
        if (todoItemDTO == null) {
            return;
        }
        try {
            // The position is written onto a freshly parsed DTO that is local to this exposure,
            // not onto the one bound in the adapter.
            todoItemDTO.position = position;
            Map<String,String> params = new HashMap<>();
            params.put("name",todoItemDTO.title);
            params.put("todoid",todoItemDTO.key);
            params.put("key",todoItemDTO.key);
            params.put("positon",position+"");
            params.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            params.put("user_id", RuntimeUtils.getInstance().getUserId());
            // The event carries the title, the key under two names, the page position as a string,
            // the current edition version and the user id.
            MilavanStatistics.trackEvent("Page_CNHome","HomeTodo",params);
        } catch (Exception e) {
            // Any exception while building or sending the event is logged and swallowed, so a
            // failed report never escapes into the scroll callback.
            MilavanLog.e(TAG,e.getMessage());
        }
    }

    public void setPresent(HomePageFragmentPresenter mPresenter) {
        this.mPresenter = mPresenter;
        // The adapter gets the same presenter so that cards bound later can hand it to their
        // views.
        todoAdapter.setPresent(mPresenter);
    }


    public void swapData(List<TodoItemNativeDataItem> data){
        if (todoAdapter != null){
            todoAdapter.swapData(data);
            // Posting defers the check until after the RecyclerView has laid out the new data, so
            // the snap helper can find a view. The scroll listener fires only on scroll-state
            // changes, so without this the first visible card would never be reported.
            todoRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    exposePage(getCurrentSelectedViewPosition());
                }
            });
        }
    }
    /**
     * Returns the snapped card's position, or 0 when no view is snapped (an empty list then yields
     * null from getPositionData), and -1 only if the RecyclerView or snap helper is null.
     */
    private int getCurrentSelectedViewPosition(){
        if(todoRecyclerView != null && pageSnapHelper != null){
            RecyclerView.LayoutManager layoutManager = todoRecyclerView.getLayoutManager();
            View view = pageSnapHelper.findSnapView(layoutManager);
            if (view != null) {
                int position = layoutManager.getPosition(view);
                return position;
            }
            return 0;
        }
        return -1;
    }
}

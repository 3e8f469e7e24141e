/*
 * Shows a developer-tools screen with three environment buttons and a grid of debug entries.
 * onCreate inflates the layout, and initView wires the buttons to onClick and the grid to an
 * EnterAdapter backed by mDevToolsEnters. An environment button saves the chosen Stage, clears two
 * caches, sets MOCK_EXIT_RESULT_CODE and finishes. A grid tap looks up the entry at that position
 * and dispatches on its id. The target is another activity, a Router URI, a web view, a share
 * window or a track call.
 */
package com.milavan.wireless.mock;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.mvp.activities.AgooMockEntryActivity;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.CacheManager;
import unnamed.DevToolsEnter;
import unnamed.EnvManager;
import unnamed.R;
import unnamed.ShareManager;
import unnamed.TrackUtil;
import unnamed.WebViewUtil;

/**
 * The activity is its own listener for both the environment buttons and the grid cells, so all
 * click handling lives in onClick and onItemClick.
 */
public class MockEnterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These ids are matched with equals in onItemClick; an entry whose id has no matching branch
     * there does nothing when tapped.
     */
    private static final String ENTER_LOCATION = "LOCATION";
    private static final String ENTER_CABINET = "CABINET";
    private static final String ENTER_POSTMAN = "POSTMAN";
    private static final String ENTER_SHARE = "SHARE";
    private static final String ENTER_TOOLS = "TOOLS";
    private static final String ENTER_FE = "FE";
    private static final String ENTER_AGOO = "AGOO";

    private static final String ENTER_DEVICE_INFO = "DEVICE_INFO";

    private static final String ENTER_START_UP_INFO = "START_UP_INFO";

    private static final String ENTER_RED_PACKAGE = "RED_PACKAGE";

    private static final String ENTER_WX = "WX";

    private static final String ENTER_IM = "IM";

    private static final String ENTER_DORADO = "DORADO";

    private static final String ENTER_PEGASUS = "PEGASUS";

    private static final String ENTER_CREATE_ORDER_TAG = "CREATE_ORDER_TAG";


    public static final int MOCK_EXIT_REQUEST_CODE = 3000;
    /**
     * switchEnvironment sets this as the result just before finish, so an activity that started
     * this screen for a result receives it.
     */
    public static final int MOCK_EXIT_RESULT_CODE = 3001;

    private GridView mMockGrideView;

    /**
     * List order is grid order, because both getView and onItemClick index this list by position.
     * For example, position 0 is TOOLS and position 14, the last of the fifteen, is
     * CREATE_ORDER_TAG. Several entries share the same icon resource.
     */
    private List<DevToolsEnter> mDevToolsEnters = new ArrayList<DevToolsEnter>(){
        {
            add(new DevToolsEnter(ENTER_TOOLS , "工具" , R.d.dev_tools_tools));
            add(new DevToolsEnter(ENTER_POSTMAN , "抢单寄件" , R.d.dev_tools_postman));
            add(new DevToolsEnter(ENTER_FE , "前端专用" , R.d.dev_tools_fe));
            add(new DevToolsEnter(ENTER_AGOO , "agoo消息" , R.d.dev_tools_message_box));
            add(new DevToolsEnter(ENTER_CABINET , "柜子寄件" , R.d.dev_tools_cabinet));
            add(new DevToolsEnter(ENTER_LOCATION , "地址位置" , R.d.dev_tools_location));
            add(new DevToolsEnter(ENTER_SHARE , "分享" , R.d.dev_tools_share));
            add(new DevToolsEnter(ENTER_DORADO , "dorado" , R.d.dev_tools_dorado));
            add(new DevToolsEnter(ENTER_PEGASUS , "Pegasus" , R.d.dev_tools_pegasus));
            add(new DevToolsEnter(ENTER_IM , "叮咚" , R.d.dev_tools_im));
            add(new DevToolsEnter(ENTER_WX , "旺信" , R.d.dev_tools_im));
            add(new DevToolsEnter(ENTER_RED_PACKAGE , "红包" , R.d.dev_tools_im));
            add(new DevToolsEnter(ENTER_START_UP_INFO , "启动信息" , R.d.dev_tools_im));
            add(new DevToolsEnter(ENTER_DEVICE_INFO , "设备信息" , R.d.device_info));
            add(new DevToolsEnter(ENTER_CREATE_ORDER_TAG , "下单打标" , R.d.create_order_tag));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since initView finds the buttons, title bar and
        // grid by id.
        setContentView(R.f.mock_enter_layout);
        initView();
    }

    private void initView() {
        findViewById(R.e.test_environment_button).setOnClickListener(this);
        findViewById(R.e.pre_environment_button).setOnClickListener(this);
        findViewById(R.e.online_environment_button).setOnClickListener(this);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.e.title_bar);
        titleBarView.cq("开发者工具");

        mMockGrideView = (GridView) findViewById(R.e.mock_data_grideview);
        // The grid's cell count comes from mDevToolsEnters.size(), so adding an entry to the list
        // adds a cell without other changes here.
        mMockGrideView.setAdapter(new EnterAdapter());
        mMockGrideView.setOnItemClickListener(this);

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    public void onClick(View view) {
        // Ids other than the three environment buttons fall through and are ignored.
        int id = view.getId();
        if (id == R.e.test_environment_button) {
            switchEnvironment(Stage.TEST);
        } else if (id == R.e.pre_environment_button) {
            switchEnvironment(Stage.PRE);
        } else if (id == R.e.online_environment_button) {
            switchEnvironment(Stage.ONLINE);
        }
    }

    /**
     * Both caches are cleared after the stage is saved, so later reads cannot reuse data cached
     * before the switch. The screen then closes with MOCK_EXIT_RESULT_CODE.
     */
    public void switchEnvironment(Stage mStage) {
        EnvManager.a(this).saveEnv(mStage);
        SharedPreUtils.getInstance().clearCachedReservationConfig();
        CacheManager.a().clear();
        setResult(MOCK_EXIT_RESULT_CODE);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the grid, which has exactly mDevToolsEnters.size() cells, so
        // get(position) stays in range.
        DevToolsEnter enter = mDevToolsEnters.get(position);
        String enterId = enter.id;
        if(ENTER_TOOLS.equals(enterId)){
            startActivity(new Intent(this , CommonToolsActivity.class));
        }else if(ENTER_POSTMAN.equals(enterId)) {

        }else if(ENTER_FE.equals(enterId)) {
            WebViewUtil.gotoWVWebView(this, "http://h5.example/hybrid/index.html");
        }else if(ENTER_AGOO.equals(enterId)) {
            startActivity(new Intent(this , AgooMockEntryActivity.class));
        }else if(ENTER_CABINET.equals(enterId)) {
            Router.from(this).toUri("guoguo://go/cabinet_send_order_mock");
        }else if(ENTER_LOCATION.equals(enterId)) {
            startActivity(new Intent(this , LocationMockActivity.class));
        }else if(ENTER_SHARE.equals(enterId)) {
            onShareClick();
        }else if(ENTER_DORADO.equals(enterId)) {
            onDoradoClick();
        }else if(ENTER_PEGASUS.equals(enterId)) {
            onPegasusClick();
        } else if( ENTER_WX.equals(enterId)){
            startWXMessage();
        }else if(ENTER_RED_PACKAGE.equals(enterId)){
            startPayment();
        } else if( ENTER_IM.equals(enterId)){
            startIMMessage();
        } else if ( ENTER_START_UP_INFO.equals(enterId)){
            startActivity(new Intent(this , StartUpInfoActivity.class));
        } else if ( ENTER_DEVICE_INFO.equals(enterId)){
            startActivity(new Intent(this , DeviceInfoActivity.class));
        } else if(ENTER_CREATE_ORDER_TAG.equals(enterId)) {
            startActivity(new Intent(this , CreateOrderTagActivity.class));
        }
    }

    /**
     * Makes one TrackUtil call with fixed string arguments and opens no screen.
     */
    private void onPegasusClick() {

        TrackUtil.a("ModuleName","flowId","serverId","actionCode");

    }

    private void startPayment(){
        startActivity(new Intent(this , MockPaymentActivity.class));
    }

    private void startWXMessage() {
        // The query carries a user nick and a percent-encoded message that Router passes to the
        // target screen.
        String goal = "guoguo://go/wx_message?userNick=sampleMerchant&autoMessage=C%E8%AF%AD%E8%A8%80";
        Router.from(this).toUri(goal);
    }

    private void startIMMessage() {

        Long time = 0l;

        // This entry resolves a VIEW intent through the system rather than going through Router
        // like the other URI entries.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/im_message"));
        intent.putExtra("receiverCNUserId", "1000000000001");
        intent.putExtra("receiverCNUserNick", "sampleUser");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("receiverIdList", "1000000000001");
        params.put("red_packet_amount", "0.01");
        params.put("red_packet_comments", "加班请吃饭");
        intent.putExtra("featureType", "red_packet");
        // HashMap is Serializable, so this putExtra stores the whole map. The receiving screen
        // gets the receiver list, amount and comment as strings, keyed under featureType
        // red_packet.
        intent.putExtra("featureParams", params);
        startActivity(intent);

    }

    private void onDoradoClick() {
        Router.from(this).toUri("guoguo://go/dorado_devtools_main");
    }

    /**
     * One ShareContent object is mapped to both share types. allItems fixes which types appear and
     * their order, Share2DingTalk before Share2Copy.
     */
    private void onShareClick(){
        ShareContent shareContent = new ShareContent();
        shareContent.content = "分享的内容";
        shareContent.shareType = 2;
        shareContent.imagePath = "/storage/emulated/0/milavan/images/68542747-720c-4d39-ab77-e196e6f7a90d.jpg";
        shareContent.title = "你好";

        ShareItem item1 = new ShareItem( ShareType.Share2DingTalk);

        ShareItem item3 = new ShareItem( ShareType.Share2Copy);

        List<ShareItem>allItems = new ArrayList<>();
        allItems.add( item1 );
        allItems.add( item3 );

        Map<ShareType , ShareContent>allContents = new HashMap<>();
        allContents.put( ShareType.Share2Copy , shareContent );
        allContents.put( ShareType.Share2DingTalk , shareContent );

        // Besides the content map and item list, the window receives a title, a body text and an
        // empty final string.
        ShareManager.a().showShareWindow(this , allContents , allItems , "这个是标题啊啊" , "这个是 内容啊啊是" , "");

    }

    /**
     * Inner class, so it reads mDevToolsEnters directly. getItem and getItemId return fixed
     * values, so any caller must work from the position, as onItemClick does.
     */
    class EnterAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mDevToolsEnters.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view is reused when the grid supplies one, so gravity, text and icon are
            // set again on every call to replace the previous position's content.
            if(view == null){
                view = new TextView(MockEnterActivity.this);
            }
            TextView textView = (TextView) view;
            textView.setGravity( Gravity.CENTER);
            textView.setText(mDevToolsEnters.get(i).name);
            Drawable drawable = getResources().getDrawable(mDevToolsEnters.get(i).iconRes);
            if(drawable != null){
                // setCompoundDrawables draws nothing without bounds, so the icon gets a 30dp
                // square converted to pixels by DensityUtil.dip2px and is placed above the text.
                drawable.setBounds(0, 0, DensityUtil.dip2px( MockEnterActivity.this , 30f)
                        , DensityUtil.dip2px( MockEnterActivity.this , 30f));
                textView.setCompoundDrawables(null , drawable , null , null);
            }
            return view;
        }
    }

}

/*
 * Keeps the user's list of authorized friends as phone numbers with display names. The presenter
 * loads the list into getAuthorizedFriendView. A contact picked through the entry row returns in
 * onActivityResult, where it is validated, added locally, sent to the presenter and followed by a
 * share dialog. Each row's button removes its friend and asks the presenter to delete it.
 * friendList holds the mobiles, newest first, and friendMap maps each mobile to its name. The
 * adapter reads both collections directly, and initUI switches between the list and the no-friend
 * layout according to whether friendList is empty.
 */
package com.milavan.cainiaostation.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cainiaostation.activitys.presenter.impl.AuthorizeFriendPresentImpl;
import com.milavan.cainiaostation.activitys.view.IAuthorizeFriendView;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendAddFriendDTO;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendDelFriendDTO;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendGetListDTO;
import com.milavan.cainiaostation.net.domain.ShareContentDTO;
import com.milavan.cainiaostation.net.request.AuthorizeFriendBusiness;
import com.milavan.cainiaostation.utils.AuthorizeFrientShareUtil;
import com.milavan.commonlibrary.router.biz.YzRouter;
import com.milavan.commonsharelibrary.activity.BaseActivity;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.commonsharelibrary.view.NoticeDialog;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class StationAuthorizeFriendActivity extends BaseActivity implements IAuthorizeFriendView {
    /**
     * Log tag used when a picked contact is accepted.
     */
    public final static String TAG = "AuthorizeFriend";

    CNWXTopBar titleBarView;

    RelativeLayout layoutAuthorizefriend;

    RelativeLayout authorizeFriendEntry;

    TextView authorizeHasFriendMargin;

    ListView authorizeHasFriendListview;

    RelativeLayout layoutNoFriend;

    /**
     * Recomputed by initUI from friendList. choseDisplay reads it.
     */
    private boolean hasAuthorizeFriend = true;

    private NoticeDialog noticeDialog;

    /**
     * Mobile numbers with index 0 shown first, wrapped with Collections.synchronizedList. It is
     * null until the first load or the first add, and the adapter's getCount treats null as 0.
     */
    List<String> friendList;

    /**
     * Maps each mobile number in friendList to the display name shown in its row.
     */
    HashMap<String, String> friendMap;

    IAuthorizeFriendView friendView;

    AuthorizeFriendAdapter adapter;

    private AuthorizeFriendPresentImpl mPresent;

    private AuthorizeFriendBusiness mbusiness;

    /**
     * Built lazily by showShareDialog and reused on later calls.
     */
    private NoticeDialog share2AuthorizedFriendDialog;

    /**
     * showShareDialog compares the listener's what value against this constant and only shares on
     * a match.
     */
    public static final int CONFIRM_BUTTON_IN_DIALOG = 1;

    public static final int CANCEL_BUTTON_IN_DIALOG = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 86 is the request code passed to forResult in setContactEntry, so only that picker's
        // result is handled here.
        if (requestCode == 86 && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("name").trim();
            String phone = data.getStringExtra("phone").trim();
            // Removes every non-digit, then drops a leading 86. For example, "+86 138-0013-8000"
            // becomes "8613800138000" and then "13800138000".
            phone = Pattern.compile("[^0-9]").matcher(phone).replaceAll("").trim();
            if (phone.startsWith("86")) {
                phone = phone.substring(2).trim();
            }

            if (StringUtil.isMobileNO(phone)) {
                // A name over 25 characters is cut to its first 24 plus "...". A 30-character name
                // therefore becomes 27 characters.
                if (name.length() > 25) {
                    name = name.substring(0, 24) + "...";

                }
                Log.e(TAG, name + " " + phone);
                try {
                    // A contact added before the server list has arrived needs the collections
                    // created here.
                    if (null == friendList) {
                        friendList = Collections.synchronizedList(new ArrayList<String>());
                        friendMap = new HashMap<>();
                    }
                    // A duplicate number skips the server call, the adapter refresh and the share
                    // window, but initUI below still runs.
                    if (!friendList.contains(phone)) {
                        // Inserting at index 0 puts the newest friend at the top, the same order
                        // getAuthorizedFriendView produces.
                        friendList.add(0, phone);
                        friendMap.put(phone, name);
                        mPresent.addAuthorizeFriend(name, phone);
                        adapter.notifyDataSetChanged();
                        showShareWindow();
                    }
                    // Switches from the no-friend layout to the list after the first friend is
                    // added.
                    initUI();

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(StationAuthorizeFriendActivity.this, "网络异常");

                }

            } else {
                // The toast names the contact whose number failed the mobile-number check.
                ToastUtil.show(StationAuthorizeFriendActivity.this, name + ":联系人手机号非法", 2000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_station_authorizefriend_activity);
        mPresent = new AuthorizeFriendPresentImpl(this, this);
        mbusiness = mPresent.getBusiness();
        // The list is requested before the views exist. The result arrives through
        // getAuthorizedFriendView.
        mPresent.getAuthorizeFriendList();

        findViews();
        initTitleBar();
        setContactEntry();
        // The adapter holds no copy and reads friendList and friendMap on every bind, so
        // notifyDataSetChanged picks up changes made to the fields.
        adapter = new AuthorizeFriendAdapter();
        authorizeHasFriendListview.setAdapter(adapter);
        // 稍等片刻再按好友列表刷新界面

        try {
            // Blocks the calling thread for 300 ms before initUI. If the presenter has not filled
            // friendList by then, initUI shows the no-friend layout.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        initUI();

    }

    private void findViews() {
        titleBarView = (CNWXTopBar)findViewById(R.id.st_authorizefriend_titlebar);
        layoutAuthorizefriend = (RelativeLayout)findViewById(R.id.relativeLayout_station_authorizefriend);
        authorizeFriendEntry = (RelativeLayout)findViewById(R.id.layout_entry_authorizefriend);
        authorizeHasFriendMargin = (TextView)findViewById(R.id.st_authorizefriend_hasfriend_margin);
        authorizeHasFriendListview = (ListView)findViewById(R.id.st_authorizefriend_hasfriend_listview);
        layoutNoFriend = (RelativeLayout)findViewById(R.id.relativeLayout_nofriend);

    }

    /** 初始化标题 */
    private void initTitleBar() {
        // Returns early when the layout has no title bar with this id.
        if (null == titleBarView) {
            return;
        }

        titleBarView.setTitle(R.string.st_authorizefriend_txt);
        titleBarView.setTopBar(0, null, getResources().getString(R.string.st_authorizefriend_txt),
            getResources().getString(R.string.st_authorize_friend_service_introduction_title), 0);

        // The right-hand view opens the service introduction link, read from string resources,
        // through YzRouter.
        titleBarView.getRightMainView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = getResources().getString(R.string.st_authorize_friend_service_introduction_jumpLink);
                YzRouter.from(StationAuthorizeFriendActivity.this).toUri(url);
            }
        });
    }

    /**
     * Exactly one side ends up visible: either the margin and list together, or the no-friend
     * layout.
     */
    private void choseDisplay(boolean hasAuthorizeFriend) {
        if (hasAuthorizeFriend) {
            authorizeHasFriendMargin.setVisibility(View.VISIBLE);
            authorizeHasFriendListview.setVisibility(View.VISIBLE);
            layoutNoFriend.setVisibility(View.GONE);
        } else {
            authorizeHasFriendMargin.setVisibility(View.GONE);
            authorizeHasFriendListview.setVisibility(View.GONE);
            layoutNoFriend.setVisibility(View.VISIBLE);
        }
    }

    private void showShareDialog() {
        // The dialog and its two buttons are built only once. Later calls just show it again.
        if (null == share2AuthorizedFriendDialog) {
            share2AuthorizedFriendDialog = new NoticeDialog(StationAuthorizeFriendActivity.this,
                new NoticeDialog.NoticeDialogListener() {

                    @Override
                    public void onClick(View view, int what) {
                        if (CONFIRM_BUTTON_IN_DIALOG == what) {
                            confirmShare();
                        }

                    }
                });
            share2AuthorizedFriendDialog.setNotice("授权成功！", "快去告诉TA吧");
            share2AuthorizedFriendDialog.setNoticeTextHeight(DensityUtil.dp2px(this, 20.0F));
            share2AuthorizedFriendDialog.setNoticeTextGravity(Gravity.CENTER);
            share2AuthorizedFriendDialog.addNoticeButton("稍后再说");
            share2AuthorizedFriendDialog.addNoticeButton("现在告诉TA");
        }
        share2AuthorizedFriendDialog.show();

    }

    private void showShareWindow() {
        final android.app.AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView so the custom layout replaces the content the dialog
        // installs when it is shown. The findViewById calls below depend on that layout being in
        // place.
        alertDialog.show();
        alertDialog
            .setContentView(getLayoutInflater().inflate(R.layout.st_share2authorizedfriend_dialog, null, false));
        // Each call builds a new dialog. Cancel only dismisses it, while confirm dismisses it and
        // then shares.
        alertDialog.findViewById(R.id.cancel_share_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        alertDialog.findViewById(R.id.confirm_share_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                confirmShare();
            }
        });
    }

    private void confirmShare() {
        // The share content is fixed text with an empty image URL. It does not depend on which
        // friend was added.
        ShareContentDTO content = new ShareContentDTO();
        content.setTitle("亲爱的，帮我取包裹呗");
        content.setText(
            "我授权你为快递代取人，请帮我拿下快递哦\n登录菜鸟裹裹即可查看我的包裹啦！\n查看我的包裹：https://app.example/download/app-download.html");
        content.setLink("https://app.example/download/app-download.html");
        content.setImageUrl("");
        AuthorizeFrientShareUtil share = new AuthorizeFrientShareUtil();
        share.share2AuthorizedFriend(StationAuthorizeFriendActivity.this, content);
    }

    private void setContactEntry() {
        authorizeFriendEntry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // checkPermission shows its own dialog when it fails, so the click simply ends
                // here.
                if (!checkPermission()) {
                    return;
                } else {
                    final String url = "http://milavan.com/contact";
                    // Opens the contact picker route. Its result comes back to onActivityResult
                    // with request code 86.
                    YzRouter.from(StationAuthorizeFriendActivity.this).forResult(86).toUri(url);
                }
            }
        });
    }

    private boolean checkPermission() {
        try {

            Uri uriContact = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

            ContentResolver cr = getContentResolver();

            // The query on the contacts phone table serves as a probe. Only a cursor with at least
            // one row counts as success, so an empty address book also leads to the settings
            // dialog.
            Cursor cursor = cr.query(uriContact, null, null, null, null);

            if (cursor.moveToNext()) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                showRobConfirmDialog();
                return false;
            }
        } catch (Exception e) {
            showRobConfirmDialog();
            return false;
        }
    }

    private void showRobConfirmDialog() {
        if (null == noticeDialog) {
            noticeDialog = new NoticeDialog(StationAuthorizeFriendActivity.this, new NoticeDialog.NoticeDialogListener() {

                @Override
                public void onClick(View v, int position) {
                    // Position 1 opens this app's system details settings and leaves the dialog
                    // open. Any other position dismisses it.
                    if (1 == position) {
                        Uri packageUri = Uri.parse("package:com.milavan.wireless");
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            packageUri);
                        startActivity(intent);
                    } else {
                        noticeDialog.dismiss();
                    }
                }
            });
            noticeDialog.setNotice("", getResources().getString(R.string.st_station_authorizefriend_txt));
            noticeDialog.setNoticeTextHeight(DensityUtil.dp2px(this, 100.0F));
            noticeDialog.setNoticeTextGravity(Gravity.CENTER);
            noticeDialog.addNoticeButton("取消");
            noticeDialog.addNoticeButton("确认");
        }
        noticeDialog.show();
    }

    private void initUI() {
        // A null or empty list both mean there are no friends.
        if (null == friendList || friendList.size() == 0) {
            hasAuthorizeFriend = false;
        } else {
            hasAuthorizeFriend = true;
        }
        choseDisplay(hasAuthorizeFriend);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter once the activity is gone.
        mPresent.destoryView();
    }

    @Override
    public BaseMTopBusiness getMtopBusiness() {
        return mbusiness;
    }

    @Override
    public BaseImpl getPresenter() {
        return mPresent;
    }

    @Override
    public void getAuthorizedFriendView(List<AuthorizeFriendGetListDTO> list) {

        // Both collections are replaced on every load, so friends added locally before this
        // callback are dropped from memory.
        friendList = Collections.synchronizedList(new ArrayList<String>());
        friendMap = new HashMap<>();
        if (null != list && list.size() != 0) {
            hasAuthorizeFriend = true;
            for (AuthorizeFriendGetListDTO item : list) {
                if (!friendList.contains(item.getMobile())) {
                    // Inserting at index 0 reverses the server order: [A, B, C] becomes [C, B, A].
                    // For a repeated mobile, only the first occurrence and its name are kept.
                    friendList.add(0, item.getMobile());
                    friendMap.put(item.getMobile(), item.getName());
                }
            }
            initUI();
        } else {
            // This branch only sets the flag. The views keep their state until initUI runs again.
            hasAuthorizeFriend = false;
        }

    }

    @Override
    public void addAuthorizeFriendView(AuthorizeFriendAddFriendDTO dto) {

    }

    @Override
    public void delAuthorizeFriendView(AuthorizeFriendDelFriendDTO dto) {

    }

    @Override
    public void requestError(BaseErrorEvent error) {

    }

    class AuthorizeFriendAdapter extends BaseAdapter {
        private LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            // Treats a list that is not yet loaded as empty.
            return null == friendList ? 0 : friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids shift when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            View view = convertView;
            // New rows are inflated and their child views cached in a HolderView tag. Recycled
            // rows reuse that tag.
            if (null == convertView) {
                view = inflater.inflate(R.layout.st_authorizefriend_item_layout, parent, false);
                holder = new HolderView();
                holder.itemLayout = (LinearLayout)view.findViewById(R.id.st_authorizefriend_item_layout);
                holder.authorizeName = (TextView)holder.itemLayout.findViewById(R.id.st_authorizefriend_item_name);
                holder.authorizeButton = (TextView)holder.itemLayout.findViewById(R.id.st_authorizefriend_item_button);
                holder.authorizePhone = (TextView)holder.itemLayout.findViewById(R.id.st_authorizefriend_item_phone);
                view.setTag(holder);
            } else {
                holder = (HolderView)view.getTag();
            }
            holder.authorizePhone.setText(friendList.get(position));

            // The name comes from friendMap keyed by the mobile. A missing entry sets null text.
            holder.authorizeName.setText(friendMap.get(friendList.get(position)));
            // A fresh listener is attached on each bind and captures this bind's position.
            holder.authorizeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toast appears before the delete request is sent. The row is removed by
                    // its captured position, and the map entry is left in place.
                    ToastUtil.show(StationAuthorizeFriendActivity.this, "已取消授权", 2000);
                    String mobile = friendList.get(position);
                    String name = friendMap.get(mobile);
                    friendList.remove(position);
                    mPresent.delAuthorizeFriend(mobile);
                    adapter.notifyDataSetChanged();
                    // Removing the last friend switches to the no-friend layout.
                    if (friendList.size() == 0)
                        initUI();
                }
            });
            return view;
        }

        private class HolderView {
            private LinearLayout itemLayout;

            private TextView authorizeName;

            private TextView authorizePhone;

            private TextView authorizeButton;
        }

    }

}

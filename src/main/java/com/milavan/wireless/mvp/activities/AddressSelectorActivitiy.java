/*
 * Shows the user's sender or receiver address book and hands the tapped address back to whatever
 * opened it. onCreate reads the caller's extras, passes them to AddressSelectorPresenter and
 * builds the list. Each onResume resets the presenter and asks for page 1; the
 * IAddressSelectorView callbacks such as swapData, setListError and showAddressAddedAlert then
 * update the screen. A pick is delivered as the activity result, as EventBus events for Weex or
 * React Native callers, and as a sender or receiver selection event. With an AreaConstraint from
 * those callers, allowed addresses move to the top and only they respond to taps.
 */
package com.milavan.wireless.mvp.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.components.hybrid.model.AreaConstraint;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.eventbus.event.SelectUserAddressEvent;
import com.milavan.wireless.eventbus.event.SelectUserAddressEventForSender;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.AddressSelectorPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.milavan.wireless.mvp.view.IAddressSelectorView;
import unnamed.AddressListAdapter;
import unnamed.AddressPickEvent;
import unnamed.AddressResultCancelEvent;
import unnamed.PresenterOwner;
import unnamed.TopicDispatcher;

public class AddressSelectorActivitiy extends BaseActivity implements IAddressSelectorView, PresenterOwner {

    /**
     * Intent extra keys read in onCreate; callers must use these exact strings.
     */
    public static final String EXTRA_KEY_IS_FROM_SENDER = "is_from_sender";

    public static final String EXTRA_KEY_IS_FROM_WEEX = "is_from_weex";

    public static final String EXTRA_KEY_IS_FROM_REACT_NATIVE = "is_from_react_native";

    public static final String EXTRA_KEY_AREA_CONSTRAINT = "area_constraint";

    /**
     * When this key is absent, onCreate treats the cache as enabled.
     */
    public static final String EXTRA_KEY_USE_CACHE = "use_cache";

    public static final String EXTRA_KEY_SENDER_CITY = "sender_city";

    /**
     * Shared by list clicks, long presses and arrangeData; its insertIndex marks where the
     * tappable rows end.
     */
    private AddressListAdapter mReceiverAddressListAdapter;

    /**
     * Reset to 1 on every resume and sent as the page argument of loadAddressList.
     */
    private int mCurPage = 1;

    private EmptyResultView mEmptyView;

    private ListView mAddressListView;

    private TitleBarView mTitleBarView;

    private Button mAddAddress;

    /**
     * Read from the intent; false when no extras were passed. It picks the empty text, the
     * add-button label, the adapter mode and which selection event is posted.
     */
    private boolean mIsFromSender;

    AddressSelectorPresenter mAddressSelectorPresenter = new AddressSelectorPresenter();

    private PtrBirdFrameLayout mPtrFrameLayout;

    private SharedPreUtils mSharedPreUtils;
    private boolean mIsFromWeex = false;
    private boolean mIsFromReactNative = false;

    /**
     * Only set from the intent; when null, swapData keeps the server order and nothing is
     * reordered.
     */
    private AreaConstraint mAreaConstraint;
    /**
     * Filled by arrangeData and read again by showAddressAddedAlert, so the alert only checks
     * limits once a constrained list has been arranged.
     */
    private ArrayList<String> constrainedAreas = null;
    private ArrayList<String> constrainedCities = null;

    /**
     * Created fresh by each reAutoLogin call and unregistered before replacement and in onDestroy.
     */
    private LoginBroadcastReceiver mLoginReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNAddressList");
        needUnregisteOnPause = false;

        mSharedPreUtils = SharedPreUtils.getInstance();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_selector_activity);
        getWindow().setBackgroundDrawable(null);
        initView();
        // The presenter is attached before initParam so it has its view when loading starts.
        mAddressSelectorPresenter.setView(this);
        // Without extras, the sender, Weex and React Native flags stay false and the presenter is
        // never given its parameters.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsFromSender = bundle.getBoolean(EXTRA_KEY_IS_FROM_SENDER);
            mIsFromWeex = bundle.getBoolean(EXTRA_KEY_IS_FROM_WEEX, false);
            mIsFromReactNative = bundle.getBoolean(EXTRA_KEY_IS_FROM_REACT_NATIVE, false);
            mAreaConstraint = (AreaConstraint) bundle.getSerializable(EXTRA_KEY_AREA_CONSTRAINT);

            //指定下SPM
            if (mIsFromSender) {
                setSpmCntValue("a312p.8026539");
            } else {
                setSpmCntValue("a312p.8026547");
            }
            String city = bundle.getString(EXTRA_KEY_SENDER_CITY);
            // Example: an intent without use_cache gives true; one with use_cache=false gives
            // false.
            boolean useCache = bundle.containsKey(EXTRA_KEY_USE_CACHE) ?
                    bundle.getBoolean(EXTRA_KEY_USE_CACHE) : true;
            // Runs only when extras exist. initTitleBar below reads presenter.isIsFromSender(), so the
            // title reflects whatever this call set up.
            mAddressSelectorPresenter.initParam(mIsFromSender, city, useCache);
        }
        // These init steps run after the extras are read because each of them branches on
        // mIsFromSender or on presenter state.
        initTitleBar();
        initTListView();
        initAddAddress();
        setPtrFrame();
        showGuideViewIfnecessary();
    }


    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.address_selector_activity_titleBarView);
        mAddressListView = (ListView) findViewById(R.id.address_selector_activity_listview);
        mAddAddress = (Button) findViewById(R.id.add_address);
        mEmptyView = (EmptyResultView) findViewById(R.id.address_selector_activity_empty);
        mPtrFrameLayout = (PtrBirdFrameLayout) findViewById(R.id.ptr_frame_layout);

        mUserGuideView = findViewById(R.id.guideview);
    }

    private void setPtrFrame() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false refuses every pull gesture, so the frame does not start a
                // refresh from a drag.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If a refresh does begin, the presenter is reset with false, where onResume
                // passes true.
                mAddressSelectorPresenter.reset(false);
            }
        });
    }

    private View mUserGuideView;

    private void showGuideViewIfnecessary() {
        // The flag key is the user id followed by a fixed suffix, so each signed-in user sees the
        // guide once.
        boolean hasShowUserGuide = mSharedPreUtils.getBooleanStorage(Login.getUserId() + "useraddress_user_guide", false);
        if (!hasShowUserGuide) {//显示用户引导
            mUserGuideView.setVisibility(View.VISIBLE);
            mUserGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guide stays visible until tapped; only the tap stores the flag, so
                    // leaving the screen without tapping shows it again next time.
                    mSharedPreUtils.saveStorage(Login.getUserId() + "useraddress_user_guide", true);
                    mUserGuideView.setVisibility(View.GONE);
                }
            });
        } else {
            mUserGuideView.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化title bar
     */
    private void initTitleBar() {
        if (mTitleBarView != null) {
            // The title follows the presenter's sender flag, which initParam set, not the activity
            // field.
            mTitleBarView.setTitleRes(mAddressSelectorPresenter.isIsFromSender() ? R.string.sender_address_book : R.string.receiver_address_book);
            mTitleBarView.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }

            });
        }
    }

    private void initTListView() {
        EmptyResultView.ReloadListener reloadListener = new EmptyResultView.ReloadListener() {
            public void reload() {
                // Retry from the empty view publishes a topic instead of calling the presenter
                // directly.
                TopicDispatcher.publish(new Topic("guoguo_address", "2.1", true));
            }
        };

        if (mIsFromSender) {
            mEmptyView.setEmptyContent(getString(R.string.empty_sender_user_address_tips), R.drawable.empty_address_list, reloadListener);
        } else {
            mEmptyView.setEmptyContent(getString(R.string.empty_user_address_tips), R.drawable.empty_address_list, reloadListener);
        }
        mAddressListView.setEmptyView(mEmptyView);

        // Built after initParam, so isUseCache below reflects the caller's use_cache choice.
        mReceiverAddressListAdapter = new AddressListAdapter(this, this, true);
        mReceiverAddressListAdapter.setIsFromSender(mIsFromSender);
        mAddressListView.setAdapter(mReceiverAddressListAdapter);

        //初始化状态显式缓存数据
        if (mAddressSelectorPresenter.isUseCache()) {
            // Marks the first data shown as cached until fresh data arrives.
            mReceiverAddressListAdapter.setmIsListCached(true);
        }

        mAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Rows at or past insertIndex are the addresses outside the area limit; a negative
                // index means no split, so every row is tappable.
                int bottomIndex = AddressSelectorActivitiy.this.mReceiverAddressListAdapter.insertIndex;
                if (bottomIndex < 0 || bottomIndex > position) {
                    // Non-address rows, such as a hint row the adapter may show, give no result.
                    if (parent.getAdapter().getItem(position) == null || !(parent.getAdapter().getItem(position) instanceof UserAddressInfoData)) {
                        return;
                    }
                    UserAddressInfoData userAddressInfoData = (UserAddressInfoData) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("infoData", userAddressInfoData);
                    // Set before finish so a caller that started this screen for a result gets the
                    // address under the "infoData" key.
                    AddressSelectorActivitiy.this.setResult(RESULT_OK, intent);
                    if (mIsFromWeex) {
                        // false marks a completed pick; back() posts the same event type with true
                        // and no address.
                        AddressResultCancelEvent weexEvent = new AddressResultCancelEvent(false);
                        weexEvent.address = userAddressInfoData;
                        EventBus.getDefault().post(weexEvent);
                    }
                    if (mIsFromReactNative) {
                        AddressPickEvent rnEvent = new AddressPickEvent(false);
                        rnEvent.address = userAddressInfoData;
                        EventBus.getDefault().post(rnEvent);
                    }
                    // Native forms that open the screen without asking for a result wait for the
                    // pick as the event of its side.
                    if (mIsFromSender) {
                        EventBus.getDefault().post(new SelectUserAddressEventForSender(userAddressInfoData));
                    } else {
                        EventBus.getDefault().post(new SelectUserAddressEvent(userAddressInfoData));
                    }
                    AddressSelectorActivitiy.this.finish();
                }

            }
        });
        mAddressListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {

                // Uses the same insertIndex gate as taps; returning false for rows past it lets
                // the long press fall through unhandled.
                int bottomIndex = AddressSelectorActivitiy.this.mReceiverAddressListAdapter.insertIndex;
                if (bottomIndex < 0 || bottomIndex > position) {
                    performLongClickItem(position);
                    return true;
                }

                return false;
            }
        });
    }

    private void performLongClickItem(final int position) {
        String editStr = getResources().getString(R.string.addressbook_item_edit);
        String copyStr = getResources().getString(R.string.postman_address_book_item_copy);
        String deleteStr = getResources().getString(R.string.package_item_op_delete);
        AlertDialog.Builder normalRightBuilder = new AlertDialog.Builder(AddressSelectorActivitiy.this);
        // The order of these labels fixes the which values below: 0 edit, 1 copy, 2 delete.
        String[] items = new String[]{editStr, copyStr, deleteStr};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is looked up when the menu choice is made, at the position captured on
                // the long press.
                final UserAddressInfoData addressInfoData = (UserAddressInfoData) mReceiverAddressListAdapter.getItem(position);
                switch (which) {
                    case 0:
                        jump2AddressEdit(addressInfoData);
                        break;
                    case 1:
                        // 复制
                        ClipboardManager devClipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);

                        // The clip holds the concatenated fields from getDetailedAddress.
                        ClipData devClipData = ClipData
                                .newPlainText("text/plain", getDetailedAddress(addressInfoData));
                        devClipboard.setPrimaryClip(devClipData);
                        ToastUtil.show(AddressSelectorActivitiy.this, getString(R.string.postman_have_copied_to_clip_board));
                        break;
                    case 2:
                        // 删除条目
                        jump2DeleteAddress(addressInfoData);
                        break;
                    default:
                        break;
                }
            }
        };
        normalRightBuilder.setItems(items, listener);
        normalRightBuilder.show();
    }

    private void jump2DeleteAddress(final UserAddressInfoData ad) {
        CustomDialog.Builder deleteAddressDialogBuilder = new CustomDialog.Builder(this);
        deleteAddressDialogBuilder.setMessage(getString(R.string.postman_delete_address_hint))
                .setPositiveButton(R.string.confirm_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion by addressId happens only on confirm; the cancel button
                                // has no listener and just closes the dialog.
                                mAddressSelectorPresenter.deleteAddress(ad.addressId);
                            }
                        }).setNegativeButton(R.string.confirm_cancel, null)
                .create().show();
    }

    /**
     * 获取地址详细信息
     */
    private String getDetailedAddress(UserAddressInfoData addressInfoData) {
        // Fields are joined with no separator in the order name, phone, province, area, street,
        // address; each goes through trimNull2Blank first.
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtil.trimNull2Blank(addressInfoData.name));
        sb.append(StringUtil.trimNull2Blank(addressInfoData.mobilePhone));
        sb.append(StringUtil.trimNull2Blank(addressInfoData.provName));
        sb.append(StringUtil.trimNull2Blank(addressInfoData.areaName));
        sb.append(StringUtil.trimNull2Blank(addressInfoData.streetName));
        sb.append(StringUtil.trimNull2Blank(addressInfoData.address));
        return sb.toString();
    }

    /**
     * 初始化添加地址
     */
    private void initAddAddress() {

        // Button label is a shared prefix plus the sender or receiver word.
        StringBuilder info = new StringBuilder(this.getString(R.string.address_add_person_info));
        if (mIsFromSender) {
            // 添加寄件人
            info.append(this.getString(R.string.address_sender));
            mAddAddress.setText(info);
        } else {
            // 添加收件人
            info.append(this.getString(R.string.address_receiver));
            mAddAddress.setText(info);
        }
        mAddAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIsFromSender) {
                    MilavanStatistics.updateSpmUrl("a312p.8026539.1.1");
                } else {
                    MilavanStatistics.updateSpmUrl("a312p.8026547.1.1");
                }
                Bundle bundle = new Bundle();
                UserAddressInfoData ad = null;
                // The editor is opened with a null address and mode 100, while jump2AddressEdit
                // passes the chosen address and mode 200.
                bundle.putSerializable("address_info", ad);
                bundle.putString("address_type", mAddressSelectorPresenter.isIsFromSender() ? "sender" : "receiver");
                bundle.putInt("address_mode", 100);
                Router.from(AddressSelectorActivitiy.this).withExtras(bundle).toUri("guoguo://go/user_address_edit");
            }
        });
    }

    @Override
    public void queryUserAddressInfoList() {
        // The first argument is 0 for the sender book and 1 for the receiver book; the page is
        // mCurPage.
        mAddressSelectorPresenter.loadAddressList(mIsFromSender ? 0 : 1, mCurPage);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes any login receiver still registered from reAutoLogin.
        LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The list is reloaded from page 1 on each resume, so edits or additions made in the
        // editor show up when the user returns.
        mCurPage = 1;
        mAddressSelectorPresenter.reset(true);
        queryUserAddressInfoList();
        super.onResume();
    }

    @Override
    public void showProgressMask(boolean progress) {
        // Does nothing when the base activity has no progress dialog.
        if (mProgressDialog != null) {
            if (progress) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }

    }

    @Override
    public void reAutoLogin() {
        // Unregistering first keeps at most one receiver registered when login is retried several
        // times.
        LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginReceiver);
        mLoginReceiver = new LoginBroadcastReceiver();
        LoginBroadcastHelper.registerLoginReceiver(this, mLoginReceiver);
        // The list is re-queried from LoginBroadcastReceiver once login succeeds.
        RuntimeUtils.autoLogin();
    }

    @Override
    public void swapData(List<UserAddressInfoData> d, boolean isCachedList) {
        // Stops any refresh animation before the new rows are bound.
        mPtrFrameLayout.refreshComplete();

        List<UserAddressInfoData> finalData = new ArrayList<>();
        //如果是weex或RN过来的，特殊处理
        if ((mIsFromWeex || mIsFromReactNative) && mAreaConstraint != null) {
            arrangeData(finalData, d);
        } else {
            finalData.addAll(d);
        }

        // An empty or null incoming list marks the adapter as at its end.
        if (d != null && d.size() > 0) {
            mReceiverAddressListAdapter.setIsEnd(false);
        } else {
            mReceiverAddressListAdapter.setIsEnd(true);
        }
        mReceiverAddressListAdapter.bindData(finalData, isCachedList);
    }

    private void arrangeData(List<UserAddressInfoData> finalData, List<UserAddressInfoData> infoDatas) {
        finalData.clear();
        // Cleared each time so limits from an earlier call do not carry over.
        constrainedAreas = null;
        constrainedCities = null;
        int constrainedCount = 0;
        if (mAreaConstraint != null) {
            constrainedAreas = mAreaConstraint.constrainedAreas;
            constrainedCities = mAreaConstraint.constrainedCities;
            // The header hint text for the rows outside the limit comes from the constraint.
            mReceiverAddressListAdapter.insertHint = mAreaConstraint.unusableAreaInListHeaderTip;
        }
        // 符合区域限制的地址排在前面，其余地址排在后面
        for (int i = 0; i < infoDatas.size(); i++) {
            UserAddressInfoData data = infoDatas.get(i);
            String areaId = data.areaId;
            // Both lists are matched against the address's areaId.
            if (constrainedAreas != null && constrainedAreas.contains(areaId)) {
                // Matches are inserted at the end of the matching block, so both groups keep their
                // original relative order. Example: A (area match), B (no match), C (city match)
                // gives [A], then [A, B], then [A, C, B], with constrainedCount 2.
                finalData.add(constrainedCount, data);
                constrainedCount++;
            } else if (constrainedCities != null && constrainedCities.contains(areaId)) {
                finalData.add(constrainedCount, data);
                constrainedCount++;
            } else {
                finalData.add(data);
            }
        }
        // In that example insertIndex becomes 2, so taps work on A and C and are ignored on B.
        mReceiverAddressListAdapter.
                insertIndex = constrainedCount;

    }

    @Override
    public void showAddressAddedAlert(String addressedAreaId) {
        boolean couldAddBool = false;
        // The added address is allowed if its area id is in either list.
        if (constrainedAreas != null && constrainedAreas.contains(addressedAreaId)) {
            couldAddBool = true;
        }
        if (constrainedCities != null && constrainedCities.contains(addressedAreaId)) {
            couldAddBool = true;
        }
        String tip = "";
        if (mAreaConstraint != null) {
            tip = mAreaConstraint.addAddressNotInConstrainedAreaTip;
        }

        // Warns only when some limit exists and the new address matches none; the constraint's own
        // tip is used unless empty, otherwise a default message.
        if (!couldAddBool && (constrainedAreas != null || constrainedCities != null)) {
            if (TextUtils.isEmpty(tip)) {
                CustomDialog.Builder deleteAddressDialogBuilder = new CustomDialog.Builder(this);
                deleteAddressDialogBuilder.setMessage(R.string.addressbook_dialog_msg)
                        .setPositiveButton(R.string.addressbook_dialog_confirm,
                                null).create().show();
            } else {
                CustomDialog.Builder deleteAddressDialogBuilder = new CustomDialog.Builder(this);
                deleteAddressDialogBuilder.setMessage(tip)
                        .setPositiveButton(R.string.addressbook_dialog_confirm,
                                null).create().show();
            }
        }
    }

    @Override
    public void dismissDialog() {
        // Dismissing is the same as hiding the progress mask.
        showProgressMask(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mAddressSelectorPresenter;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    public void setEnablePullToRefresh() {
        // Disables the pull frame, whatever the method name suggests.
        mPtrFrameLayout.setEnabled(false);
    }

    @Override
    public void setListError(boolean listError) {
        // The adapter is redrawn at once so the error state shows without new data.
        mReceiverAddressListAdapter.setIsError(listError);
        mReceiverAddressListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadNewPage() {

    }

    /**
     * 跳转到地址编辑页
     */
    private void jump2AddressEdit(UserAddressInfoData ad) {
        Bundle bundle = new Bundle();
        // The chosen address is passed along with its sender or receiver type and mode 200.
        bundle.putSerializable("address_info", ad);
        bundle.putString("address_type", mAddressSelectorPresenter.isIsFromSender() ? "sender" : "receiver");
        bundle.putInt("address_mode", 200);
        Router.from(this).withExtras(bundle).toUri("guoguo://go/user_address_edit");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through back() so Weex and React Native callers receive a cancel event; the
        // key is still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            back();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (mIsFromWeex) {
            // true marks the cancel, with no address attached.
            AddressResultCancelEvent weexEvent = new AddressResultCancelEvent(true);
            EventBus.getDefault().post(weexEvent);
        }
        if (mIsFromReactNative) {
            AddressPickEvent rnEvent = new AddressPickEvent(true);
            EventBus.getDefault().post(rnEvent);
        }
        finish();
    }

    /**
     * Handles one login broadcast and then unregisters itself in every outcome.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent counts as a failed login: the spinner and refresh stop and a load
            // error toast is shown.
            if (intent == null) {
                LoginBroadcastHelper.unregisterLoginReceiver(AddressSelectorActivitiy.this, this);
                showProgressMask(false);
                mPtrFrameLayout.refreshComplete();
                ToastUtil.show(AddressSelectorActivitiy.this, R.string.load_data_failed);
                return;
            }
            boolean handled = false;
            try {
                // LoginAction.valueOf throws for a null or unknown action name, which the catch
                // below handles.
                LoginAction loginAction = LoginAction.valueOf(intent
                        .getAction());

                if (loginAction != null) {
                    Log.e("milavan", "login Action = " + loginAction);
                    switch (loginAction) {
                        case NOTIFY_LOGIN_SUCCESS:
                            // 登录成功
                            queryUserAddressInfoList();
                            handled = true;
                            break;
                        default:
                            handled = false;
                            break;
                    }
                }
            } catch (Throwable localThrowable) {
                // On an exception the receiver still cleans up and shows the error, then rethrows.
                LoginBroadcastHelper.unregisterLoginReceiver(AddressSelectorActivitiy.this, this);
                showProgressMask(false);
                mPtrFrameLayout.refreshComplete();
                ToastUtil.show(AddressSelectorActivitiy.this, R.string.load_data_failed);
                throw localThrowable;
            }
            LoginBroadcastHelper.unregisterLoginReceiver(AddressSelectorActivitiy.this, this);
            // Actions other than login success clear the progress state and report a load failure.
            if (!handled) {
                showProgressMask(false);
                mPtrFrameLayout.refreshComplete();
                ToastUtil.show(AddressSelectorActivitiy.this, R.string.load_data_failed);
            }
        }

    }

}

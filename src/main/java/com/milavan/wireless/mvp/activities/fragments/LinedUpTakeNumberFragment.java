/*
 * Shows a list of station queues, lets the user take a queue number, and alerts when a nearby
 * station has a queue. LinedUpTakeNumberPresenter does the loading and calls back through the view
 * methods here: list pages arrive via onObtainStationQueueSuccess or onObtainStationQueueFail,
 * alerts via showDialog(String,long), and queue results via showLinedUpSuccessDialog and
 * resetFrontNumber. Pull-to-refresh calls reset(false) on the presenter, and the adapter asks for
 * further pages through onLoadNewPage. A settings switch, stored in SharedPreUtils, starts or
 * stops the presenter's beacon scan. Views are bound in onCreateView before any of this runs, and
 * the presenter is stopped in onDestroyView and again in onDestroy.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.LinedUpTakeNumberStationListAdapter;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.SwitchButton;
import com.milavan.wireless.mtop.business.response.data.CNStationQueueRes;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.LinedUpTakeNumberPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILinedUpTakeNumberView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.hardware.VibrationUtil;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

import java.util.List;

/**
 * Passes itself to the list adapter twice and to the presenter, so both page requests and
 * presenter results come back to this one instance.
 */
public class LinedUpTakeNumberFragment extends BaseFragment implements IAdapterCallback,ILinedUpTakeNumberView{

    @Bind(R.id.linedup_take_number_empty)EmptyResultView listEmptyView;
    @Bind(R.id.listView_station_linedup)ListView listView;
    @Bind(R.id.linedup_take_number_activity_titleBarView)TitleBarView mTitleBarView;
    @Bind(R.id.btn_scan_linedup)Button mScanLinedup;
    @Bind(R.id.lined_titlebar_set)Button mTitleSetButton;
    @Bind(R.id.ptr_frame_layout)PtrBirdFrameLayout mPtrFrameLayout;
    /**
     * Set in onCreateView, so it is null until the view is first created. exit is called on it
     * from onDestroyView, onDestroy and the settings switch.
     */
    LinedUpTakeNumberPresenter mPresent;

    private LinedUpTakeNumberStationListAdapter adapter;
    /**
     * Built on the first showLinedUpSuccessDialog call and reused after that.
     * getLinedUpSuccessDialog returns null until that call.
     */
    private CustomDialog mLinedUpSuccessdialog;
    /**
     * Points into the success dialog's layout. resetFrontNumber writes to it, so that dialog must
     * have been built first.
     */
    private TextView mFrontNumber;//前面等待人数
    private TextView mTakeNumber;

    /**
     * Fetched when the field is initialised, from the application instance, so it is usable before
     * any view exists.
     */
    SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication
            .getInstance());
    VibrationUtil mVibrator;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // attachToRoot is false because the returned view is handed back to the fragment system,
        // which attaches it.
        View view = inflater.inflate(R.layout.linedup_take_number_fragment,container,false);
        // Fills the six @Bind fields. onViewCreated and the presenter callbacks use them.
        ButterKnife.bind(this,view);
        mPresent = new LinedUpTakeNumberPresenter(this,getActivity());
        mVibrator = new VibrationUtil(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All @Bind fields are null after this, so the presenter is stopped before unbinding and
        // its callbacks do not touch null views.
        mPresent.exit();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onViewCreated(view, savedInstanceState);
        // The mask stays up until a list result, a list failure or loadDataFinished hides it.
        showProgressMask(true);
        initTitleBar();
        // initUI creates the adapter that the list callbacks and onLoadNewPage-driven paging use.
        initUI();
        initView();
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests listView itself rather than the content argument, so a refresh starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,listView,header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // The presenter reloads. onPullRefreshComplete later closes the refresh header.
                mPresent.reset(false);
            }
        });
    }

    private void initView() {
        mScanLinedup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // The button's enabled state and background are set by showScanButton.
                Nav.from(getActivity()).toUri("http://logistics.example/huoyan");
            }
        });
        // Item clicks are accepted but do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void initUI() {
        mTitleSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        adapter = new LinedUpTakeNumberStationListAdapter(getActivity(), this, this);
        listView.setAdapter(adapter);
        listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_self_pick), R.drawable.empty_package);
        // The list shows this view whenever the adapter has no items.
        listView.setEmptyView(listEmptyView);
        // Starts a login if no user is logged in when the view is set up.
        if (!RuntimeUtils.isLogin()) RuntimeUtils.login();
    }

    /**
     * Builds a new settings dialog on each call. The switch starts from the stored preference, and
     * each change is saved before the presenter starts or stops scanning, so the stored value
     * follows the last toggle.
     */
    final void showDialog(){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_lined_set,null);
        SwitchButton switchButton = (SwitchButton)view.findViewById(R.id.dialog_set_switch);
        switchButton.setSwitchButtonState(mSharedPreUtils.getSwitchStateGetNumber());
        switchButton.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {
                mSharedPreUtils.setSwitchStateGetNumber(state);
                if(state){
                    mPresent.startScanIbeacon();
                }else {
                    mPresent.exit();
                }
            }
        });
        new CustomDialog.Builder(getActivity()).setContentView(view).setNoTitlebar(true).create().show();
    }

    private void initTitleBar() {
        // Guards against a layout without the title bar.
        if (null != mTitleBarView) {
            mTitleBarView.updateTitle(R.string.station_linedup);
            mTitleBarView.hiddenRightButton(true);
        }
    }

    /**
     * Asks the adapter to retry its last load. Used by the error view's reload button and by a
     * non-error failure when hasPre is true.
     */
    protected void reloadData() {
        adapter.retry();
    }

    /**
     * load next page
     */
    @Override
    public void onLoadNewPage() {
        mPresent.onLoadMoreData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresent;
    }

    @Override
    public void onObtainStationQueueSuccess(List<CNStationQueueRes> stations, boolean hasNext) {
        // Hides the mask and gives the page and the hasNext flag to the adapter.
        showProgressMask(false);
        adapter.bindData(stations,hasNext);
    }

    @Override
    public void onObtainStationQueueFail(boolean isError, boolean hasPre) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        showProgressMask(false);
        adapter.setIsError(isError);
        if (isError) {
            listEmptyView.emptyLayoutWithError(4097, new EmptyResultView.ReloadListener() {
                @Override
                public void reload() {
                    reloadData();
                }

            });
        } else {
            listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_self_pick), R.drawable.empty_package);
            if (hasPre) {
                reloadData();
            }
        }
        listView.setEmptyView(listEmptyView);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getActivity(),msg);
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the fragment. Only what == 1
     * is handled: it vibrates for 1000 ms, plays the default notification sound, and shows a
     * dialog with the queue length from the bundle. Other codes are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if(msg.what==1){
                final Bundle bundle = msg.getData();
                mVibrator.beginVibration(1000L);
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notification);
                r.play();

                final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_tell_user_arrive,null);
                Button realGo = (Button)view.findViewById(R.id.dialog_tell_user_go);
                Button noGo = (Button)view.findViewById(R.id.dialog_tell_user_return);
                TextView text = (TextView)view.findViewById(R.id.dialog_tell_user_text);
                text.setText("亲你附近驿站就有包裹哦！！现在有"+bundle.getString("length")+"人正在排队！！");
                realGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        // Joins the queue at the stationId carried in the message, then closes the
                        // dialog.
                        mPresent.userInQueue(bundle.getLong("stationId"));
                        builder.dismiss();
                    }
                });
                noGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.setContentView(view).setNoTitlebar(true).create().show();
            }
        }
    };

    @Override
    public void showDialog(String s,long id) {
        // Packs the queue length and stationId into a message with what = 1. The handler then
        // builds the dialog on its own thread, whatever thread the presenter calls from.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("length",s);
        bundle.putLong("stationId",id);
        msg.what = 1;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Both buttons stop polling and close the dialog. For example, s = "A12" and frontNumber = 5
     * shows "A12" and "5", then polling starts for pollingeStation with "A12".
     */
    @Override
    public void showLinedUpSuccessDialog(String s, long frontNumber,long pollingeStation) {
        // The dialog is built once and reused. Every call sets its take number and count again.
        // Between calls only resetFrontNumber changes the count.
        if (mLinedUpSuccessdialog == null) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_linedup_success,null);
            mTakeNumber = (TextView)view.findViewById(R.id.dialog_linedup_takenumber);
            mFrontNumber = (TextView)view.findViewById(R.id.dialog_linedup_front_number);
            Button hadGet = (Button)view.findViewById(R.id.dialog_confirm);
            Button cancel = (Button)view.findViewById(R.id.dialog_cancel_linedup);
            hadGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresent.stopPollingFrontNumber();
                    builder.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresent.stopPollingFrontNumber();
                    builder.dismiss();
                }
            });
            mLinedUpSuccessdialog = builder.setContentView(view).setNoTitlebar(true).create();
        }
        mTakeNumber.setText(s);
        // Concatenating with "" turns the number into text, so 5 becomes "5".
        mFrontNumber.setText(frontNumber+"");
        mLinedUpSuccessdialog.show();
        // Polling starts after the dialog is shown. Its updates come back through
        // resetFrontNumber.
        mPresent.startPollingFrontNumber(pollingeStation, s);
    }

    @Override
    public void resetFrontNumber(long sum) {
        // Updates the count in the reused success dialog, for example 3 shows "3".
        mFrontNumber.setText(sum+"");
    }

    @Override
    public void loadDataFinished() {
        // Hides the progress mask without changing the list.
        showProgressMask(false);
    }

    @Override
    public void showToast(int resId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ToastUtil.show(getActivity(), getActivity().getString(resId));
    }

    @Override
    public void showScanButton(boolean state) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // When enabled the button uses the selector drawable, and when disabled a plain gray
        // color, so the look matches the enabled state.
        mScanLinedup.setBackgroundResource(state?R.drawable.selector_btn_linedup_take_numer:R.color.gray1);
        mScanLinedup.setEnabled(state);
    }

    @Override
    public void onDestroy() {
        // Clears every pending message, since the null token matches all. No arrival alert can
        // then open after the fragment is gone.
        super.onDestroy();
        mPresent.exit();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public CustomDialog getLinedUpSuccessDialog() {
        return mLinedUpSuccessdialog;
    }

    @Override
    public void setListEnd(boolean isEnd) {
        // The adapter is refreshed at once so the list redraws with the new end flag.
        adapter.setIsEnd(isEnd);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullRefreshComplete() {
        // Ends the pull-to-refresh started by onRefreshBegin.
        mPtrFrameLayout.refreshComplete();
    }
}

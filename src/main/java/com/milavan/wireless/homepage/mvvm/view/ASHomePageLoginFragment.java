/*
 * Fragment that shows a home-page login screen with two panels, a normal login view and a combined
 * phone-number (one-key) login view, and switches between them through a view state kept in the
 * LoginStateHolder singleton. When the view is built, isPowerTaoBaoLogin picks the mode: either
 * the switch UI plus, if the enable_combine_login config allows, this fragment as phone-number
 * click listener with the stored state restored, or an immediate one-key info request whose result
 * fills the login view. One-key info always goes through getOneKeyInfoWrapper, which adds tracking
 * events around CnmOneKeyLogin. A ViewModel supplies a header image reloaded on each resume, and
 * the back key either leaves the phone panel or runs a press-twice-to-exit scheme.
 */
package com.milavan.wireless.homepage.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.milavan.cnloginsdk.customer.sdk.CnmOneKeyLogin;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.mvvm.data.HomePageLoginBean;
import com.milavan.wireless.homepage.view.widget.HomePageLoginView;
import com.milavan.wireless.homepage.view.widget.HomePagePhoneNumberLoginView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.orange.OrangeConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.DebugEntryManager;
import unnamed.HomePageLoginViewModel;
import unnamed.StatisticsTracker;

public class ASHomePageLoginFragment extends BaseLoginFragment implements IPageScrollMonitor, HomePageLoginView.PhoneNumberLoginClickListener {

    /**
     * Argument key that carries the status bar height passed to newInstance, despite its name.
     */
    private static final String ACTION_BAR_HEIGHT = "action_bar_height";

    /**
     * Static, so shared by every instance: true during the window after a first back press, set by
     * exit() and cleared by ExitHandler or by a completed second press.
     */
    private static Boolean isExit = false;

    /**
     * Set by addPageScrollListener and used only there.
     */
    private IPageScrollMonitor.IPageScrollStatusListener mPageScrollStatusListener;

    private View mNormalLoginViewContainer;

    private View mPhoneLoginViewContainer;

    private HomePagePhoneNumberLoginView mHomePagePhoneNumberLoginView;

    private HomePageLoginView mHomePageLoginView;

    /**
     * Created in onCreate; exit() needs it to schedule the delayed reset of isExit.
     */
    private ExitHandler mExitHandler;

    /**
     * 状态栏高度，用于增加顶部背景图的上内边距
     */
    private int mStatusBarHeight;

    private View mBackBtn;

    private ImageView mTopBg;

    /**
     * Null until onCreateView runs initData, which is why the lifecycle methods check it before
     * use.
     */
    private HomePageLoginViewModel mHomePageLoginViewModel;

    /**
     * Tracking parameter key whose value is the string "true" or "false" from isTaoBaoAvailable.
     */
    private final static String INSTALL_TAOBAO = "Install_Taobao";

    private final static boolean useMockOneKeyInfo = false;

    /**
     * Clears isExit when the delayed message from exit() arrives. It holds the activity only
     * weakly so a pending message does not keep it reachable; if the activity is gone the flag is
     * left unchanged.
     */
    public static class ExitHandler extends Handler {
        private final WeakReference<FragmentActivity> mActivity;

        private ExitHandler(FragmentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentActivity activity = mActivity.get();
            if (activity != null) {
                isExit = false;
            }
        }
    }

    public static ASHomePageLoginFragment newInstance() {
        return newInstance(0);
    }

    /**
     * A zero height is not stored, but initArguments then reads getInt's default of 0, so both
     * cases give the same field value. The bundle is always set, so getArguments is non-null
     * later.
     */
    public static ASHomePageLoginFragment newInstance(int statusBarHeight) {
        ASHomePageLoginFragment fragment = new ASHomePageLoginFragment();
        Bundle args = new Bundle();
        if(statusBarHeight != 0){
            args.putInt(ACTION_BAR_HEIGHT, statusBarHeight);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void initArguments() {
        if (getArguments() != null) {
            mStatusBarHeight = getArguments().getInt(ACTION_BAR_HEIGHT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExitHandler = new ASHomePageLoginFragment.ExitHandler(getActivity());
        // Must run before onCreateView, because initViews reads mStatusBarHeight to pad the top
        // image.
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(
            R.layout.fragment_home_page_login_new,
            container,
            false);
        // Views are bound before initData because the LiveData observer it registers writes into
        // mTopBg.
        initViews(contentView);
        initData();
        return contentView;
    }

    /**
     * 当获取到一键登录的手机号后的处理
     */
    private void handleOneKeySuccess(Map<String, String> newUserInfo) {
        // The non-empty map must be stored before the switch, since updateLoginViewState throws
        // IllegalStateException for the combined state when the stored info is null or empty.
        LoginStateHolder.getInstance().setOneKeyLoginInfo(newUserInfo);
        updateLoginViewState(LoginViewState.Combined_Phone_Number_Login_State);
    }


    /**
     * 当获取一键登录信息失败后调用此方法
     */
    private void handleOneKeyFailed() {
        // The listener is detached before replaying a click on the small phone layout, so this
        // fragment's one-key handling is not entered again for that click.
        mHomePageLoginView.setPhoneNumberLoginClickListener(null);
        View view = mHomePageLoginView.findViewById(R.id.homepage_login_phone_small_layout);
        mHomePageLoginView.onClick(view);
    }

    @Override
    public boolean onPhoneNumberLoginClick() {
        if (LoginStateHolder.getInstance().getOneKeyLoginInfo() == null) {
            //首次进入一键登录，发起网络请求获取一键登录，请求成功后，更新到HomePageLoginView上
            LoginStateHolder.getInstance().setOneKeyLoginInfo(new HashMap<>());
            getOneKeyInfoWrapper(new CommonDataCallback() {
                @Override
                public void onSuccess(Map<String, String> newUserInfo) {
                    if (newUserInfo == null || newUserInfo.isEmpty()) {
                        handleOneKeyFailed();
                    } else {
                        handleOneKeySuccess(newUserInfo);
                    }
                }

                @Override
                public void onFail(int exceptionCode, String reason) {
                    AppUtils.isDebug();
                    handleOneKeyFailed();
                }
            }, 1);
            return true;
        } else {
            if (LoginStateHolder.getInstance().getOneKeyLoginInfo().isEmpty()) {
                mHomePageLoginView.setPhoneNumberLoginClickListener(null);
                return false;
            } else {
                updateLoginViewState(LoginViewState.Combined_Phone_Number_Login_State);
                return true;
            }
        }
    }

    /**
     * 当登录页面发生改变时调用此方法
     */
    private void updateLoginViewState(LoginViewState state) {
        // The state is saved before the switch, so it is recorded even when the combined case then
        // throws; initViews later restores whatever the holder keeps.
        LoginStateHolder.getInstance().setLoginViewState(state);
        switch (state) {
            case Init_State:
                mNormalLoginViewContainer.setVisibility(View.VISIBLE);
                mPhoneLoginViewContainer.setVisibility(View.GONE);
                mBackBtn.setVisibility(View.GONE);
                break;
            case Combined_Phone_Number_Login_State:
                // Guard for the invariant that the phone panel is shown only with a non-empty
                // one-key map to display.
                if (LoginStateHolder.getInstance().getOneKeyLoginInfo() == null ||
                        LoginStateHolder.getInstance().getOneKeyLoginInfo().isEmpty()) {
                    throw new IllegalStateException("mOneKeyLoginInfo is null or empty");
                }
                mNormalLoginViewContainer.setVisibility(View.GONE);
                mPhoneLoginViewContainer.setVisibility(View.VISIBLE);
                mBackBtn.setVisibility(View.VISIBLE);
                mHomePagePhoneNumberLoginView.setLoginSwitchViewUI(false, LoginStateHolder.getInstance().getOneKeyLoginInfo());
                StatisticsTracker.trackCustomEvent("Page_CNHome", "homepage_login_combine_login", getCommonTrackParams());
                break;
            // Only the two handled states are valid; any other value throws.
            default:
                throw new IllegalStateException("updateState illegal state=" + state);
        }
    }

    /**
     * Builds the same map as getCommonParams.
     */
    private HashMap<String, String> getCommonTrackParams() {
        HashMap<String, String> trackParams = new HashMap<>();
        if (isTaoBaoAvailable()) {
            trackParams.put(INSTALL_TAOBAO, "true");
        } else {
            trackParams.put(INSTALL_TAOBAO, "false");
        }
        return trackParams;
    }

    @Override
    public void initViews(View contentView) {
        mNormalLoginViewContainer = contentView.findViewById(R.id.homepage_login_view_container);
        mPhoneLoginViewContainer = contentView.findViewById(R.id.homepage_phone_number_login_view_container);
        mHomePagePhoneNumberLoginView = (HomePagePhoneNumberLoginView) contentView.findViewById(R.id.homepage_phone_number_login_view);
        mBackBtn = contentView.findViewById(R.id.main_login_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTopBg = (ImageView) contentView.findViewById(R.id.homepage_login_top_bg);
        mHomePageLoginView = (HomePageLoginView) contentView.findViewById(R.id.homepage_login_view);
        // Adds the status bar height to the existing top padding, e.g. a padding of 10 px with a
        // height of 60 px becomes 70 px; zero leaves it unchanged.
        if (mStatusBarHeight != 0) {
            mTopBg.setPadding(mTopBg.getPaddingLeft(), mTopBg.getPaddingTop() +
                    mStatusBarHeight, mTopBg.getPaddingRight(), mTopBg.getPaddingBottom());
        }
        if (AppUtils.isDebugMode) {
            View contentRl = contentView.findViewById(R.id.homepage_login_content_rl);
            initDebugEnter(contentRl);
        }
        if (isPowerTaoBaoLogin()) {
            mHomePageLoginView.setLoginSwitchViewUI(true, null);
            if (enableCombineLogin()) {
                mHomePageLoginView.setPhoneNumberLoginClickListener(this);
                // Restores the holder's state, so a combined state left from earlier shows the
                // phone panel again, which throws if the stored info is empty.
                updateLoginViewState(LoginStateHolder.getInstance().getLoginViewState());
            }
        } else {
            // Without the combined mode, the info is fetched at once with page type 0; success
            // passes the map to the view and failure passes null.
            getOneKeyInfoWrapper(new CommonDataCallback() {
                @Override
                public void onSuccess(Map<String, String> newUserInfo) {
                    mHomePageLoginView.setLoginSwitchViewUI(false, newUserInfo);
                    MilavanLog.i("guoguo_login_TAG", "get phone operator info success");
                }

                @Override
                public void onFail(int code, String reason) {
                    mHomePageLoginView.setLoginSwitchViewUI(false, null);
                    MilavanLog.i("guoguo_login_TAG", "get phone operator info fail");
                }
            }, 0);
        }
    }

    /**
     * A missing key yields the default "1" and keeps combined login enabled; any other value
     * disables it.
     */
    private boolean enableCombineLogin() {
        return TextUtils.equals("1", ServiceLocator.instance.getConfig3().getString(
                "common", "enable_combine_login", "1"));
    }

    public HashMap<String, String> getCommonParams() {
        HashMap<String, String> trackParams = new HashMap<>();
        if (isTaoBaoAvailable()) {
            trackParams.put(INSTALL_TAOBAO, "true");
        } else {
            trackParams.put(INSTALL_TAOBAO, "false");
        }
        return trackParams;
    }

    /**
     * 统一封装获取一键登录所需要的信息
     *
     * @param pageType 0 为默认页面
     *                 1 为一键登录页面
     */
    private void getOneKeyInfoWrapper(final CommonDataCallback callback, int pageType) {
        // The same params map is captured by both callbacks, so the start, success and failure
        // events share page type and install flag.
        final HashMap<String, String> params = new HashMap<>();
        params.put("pageType", String.valueOf(pageType));
        params.putAll(getCommonParams());

        //payload的结构为Map<String,String> pageType:String
        StatisticsTracker.ctrlClick("Page_CNHome",
                "homepage_start_login_one_key_success",
                params);
        CnmOneKeyLogin.getOneKeyLoginInfo(3000, new CommonDataCallback() {
            @Override
            public void onSuccess(Map<String, String> newUserInfo) {
                // The caller's callback runs before the success event is sent.
                callback.onSuccess(newUserInfo);
                StatisticsTracker.ctrlClick(
                        "Page_CNHome",
                        "homepage_login_one_key_success",
                        params);
            }

            @Override
            public void onFail(int exceptionCode, String reason) {
                callback.onFail(exceptionCode, reason);
                // A separate map keeps the shared params unchanged; because params is added last,
                // its keys would override err or reason if they ever collided.
                HashMap<String, String> trackParam = new HashMap<>();
                trackParam.put("err", String.valueOf(exceptionCode));
                trackParam.put("reason", reason);
                trackParam.putAll(params);
                StatisticsTracker.ctrlClick(
                        "Page_CNHome",
                        "homepage_login_one_key_failed",
                        trackParam);
            }
        });
    }

    private void initData() {
        // Scoped to this fragment, so the provider returns the same ViewModel instance while the
        // fragment lives.
        mHomePageLoginViewModel = ViewModelProviders.of(this).get(HomePageLoginViewModel.class);
        initViewModel();
    }

    private void initViewModel() {
        if (mHomePageLoginViewModel == null) {
            return;
        }
        // The fragment itself is the lifecycle owner here, so observers outlive a destroyed view;
        // onDestroyView removes them.
        mHomePageLoginViewModel.getLoginBeanLiveData().observe(this, new Observer<HomePageLoginBean>() {
            @Override
            public void onChanged(@Nullable HomePageLoginBean loginBean) {
                showHeadImage(loginBean);
            }
        });
    }

    private void showHeadImage(@Nullable HomePageLoginBean loginBean) {
        // A null bean or empty URL leaves the current top image untouched, and a load failure does
        // the same.
        if (loginBean != null && !TextUtils.isEmpty(loginBean.headImageURL)) {
            ImageLoaderFacade.getInstance().loadImage(loginBean.headImageURL, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    // The image callback is not assumed to be on the main thread, so the bitmap is
                    // set through the UI thread.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTopBg.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    //do nothing default picture
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHomePageLoginViewModel != null) {
            // Without this, each recreated view would add another observer under the same owner
            // and receive duplicate updates.
            mHomePageLoginViewModel.getLoginBeanLiveData().removeObservers(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads ad info on every resume; the result reaches showHeadImage through the observed
        // LiveData.
        getData();
        StatisticsTracker.ctrlClickEventPlain(
                "Page_CNHome",
                "homepage_login_view_display");

    }

    private void getData() {
        if (mHomePageLoginViewModel != null) {
            mHomePageLoginViewModel.loadAdInfo();
        }
    }

    private void initDebugEnter(View contentRl) {
        View entryRoot = DebugEntryManager.getInstance().getEntryView(getContext());
        // The entry view is added only when it has no parent, since adding a view that already has
        // one throws.
        if (entryRoot != null && entryRoot.getParent() == null) {
            ((ViewGroup) contentRl).addView(entryRoot);
            // Layout params are read after addView, which assigns params from the parent; the cast
            // requires contentRl to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) entryRoot.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.height = DensityUtil.dip2px(getContext(), 30);
            lp.rightMargin = DensityUtil.dip2px(getContext(), 120);
            lp.topMargin = DensityUtil.dip2px(getContext(), 25);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The first back press on the phone panel returns to the initial panel; every path reports
        // the press as consumed.
        if (LoginStateHolder.getInstance().getLoginViewState() == LoginViewState.Combined_Phone_Number_Login_State) {
            updateLoginViewState(LoginViewState.Init_State);
            return true;
        }
        exit();
        return true;
    }

    /**
     * Press the back button twice to exit
     */
    private void exit() {
        // Example: a first press shows the toast and schedules the reset 2000 ms later; a second
        // press within that window sends the task to the back; after the reset, the next press
        // shows the toast again.
        if (!isExit) {
            isExit = true;
            ToastUtil.show(getContext(), getResources().getString(R.string.press_back_quit_hint, getResources().getString(R.string.cn_app_name)), Toast.LENGTH_SHORT);
            mExitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            try {
                StatisticsTracker.sendControlClickChecked("Page_CNHome", "leave_app_with_backbtn");
                // Any exception here, including a null activity, is recorded and leaves isExit
                // true until the pending reset message clears it.
                getActivity().moveTaskToBack(true);
                isExit = false;
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "ASHomePageLoginFragment exit", e, null);
            }
        }
    }

    @Override
    public void scrollAction(Direction direction) {
    }

    /**
     * The listener is told right away that this page cannot scroll.
     */
    @Override
    public void addPageScrollListener(IPageScrollMonitor.IPageScrollStatusListener mPageScrollStatusListener) {
        this.mPageScrollStatusListener = mPageScrollStatusListener;
        if(mPageScrollStatusListener != null){
            mPageScrollStatusListener.canScroll(false);
        }
    }

    private boolean isTaoBaoAvailable() {
        return AppUtils.isAppAvilible(getContext(), "com.taobao.taobao");
    }

    /**
     * Requires both the app check and a remote config value of "true", which is also the default
     * when the key is absent.
     */
    private boolean isPowerTaoBaoLogin(){
        String enable = OrangeConfig.getInstance().getConfig("onkey_login" ,
            "power_taobao_login",
            "true");
        return isTaoBaoAvailable() && "true".equals(enable);
    }
}

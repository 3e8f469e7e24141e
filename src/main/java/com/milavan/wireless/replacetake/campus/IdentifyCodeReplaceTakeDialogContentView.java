/*
 * Builds the content of a dialog where the user shares a pickup code through Weixin, either to
 * bind someone as a friend or schoolmate or for one pickup only. The constructor inflates the
 * layout and calls initView. initView finds the child views, asks a JS bridge for the relation
 * type, loads the avatar, sizes the share overlay after layout, and wires every click and check
 * listener. The relation type in replaceTakeType is filled by the bridge callback. It picks the
 * background, the share title and the relationType URL parameter, and is sent with every
 * statistics event. The presenter must be set before confirm, close or the mask is tapped, since
 * those handlers call it directly.
 */
package com.milavan.wireless.replacetake.campus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.dpl.widget.CNRadioButton;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.replacetake.IReplaceTakeDialogPresenter;
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseContentView;
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseManager;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.URLUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import unnamed.ShareBitmapFactory;
import unnamed.StatisticsTracker;

public class IdentifyCodeReplaceTakeDialogContentView extends RelativeLayout {

    /**
     * Every method, including those of the anonymous listeners, first reads its class's static
     * $ipChange. When that holds an IpChange, the arguments go to ipc$dispatch and the normal body
     * is skipped, with the dispatched value returned where the method has a result.
     */
    public static transient volatile IpChange $ipChange;
    private final String TAG;
    private Context mContext;
    private IReplaceTakeDialogPresenter presenter;

    private View bindInviteLayout;//绑定将成为你的同学/朋友
    private ImageView bindInviteBackgroundView;
    private View shareWechatInviteLayout;//分享微信浮层
    private View tempLayout;//只取这一次
    private View confirmTextView;

    private CNRadioButton inviteSelectButton;

    /**
     * These are the share overlay's height and top margin as fractions of bindInviteLayout's
     * measured height. For a height of 800 px the overlay is 440 px tall and sits 300 px from the
     * top.
     */
    private final float heightRatio = 0.55f;
    private final float topMarginRatio = 0.375f;

    /**
     * This is 0 until the bridge replies, and also when the reply lacks the key, because
     * fastjson's getIntValue yields 0 for a missing key.
     */
    private int replaceTakeType; // 代取关系类型

    private final int relationFriendType = 0;
    private final int relationSchoolmateType = 1;

    /**
     * These are the module and method names passed to invokeJSAsyncMethod on the home page bridge
     * to fetch the relation type.
     */
    private final String JS_MODULE_NAME = "replaceTake";
    private final String JS_METHOD_NAME = "getIdentifyCodeReplaceTakeType";

    public IdentifyCodeReplaceTakeDialogContentView(@NonNull Context context) {
        this(context, null);
    }

    public IdentifyCodeReplaceTakeDialogContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel here. Inflation attaches the layout to this view before
     * initView runs, so every findViewById there can find its child.
     */
    public IdentifyCodeReplaceTakeDialogContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = getClass().getName();
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.identify_replacetake_dialog, this, true);
        initView();
    }

    /**
     * Stores the presenter used by the confirm, close and mask handlers; it must be set before the
     * user can tap any of them.
     */
    public void setPresenter(IReplaceTakeDialogPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23c59e0a", new Object[]{this, presenter});
        } else {
            this.presenter = presenter;
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        bindInviteLayout = findViewById(R.id.bind_invite_layout);
        bindInviteBackgroundView = (ImageView) findViewById(R.id.bind_invite_background_imageview);
        View guideTipsLayout = findViewById(R.id.guide_tips_layout);
        shareWechatInviteLayout = findViewById(R.id.rl_share_wechat_invite);
        tempLayout = findViewById(R.id.temp_layout);
        confirmTextView = findViewById(R.id.confirm_textview);

        SimpleDraweeView sdUser = (SimpleDraweeView) findViewById(R.id.sd_user);
        final SimpleDraweeView sdWechat = (SimpleDraweeView) findViewById(R.id.sd_wechat);
        SimpleDraweeView sdAdd = (SimpleDraweeView) findViewById(R.id.sd_add);

        inviteSelectButton = (CNRadioButton) findViewById(R.id.invite_select_button);
        final CNRadioButton tempSelectButton = (CNRadioButton) findViewById(R.id.temp_select_button);

        final View closeLayout = findViewById(R.id.close_layout);
        View maskLayout = findViewById(R.id.mask_layout);

        final DisplayMetrics dm = DensityUtil.getScreenMetrics();
        // heightPixels divided by density is the screen height in dp. For example, 1920 px at
        // density 3.0 gives 640 dp, which is below 686, so the guide tips are hidden.
        if (dm.heightPixels / dm.density < 686) {//根据手机最小高度隐藏引导提示框
            guideTipsLayout.setVisibility(GONE);
        }

        // When no home page bridge is returned, no request is made and replaceTakeType stays 0. No
        // background is set here, and the friend titles and parameters are used.
        final JSBridge bridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, null);

        if (bridge != null) {
            bridge.invokeJSAsyncMethod(JS_MODULE_NAME, JS_METHOD_NAME, new HashMap<String, Object>(), new NaitveCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void invoke(String s) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                        return;
                    }
                    // An empty reply changes nothing: it sets no background and logs no show
                    // event.
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = BifrostJsonUtil.parseJsonObject(s);
                        if (jsonObject != null) {
                            // A reply that does not parse leaves replaceTakeType unchanged, but
                            // the background is still set and the show event is still logged.
                            replaceTakeType = jsonObject.getIntValue("replaceTakeType");
                        }

                        // The image change goes through runOnUiThread, so it runs on the UI thread
                        // whatever thread delivers the reply. The statistics call below does not
                        // wait for it.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                if (isSchoolmateRelation()) {
                                    bindInviteBackgroundView.setImageResource(R.drawable.identify_code_share_classmate_background);
                                } else {
                                    bindInviteBackgroundView.setImageResource(R.drawable.identify_code_share_friend_background);
                                }
                            }
                        });

                        // The show event carries the relation type as relation_type, using
                        // whatever value replaceTakeType holds after the parse attempt.
                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("relation_type", String.valueOf(replaceTakeType));
                        StatisticsTracker.ctrlClickEventWithMap("Page_CNIdentity_code","helptake_dialog_show", paramMap);
                    }
                }
            });
        }

        // The user avatar is loaded from the URI handed to onFetch.
        LoginUserInfoUtils.getInstance().getHeadAvatarRealTime(new LoginUserInfoUtils.HeaderFetchCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFetch(String s) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("1fdc406c", new Object[]{this, s});
                    return;
                }
                sdUser.setImageURI(s);
            }
        });
        sdWechat.setActualImageResource(R.drawable.share_new_flow_wechat_circle);
        sdAdd.setActualImageResource(R.drawable.share_new_icon_add_gray);

        // Posting defers the sizing until after a layout pass, when getHeight returns the real
        // height; run directly here it would read 0.
        bindInviteLayout.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                int maskHeight = bindInviteLayout.getHeight();
                // Only a FrameLayout.LayoutParams is resized; with any other params type the
                // overlay keeps its inflated size.
                if (shareWechatInviteLayout.getLayoutParams() != null && shareWechatInviteLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) shareWechatInviteLayout.getLayoutParams();
                    layoutParams.height = (int) (maskHeight * heightRatio);
                    layoutParams.topMargin = (int) (maskHeight * topMarginRatio);
                    shareWechatInviteLayout.setLayoutParams(layoutParams);
                }
            }
        });

        // The two radio buttons are kept mutually exclusive by hand: checking one unchecks the
        // other. Unchecking fires the other listener with false, which does nothing, so the calls
        // do not loop.
        inviteSelectButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d2d88ae", new Object[]{this, compoundButton, b});
                    return;
                }
                // The temp row background follows the selection: normal when invite is chosen,
                // high when temp is chosen.
                if (b) {
                    tempSelectButton.setChecked(false);
                    tempLayout.setBackgroundResource(R.drawable.identify_code_share_temp_normal_background);
                }
            }
        });
        // Tapping anywhere on the invite area selects invite, the same as checking its button.
        bindInviteLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                inviteSelectButton.setChecked(true);
                tempSelectButton.setChecked(false);
                tempLayout.setBackgroundResource(R.drawable.identify_code_share_temp_normal_background);
            }
        });
        tempSelectButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d2d88ae", new Object[]{this, compoundButton, b});
                    return;
                }
                if (b) {
                    inviteSelectButton.setChecked(false);
                    tempLayout.setBackgroundResource(R.drawable.identify_code_share_temp_high_background);
                }
            }
        });
        // Tapping the temp row selects the single-use option and logs its click. Checking
        // temp_select_button directly changes the selection without logging.
        tempLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                inviteSelectButton.setChecked(false);
                tempSelectButton.setChecked(true);
                tempLayout.setBackgroundResource(R.drawable.identify_code_share_temp_high_background);
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("relation_type", String.valueOf(replaceTakeType));
                StatisticsTracker.ctrlClick("Page_CNIdentity_code","helptake_dialog_onlyone_click", paramMap);
            }
        });
        // Confirm builds a share entity, gets a pickup token from the presenter, and shares a
        // mini-program URL that carries the token.
        confirmTextView.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Without Weixin installed, the handler only shows a toast; no mask, token request
                // or confirm statistics follow.
                if (!ReplaceTakeDialogBaseManager.isWeixinAvilible(mContext)) {
                    ToastUtil.show(mContext, "你没有安装微信哦～");
                    return;
                }
                // The progress mask is shown only on a BaseFragmentActivity that is not finishing.
                // The same activity reference is captured so success can hide the mask.
                final Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
                if (currentActivity instanceof BaseFragmentActivity) {
                    if (!currentActivity.isFinishing()) {
                        ((BaseFragmentActivity) currentActivity).showProgressMask(true);
                    }
                }
                final ReplaceTakeShareEntity shareEntity = new ReplaceTakeShareEntity();
                // The title depends on the option and the relation. Temp uses one title whatever
                // the relation, while invite picks one of two by relation.
                if (isInviteButtonChecked()) {
                    if (isSchoolmateRelation()) {
                        shareEntity.title = "这是我的身份码，绑定同学，帮我取包裹吧";
                    } else {
                        shareEntity.title = "这是我的出库码，绑定亲友，帮我取包裹吧";
                    }
                } else {
                    shareEntity.title = "这是我取包裹的码，帮我取下包裹，辛苦啦～";
                }

                // The share target and hybrid type are fixed to the mini-program kind on every
                // confirm.
                shareEntity.shareType = ShareType.Share2Weixin;
                shareEntity.shareHybridType = "wxminiapp";
                shareEntity.shareTo = "wxminiapp";

                // The share bitmap from ShareBitmapFactory is also saved to a file, so imagePath
                // can point at it.
                ShareBitmapFactory factory = new ShareBitmapFactory();
                Bitmap bitmap = factory.createShareBitmap(mContext);

                shareEntity.shareBitmap = bitmap;
                //先把分享图保存到本地，得到图片路径。

                ReplaceTakeDialogBaseContentView.SaveResult saveResult = new ReplaceTakeDialogBaseContentView.SaveResult();
                // If creating or saving the bitmap throws, the exception is recorded with
                // MonitorManager and the share goes on. imagePath then takes whatever filePath
                // saveResult already held.
                try {
                    Bitmap destBitmap = Bitmap.createBitmap(shareEntity.shareBitmap);
                    CampusReplaceTakeDialogManager.saveShareBitmap(mContext, saveResult, destBitmap);
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "CampusReplaceTakeDialogManager", e, new HashMap<String, String>());
                    e.printStackTrace();
                }
                shareEntity.imagePath = saveResult.filePath;

                // The share itself happens only in success. The mask is hidden and the dialog
                // dismissed after startShare is called.
                presenter.getTakeOverToken(new ReplaceTakeGetTokenListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void success(String token) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("6b54654", new Object[]{this, token});
                            return;
                        }
                        HashMap<String, String> paramsMap = new HashMap<String, String>();
                        paramsMap.put("pickupToken", token);
                        // toBind is the string true or false taken from the invite button's state
                        // when success runs, not when confirm was tapped.
                        paramsMap.put("toBind", isInviteButtonChecked() ? "true" : "false");
                        if (isSchoolmateRelation()) {
                            paramsMap.put("relationType", "schoolMate");
                        } else {
                            paramsMap.put("relationType", "friend");
                        }

                        // For example, with token abc, invite checked and a schoolmate relation,
                        // appendUri gets pickupToken=abc, toBind=true and relationType=schoolMate
                        // for the path subPages/identityBind/index.
                        String shareUrl = URLUtils.appendUri("subPages/identityBind/index", paramsMap);
                        shareEntity.content = shareUrl;
                        // mContext is cast to Activity here, so this view must be created with an
                        // Activity context or the cast throws.
                        presenter.startShare((Activity) mContext, shareEntity);
                        if (currentActivity instanceof BaseFragmentActivity) {
                            if (!currentActivity.isFinishing()) {
                                ((BaseFragmentActivity) currentActivity).showProgressMask(false);
                            }
                        }
                        presenter.dismissReplaceDialog();
                    }

                    @Override
                    public void error() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("1392128f", new Object[]{this});
                        }
                    }
                });
                // The confirm click is logged once getTakeOverToken returns, whether or not
                // success has already run.
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("relation_type", String.valueOf(replaceTakeType));
                StatisticsTracker.ctrlClick("Page_CNIdentity_code","helptake_dialog_confirm_click", paramMap);
            }
        });
        // Close and the mask both call presenter.onButtonClick(3); they differ only in the event
        // name they log.
        closeLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                presenter.onButtonClick(3);
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("relation_type", String.valueOf(replaceTakeType));
                StatisticsTracker.ctrlClick("Page_CNIdentity_code","helptake_dialog_close_click", paramMap);
            }
        });
        maskLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                presenter.onButtonClick(3);
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("relation_type", String.valueOf(replaceTakeType));
                StatisticsTracker.ctrlClick("Page_CNIdentity_code","helptake_dialog_blank_click", paramMap);
            }
        });
    }

    /**
     * True only for value 1; every other replaceTakeType, including the default 0 before the
     * bridge replies, counts as a friend relation.
     */
    private boolean isSchoolmateRelation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("98bbd5b5", new Object[]{this})).booleanValue();
        }
        return replaceTakeType == relationSchoolmateType;
    }

    /**
     * Reads the invite button's checked state on each call, so callers get the selection at the
     * moment they ask.
     */
    private boolean isInviteButtonChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("98c9ed36", new Object[]{this})).booleanValue();
        }
        return inviteSelectButton.isChecked();
    }
}

package com.milavan.wireless.mvp.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.UnregisterCourierPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IUnregisterCourierView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.utils.PicPathToUrlByCDN;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The crowd-source page of a user who is no courier yet: it asks how far the user's application
 * is (status -1 applied, 0 refused, 1 agreed) and, while applying is open, offers the application
 * page. A user whose application was agreed is kept as a courier and gets the task list. The
 * application page's photo requests (WVCameraCallBackEvent) are answered here: a photo is taken or
 * picked, uploaded, and its address handed back.
 */
public class UnregisterCourierFragment extends BaseFragment implements IUnregisterCourierView,
        CameraTakePhotoListener, UploadPhotoListener {
    private static final int STATUS_APPLIED = -1;
    private static final int STATUS_REFUSED = 0;
    private static final int STATUS_AGREED = 1;

    private UnregisterCourierPresenter mPresenter = new UnregisterCourierPresenter();
    private TextView mStateText;
    private Button mApplyButton;
    private String mPageUrl;
    private CameraTakePhotoUtil mCameraTakePhotoUtil;
    private PicPathToUrlByCDN mPathToUrlByCDN = new PicPathToUrlByCDN(this);
    private WVCallBackContext mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unregister_courier;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.setView(this);
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.unregister_courier_title_bar);
        titleBar.setTitle(R.string.unregister_courier_title);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mStateText = (TextView) view.findViewById(R.id.unregister_courier_state);
        mApplyButton = (Button) view.findViewById(R.id.unregister_courier_apply);
        mApplyButton.setVisibility(View.GONE);
        mApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mPageUrl)) {
                    WVNavhelper.gotoWVWebViewForResult(getActivity(), mPageUrl);
                }
            }
        });
        mCameraTakePhotoUtil = new CameraTakePhotoUtil(getActivity(), this, view);
        mPresenter.getExamineResult();
    }

    /**
     * isPregisterd is whether applying is open, errorCode the application's status and errorMsg
     * the application page.
     */
    @Override
    public void examineResult(boolean isPregisterd, int errorCode, String errorMsg) {
        if (!isAdded()) {
            return;
        }
        mPageUrl = errorMsg;
        if (errorCode == STATUS_AGREED) {
            SharedPreUtils.getInstance(MilavanApplication.getInstance()).setRegisterCourier(true);
            CourierRobWorkFragment courierRobWorkFragment = new CourierRobWorkFragment();
            courierRobWorkFragment.setArguments(getArguments());
            getFragmentManager().beginTransaction().replace(android.R.id.content, courierRobWorkFragment)
                    .commitAllowingStateLoss();
            return;
        }
        if (errorCode == STATUS_APPLIED) {
            mStateText.setText(R.string.unregister_courier_state_reviewing);
        } else if (errorCode == STATUS_REFUSED) {
            mStateText.setText(R.string.unregister_courier_state_rejected);
        } else {
            mStateText.setText(R.string.unregister_courier_state_none);
        }
        boolean canApply = isPregisterd && errorCode != STATUS_APPLIED && !TextUtils.isEmpty(mPageUrl);
        mApplyButton.setVisibility(canApply ? View.VISIBLE : View.GONE);
    }

    @Override
    public void h5CallBack(WVCallBackContext callBackContext) {
        mCallback = callBackContext;
        mCameraTakePhotoUtil.showPopupController();
    }

    /**
     * Results of the activity: the photo pick or capture, or the application page closing, after
     * which the application status is asked again.
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        mCameraTakePhotoUtil.activityResult(requestCode, resultCode, data);
        mPresenter.getExamineResult();
    }

    @Override
    public void getPhotoSuccess(String[] localPaths) {
        if (localPaths != null && localPaths.length > 0) {
            mPathToUrlByCDN.uploadImage(localPaths[0]);
        } else {
            getPhotoFailed();
        }
    }

    @Override
    public void getPhotoCDNSuccess(List<CameraPhotoModel> photos) {
    }

    @Override
    public void getPhotoFailed() {
        if (mCallback != null) {
            mCallback.error();
        }
    }

    @Override
    public void userChosedPhoto() {
    }

    @Override
    public void onUploadSuccess(String photoUrl, String filepath) {
        if (mCallback == null) {
            return;
        }
        WVResult result = new WVResult();
        JSONObject obj = new JSONObject();
        try {
            obj.put("picUrl", photoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.addData("responseData", obj);
        mCallback.success(result);
    }

    @Override
    public void onUploadFailed(String filepath, String retCode, String exception, String info) {
        if (mCallback != null) {
            mCallback.error();
        }
    }
}

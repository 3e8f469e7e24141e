/*
 * Loads and saves the relation permission settings for a linked user on a CubeX page. When the
 * container pushes data, refreshDataFromCustomBehavior reads the first item's bizData into a
 * RelationPermissionDTO and fetches its package privileges remotely. queryAuthorized then checks
 * the basic receive-package authorization scene, and the DTO is saved through BindPhoneApi. The
 * progress mask goes up before the remote call and comes down on an error or once the
 * authorization result arrives. onActivityResult handles the page started with request code 165,
 * which can close the activity or change the rendered DTO and save it after a short delay.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.AuthorizationResult;
import com.milavan.wireless.authorization.AuthorizeScene;
import com.milavan.wireless.authorization.callback.CNAuthorizationQueryCallback;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXFragment;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.milavan.wireless.relation.dto.RelationPkgPrivilege;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponse;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.BindPhoneApi;
import unnamed.MobileRelationApi;

public class RelationPermissionFragment extends LocalCubeXFragment {
    /**
     * When set, each method that checks it hands its call and arguments to this object under a
     * method key and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Shape of the JSON that comes back in the resultData extra for request 165; fastjson fills
     * these public fields by name.
     */
    public static class UnbindUrlReturnData implements IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        public String actionUrl;
        /**
         * When true, onActivityResult resets the DTO's permissions and switches it to pickup-only
         * with package detail shown.
         */
        public boolean isPickupOnly;
        /**
         * Only the value 1 is acted on, and it sets pkgDetail to "false"; any other value leaves
         * pkgDetail as it is.
         */
        public int pkgShowDetailType;
        /**
         * When true, the host activity is finished and nothing is saved, whatever the other fields
         * hold.
         */
        public boolean needKill;
    }

    /**
     * Entry point for new container data: only the first element's bizData is read, and a DTO with
     * an empty relateUserId stops here without a request or a progress mask.
     */
    @Override
    public void refreshDataFromCustomBehavior(JSONArray containerData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("663cd1e1", new Object[]{this, containerData});
            return;
        }
        JSONObject bizData = containerData.getJSONObject(0).getJSONObject("bizData");
        final RelationPermissionDTO relationPermissionDTO = JSONObject.toJavaObject(bizData, RelationPermissionDTO.class);
        if (TextUtils.isEmpty(relationPermissionDTO.relateUserId)) {
            return;
        }
        // The two error callbacks hide the mask again, and so does the authorization callback on
        // the success path.
        showProgress();
        // The listener captures the final DTO, so the success path updates and passes on the same
        // instance it was given.
        MobileRelationApi.queryPkgPrivileges(
                relationPermissionDTO, new IRemoteBaseListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
                            return;
                        }
                        // A system error hides the mask and shows the server's return message; the
                        // DTO is not saved.
                        dismissProgress();
                        ToastUtil.show(getContext(), mtopResponse.getRetMsg());
                    }

                    @Override
                    public void onSuccess(
                            int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                            return;
                        }
                        // Only a body of the privileges response type continues; any other body
                        // shows the server message and finishes the activity if it is still
                        // attached.
                        if (baseOutDo instanceof MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponse) {
                            MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponse response = (MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponse) baseOutDo;
                            List<RelationPkgPrivilege> result = response.getData().result;
                            // The status is set from the returned privilege list before
                            // authorization is queried, so the saved DTO carries both results.
                            relationPermissionDTO.setStatusWithPkgPrivileges(result);
                            // The progress mask stays up across this second asynchronous step and
                            // is hidden in its callback.
                            queryAuthorized(relationPermissionDTO);
                        }else{
                            ToastUtil.show(getContext(), mtopResponse.getRetMsg());
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                            return;
                        }
                        // As with a system error, the mask is hidden and the return message shown,
                        // with nothing saved.
                        dismissProgress();
                        ToastUtil.show(getContext(), mtopResponse.getRetMsg());
                    }
                }
        );

    }

    /**
     * Second step of the refresh chain: asks AuthorizationCenter about the basic receive-package
     * scene and records the answer on the DTO before saving it.
     */
    private void queryAuthorized(final RelationPermissionDTO relationPermissionDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86f67d1e", new Object[]{this, relationPermissionDTO});
            return;
        }
        AuthorizationCenter.getInstance().queryAuthorization(
                AuthorizeScene.CN_RECEIVEPACKAGE_BASIC.SCENE(), new CNAuthorizationQueryCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onResult(AuthorizationResult authorizationResult) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("1bfe873a", new Object[]{this, authorizationResult});
                            return;
                        }
                        dismissProgress();
                        // Only AUTHORIZED counts as granted; every other result, null included,
                        // stores false.
                        if (authorizationResult == AuthorizationResult.AUTHORIZED) {
                            relationPermissionDTO.setPermissionAuthorized(true);
                        } else {
                            relationPermissionDTO.setPermissionAuthorized(false);
                        }
                        // The save runs for both outcomes, so the stored DTO reflects the latest
                        // authorization check.
                        BindPhoneApi.saveRelationPermission(relationPermissionDTO);
                    }
                }
        );
    }


    private void showProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d83b03d1", new Object[]{this});
            return;
        }
        // The mask belongs to the host activity; when the fragment is detached or hosted by
        // another activity type, nothing is shown.
        if (getContext() instanceof CubeXActivity) {
            ((CubeXActivity) getContext()).showProgressMask(true);
        }
    }

    private void dismissProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8c8efde", new Object[]{this});
            return;
        }
        // Uses the same host check as showProgress, so it hides the mask only while a
        // CubeXActivity hosts the fragment.
        if (getContext() instanceof CubeXActivity) {
            ((CubeXActivity) getContext()).showProgressMask(false);
        }
    }



    /**
     * Handles request 165 without checking the result code: the resultData extra is parsed as
     * UnbindUrlReturnData and decides whether to close the page or change the current DTO.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // The superclass handles every request code first, before this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 165: {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String dataStr = bundle.getString("resultData");
                        final UnbindUrlReturnData returnData = JSON.parseObject(dataStr, UnbindUrlReturnData.class);
                        // needKill takes priority over the other flags: the activity is finished
                        // if it is still alive, and no DTO change is saved.
                        if (returnData != null && returnData.needKill) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                getActivity().finish();
                            }
                            return;
                        }
                        if (returnData != null) {
                            // The DTO is rebuilt from the engine's current render data, so it
                            // reflects what the page shows now rather than the last refresh.
                            JSONArray array = getCubeXEngine().getRenderData();
                            RelationPermissionDTO relationPermissionDTO = JSONObject.toJavaObject(array.getJSONObject(0).getJSONObject("bizData"), RelationPermissionDTO.class);
                            // Toasts appear only when a relation user exists; the DTO changes
                            // apply either way.
                            boolean hasRelationUser = !TextUtils.isEmpty(relationPermissionDTO.relateUserId);
                            // When isPickupOnly is true and pkgShowDetailType is 1, this block
                            // first sets pkgDetail to "true" and the next one overrides it to
                            // "false".
                            if (returnData.isPickupOnly) {
                                relationPermissionDTO.resetPermission();
                                relationPermissionDTO.pickUpOnly = true;
                                relationPermissionDTO.pkgDetailShow = true;
                                relationPermissionDTO.pkgDetail = "true";
                                if (hasRelationUser) {
                                    ToastUtil.show(getContext(), "已为您自动选中仅代取模式");
                                }
                            }
                            if (returnData.pkgShowDetailType == 1) {
                                relationPermissionDTO.pkgDetail = "false";
                                if (hasRelationUser) {
                                    ToastUtil.show(getContext(), "已关闭商品信息");
                                }
                            }
                            // The copy into a final local lets the Runnable capture it; the save
                            // is posted on the fragment's view and runs 300 ms later.
                            final RelationPermissionDTO dto = relationPermissionDTO;
                            getView().postDelayed(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }
                                    BindPhoneApi.saveRelationPermission(dto);
                                }
                            }, 300);
                        }
                    }
                }
                break;
            }
        }
    }

    // Lets a hot patch reach the superclass implementations by method key.
    public static Object ipc$super(RelationPermissionFragment fragment, String methodKey, Object... args)
            throws InstantReloadException {
        // Only one method key is accepted, and it routes to the superclass onActivityResult with
        // its three arguments unpacked in order; any other key throws with the key and its hash in
        // the message.
        if (methodKey.hashCode() != 1257714799) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()),
                    "com/milavan/wireless/pickup/view/fragment/RelationPermissionFragment"));
        }
        fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach the superclass method, which it cannot call
     * through super.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Reports, once per process and only on Xiaomi or Redmi devices, whether focus notifications can
 * be used, by sending a state of "1" or "0" in an mtop request. startFocusCheck builds a per-user
 * storage key and then runs the check. The check combines the system notification setting,
 * FocusAbilityChecker and the locally cached state to decide what to upload. The cache is written
 * only in the success callback, so a failed upload leaves it unchanged and the next check decides
 * again.
 */
package com.milavan.wireless.push

import android.os.Build
import android.text.TextUtils
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.mtop.request.mtopMilavanNbcolumbaMifocusOptiRequest
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.NotificationUtil
import com.milavan.wireless.utils.SharedPreMarkUtils
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.TrackUtils

object BrandPushUploadMgr {

    private var TAG = "BrandPushUploadMgr"
    private var permissionKeyBase="xioami_focus_permission"
    private var permissionStorageKey=permissionKeyBase
    /**
     * Guards startFocusCheck so the user id is appended to the key only once; it is never reset,
     * so the key keeps the user id read on the first call for the rest of the process.
     */
    private var initialized:Boolean=false
    fun startFocusCheck(){
        if(initialized){
            return
        }
        initialized=true
        if (Build.BRAND == "Xiaomi"||Build.BRAND == "Redmi"){
            // The key is built from the userId at this moment, so each user's cached state is
            // stored separately.
            permissionStorageKey = permissionStorageKey+ServiceLocator.instance.getUserService().userId
            checkNotificationPermission()
        }
    }

    private fun checkNotificationPermission(){
        val permissionEnable=NotificationUtil.getInstance().isNotificationEnabled(ServiceLocator.instance.getEnvService().application)
        val cacheEnable=TextUtils.equals("1", SharedPreMarkUtils.getInstance().getStringStorage(permissionStorageKey,""))
        val abilityEnable=FocusAbilityChecker.isFocusAbilityEnabled()
        TrackUtils.sendFieldEvent("Page_CNHome",if (permissionEnable && abilityEnable){"Permission_Focus_Open_O2_Xiaomi"}else{"Permission_Focus_Close_O2_Xiaomi"})
        // If both checks pass and "1" is already cached, nothing is sent. If both pass and nothing
        // is cached, "1" is uploaded. If either check fails, "0" is uploaded on every call,
        // whatever the cache holds.
        if(permissionEnable && !cacheEnable&& abilityEnable){
            uploadFocusState(true)
        } else if (!permissionEnable || !abilityEnable){
            uploadFocusState(false)
        }

    }

    private fun uploadFocusState(enable:Boolean){
        val request= mtopMilavanNbcolumbaMifocusOptiRequest()
        request.state=if(enable){"1"}else{"0"}
        val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        mtopBusiness.registerListener(object : IRemoteListener {
            override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                ServiceLocator.instance.getLog().i(TAG, "requestMtopUpload success")
                //保存缓存只有上传成功时才认为权限设置成功
                SharedPreMarkUtils.getInstance().saveStorage(permissionStorageKey, request.state)
            }

            override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                ServiceLocator.instance.getLog().e(TAG, "requestMtopUpload error")
            }
        })
        mtopBusiness.useWua()
        mtopBusiness.startRequest()
    }
}

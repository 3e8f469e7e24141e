/*
 * Runs a self-service package pickup flow as a lazily created singleton: configure stores the
 * station context and camera-frame source and registers the object on the default EventBus, and
 * fetchDeliveryCode stores a batch code that later requests send. deliverSelfCode and
 * addWaitDelivery both request an upload signature, then compress the current frame and upload it
 * on a background task. The upload result arrives as an OSSUploadResultEvent, which routes to
 * either a confirm call or an add-package call depending on packageGetData. Fields set by the
 * starting method (package data, callbacks, uploadPath) are read after the upload, so a second
 * flow started before the first finishes overwrites them. reset unregisters the subscriber and
 * drops the singleton.
 */
package com.milavan.wireless.ggscancode.capture.manager;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.event.OSSUploadResultEvent;
import com.milavan.wireless.components.oss.upload.UploadController;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupAddPackageCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupCodeGetCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupCodeGetCnResponseData;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupConfirmCnResponseData;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupConfirmWithhelpCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupPackageGetCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupUploadSignGetCnResponse;
import com.milavan.wireless.ggscancode.capture.alipay.http.response.MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.MtopMilavanNbpickupPhonePickupPackageGetCnResponseData;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageAddOrRemoveResultDTO;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageInfoDTO;
import com.milavan.wireless.ggscancode.capture.entity.FrameData;
import com.milavan.wireless.ggscancode.capture.entity.PhonePickupConfirmPackInfoDTO;
import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;
import com.milavan.wireless.ggscancode.capture.util.BitmapConverter;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PhonePickupApi;
import unnamed.StatisticsTracker;

/**
 * 自助揽件管理器
 * */
@TryCatchMonitor
public class SelfHelpDeliveryManager {

    /**
     * Created lazily by getInstance; reset sets it to null, so the next getInstance builds a fresh
     * object and reads the size limit from Orange again.
     */
    private static SelfHelpDeliveryManager instance;

    //是否支持DIY
    public boolean selfHelpEnabled = false;

    /**
     * Set by configure and sent with every request built from the configured context, as well as
     * in buildParams.
     */
    private String stationId;

    private String stationType;

    /**
     * Sent as a long with requests and turned into text by buildParams; it stays 0 until configure
     * runs.
     */
    private long source;

    /**
     * Called on a TaskManager worker thread inside startUpload, so configure must have supplied it
     * before any upload starts.
     */
    private OnDeliveryFrameFetch frameFetch;

    /**
     * Holds the batch code from the last successful fetchDeliveryCode; confirmPickupDelivery fails
     * early while it is null, and the add and remove calls send its batchCode.
     */
    private MtopMilavanNbpickupPhonePickupCodeGetCnResponseData pickupCodeData;

    /**
     * Non-null only after addWaitDelivery; deliverSelfCode clears it, and its strongCheckMode
     * picks the route taken once the upload finishes.
     */
    private MtopMilavanNbpickupPhonePickupPackageGetCnResponseData packageGetData;

    /**
     * Stored by deliverSelfCode and read only after the upload, when buildConfirmPackList and the
     * mail number match in confirmPickupDelivery use it.
     */
    private PickupDIYData.PackageData packageData;

    /**
     * Passed to the bitmap compressor as its size limit; it stays 100 unless the Orange value
     * parses as an int.
     */
    private int limitSize = 100;

    /**
     * Written on the worker thread just before the upload and read later by both list builders, so
     * the confirm or add request sends the path of the last uploaded image.
     */
    private String uploadPath;

    /**
     * Receives the compressed image bytes only when AppUtils.isDebugMode is set.
     */
    private OnImageGenerateListener imageListener;

    /**
     * Wrapper built by deliverSelfCode that sends a tracking event before forwarding; reset clears
     * it, and every use checks for null so late responses are dropped.
     */
    private DeliverSelfCodePackageCallback deliverCallback;

    /**
     * Wrapper built by addWaitDelivery in the same way as deliverCallback; reset clears it too.
     */
    private AddWaitDeliveryPackageCallback addWaitCallback;

    /**
     * 从Orange配置读取图片压缩大小上限
     * */
    private SelfHelpDeliveryManager() {

        // The default passed to Orange is the current limit as text, so a missing key keeps 100; a
        // non-numeric value throws NumberFormatException, which is caught, and the limit stays
        // 100.
        try {
            limitSize = Integer.parseInt(OrangeConfig.getInstance().
                    getConfig("js_pickup_configuration", "self_pick_limit_size", "" + limitSize));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that two threads racing on the first call still share one instance.
     */
    public static synchronized SelfHelpDeliveryManager getInstance() {
        if (instance == null) {
            instance = new SelfHelpDeliveryManager();
        }
        return instance;
    }

    /**
     * Returns null until a fetchDeliveryCode response carried data; the add and remove calls pass
     * that null on as is.
     */
    public String getBatchCode() {
        if (pickupCodeData != null) {
            return pickupCodeData.batchCode;
        }
        return null;
    }

    /**
     * 用于TP打点的统一参数拼接
     *
     * @return 参数MAP
     */
    public HashMap<String, String> buildParams() {
        // Values come from configure; before it runs, stationId and stationType are null and
        // source is "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("source", String.valueOf(source));
        params.put("stationId", stationId);
        params.put("stationType", stationType);
        return params;
    }

    /**
     * 每次使用SelfHelpDeliveryManager 必须先执行此方法，初始化一次
     */
    public void configure(boolean isSupportSelfPickup, String stationId, String stationType, long source,
                          OnDeliveryFrameFetch frameFetch) {
        // Must run before the other request methods, because they read these fields instead of
        // taking them as arguments.
        this.selfHelpEnabled = isSupportSelfPickup;
        this.stationId = stationId;
        this.stationType = stationType;
        this.source = source;
        this.frameFetch = frameFetch;
        // The isRegistered check lets configure be called repeatedly without registering the same
        // subscriber twice; registration is what delivers OSSUploadResultEvent to
        // onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clears only the enabled flag, the listener, packageGetData and both callbacks; after
     * unregistering, upload events no longer reach this object, and requests still in flight find
     * null callbacks and stay silent.
     */
    public void reset() {
        selfHelpEnabled = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (imageListener != null) {
            imageListener = null;
        }
        // Holders of the old reference keep that object, while getInstance callers get a new,
        // unconfigured one.
        instance = null;
        packageGetData = null;
        deliverCallback = null;
        addWaitCallback = null;
    }

    public void setImageListener(OnImageGenerateListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Uses the station values passed in rather than the configured ones and changes no manager
     * state, so it can run before configure.
     */
    public void queryPackageInfo(String stationId, String stationType, String mailNo, final QueryPickupPackageInfoCallback callback) {
        PhonePickupApi.getPickupPackage(stationId, stationType, mailNo, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A response without data gives onSuccess(null), which the caller reports as a
                // package that cannot be picked up.
                if (baseOutDo instanceof MtopMilavanNbpickupPhonePickupPackageGetCnResponse) {
                    MtopMilavanNbpickupPhonePickupPackageGetCnResponseData data =
                            ((MtopMilavanNbpickupPhonePickupPackageGetCnResponseData) baseOutDo.getData());
                    callback.onSuccess(data);
                    return;
                }
                // A response of another type ends in onFailure with the response's retCode and
                // retMsg.
                callback.onFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                callback.onFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }
        });
    }

    /**
     * 进入自助DIY测量之前，需要首先通过该接口获得一个当次扫码的code
     * @param callback 回调，回调中没有data数据
     */
    public void fetchDeliveryCode(final DeliveryCodeGetCallback callback) {
        // Needs configure first, since the station, type and source come from the fields.
        PhonePickupApi.requestPickupCode(stationId, stationType, source, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                pickupCodeData = null;
                if (baseOutDo instanceof MtopMilavanNbpickupPhonePickupCodeGetCnResponse) {
                    if (baseOutDo.getData() != null) {
                        pickupCodeData = ((MtopMilavanNbpickupPhonePickupCodeGetCnResponse) baseOutDo)
                                .getData();
                    }
                }
                // The field is cleared first, so only a code from this response yields onSuccess.
                if (pickupCodeData == null) {
                    // The same fixed message is used whether the type did not match or the data
                    // was null.
                    callback.onFailure("出现未知错误");
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                callback.onFailure(mtopResponse.getRetMsg());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onFailure(mtopResponse.getRetMsg());
            }
        });
    }

    /**
     * 直接DIY揽件，包括请求OSS Token，上传图片到OSS，上传完成后触发confirm待取件
     * @param context 上下文，主要用于图片上传时使用
     * @param packageData 揽件包裹数据
     * @param callback 回调，返回包裹对象  需要多包裹的情况
     */
    public void deliverSelfCode(final Context context, PickupDIYData.PackageData packageData,
                                final DeliverSelfCodePackageCallback callback) {
        // Stored here because confirmPickupDelivery reads it only after the asynchronous upload
        // finishes.
        this.packageData = packageData;
        this.packageGetData = null;
        // The wrapper adds delivery tracking to every result that comes through
        // confirmPickupDelivery or a failed upload event.
        deliverCallback = new DeliverSelfCodePackageCallback() {
            @Override
            public void onSuccess(List<PhonePickupPackageInfoDTO> packageList) {
                SelfHelpDeliveryManager.this.trackDeliverySucceeded();
                callback.onSuccess(packageList);
            }

            @Override
            public void onFailure(String errMsg) {
                SelfHelpDeliveryManager.this.trackDeliveryFailed();
                callback.onFailure(errMsg);
            }
        };
        // A failed signature request calls the caller's callback directly, so no failure tracking
        // is sent on this path.
        requestUploadSign(packageData.mailNo, new SelfHelpDeliveryCallback<MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData>() {
            @Override
            public void onSuccess(MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData data) {
                // Only starts the upload; the outcome arrives later through onEventMainThread.
                SelfHelpDeliveryManager.this.startUpload(context, data);
            }

            @Override
            public void onFailure(String errMsg) {
                callback.onFailure(errMsg);
            }
        });
    }

    /**
     * Succeeds only when the response is the upload-sign type and carries data; every other
     * outcome reports the response's retMsg.
     */
    private void requestUploadSign(final String mailNo, final SelfHelpDeliveryCallback<MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData> listener) {
        PhonePickupApi.requestUploadSign(stationId, stationType, source,
                mailNo, new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        if (baseOutDo instanceof MtopMilavanNbpickupPhonePickupUploadSignGetCnResponse) {
                            if (baseOutDo.getData() != null) {
                                MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData data =
                                        ((MtopMilavanNbpickupPhonePickupUploadSignGetCnResponse) baseOutDo).getData();
                                listener.onSuccess(data);
                                return;
                            }
                        }
                        listener.onFailure(mtopResponse.getRetMsg());
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        listener.onFailure(mtopResponse.getRetMsg());
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        listener.onFailure(mtopResponse.getRetMsg());
                    }
                });
    }

    private void startUpload(final Context context, final MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData data) {
        // The controller is built on the calling thread from the temporary credentials and bucket
        // in the signature response.
        UploadController controller = new UploadController(context, AppUtils.getAppkey(MilavanApplication.getInstance().getStage()),
                data.endpoint, data.accessKeyId,
                data.accessKeySecret, data.securityToken, data.bucketName);
        // Frame grabbing, conversion and compression run on a TaskManager task, so frameFetch and
        // imageListener are called off the main thread.
        TaskManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // Grabs the current frame at this moment, converts it to a bitmap and compresses
                // it with 70 and limitSize as the compressor's arguments.
                byte[] aImg = BitmapConverter.compressBitmapToSize(
                        BitmapConverter.frameToBitmap(context, frameFetch.onFrameFetch()), 70, limitSize);
                if (imageListener != null && AppUtils.isDebugMode) {
                    imageListener.onImageGenerate(aImg);
                }
                // For example, rootDir "a" and uploadName "b" give "a/b.jpg"; the field is set
                // before uploadData, so the builders later send this same path.
                SelfHelpDeliveryManager.this.uploadPath = data.rootDir + "/" + data.uploadName + ".jpg";
                controller.uploadData(uploadPath, aImg);
            }
        });
    }

    /**
     * Returns silently when deliverCallback is null, as after reset or when the upload came from
     * addWaitDelivery.
     */
    private void confirmPickupDelivery() {
        if (deliverCallback == null) {
            return;
        }

        // Requires a prior successful fetchDeliveryCode and a deliverSelfCode call; otherwise the
        // caller gets the pickup error title as its message.
        if (pickupCodeData == null || packageData == null) {
            deliverCallback.onFailure(MilavanApplication.getInstance().getApplicationContext().
                    getString(R.string.scan_self_help_result_package_pick_up_error_title));
            return;
        }
        // Captured before the request so the match below uses the mail number that was uploaded.
        final String deliveryMailNo = packageData.mailNo;
        PhonePickupApi.confirmPickupWithHelp(stationId, stationType, source,
                pickupCodeData.batchCode, buildConfirmPackList(), new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        if (baseOutDo instanceof MtopMilavanNbpickupPhonePickupConfirmWithhelpCnResponse) {
                            if (baseOutDo.getData() != null) {
                                MtopMilavanNbpickupPhonePickupConfirmCnResponseData data =
                                        ((MtopMilavanNbpickupPhonePickupConfirmCnResponseData) baseOutDo
                                                .getData());
                                // A null or empty pack list counts as failure, with the response's
                                // retMsg as the message.
                                if (data.packInfoList == null || data.packInfoList.size() <= 0) {
                                    if (deliverCallback != null) {
                                        deliverCallback.onFailure(mtopResponse.getRetMsg());
                                    }
                                    return;
                                }
                                // Succeeds only when some returned pack carries the delivered mail
                                // number; for example, delivering "A" against returned mail
                                // numbers "B", "A" succeeds on the second entry and passes on
                                // packageInfoDTOList, not packInfoList.
                                for (int i1 = 0; i1 < data.packInfoList.size(); i1++) {
                                    PhonePickupConfirmPackInfoDTO temp = data.packInfoList.get(i1);
                                    if (TextUtils.equals(temp.mailNo, deliveryMailNo)) {
                                        if (deliverCallback != null) {
                                            deliverCallback.onSuccess(data.packageInfoDTOList);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached when the type does not match, the data is null, or no pack
                        // matched the mail number.
                        if (deliverCallback != null) {
                            deliverCallback.onFailure(mtopResponse.getRetMsg());
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        if (deliverCallback != null) {
                            deliverCallback.onFailure(mtopResponse.getRetMsg());
                        }
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        if (deliverCallback != null) {
                            deliverCallback.onFailure(mtopResponse.getRetMsg());
                        }
                    }
                });
    }

    /**
     * Builds a one-element list from packageData and the uploaded image path; cpLogoUrl is sent as
     * cpLogo, and packageData must be non-null, which confirmPickupDelivery checks first.
     */
    private List<PhonePickupConfirmPackInfoDTO> buildConfirmPackList() {
        List<PhonePickupConfirmPackInfoDTO> packInfoList = new ArrayList<>();
        PhonePickupConfirmPackInfoDTO packInfo = new PhonePickupConfirmPackInfoDTO();
        packInfo.cpCode = packageData.cpCode;
        packInfo.cpName = packageData.cpName;
        packInfo.cpLogo = packageData.cpLogoUrl;
        packInfo.mailNo = packageData.mailNo;
        packInfo.phonePickupBindType = packageData.phonePickupBindType;
        packInfo.stationOrderCode = packageData.stationOrderCode;
        packInfo.pic = uploadPath;
        packInfoList.add(packInfo);
        return packInfoList;

    }

    /**
     * Both upload flows end here, since startUpload returns nothing itself. The route is picked
     * from packageGetData at event time, not from which method started the upload.
     * deliverSelfCode clears packageGetData, so its upload goes to confirmPickupDelivery. On
     * failure, every callback still set is told, whichever flow started.
     */
    public void onEventMainThread(OSSUploadResultEvent event) {
        // On success only one request is made; on failure both callbacks are checked, so whichever
        // flows are still pending are told.
        if (event.isSuccess) {
            // A null packageGetData, or one whose strongCheckMode is false, sends the upload to
            // confirmPickupDelivery instead.
            if (packageGetData != null && packageGetData.strongCheckMode) {
                submitAddPackage();
            } else {
                confirmPickupDelivery();
            }
        } else {
            if (deliverCallback != null) {
                deliverCallback.onFailure(MilavanApplication.getInstance().getString(R.string.scan_self_help_result_package_pick_up_error_content));
            }
            if (addWaitCallback != null) {
                addWaitCallback.onFailure(MilavanApplication.getInstance().getString(R.string.scan_self_help_result_package_pick_up_error_content));
            }
        }
    }

    /**
     * Parameters come from getInstance, which is this object unless reset has since replaced the
     * singleton with an unconfigured one.
     */
    private void trackDeliveryFailed() {
        StatisticsTracker.sendEvent19999("pickup_scan_diy", "delivery_failed",
                SelfHelpDeliveryManager.getInstance().buildParams());
    }

    private void trackDeliverySucceeded() {
        StatisticsTracker.sendEvent19999("pickup_scan_diy", "delivery_succeeded",
                SelfHelpDeliveryManager.getInstance().buildParams());
    }

    /**
     * Only runs when packageGetData is non-null, which the event routing guarantees; if its
     * packageInfoDTO is null, the item carries only the image path, and no stationOrderCode is
     * sent either way.
     */
    private List<PhonePickupConfirmPackInfoDTO> buildAddPackList() {
        List<PhonePickupConfirmPackInfoDTO> packInfoList = new ArrayList<>();
        PhonePickupConfirmPackInfoDTO packInfo = new PhonePickupConfirmPackInfoDTO();
        if (packageGetData.packageInfoDTO != null) {
            packInfo.cpCode = packageGetData.packageInfoDTO.cpCode;
            packInfo.cpName = packageGetData.packageInfoDTO.cpName;
            packInfo.cpLogo = packageGetData.packageInfoDTO.cpLogo;
            packInfo.mailNo = packageGetData.packageInfoDTO.mailNo;
            packInfo.phonePickupBindType = packageGetData.packageInfoDTO.phonePickupBindType;
        }
        packInfo.pic = uploadPath;
        packInfoList.add(packInfo);
        return packInfoList;
    }

    /**
     * Sends the batch code from the last fetchDeliveryCode, which may be null, together with the
     * single-item add list.
     */
    private void submitAddPackage() {
        PhonePickupApi.addPickupPackage(stationId, stationType, getBatchCode(), source,
                buildAddPackList(), new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        // Any response of the add-package type counts as success, even without
                        // data, while other types fall through to onFailure.
                        if (baseOutDo instanceof MtopMilavanNbpickupPhonePickupAddPackageCnResponse) {
                            // A response without data gives onSuccess(null): the package was added.
                            if (addWaitCallback != null) {
                                PhonePickupPackageAddOrRemoveResultDTO data =
                                        (PhonePickupPackageAddOrRemoveResultDTO) baseOutDo.getData();
                                addWaitCallback.onSuccess(data);
                            }
                            return;
                        }
                        if (addWaitCallback != null) {
                            addWaitCallback.onFailure(mtopResponse.getRetMsg());
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        if (addWaitCallback != null) {
                            addWaitCallback.onFailure(mtopResponse.getRetMsg());
                        }
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        if (addWaitCallback != null) {
                            addWaitCallback.onFailure(mtopResponse.getRetMsg());
                        }
                    }
                });
    }

    /**
     * 直接加入待取件，包括请求OSS Token，上传图片到OSS，上传完成后触发add待取件接口
     * @param context 上下文，主要用于图片上传时使用
     * @param mailNo 运单号
     * @param callback 回调，返回包裹对象
     */
    public void addWaitDelivery(String mailNo, final Context context,
                                MtopMilavanNbpickupPhonePickupPackageGetCnResponseData packInfo,
                                final AddWaitDeliveryPackageCallback callback) {
        // packInfo decides the route after upload: only a non-null packInfo with strongCheckMode
        // set leads to submitAddPackage and this callback.
        this.packageGetData = packInfo;
        // The wrapper sends success or failure tracking before forwarding the result to the
        // caller.
        addWaitCallback = new AddWaitDeliveryPackageCallback() {
            @Override
            public void onSuccess(PhonePickupPackageAddOrRemoveResultDTO result) {
                SelfHelpDeliveryManager.this.trackDeliverySucceeded();
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errMsg) {
                SelfHelpDeliveryManager.this.trackDeliveryFailed();
                callback.onFailure(errMsg);
            }
        };
        // mailNo is used only to request the upload signature; the add request takes its mail
        // number from packInfo instead.
        requestUploadSign(mailNo, new SelfHelpDeliveryCallback<MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData>() {
            @Override
            public void onSuccess(MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData data) {
                SelfHelpDeliveryManager.this.startUpload(context, data);
            }

            @Override
            public void onFailure(String errMsg) {
                // Signature failures bypass the tracking wrapper, so no failure event is sent
                // here.
                callback.onFailure(errMsg);
            }
        });
    }

    /**
     * Removes a package from the current batch and passes the listener straight through, without
     * touching manager state or tracking.
     */
    public void submitDelivery(PickupDIYData.PackageData packageData, IRemoteBaseListener listener) {
        PhonePickupApi.removePickupPackage(stationId, stationType, getBatchCode(), source,
                buildDeliveryList(packageData), listener);
    }

    private List<PhonePickupConfirmPackInfoDTO> buildDeliveryList(PickupDIYData.PackageData packageData) {
        // A null package gives a null list, which is still passed to removePickupPackage.
        if (packageData == null) {
            return null;
        }
        // Unlike the confirm list, this one carries no image path or station order code.
        List<PhonePickupConfirmPackInfoDTO> packInfoList = new ArrayList<>();
        PhonePickupConfirmPackInfoDTO packInfo = new PhonePickupConfirmPackInfoDTO();
        packInfo.cpCode = packageData.cpCode;
        packInfo.cpName = packageData.cpName;
        packInfo.cpLogo = packageData.cpLogoUrl;
        packInfo.mailNo = packageData.mailNo;
        packInfo.phonePickupBindType = packageData.phonePickupBindType;
        packInfoList.add(packInfo);
        return packInfoList;
    }

    /**
     * Called on the upload worker thread each time an upload starts.
     */
    public interface OnDeliveryFrameFetch {
        FrameData onFrameFetch();
    }

    /**
     * Gets the compressed bytes that are about to be uploaded, on the worker thread and only in
     * debug mode.
     */
    public interface OnImageGenerateListener {
        void onImageGenerate(byte[] data);
    }

    /**
     * onSuccess may receive null when the response had no data; onFailure receives the response's
     * retCode and retMsg.
     */
    public interface QueryPickupPackageInfoCallback {
        void onSuccess(MtopMilavanNbpickupPhonePickupPackageGetCnResponseData data);
        void onFailure(String errorCode, String errorMsg);
    }

    /**
     * onSuccess receives the confirm response's packageInfoDTOList after the delivered mail number
     * was matched.
     */
    public interface DeliverSelfCodePackageCallback {
        void onSuccess(List<PhonePickupPackageInfoDTO> packInfoList);
        void onFailure(String errorMsg);
    }

    public interface AddWaitDeliveryPackageCallback {
        void onSuccess(PhonePickupPackageAddOrRemoveResultDTO result);
        void onFailure(String errorMsg);
    }

    /**
     * onSuccess carries no data, because the code is kept in the manager and read through
     * getBatchCode.
     */
    public interface DeliveryCodeGetCallback {
        void onSuccess();
        void onFailure(String errorMsg);
    }

    /**
     * Used inside the manager to pass the upload signature from requestUploadSign to the method
     * that started it.
     */
    public interface SelfHelpDeliveryCallback<T> {
        void onSuccess(T data);
        void onFailure(String errorMsg);
    }
}

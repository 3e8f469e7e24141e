/*
 * Static helpers that send mtop requests through a MtopBusiness obtained from CNMtopBusinessUtils.
 * All three entry points first run buildMtopBuilder, which binds the application context, sets the
 * connection timeout from remote config and enables wua. sendWithAdapter then lets an adapter
 * alter the builder. sendWithCallback registers the callback as the listener, lets it extend the
 * builder, and works out the response class from the callback's generic type before starting.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.network.base.BaseMtopResponse;
import com.milavan.wireless.mtop.network.callback.IExtensionAdapter;
import com.milavan.wireless.mtop.network.callback.IMtopResultCallback;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.reflect.ParameterizedType;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * 请求结果可返回 {@link BaseMtopResponse} 的直接调用
 **/
public class MtopRequestHelper {
  /**
   * Tag for the log line written when the response class cannot be worked out.
   */
  private static final String TAG = "ach";

  private MtopRequestHelper() {}

  /**
   * 发送请求
   *
   * @param dataObject 请求参数
   */
  public static void send(@NonNull IMTOPDataObject dataObject) {
    MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(dataObject);
    // The builder is not kept here; the call is made only to apply the context, timeout and wua
    // settings before the start.
    buildMtopBuilder(mtopBusiness);
    mtopBusiness.startRequest();

  }

  public static void sendWithAdapter(@NonNull IMTOPDataObject dataObject, IExtensionAdapter extensionAdapter) {

    MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(dataObject);
    MtopBuilder mtopBuilder = buildMtopBuilder(mtopBusiness);

    // With a null adapter, the request goes out with only the defaults from buildMtopBuilder.
    if (extensionAdapter != null) {
      extensionAdapter.extendAllocation(mtopBuilder);

    }
    mtopBusiness.startRequest();

  }


  /**
   * 发送带回调的请求
   *
   * @param dataObject 请求参数
   * @param callback   回调
   */
  @SuppressWarnings("unchecked")
  public static <Result, ResponseWrapper extends BaseMtopResponse<Result>> void sendWithCallback(
      @NonNull IMTOPDataObject dataObject, IMtopResultCallback<Result, ResponseWrapper> callback
  ) {

    MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(dataObject);
    mtopBusiness.registerListener(callback);

    MtopBuilder mtopBuilder = buildMtopBuilder(mtopBusiness);

    // With a null callback, no listener can receive a result and no response class is passed.
    if (callback != null) {
      callback.extendAllocation(mtopBuilder);
      // The callback's class must directly extend a parameterized superclass whose second type
      // argument is the response class. If it does not, the cast throws, the error is logged,
      // and the request is sent without a typed response class.
      try {
        // 在不知道 Type 的情况下，callback 一定要写泛型类
        mtopBusiness.startRequest((Class)
            ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[1]
        );
      } catch (Exception e) {
        MilavanLog.i(TAG, "startRequest: " + e);
        mtopBusiness.startRequest();
      }
    } else {
      mtopBusiness.startRequest();
    }
  }

  private static MtopBuilder buildMtopBuilder(MtopBusiness mtopBusiness) {
    MtopBuilder tTaoMtopBuilder = mtopBusiness.reqContext(MilavanApplication.getInstance());
    // Reads key mtop_timeout from the milavan_network_config namespace, and falls back to the
    // string "8000" when the key is absent.
    String temp  = OrangeConfig.getInstance().getConfig("milavan_network_config",
        "mtop_timeout", "8000");
    // A value that is not an integer, such as "8s", throws NumberFormatException and the timeout
    // falls back to 8000 ms.
    try{
      tTaoMtopBuilder.setConnectionTimeoutMilliSecond(Integer.parseInt(temp));
    }catch (Exception e){
      tTaoMtopBuilder.setConnectionTimeoutMilliSecond(8000);
    }

    tTaoMtopBuilder.useWua();
    return tTaoMtopBuilder;
  }

}

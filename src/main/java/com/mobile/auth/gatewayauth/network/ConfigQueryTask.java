/*
 * Refreshes the cached configuration on a pool thread. It collects device, app and network details
 * into a TerminalInfo, serializes them to JSON, and places that string in an RStruct. The RStruct
 * is serialized again and sent through ApiClient.queryConfig. The parsed ConfigRB then decides
 * whether PreLoginCache saves the model, clears the stored config, or stores fresh valid data. The
 * RequestThrottle lock taken at the start is released only after a successful save.
 */
package com.mobile.auth.gatewayauth.network;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.model.ConfigRB;
import com.mobile.auth.gatewayauth.model.RStruct;
import com.mobile.auth.gatewayauth.model.TerminalInfo;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.gatewayauth.utils.RequestThrottle;
import com.mobile.auth.gatewayauth.utils.TimeUtils;
import com.mobile.auth.gatewayauth.utils.ValidDataUtils;
import com.mobile.auth.gatewayauth.utils.VendorUtils;

import java.io.IOException;

/**
 * 获取最新可以信息
 */
final class ConfigQueryTask implements Runnable{
    final AuthTaskExecutor p;
    final String productId;

    ConfigQueryTask(AuthTaskExecutor p,String productId) {
        this.p = p;
        this.productId = productId;
    }

    @Override
    public final void run(){
        try {

            // The lock is taken before the request. Only the success branch below unlocks it, so
            // errors, unexpected responses and IOExceptions all leave it held.
            RequestThrottle.getInstance(this.p.context).lock(3);

            TerminalInfo info = new TerminalInfo();
            info.setOsVersion(android.os.Build.VERSION.RELEASE);
            info.setDeviceName(DeviceUtils.getDeviceName());
            info.setDeviceBrand(DeviceUtils.getDeviceBrand());
            info.setPackageName(TimeUtils.getPackageName(this.p.context));
            info.setAppVersion(TimeUtils.getAppVersion(this.p.context));
            info.setSign(TimeUtils.getAppSign(this.p.context));
            info.setVendorKey(this.productId);
            info.setSdkVersion(PhoneNumberAuthHelper.getVersion());
            info.setOperatorCode(VendorUtils.getOperatorCode(this.p.context));
            info.setNetworkType(VendorUtils.getNetworkType(this.p.context));

            // The terminal info is JSON-encoded on its own and then embedded as a string field, so
            // the request is JSON inside JSON.
            String tInfo = JSON.toJSONString(info);
            RStruct rStruct = new RStruct();
            rStruct.setC(tInfo);

            String requestStr = JSON.toJSONString(rStruct);
            String responseStr = ApiClient.queryConfig(requestStr);
            ConfigRB configRB = JSON.parseObject(responseStr, ConfigRB.class);
            // When parsing yields null, nothing is cached and the throttle stays locked.
            if (configRB != null){
                if (
                        configRB.getAlibaba_aliqin_psc_query_config_response() != null &&
                        configRB.getAlibaba_aliqin_psc_query_config_response().getResult() != null
                ){

                    // A save needs both a non-null model and the code "OK"; any other result
                    // changes nothing.
                    if (configRB.getAlibaba_aliqin_psc_query_config_response().getResult().getModel() != null && "OK".equals(configRB.getAlibaba_aliqin_psc_query_config_response().getResult().getCode())){
                        PreLoginCache.saveConfig(this.p.context, JSON.toJSONString(configRB.getAlibaba_aliqin_psc_query_config_response().getResult().getModel()));
                        RequestThrottle.getInstance(this.p.context).unlock();
                    }
                }
                else if (configRB.getError_response() != null){
                    // Code 22 clears the stored config, and code 7 stores newly generated valid
                    // data. Any other error code is ignored.
                    if (configRB.getError_response().getCode() == 22){
                        PreLoginCache.clearConfig(this.p.context);
                    }
                    else if (configRB.getError_response().getCode() == 7){
                        PreLoginCache.saveValidData(this.p.context, ValidDataUtils.generateValidData());
                    }
                }
            }

        } catch (IOException e) {
            // Only IOException is handled. Runtime exceptions, such as parse failures, leave run
            // and are held in the Future that submit returns, which the caller discards.
            e.printStackTrace();
        }
    }
}

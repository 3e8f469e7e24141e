package test.tinyapp.alipay.com.testlib.core;

import android.os.Bundle;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;

import java.util.List;

/**
 * A test service driven by H5 bridge events. getCanHandledActions lists the action names, and
 * canHandleAction and handleAction decide per event.
 */
public interface NebulaTestService extends TestService {

    /**
     * 判断每个Service能处理哪些Actions
     *
     * @return List
     */
    List<String> getCanHandledActions();

    /**
     * 判断事件是否可处理的函数
     *
     * @param event            H5Event
     * @param h5BridgeContext  H5BridgeContext
     * @return boolean
     */
    boolean canHandleAction(H5Event event, H5BridgeContext h5BridgeContext);

    /**
     * 具体事件的逻辑处理
     *
     * @param event            H5Event
     * @param h5BridgeContext  H5BridgeContext
     * @param args             Bundle
     * @return boolean
     */
    boolean handleAction(H5Event event, H5BridgeContext h5BridgeContext, Bundle args);
}

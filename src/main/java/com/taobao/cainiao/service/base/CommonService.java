package com.taobao.cainiao.service.base;

/**
 * What every service and business registered with a BaseCNManager is, so that the manager can
 * make and keep its instance.
 */
public interface CommonService {
}

package com.taobao.cainiao.service;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by EnvironmentServiceImpl, EnvironmentServiceImpl; registered by name with the service managers.
 */
public interface EnvironmentService extends CommonService {
    /** The backend environment the app talks to. */
    enum Stage { DAILY, PRE, ONLINE }

    /** The app that hosts the logistics pages. */
    enum CONTAINER_TYPE { GUOGUO, TAOBAO, TMALL, LTAO, DEFAULT }


    Stage getCurrentEnv();
    CONTAINER_TYPE getContainerType();
}

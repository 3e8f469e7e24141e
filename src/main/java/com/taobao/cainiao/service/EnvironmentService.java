package com.taobao.cainiao.service;

/**
 * Implemented by EnvironmentServiceImpl, EnvironmentServiceImpl; registered by name with the service managers.
 */
public interface EnvironmentService {
    Stage getCurrentEnv();
    CONTAINER_TYPE getContainerType();
}

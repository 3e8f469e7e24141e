/*
 * Response that adds a list of ConfigDO objects, which stays null until assigned.
 */
package com.taobao.acds.core.processors.response;

import com.taobao.acds.domain.ConfigDO;

import java.util.List;

public class ConnectProcessorResponse extends ProcessorResponse{

    public List<ConfigDO> configDOs;

    public ConnectProcessorResponse() {
    }
}

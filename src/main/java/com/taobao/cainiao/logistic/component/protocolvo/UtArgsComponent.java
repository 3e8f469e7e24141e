package com.taobao.cainiao.logistic.component.protocolvo;

import java.io.Serializable;

/**
 * Tracking of a protocol component: the bury point reported when it shows or is tapped.
 */
public class UtArgsComponent implements Serializable {
    public String buryPointId;
}

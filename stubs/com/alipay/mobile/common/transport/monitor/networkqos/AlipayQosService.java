/* Stand-in for the wallet transport's network quality service: the level its network monitor last
 * reported (0, unknown, until one is reported). */
package com.alipay.mobile.common.transport.monitor.networkqos;

public class AlipayQosService {

    private static final AlipayQosService INSTANCE = new AlipayQosService();

    private volatile int qosLevel;

    public static AlipayQosService getInstance() {
        return INSTANCE;
    }

    public int getQosLevel() {
        return qosLevel;
    }

    public void updateQosLevel(int level) {
        qosLevel = level;
    }
}

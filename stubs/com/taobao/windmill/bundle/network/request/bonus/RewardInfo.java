/* Stand-in for the mini-app bonus task's RewardInfo model (no member of it is read here). */
package com.taobao.windmill.bundle.network.request.bonus;

import java.io.Serializable;

public class RewardInfo implements Serializable {
}

/* Stand-in for the mini-app bonus task's ExtraInfo model (no member of it is read here). */
package com.taobao.windmill.bundle.network.request.bonus;

import java.io.Serializable;

public class ExtraInfo implements Serializable {
}

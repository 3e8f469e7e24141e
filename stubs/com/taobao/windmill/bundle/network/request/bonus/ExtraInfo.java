/* Stand-in for the mini-app bonus task's extra information model: the tips shown for the task. */
package com.taobao.windmill.bundle.network.request.bonus;

import java.io.Serializable;

public class ExtraInfo implements Serializable {

    public String taskTip;

    public String successTaskTip;
}

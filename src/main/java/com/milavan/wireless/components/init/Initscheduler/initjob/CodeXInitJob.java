/*
 * Init job whose execute accepts a group name and does nothing.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;

public class CodeXInitJob implements IInitJob {
    @Override
    public void execute(String group) {
    }
}

/*
 * Chooses the debug-tool processor for an H5 action name; ACDSH5Interface passes in the WindVane
 * method name. readConfig, validator, deleteDB, openMonitor and readMonitor each map to their own
 * processor, and anything else gets WrongProcessor.
 */
package com.taobao.acds.utils.debugtool;

import com.taobao.acds.utils.debugtool.processor.DeleteDBProcessor;
import com.taobao.acds.utils.debugtool.processor.IProcessor;
import com.taobao.acds.utils.debugtool.processor.OpenMonitorProcess;
import com.taobao.acds.utils.debugtool.processor.ReadConfigProcessor;
import com.taobao.acds.utils.debugtool.processor.ReadMonitorProcessor;
import com.taobao.acds.utils.debugtool.processor.ValidatorProcessor;
import com.taobao.acds.utils.debugtool.processor.WrongProcessor;

public class ProcessorFactory {
    /**
     * 根据action获取对应的IProcessor
     * 
     * @param action
     * @return
     */
    public static IProcessor getProcessor(String action) {
        // Matching is exact and case-sensitive. Calling equals on the literal means a null action
        // falls through to WrongProcessor instead of throwing. Each call builds a new processor
        // instance.
        if ("readConfig".equals(action)) {
            return new ReadConfigProcessor();
        } else if ("validator".equals(action)) {
            return new ValidatorProcessor();
        } else if("deleteDB".equals(action)) {
            return new DeleteDBProcessor();
        } else if("openMonitor".equals(action)) {
            return new OpenMonitorProcess();
        } else if("readMonitor".equals(action)) {
            return new ReadMonitorProcessor();
        } else {
            return new WrongProcessor();
        }
    }
}

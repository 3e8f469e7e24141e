/*
 * Hands out one cached Processor per requested class, built by reflection from that class or from
 * a replacement registered for it, so any step of the main flow can be swapped, for instance for a
 * no-op.
 */
package com.taobao.update.apk.processor;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.framework.Processor;

import java.util.HashMap;
import java.util.Map;

/**
 * Processor是可以被"None-op"的.
 * 每个主流程内的Processor都可以被替换.
 */
public class ProcessorFactory {

    private static Map<Class<? extends Processor>, Class<? extends Processor>> replacements = new HashMap<Class<? extends Processor>, Class<? extends Processor>>();
    private static Map<Class<? extends Processor>, Processor> instanceMap = new HashMap<Class<? extends Processor>, Processor>();

    /**
     * Only takes effect if called before the first getProcessor for clazz; once an instance is
     * cached, a later replacement is ignored.
     */
    public static void register(Class<? extends Processor> clazz, Class<? extends Processor> replaceBy) {
        replacements.put(clazz, replaceBy);
    }

    /**
     * 主要是实现单例和替换
     */
    public static Processor<ApkUpdateContext> getProcessor(Class<? extends Processor> clazz) {
        try {
            Processor processor = null;
            if ((processor = instanceMap.get(clazz)) != null) {
                return processor;
            }
            Class<? extends Processor> replaceBy = replacements.get(clazz);
            if (null == replaceBy) {
                // newInstance needs an accessible no-arg constructor; any failure is rethrown as a
                // RuntimeException.
                processor = clazz.newInstance();
                instanceMap.put(clazz, processor);
            } else {
                processor = replaceBy.newInstance();
                // Cached under the requested class, so later lookups for clazz return the
                // replacement instance.
                instanceMap.put(clazz, processor);
            }
            return processor;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }


}

/*
 * Singleton registry mapping command names to the object that implements them. register accepts
 * each Command object at most once, tracked in the registered set, then scans that object's own
 * declared methods and maps the name of each @DumpCmd method to the object; DumpToolService.dump
 * looks names up here.
 */
package com.alibaba.dumptool.core;

import com.alibaba.dumptool.annotation.DumpCmd;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum CommandRegistry {

    INSTANCE;

    private boolean initialized = false;

    private final Set registered = new HashSet();

    private final Map commands = new HashMap();

    private void registerMethods(Command cmd) {
        Method[] methods = cmd.getClass().getDeclaredMethods();
        if (null != methods && methods.length > 0) {
            for (int i = 0; i < methods.length; i++) {
                Method m = methods[i];
                m.setAccessible(true);
                DumpCmd annotation = m.getAnnotation(DumpCmd.class);
                if (null != annotation) {
                    if (commands.containsKey(m.getName())) {
                        // Names are global, so a repeated name, even from another object, throws
                        // here and leaves earlier entries mapped.
                        throw new RuntimeException("存在了同名的命令，请重新命名你的命令方法!");
                    } else {
                        commands.put(m.getName(), cmd);
                    }
                }
            }
        }
    }

    public Map getCommands() {
        return commands;
    }

    public void register(Command cmd) {
        if (registered.add(cmd)) {
            registerMethods(cmd);
        }
    }
}

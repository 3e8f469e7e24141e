/* Stand-in for the mini-app kernel's extension registry: an extension class registered for a node
 * type (App, Page) is made once and joins the kernel's extension points. */
package com.alibaba.ariver.kernel.api.extension.registry;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;

import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {

    private final Map<Class<?>, Extension> extensions = new HashMap<>();

    public synchronized void register(Class<? extends Extension> extensionClass, Class<? extends Node> scope) {
        if (extensions.containsKey(extensionClass)) return;
        try {
            Extension extension = extensionClass.newInstance();
            extensions.put(extensionClass, extension);
            ExtensionPoint.register(extension);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + extensionClass.getName(), e);
        }
    }

    public synchronized void unregister(Class<? extends Extension> extensionClass) {
        Extension extension = extensions.remove(extensionClass);
        if (extension != null) ExtensionPoint.unregister(extension);
    }
}

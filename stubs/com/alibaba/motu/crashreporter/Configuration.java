// Stand-in for the maker's crash reporter SDK's global configuration: keeps the options it is given, by name.
package com.alibaba.motu.crashreporter;

import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
    private static final Configuration INSTANCE = new Configuration();
    private final Map<String, Options.Option> options = new LinkedHashMap<>();

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Options.Option option) {
        if (option != null && option.name != null) {
            options.put(option.name, option);
        }
    }

    public synchronized Map<String, Options.Option> data() {
        return new LinkedHashMap<>(options);
    }
}

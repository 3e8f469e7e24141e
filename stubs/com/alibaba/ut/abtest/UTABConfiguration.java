// Stand-in for the maker's A/B test SDK: its settings, as the builder makes them.
package com.alibaba.ut.abtest;

public class UTABConfiguration {
    boolean debugEnable;
    UTABEnvironment environment = UTABEnvironment.Product;
    UTABMethod method = UTABMethod.Pull;

    public static class Builder {
        private final UTABConfiguration configuration = new UTABConfiguration();

        public Builder setDebugEnable(boolean debugEnable) {
            configuration.debugEnable = debugEnable;
            return this;
        }

        public Builder setEnvironment(UTABEnvironment environment) {
            configuration.environment = environment;
            return this;
        }

        public Builder setMethod(UTABMethod method) {
            configuration.method = method;
            return this;
        }

        public UTABConfiguration create() {
            return configuration;
        }

        // The same calls under the names the obfuscated callers use.
        public Builder an(boolean debugEnable) {
            return setDebugEnable(debugEnable);
        }

        public Builder a(UTABEnvironment environment) {
            return setEnvironment(environment);
        }

        public Builder a(UTABMethod method) {
            return setMethod(method);
        }

        public UTABConfiguration zQ() {
            return create();
        }
    }
}

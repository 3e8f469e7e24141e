// Stand-in for the on-device compute engine's init settings, built with DAI.newConfigurationBuilder.
package com.tmall.android.dai;

import android.content.Context;

import com.tmall.android.dai.adapter.DAIUserAdapter;

public class DAIConfiguration {
    final Context context;
    final DAIUserAdapter userAdapter;
    final boolean debugMode;

    private DAIConfiguration(Builder builder) {
        this.context = builder.context;
        this.userAdapter = builder.userAdapter;
        this.debugMode = builder.debugMode;
    }

    public static class Builder {
        private final Context context;
        private DAIUserAdapter userAdapter;
        private boolean debugMode;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUserAdapter(DAIUserAdapter userAdapter) {
            this.userAdapter = userAdapter;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public DAIConfiguration create() {
            return new DAIConfiguration(this);
        }
    }
}

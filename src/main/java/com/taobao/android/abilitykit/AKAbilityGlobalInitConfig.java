/*
 * Immutable carrier for the global settings that AKAbilityCenter.init applies: extra ability
 * builders and the monitor, remote debug log, tracker and open-URL hooks. Values are gathered on
 * the nested Builder through chained with-calls and moved into final fields by build.
 */
package com.taobao.android.abilitykit;

import java.util.HashMap;

public final class AKAbilityGlobalInitConfig {
    /**
     * Package-private so AKAbilityCenter.init can read them directly; any may be null, which init
     * treats as leave unchanged.
     */
    final HashMap<String, AKIBuilderAbility> abilityKits;
    final AKIAbilityAppMonitor IAbilityAppMonitor;
    final AKIAbilityRemoteDebugLog IAbilityRemoteDebugLog;
    final AKIUTAbility iUTTracker;
    final AKAbilityOpenUrl abilityOpenUrl;

    private AKAbilityGlobalInitConfig(Builder builder) {
        // The map is kept by reference, so changes the caller makes to it before init runs are
        // what init copies.
        this.abilityKits = builder.abilityKits;
        this.IAbilityAppMonitor = builder.IAbilityAppMonitor;
        this.IAbilityRemoteDebugLog = builder.IAbilityRemoteDebugLog;
        this.iUTTracker = builder.iUTTracker;
        this.abilityOpenUrl = builder.abilityOpenUrl;
    }

    public static final class Builder {
        private AKIAbilityRemoteDebugLog IAbilityRemoteDebugLog;
        private AKIAbilityAppMonitor IAbilityAppMonitor;
        private AKIUTAbility iUTTracker;
        private HashMap<String, AKIBuilderAbility> abilityKits;
        private AKAbilityOpenUrl abilityOpenUrl;

        public Builder() {
        }

        /**
         * Each with-method overwrites the earlier value and returns this, so only the last call
         * per setting counts.
         */
        public Builder withGlobalAbilityKitMap(HashMap<String, AKIBuilderAbility> abilityKits) {
            this.abilityKits = abilityKits;
            return this;
        }

        public Builder withAbilityAppMonitor(AKIAbilityAppMonitor AKIAbilityAppMonitor) {
            this.IAbilityAppMonitor = AKIAbilityAppMonitor;
            return this;
        }

        public Builder withAbilityRemoteDebugLog(AKIAbilityRemoteDebugLog AKIAbilityRemoteDebugLog) {
            this.IAbilityRemoteDebugLog = AKIAbilityRemoteDebugLog;
            return this;
        }

        public Builder withAbilityUTTracker(AKIUTAbility AKIUTAbility) {
            this.iUTTracker = AKIUTAbility;
            return this;
        }

        public Builder withAbilityOpenUrl(AKAbilityOpenUrl abilityOpenUrl) {
            this.abilityOpenUrl = abilityOpenUrl;
            return this;
        }

        public AKAbilityGlobalInitConfig build() {
            return new AKAbilityGlobalInitConfig(this);
        }
    }
}

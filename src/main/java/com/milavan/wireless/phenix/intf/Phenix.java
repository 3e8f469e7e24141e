/*
 * Holds one process-wide Phenix that owns a scheduler builder, a bytes-pool builder and the
 * application context, and hands them to callers through the ChainBuilders methods. getInstance
 * creates the single instance lazily under the class lock. withContext must be called with a
 * non-null Context before applicationContext is read; until then applicationContext returns null.
 * Each public method first reads the static $ipChange field, and when it is set it returns
 * whatever ipc$dispatch returns for that method's key instead of running its own body.
 */
package com.milavan.wireless.phenix.intf;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.phenix.builder.BytesPoolBuilder;
import com.milavan.wireless.phenix.builder.ChainBuilders;
import com.milavan.wireless.phenix.builder.SchedulerBuilder;
import com.taobao.rxm.schedule.SchedulerSupplier;
import com.taobao.tcommon.core.Preconditions;

public class Phenix implements ChainBuilders {
    public static transient volatile IpChange $ipChange;
    private static Phenix instance;
    private final BytesPoolBuilder bytesPoolBuilder = new BytesPoolBuilder();
    private Context mContext;
    private final SchedulerBuilder schedulerBuilderInstance = new SchedulerBuilder();

    /**
     * Synchronized on the class, so two threads making the first call at the same time cannot
     * create two instances; every later call returns the same object.
     */
    public static synchronized Phenix getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                instance = new Phenix();
            }
            return instance;
        }
        return (Phenix) ipChange.ipc$dispatch("d71cf0ca", new Object[0]);
    }

    private Phenix() {
    }

    public SchedulerSupplier getSchedulerSupplier() {
        IpChange ipChange = $ipChange;
        // Calls build() on the shared scheduler builder each time, so callers get whatever that
        // builder produces from its current settings.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? schedulerBuilder().build() : (SchedulerSupplier) ipChange.ipc$dispatch("180645d2", new Object[]{this});
    }

    @Override // com.milavan.wireless.phenix.builder.ChainBuilders
    public SchedulerBuilder schedulerBuilder() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.schedulerBuilderInstance : (SchedulerBuilder) ipChange.ipc$dispatch("ab51f233", new Object[]{this});
    }

    public BytesPoolBuilder getBytesPoolBuilder() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.bytesPoolBuilder : (BytesPoolBuilder) ipChange.ipc$dispatch("6786fa5a", new Object[]{this});
    }

    /**
     * Only the first context passed in is kept, and it is reduced to its application context so
     * the singleton does not hold on to an Activity. Later calls leave the stored context
     * unchanged and just return this. A null context fails in Preconditions.checkNotNull before
     * anything is stored.
     */
    public synchronized Phenix withContext(Context context) {
        Phenix phenix;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            phenix = (Phenix) ipChange.ipc$dispatch("624dcbed", new Object[]{this, context});
        } else {
            Preconditions.checkNotNull(context, "Phenix with context must not be null.");
            if (this.mContext == null) {
                this.mContext = context.getApplicationContext();
            }
            phenix = this;
        }
        return phenix;
    }

    @Override // com.milavan.wireless.phenix.builder.ChainBuilders
    public Context applicationContext() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mContext : (Context) ipChange.ipc$dispatch("1c10e83e", new Object[]{this});
    }
}

/*
 * A process-wide singleton holding a SchedulerProvider and a DefaultPexodeConfig, both created
 * with the instance, plus an application context set through init. getScheduler delegates to the
 * provider, which builds its scheduler on first use.
 */
package unnamed;

import android.content.Context;

public class PhenixManager {
    private static PhenixManager instance;
    private final SchedulerProvider schedulerProvider;

    private Context mContext;
    private final DefaultPexodeConfig decodeConfig;

    public static synchronized PhenixManager getInstance() {
        if (instance == null) {
            instance = new PhenixManager();
        }
        return instance;
    }
    private PhenixManager(){
        schedulerProvider=new SchedulerProvider();
        decodeConfig=new DefaultPexodeConfig();
    }

    public Scheduler getScheduler() {
        return getSchedulerProvider().getScheduler();
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public DefaultPexodeConfig getDecodeConfig(){
        return decodeConfig;
    }

    /**
     * Only the first caller's application context is kept; later calls return this without
     * changing it.
     */
    public synchronized PhenixManager init(Context context) {
        Checks.checkNotNull(context, "Phenix with context must not be null.");
        if(mContext==null){
            mContext =context.getApplicationContext();
        }
        return this;
    }

    public Context getContext() {
        return mContext;
    }
}

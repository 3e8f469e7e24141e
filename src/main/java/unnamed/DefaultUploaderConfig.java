/*
 * Bundles an environment, a log and a data provider behind UploaderConfig, filling in default
 * implementations for any the caller omits. Every constructor funnels into the four-argument one,
 * which stores the context in a static field shared by all instances; a null context falls back to
 * UploaderGlobal.j(). The getters hand back the stored objects unchanged.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brinoro.export.IUploaderEnvironment;
import com.brinoro.export.IUploaderLog;
import com.brinoro.export.UploaderGlobal;

public class DefaultUploaderConfig implements UploaderConfig {
    private IUploaderEnvironment  environment;
    private IUploaderLog          log;
    private UploaderDataProvider dataProvider;
    /**
     * Static, so each new config overwrites the context seen by all earlier ones.
     */
    static Context context;

    public DefaultUploaderConfig() {
        // Passing null makes the four-argument constructor also take the static context from
        // UploaderGlobal.j().
        this(null, new DefaultUploaderEnvironment(UploaderGlobal.j()), new DefaultUploaderLog(), new UploaderListener());
    }

    public DefaultUploaderConfig(Context context) {
        this(context, new DefaultUploaderEnvironment(context), new DefaultUploaderLog(), new UploaderListener());

    }

    public DefaultUploaderConfig(Context context, IUploaderEnvironment environment) {

        this(context, environment, new DefaultUploaderLog(), new UploaderListener());
    }

    public DefaultUploaderConfig(Context context
            , IUploaderEnvironment environment
            , IUploaderLog log
            , UploaderDataProvider dataProvider) {
        if (context == null){
            DefaultUploaderConfig.context = UploaderGlobal.j();
        }else{
            DefaultUploaderConfig.context = context;
        }
        this.environment = environment;
        this.log = log;
        this.dataProvider = dataProvider;
    }

    @Override
    public IUploaderLog getLog() {
        return log;
    }

    @Override
    public UploaderDataProvider getDataProvider() {
        return dataProvider;
    }

    @Override
    public @NonNull IUploaderEnvironment getEnvironment() {
        return environment;
    }
}

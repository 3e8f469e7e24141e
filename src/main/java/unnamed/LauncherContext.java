package unnamed;

import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppConfigModel;

/**
 * What the steps of one mini-app launch share while they run: the app code launched, its perf
 * log and timing logger, the package source, and the config once read; what the listeners see
 * of it is its JobResult part.
 */
public class LauncherContext extends JobResult {
    public AppCodeModel appCodeModel;
    public AppConfigModel appConfig;
    public AppStorage appStorage;
    public TimingLogger tracker;
    public MtopResponseWrapper appAdapter;
}

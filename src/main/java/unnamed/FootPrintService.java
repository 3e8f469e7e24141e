package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini apps the user has opened, the last one first, each once.
 */
public class FootPrintService {

    private final List<String> mAppIds = new ArrayList<>();

    public synchronized void record(String appId) {
        if (appId == null) {
            return;
        }
        mAppIds.remove(appId);
        mAppIds.add(0, appId);
    }

    public synchronized List<String> getAppIds() {
        return new ArrayList<>(mAppIds);
    }
}

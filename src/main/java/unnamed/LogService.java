package unnamed;

/**
 * The mini-app container's log service (registered by the container that hosts the apps): debug,
 * info and error records by tag.
 */
public interface LogService {
    void logd(String tag, String msg);

    void logi(String tag, String msg);

    void loge(String tag, String msg);
}

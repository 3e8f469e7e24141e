/*
 * Holds the process-wide current city, user id, app version and device id that the bucket filters
 * read when matching. The setters write into one shared entity and return the holder so calls can
 * be chained.
 */
package unnamed;

import com.milavan.wireless.lynx.entity.CurrentPropertyEntity;

public class PropertyHolder {

    private static final PropertyHolder instance = new PropertyHolder();

    private static CurrentPropertyEntity currentProperty = new CurrentPropertyEntity();

    private PropertyHolder() {

    }


    public static PropertyHolder getInstance() {
        return instance;
    }

    public CurrentPropertyEntity getCurrentProperty() {
        // Returns the live shared entity, so any change made through it is seen by every filter.
        return currentProperty;
    }

    public PropertyHolder setCity(String city) {
        currentProperty.city = city;
        return instance;
    }

    public PropertyHolder setUserId(String userId) {
        currentProperty.userId = userId;
        return instance;
    }

    public PropertyHolder setAppVersion(String appVersion) {
        currentProperty.appVersion = appVersion;

        return instance;
    }

    public PropertyHolder setDeviceId(String deviceid) {
        currentProperty.deviceid = deviceid;
        return instance;
    }

}

/*
 * Subtype of IUiSettings with no members of its own.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IUiSettings;

public interface MapUiSettingsWrapper extends IUiSettings {

}

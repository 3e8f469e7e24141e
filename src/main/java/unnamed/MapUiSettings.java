/*
 * Marker interface that extends IUiSettings and adds no members.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IUiSettings;

public abstract interface MapUiSettings extends IUiSettings
{
}

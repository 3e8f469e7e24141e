/*
 * Marker interface that extends IProjection and adds no members.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IProjection;

public abstract interface MapProjection extends IProjection
{
}

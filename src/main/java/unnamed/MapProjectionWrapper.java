/*
 * Subtype of IProjection with no members of its own.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IProjection;

public interface MapProjectionWrapper extends IProjection {
}

/*
 * Callback that receives a picked area's code together with its display string.
 */
package unnamed;

public interface AreaPickListener {
  public abstract void onAreaSelected(String areaCode, String areaStr);
}

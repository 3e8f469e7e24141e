/*
 * Supplies the host's group, utdid and ttid, and whether dorado is enabled.
 */
package unnamed;

public interface CdssContextProvider {

    String getGroup();

    String getUtdid();

    boolean isDoradoEnabled();

    String getTtid();
}

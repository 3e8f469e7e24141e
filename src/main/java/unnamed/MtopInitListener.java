/*
 * Receives an Mtop instance through initWithMtop.
 */
package unnamed;

import mtopsdk.mtop.intf.Mtop;

public interface MtopInitListener {

    void initWithMtop(Mtop mtop);
}

package unnamed;

/**
 * The CubeX pages' DinamicX manager (CubeXDxManager, "GGCubeXJSDxManager") under the name the
 * CubeX JS pages and the pick-up pages use.
 */
public class CubeXJSDxManager extends CubeXDxManager {
}

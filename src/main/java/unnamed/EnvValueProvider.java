/*
 * Supplies one setting's production, development and test values, which EnvUtils.resolveEnv
 * chooses between.
 */
package unnamed;

public interface EnvValueProvider {
    String prodValue();
    String devValue();
    String testValue();
}

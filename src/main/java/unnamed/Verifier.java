/*
 * Starts verification of the given winvane string, reporting through VerifyCallback.
 */
package unnamed;

public interface Verifier {
	void startVerify(String winvane, VerifyCallback callback);
}

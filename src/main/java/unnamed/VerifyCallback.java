/*
 * Receives a Verifier outcome: either passed or failed.
 */
package unnamed;

public interface VerifyCallback {
	void verifyPassed();
	void verifyFailed();
}

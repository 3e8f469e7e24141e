/*
 * Result event whose token stays null when it is built with only the success flag.
 */
package unnamed;

public class TokenResponse extends ApiResultEvent{
    public String token;

    public TokenResponse(boolean success, String token) {
        super(success);
        this.token = token;
    }

    public TokenResponse(boolean success) {
        super(success);
    }
}

/*
 * Plain holder for the sid, token and userId of a login.
 */
package unnamed;

public class LoginInfo {
    public String sid;
    public String token;
    public String userId;
}

/*
 * Supplies the bound user id, which CdssConfig.getUserId prefers when non-empty.
 */
package unnamed;

public interface UserIdProvider {

    public String getBindUserId();
}

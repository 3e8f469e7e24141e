/*
 * Maps a key to a string; CdssManager exposes one through getKeyResolver.
 */
package unnamed;

public interface ValueResolver {

    public String resolve(String key);

}

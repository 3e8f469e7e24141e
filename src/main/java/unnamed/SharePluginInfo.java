/*
 * Describes a share plugin; pluginId is the key under which the manager stores it.
 */
package unnamed;

public class SharePluginInfo {
    public String pluginId;
    public String mName;
    public int pluginType;
    public String iconUrl;
}

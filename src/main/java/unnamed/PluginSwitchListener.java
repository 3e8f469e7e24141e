/*
 * Turns plugins on when the "sw_plugin" group's config parses as true, with the group name
 * compared ignoring case; any other value leaves plugins unchanged.
 */
package unnamed;

public class PluginSwitchListener implements ConfigWatcher.ConfigListener{

    @Override
    public void onConfigChanged(String group, String config) {
        if("sw_plugin".equalsIgnoreCase(group)){
            boolean show = false;
            try{
                show = Boolean.parseBoolean(config);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(show){
                PluginManager.getInstance().enablePlugins();
            }
        }
    }
}

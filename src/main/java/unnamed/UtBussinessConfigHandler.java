/*
 * Analytics handler that registers for ut_bussiness by name. On track, it passes a tpk parameter
 * to PluginManager when the parameter is present and non-null. setPage only defers to the parent.
 */
package unnamed;

import java.util.Map;

public class UtBussinessConfigHandler extends AnalyticsTracker {

    @Override
    public void track(String eventName, Map<String, String> params) {

        if (params.containsKey("tpk")) {
            String tpk = params.get("tpk");

            if (tpk != null) {
                PluginManager.getInstance().setTpk(tpk);
            }

        }
    }

    @Override
    public void setPage(String page) {
        super.setPage(page);
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"ut_bussiness"};
    }
}

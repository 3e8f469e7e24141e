/*
 * Static registry mapping each action to the InitFlow that handles it; status and execution
 * requests are forwarded to the flow registered for that action.
 */
package unnamed;

import com.alibaba.android.initscheduler.InitStatus;

import java.util.HashMap;
import java.util.Map;

public class InitFlowManager {

    private static HashMap<String, InitFlow> flows = new HashMap<>();

    /**
     * Later registrations replace earlier flows with the same action, and a null map is ignored.
     */
    public static void registerFlows(Map<String,InitFlow> flows){
        if(flows != null) {
            InitFlowManager.flows.putAll(flows);
        }
    }

    public static InitStatus getStatus(String action) {
        InitFlow flow = flows.get(action);
        return flow != null ? flow.getStatus(action) : InitStatus.NONE;
    }

    public static void executeFlow(String action){
        if(action != null) {
            InitFlow flow = flows.get(action);
            if(flow != null) {
                flow.execute(action);
            }
        }
    }
}

package unnamed;

import com.ut.mini.internal.UTTeamWork;

import java.util.Map;

/**
 * The user-track real-time debug session a page turns on and off: handed to UTTeamWork.
 */
public class UTRealtimeDebugger {
    private static final UTRealtimeDebugger INSTANCE = new UTRealtimeDebugger();

    public static UTRealtimeDebugger getInstance() {
        return INSTANCE;
    }

    public void start(Map<String, String> params) {
        UTTeamWork.getInstance().turnOnRealTimeDebug(params);
    }

    public void stop() {
        UTTeamWork.getInstance().turnOffRealTimeDebug();
    }
}

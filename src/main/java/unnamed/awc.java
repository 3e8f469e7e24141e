package unnamed;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

/**
 * The IM bridge's view of the logged-in IM session: its conversations (a_5) and the profiles of
 * its contacts (a_4).
 */
public class awc {

    private static final awc INSTANCE = new awc();

    private final ImConversationService conversations = new ImConversationService();
    private final Profiles profiles = new Profiles();
    private YWIMCore boundCore;

    public static awc a() {
        return INSTANCE;
    }

    /** The session's conversations; they are fed by the IM session created last. */
    public synchronized ImConversationService a_5() {
        YWIMCore core = YWAPI.getCurrentIMCore();
        if (core != null && core != boundCore) {
            core.getConversationService().addP2PPushListener(conversations);
            boundCore = core;
        }
        return conversations;
    }

    public Profiles a_4() {
        return profiles;
    }

    /** The contacts' profiles (nick and avatar). */
    public static class Profiles {

        /** No profile service answers here, so the callback hears an error. */
        public void a(List<String> userIds, IWxCallback callback) {
            if (callback != null) {
                callback.onError(-1, "no profile service");
            }
        }
    }
}

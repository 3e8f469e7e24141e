package unnamed;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

/**
 * The IM bridge's view of the logged-in IM session: its conversations and the profiles of
 * its contacts.
 */
public class ImSession {

    private static final ImSession INSTANCE = new ImSession();

    private final ImConversationService conversations = new ImConversationService();
    private final Profiles profiles = new Profiles();
    private YWIMCore boundCore;

    public static ImSession getInstance() {
        return INSTANCE;
    }

    /** The session's conversations; they are fed by the IM session created last. */
    public synchronized ImConversationService getConversationService() {
        YWIMCore core = YWAPI.getCurrentIMCore();
        if (core != null && core != boundCore) {
            core.getConversationService().addP2PPushListener(conversations);
            boundCore = core;
        }
        return conversations;
    }

    public Profiles getProfiles() {
        return profiles;
    }

    /** The contacts' profiles (nick and avatar). */
    public static class Profiles {

        /** No profile service answers here, so the callback hears an error. */
        public void fetchUserProfiles(List<String> userIds, IWxCallback callback) {
            if (callback != null) {
                callback.onError(-1, "no profile service");
            }
        }
    }
}

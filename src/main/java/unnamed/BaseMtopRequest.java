/*
 * Base for request channels that register themselves on the default EventBus when built and send
 * through a MtopRequestSender made from the given context. Subclasses supply the request type and
 * their own onEvent handlers.
 */
package unnamed;

import android.content.Context;

import de.greenrobot.event.EventBus;

public abstract class BaseMtopRequest extends BaseChannelHandler {

    protected MtopRequestSender requestSender;
    protected EventBus mEventBus = EventBus.getDefault();

    public BaseMtopRequest(Context context) {

        if (mEventBus != null) {
            mEventBus.register(this);
        }

        requestSender = new MtopRequestSender(context);
    }

    protected abstract int getRequestType();

    /**
     * A no-op handler, so the class always has an onEvent method, which greenrobot EventBus needs
     * for register to succeed.
     */
    public void onEvent(NoUseEvent event) {
    }

    class NoUseEvent {

    }
}

/*
 * Event that carries only a success flag, handed unchanged to BaseEvent.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class OpenBoxEvent extends BaseEvent {

    public transient static volatile IpChange $ipChange;

    public OpenBoxEvent(boolean isSucess) {
        super(isSucess);
    }
}

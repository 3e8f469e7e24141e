// Stand-in for the maker's network SDK plug-in base (anet.channel.plugin): the hooks a plug-in may
// fill; each does nothing until a plug-in overrides it. In src/main/java because it names the
// tree's EventTarget and IStrategyList.
package anet.channel.plugin;

import anet.channel.RequestCb;
import anet.channel.entity.EventType;
import anet.channel.strategy.EventTarget;
import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.IStrategyList;

import java.util.List;

public abstract class BasePlugin {

    /** A custom frame of the long link. */
    public void parseCustomFrame(byte[] data) {
    }

    /** Strategies for a host after the normal lookup; null: none added. */
    public List afterCall(String host) {
        return null;
    }

    /** Strategies for a URL; null: none from this plug-in. */
    public List<IConnStrategy> queryStrategyList(String url) {
        return null;
    }

    /** The callback a request to the URL reports to; the caller's own unless a plug-in wraps it. */
    public RequestCb hook(RequestCb cb, String url) {
        return cb;
    }

    /** Told the outcome of a connection to a host's strategy. */
    public void failCheck(IStrategyList strategyList, EventTarget eventTarget, EventType eventType) {
    }
}

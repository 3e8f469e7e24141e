package anet.channel.strategy.httpdns;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide listener registry, created on first getInstance through the holder class.
 */
public class ManagerListener {

	private List<HttpDnsEventListener> listeners = null;

	private ManagerListener() {
		listeners = new CopyOnWriteArrayList<HttpDnsEventListener>();
	}

	/**
	 * by holder
	 * 
	 */
	static class Singleton {
		static ManagerListener instance = new ManagerListener();

		private Singleton() {
		}
	}

	public static ManagerListener getInstance() {
		return Singleton.instance;
	}

	public int getCountListener() {
		return listeners != null ? listeners.size() : 0;
	}

	/**
	 * 添加httpdns事件的监听器。
	 * 
	 * @param listener
	 *            ，需要实现HttpDnsEventListener类，可以在这个类中打印log， 查看httpdns的记录。
	 */
	public void addHttpDnsEventListener(HttpDnsEventListener listener) {
		// Duplicates are kept, so a listener added twice is called twice; delete removes one
		// occurrence.
		listeners.add(listener);
	}

	/**
	 * 删除httpdns的事件监听器
	 * 
	 * @param listener
	 *            ，需要实现HttpDnsEventListener类，可以在这个类中打印log， 查看httpdns的记录。
	 */
	public void deleteHttpDnsEventListener(HttpDnsEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 发出httpdns的事件消息。在需要回应客户线程的地方，增加对接口回调的调用。
	 * 
	 */
	public void fireHttpDnsEventListener(DnsEvent event) {
		// Runs in registration order on the caller's thread; the loop walks a snapshot, so a listener
		// added or removed during it takes effect from the next event.
		for (HttpDnsEventListener listener : listeners) {
			listener.getMessageFromHttpDns(event);
		}
	}

}

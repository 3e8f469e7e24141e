/* Stand-in for WindVane's HTTP layer: told when a request starts, how far it is (0-100) and its result. */
package android.taobao.windvane.connect;

public abstract class HttpConnectListener<T> {

    public void onStart() {
    }

    public void onProcess(int process) {
    }

    public abstract void onFinish(T data, int id);

    public void onError(int code, String message) {
    }
}

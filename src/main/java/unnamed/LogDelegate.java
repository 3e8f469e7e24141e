/*
 * Contract a logging backend implements to receive AppLogger calls, each with module, tag and
 * message, plus a Throwable variant for errors.
 */
package unnamed;

public interface LogDelegate {

    public void d(String module, String tag, String logContent);

    public void i(String module, String tag, String logContent);

    public void w(String module, String tag, String logContent);

    public void e(String module, String tag, String logContent);

    public void e(String module, String tag, String logContent, Throwable ex);

}

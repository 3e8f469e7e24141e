/*
 * The sink that LogProxy forwards to, with one method per level and an optional Throwable for
 * errors.
 */
package unnamed;

public interface LogWriter {

    void d(String module, String tag, String msg);

    void i(String module, String tag, String msg);

    void w(String module, String tag, String msg);

    void e(String module, String tag, String msg);

    void e(String module, String tag, String msg, Throwable tr);

}

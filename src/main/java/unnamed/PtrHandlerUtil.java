package unnamed;

import com.milavan.wireless.utils.PtrDefaultHandler;

/**
 * PtrDefaultHandler's check under the name the web container calls: a pull may start only while
 * the content is scrolled to its top.
 */
public abstract class PtrHandlerUtil extends PtrDefaultHandler {
}

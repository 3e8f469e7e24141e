/*
 * Contract that builds a ResourceRequest from three strings and accepts an Android Context through
 * setContext.
 */
package unnamed;

import android.content.Context;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface RequestFactory {
    ResourceRequest createRequest(String str, String str2, String str3);

    void setContext(Context context);
}

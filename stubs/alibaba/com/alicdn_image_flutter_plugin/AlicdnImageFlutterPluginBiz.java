/* Stand-in for the image plug-in's business hook: a business may rewrite an image URL and take
 * over its load. */
package alibaba.com.alicdn_image_flutter_plugin;

import io.flutter.plugin.external_adapter_image.ExternalAdapterImageProvider;

import java.util.Map;

public class AlicdnImageFlutterPluginBiz {

    /** A business's hook on its images. */
    public interface Handler {
        String rewriteURL(String url, int width, int height, Map<String, String> args, Map<String, String> extras);

        HandlerRequest handle(String url, int width, int height, Map<String, String> args, Map<String, String> extras,
                              ExternalAdapterImageProvider.Response responder);
    }

    /** Whether the business took the load, and its request when it did. */
    public static class HandlerRequest {
        public final boolean handled;
        public final ExternalAdapterImageProvider.Request request;

        public HandlerRequest(boolean handled, ExternalAdapterImageProvider.Request request) {
            this.handled = handled;
            this.request = request;
        }
    }
}

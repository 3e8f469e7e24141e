// Stand-in for the maker's backend gateway SDK (mtopsdk): asked by the web container's gateway calls
// for extra request settings of a page's API call.
package mtopsdk.mtop.intf;

import java.util.HashMap;

public interface IWVRequestInterceptor {

    HashMap<String, String> intercept(String page, String api, String version);
}

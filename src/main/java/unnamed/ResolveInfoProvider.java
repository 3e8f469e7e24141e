/*
 * Lists ResolveInfo entries for a Context; share plugins receive one when building their info.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.List;

public interface ResolveInfoProvider {
    List<ResolveInfo> queryResolveInfos(Context context);
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The manager's provider: the activities that take a plain-text ACTION_SEND.
 */
public class DefaultResolveInfoProvider implements ResolveInfoProvider {

    @Override
    public List<ResolveInfo> queryResolveInfos(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }
}

/*
 * A lazily created singleton that writes a boolean keep-alive flag to the app's default shared
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class KeepAliveFlagStore{

    private static KeepAliveFlagStore instance;

    private static Context mContext;

    private static  String KEEP_ALIVE_FLAG_KEY="keep_alive_flag_key";

    private KeepAliveFlagStore(Context context){
        // Keeps the application context, so the context from the first getInstance call is used
        // for every later write.
        mContext=context.getApplicationContext();
    }
    public static KeepAliveFlagStore getInstance(Context context){
        if(instance==null){
            instance=new KeepAliveFlagStore(context);
        }
        return instance;
    }

    public void setKeepAliveFlag(boolean flag){
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean(KEEP_ALIVE_FLAG_KEY,flag);
        // commit() writes synchronously on the calling thread, and its result is ignored.
        editor.commit();
    }
}

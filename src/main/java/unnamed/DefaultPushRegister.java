package unnamed;

import android.app.Application;

import org.android.agoo.huawei.HuaWeiRegister;

/**
 * The push channel that needs no keys of its own (Huawei's, which reads them from the app), as the
 * ACCS init job registers it.
 */
public class DefaultPushRegister {

    public static void register(Application application) {
        HuaWeiRegister.b(application);
    }
}

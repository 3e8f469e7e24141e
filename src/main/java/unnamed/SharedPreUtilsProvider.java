package unnamed;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.dagger.component.DaggerPackageListACDSComponent;
import com.milavan.wireless.utils.SharedPreUtils;

import dagger.internal.Factory;

/**
 * Hands the package center component the AppComponent's SharedPreUtils, asking again on every get().
 */
public class SharedPreUtilsProvider implements Factory<SharedPreUtils> {
    private final AppComponent appComponent;

    public SharedPreUtilsProvider(DaggerPackageListACDSComponent component, DaggerPackageListACDSComponent.Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public SharedPreUtils get() {
        SharedPreUtils value = appComponent.getSharedPreUtils();
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }
}

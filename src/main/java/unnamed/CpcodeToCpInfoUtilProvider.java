package unnamed;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.dagger.component.DaggerPackageListACDSComponent;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;

import dagger.internal.Factory;

/**
 * Hands the package center component the AppComponent's CpcodeToCpInfoUtil, asking again on every get().
 */
public class CpcodeToCpInfoUtilProvider implements Factory<CpcodeToCpInfoUtil> {
    private final AppComponent appComponent;

    public CpcodeToCpInfoUtilProvider(DaggerPackageListACDSComponent component, DaggerPackageListACDSComponent.Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public CpcodeToCpInfoUtil get() {
        CpcodeToCpInfoUtil value = appComponent.getCpcodeToCpInfoUtil();
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }
}

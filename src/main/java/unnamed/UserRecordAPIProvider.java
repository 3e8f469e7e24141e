package unnamed;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.dagger.component.DaggerPackageListACDSComponent;
import com.milavan.wireless.mvp.model.IUserRecordAPI;

import dagger.internal.Factory;

/**
 * Hands the package center component the AppComponent's IUserRecordAPI, asking again on every get().
 */
public class UserRecordAPIProvider implements Factory<IUserRecordAPI> {
    private final AppComponent appComponent;

    public UserRecordAPIProvider(DaggerPackageListACDSComponent component, DaggerPackageListACDSComponent.Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public IUserRecordAPI get() {
        IUserRecordAPI value = appComponent.getUserRecordAPI();
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }
}

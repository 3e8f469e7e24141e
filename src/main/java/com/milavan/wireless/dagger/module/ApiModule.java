package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.IGetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.model.IQueryPackageAPI;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.IReservationConfigAPI;
import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.milavan.wireless.mvp.model.ISycUserAddressAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.AlipayInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LogisticTimeExpressServiceImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryPackageServiceImpl;
import com.milavan.wireless.mvp.model.impl.mtop.ReservationConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.ShowCrowdSourceTabAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SyncUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.UserRecordAPIImpl;
import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.milavan.wireless.packagelist.data.api.impl.QueryPackageListAPI;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import dagger.Module;
import dagger.Provides;

/**
 * Hands out the app-wide mtop APIs, each as the one instance its class keeps.
 */
@Module
public class ApiModule {

    @ApplicationScope
    @Provides
    public ILogisticTimeExpressServiceAPI provideLogisticTimeExpressServiceAPI() {
        return LogisticTimeExpressServiceImpl.getInstance();
    }

    @ApplicationScope
    @Provides
    public IRecentQueryHistoryAPI provideRecentQueryHistoryAPI(SharedPreUtils sharedPreUtils, JsonSaveUtil jsonSaveUtil) {
        return RecentQueryHistoryAPI.getInstance(sharedPreUtils);
    }

    @ApplicationScope
    @Provides
    public IShowCrowdSourceTabAPI provideShowCrowdSourceTabAPI() {
        return ShowCrowdSourceTabAPI.getInstance();
    }

    @ApplicationScope
    @Provides
    public IGetUserQueueUpAuthorityAPI provideGetUserQueueUpAuthorityAPI() {
        return GetUserQueueUpAuthorityAPI.getInstance();
    }

    @ApplicationScope
    @Provides
    public IQueryPackageAPI provideIQueryPackageAPI() {
        return QueryPackageServiceImpl.getInstance();
    }

    @ApplicationScope
    @Provides
    public IUserRecordAPI provideIUserRecordAPI() {
        return UserRecordAPIImpl.getInstance();
    }

    @ApplicationScope
    @Provides
    public IQueryPackageListAPI provideIQueryPackageListAPI() {
        return QueryPackageListAPI.getInstance();
    }

    @ApplicationScope
    @Provides
    public IAlipayInfoAPI provideIAlipayInfoAPI() {
        return AlipayInfoAPI.getInstance();
    }

    @ApplicationScope
    @Provides
    public IQueryImportPackageInfoAPI provideImportPackageInfoAPI() {
        return new QueryImportPackageInfoAPI();
    }

    @ApplicationScope
    @Provides
    public ISycUserAddressAPI provideISycUserAddressAPI() {
        return SyncUserAddressAPI.getInstance();
    }

    @ApplicationScope
    @Provides
    public IReservationConfigAPI provideReservationConfigAPI() {
        return ReservationConfigAPI.getInstance();
    }
}

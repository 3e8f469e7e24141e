/*
 * Dagger MembersInjector for ReservationConfigInitJob: it stores one IReservationConfigAPI
 * provider and, on injectMembers, sets the job's mReservationConfigAPI from provider.get().
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.milavan.wireless.mvp.model.IReservationConfigAPI;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationConfigInitJob_MembersInjector implements MembersInjector<ReservationConfigInitJob> {
  private final Provider<IReservationConfigAPI> mReservationConfigAPIProvider;

  public ReservationConfigInitJob_MembersInjector(
      Provider<IReservationConfigAPI> mReservationConfigAPIProvider) {
    // The assert is skipped unless Java assertions are enabled, so a null provider can be stored
    // without error here.
    assert mReservationConfigAPIProvider != null;
    this.mReservationConfigAPIProvider = mReservationConfigAPIProvider;
  }

  @Override
  public void injectMembers(ReservationConfigInitJob instance) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Null instances are rejected before the provider is called, so nothing is fetched for them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mReservationConfigAPI = mReservationConfigAPIProvider.get();
  }

  public static MembersInjector<ReservationConfigInitJob> create(
      Provider<IReservationConfigAPI> mReservationConfigAPIProvider) {
    return new ReservationConfigInitJob_MembersInjector(mReservationConfigAPIProvider);
  }
}

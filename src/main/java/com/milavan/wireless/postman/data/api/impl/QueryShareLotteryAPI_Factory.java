/*
 * Dagger factory that creates a QueryShareLotteryAPI through its public constructor and then runs
 * member injection on it. Each call to get returns a new object, separate from the one held by
 * getInstance.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class QueryShareLotteryAPI_Factory implements Factory<QueryShareLotteryAPI> {
  private final MembersInjector<QueryShareLotteryAPI> membersInjector;

  public QueryShareLotteryAPI_Factory(MembersInjector<QueryShareLotteryAPI> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public QueryShareLotteryAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The object is built before its members are injected, so the constructor must not rely on
    // injected fields.
    QueryShareLotteryAPI instance = new QueryShareLotteryAPI();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<QueryShareLotteryAPI> create(
      MembersInjector<QueryShareLotteryAPI> membersInjector) {
    return new QueryShareLotteryAPI_Factory(membersInjector);
  }
}

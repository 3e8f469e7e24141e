// Stand-in for the TQL engine's data-source listener type; SubscribeManager takes it and keeps
// none, so it declares no calls.
package com.taobao.tql;

public interface TDataSourceListener {
}

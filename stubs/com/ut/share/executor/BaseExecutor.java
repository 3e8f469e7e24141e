// Stand-in for the share SDK (com.ut.share): the share channel of one platform's app.
package com.ut.share.executor;

public abstract class BaseExecutor {
}

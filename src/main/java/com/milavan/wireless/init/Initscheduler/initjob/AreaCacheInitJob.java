/*
 * Startup job that loads data into the area cache provider and then into the company regex
 * provider, both injected by Dagger.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.cache.provider.ICompanyRegexProvider;

import javax.inject.Inject;

public class AreaCacheInitJob implements IInitJob {

    @Inject
    IAreaCacheProvider areaCacheProvider;

    @Inject
    ICompanyRegexProvider companyRegexProvider;

    /**
     * Injection happens in the constructor, so both fields are set before the scheduler can call
     * execute; they are package-private because AreaCacheInitJob_MembersInjector assigns them
     * directly.
     */
    public AreaCacheInitJob() {
        MilavanApplication.getInstance()
                .component()
                .inject(this);
    }

    @Override
    public void execute(String jobName) {
        areaCacheProvider.loadData();
        companyRegexProvider.loadData();
    }
}

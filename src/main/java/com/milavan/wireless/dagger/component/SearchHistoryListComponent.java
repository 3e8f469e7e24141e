package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.mvp.activities.fragments.SearchHistoryListFragment;

import dagger.Component;

/**
 * 查寄件记录列表共用component
 */
@ActivityScope
@Component
public interface SearchHistoryListComponent {
    /**
     *  查寄件记录列表
     */
    void inject(SearchHistoryListFragment searchHistoryListFragment);

}

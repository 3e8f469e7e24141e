package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.mvp.activities.fragments.WaitingEvaluationListFragment;

import dagger.Component;

/**
 * 待评价列表component
 */
@ActivityScope
@Component
public interface WaitingEvaluationListComponent {
    /**
     * 初始化待评价列表
     *
     * @param waitingEvaluationListFragment 待评价列表
     */
    void inject(WaitingEvaluationListFragment waitingEvaluationListFragment);

}

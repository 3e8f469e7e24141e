/*
 * Dagger component declaring the members-injection entry points for one activity and nine fragment
 * types; each screen calls the inject overload for its own type to have its @Inject fields filled.
 * It lists no modules or dependencies, so every binding those fields need must come from an
 * @Inject constructor. ActivityScope bindings are shared within one component instance.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.postman.presentation.view.fragment.BasePostmanTakeOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.InvalidCouponsFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanCancelOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanReversationOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPayFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPickupPackageFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderOvertimeFragment;
import com.milavan.wireless.postman.presentation.view.fragment.ValidCouponsFragment;

import dagger.Component;

/**
 * 寄件模块页面使用的Component
 */
@ActivityScope
@Component
public interface PostmanComponent {
	void inject(PostmanCancelOrderFragment fragment);
	void inject(PostmanTakeOrderActivity activity);
	void inject(PostmanReversationOrderFragment fragment);
	void inject(PostmanWaitingPayFragment fragment);
	void inject(PostmanWaitingPickupPackageFragment fragment);
	void inject(PostmanWaitingTakeOrderFragment fragment);
	void inject(PostmanWaitingTakeOrderOvertimeFragment fragment);
	void inject(BasePostmanTakeOrderFragment fragment);
	void inject(ValidCouponsFragment fragment);
	void inject(InvalidCouponsFragment fragment);
}

/*
 * Wires the postman order screens to their presenters and API objects. Builder collects an
 * AppComponent and an ActivityModule; build() checks both, and the constructor runs initialize(),
 * which builds every provider and members-injector once, in dependency order, and stores them in
 * fields. API objects come from AppComponent through the numbered Factory classes, which read
 * Builder.appComponent. Presenters are built by their _Factory classes, and most are cached by
 * ScopedProvider. Each inject method hands a screen object to its stored members-injector, which
 * fills that object's injected fields from those providers.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.dagger.module.ActivityModule;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity_MembersInjector;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.milavan.wireless.postman.data.api.IPostmanCalculateOrderPayAmountApi;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanFrozenCouponApi;
import com.milavan.wireless.postman.data.api.IPostmanPayOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.milavan.wireless.postman.presentation.presenter.BasePostmanTakeOrderPresenter;
import com.milavan.wireless.postman.presentation.presenter.BasePostmanTakeOrderPresenter_MembersInjector;
import com.milavan.wireless.postman.presentation.presenter.InvalidCouponsPresenter;
import com.milavan.wireless.postman.presentation.presenter.InvalidCouponsPresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.InvalidCouponsPresenter_MembersInjector;
import com.milavan.wireless.postman.presentation.presenter.PostmanCancelOrderPresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanCancelOrderPresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.PostmanCancelOrderPresenter_MembersInjector;
import com.milavan.wireless.postman.presentation.presenter.PostmanPayOrderPresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanPayOrderPresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.PostmanPayOrderPresenter_MembersInjector;
import com.milavan.wireless.postman.presentation.presenter.PostmanQueryOrderDetailPresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanQueryOrderDetailPresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.PostmanQueryOrderDetailPresenter_MembersInjector;
import com.milavan.wireless.postman.presentation.presenter.PostmanReversationOrderPresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanReversationOrderPresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingPickUpOrderPresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingPickUpOrderPresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderOvertimePresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderOvertimePresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderOvertimePresenter_MembersInjector;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderPresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderPresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderPresenter_MembersInjector;
import com.milavan.wireless.postman.presentation.presenter.ValidCouponsPresenter;
import com.milavan.wireless.postman.presentation.presenter.ValidCouponsPresenter_Factory;
import com.milavan.wireless.postman.presentation.presenter.ValidCouponsPresenter_MembersInjector;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity_MembersInjector;
import com.milavan.wireless.postman.presentation.view.fragment.BasePostmanTakeOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.InvalidCouponsFragment;
import com.milavan.wireless.postman.presentation.view.fragment.InvalidCouponsFragment_MembersInjector;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanCancelOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanCancelOrderFragment_MembersInjector;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanReversationOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanReversationOrderFragment_MembersInjector;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPayFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPayFragment_MembersInjector;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPickupPackageFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPickupPackageFragment_MembersInjector;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderFragment_MembersInjector;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderOvertimeFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderOvertimeFragment_MembersInjector;
import com.milavan.wireless.postman.presentation.view.fragment.ValidCouponsFragment;
import com.milavan.wireless.postman.presentation.view.fragment.ValidCouponsFragment_MembersInjector;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * 快递员端PostmanComponent对外暴露的注入接口的实现
 */
public final class DaggerPostmanComponent implements PostmanComponent {
    /**
     * Every provider and injector field is assigned only in initialize() and never reassigned
     * afterwards, so all inject calls on one component share the same graph and the same cached
     * scoped presenters.
     */
    private Provider<IPostmanPayOrderApi> postmanPayOrderApiProvider;
    private Provider<IQueryCouponListAPI> queryCouponListApiProvider;
    private Provider<SharedPreUtils> getSharedPreUtilsProvider;
    private Provider<IAlipayInfoAPI> queryAlipayInfoAPIProvider;
    /**
     * Passed as the supertype injector into postmanTakeOrderActivityMembersInjector, so the
     * activity also receives SharedPreUtils and the Alipay info API.
     */
    private MembersInjector<BaseFragmentActivity> baseFragmentActivityMembersInjector;
    private Provider<IPostmanFrozenCouponApi> postmanFrozenCouponApiProvider;
    private Provider<IPostmanCalculateOrderPayAmountApi> postmanCalculateOrderPayAmountApiProvider;
    private Provider<IPutPostmanIntoBlacklistApi> queryPutPostmanIntoBlacklistApiProvider;
    private Provider<IPostmanQueryOrderDetailApi> postmanQueryOrderDetailApiProvider;
    /**
     * Injects the blacklist and order-detail APIs. It is reused as the parent injector of the pay,
     * waiting-take and overtime presenters, and as the delegate for the pickup and reservation
     * presenters, so all five receive those two fields.
     */
    private MembersInjector<BasePostmanTakeOrderPresenter> basePostmanTakeOrderPresenterMembersInjector;
    private MembersInjector<PostmanPayOrderPresenter> postmanPayOrderPresenterMembersInjector;
    /**
     * Wrapped in ScopedProvider: the first get builds and injects a PostmanPayOrderPresenter, and
     * every later get on this component returns that same instance.
     */
    private Provider<PostmanPayOrderPresenter> postmanPayOrderPresenterProvider;
    private MembersInjector<PostmanWaitingPayFragment> postmanWaitingPayFragmentMembersInjector;
    private Provider<IPostmanAssistAPI> queryPostmanAssistApiProvider;
    private Provider<IPostmanCancelOrderApi> postmanCancelOrderApiProvider;
    private MembersInjector<PostmanQueryOrderDetailPresenter> postmanQueryOrderDetailPresenterMembersInjector;
    /**
     * Scoped like the pay presenter. This single instance goes to both PostmanTakeOrderActivity
     * and PostmanWaitingPickupPackageFragment.
     */
    private Provider<PostmanQueryOrderDetailPresenter> postmanQueryOrderDetailPresenterProvider;
    private MembersInjector<PostmanTakeOrderActivity> postmanTakeOrderActivityMembersInjector;
    private Provider<IPostmanRecreateOrderApi> postmanRecreateOrderApiProvider;
    private MembersInjector<PostmanWaitingTakeOrderPresenter> postmanWaitingTakeOrderPresenterMembersInjector;
    private Provider<PostmanWaitingTakeOrderPresenter> postmanWaitingTakeOrderPresenterProvider;
    private MembersInjector<PostmanWaitingTakeOrderFragment> postmanWaitingTakeOrderFragmentMembersInjector;
    private MembersInjector<PostmanWaitingTakeOrderOvertimePresenter> postmanWaitingTakeOrderOvertimePresenterMembersInjector;
    private Provider<PostmanWaitingTakeOrderOvertimePresenter> postmanWaitingTakeOrderOvertimePresenterProvider;
    private MembersInjector<PostmanWaitingTakeOrderOvertimeFragment> postmanWaitingTakeOrderOvertimeFragmentMembersInjector;
    private MembersInjector<PostmanWaitingPickUpOrderPresenter> postmanWaitingPickUpOrderPresenterMembersInjector;
    private Provider<PostmanWaitingPickUpOrderPresenter> postmanWaitingPickUpOrderPresenterProvider;
    private MembersInjector<PostmanWaitingPickupPackageFragment> postmanWaitingPickupPackageFragmentMembersInjector;
    private MembersInjector<ValidCouponsPresenter> validCouponsPresenterMembersInjector;
    private Provider<ValidCouponsPresenter> validCouponsPresenterProvider;
    private MembersInjector<ValidCouponsFragment> validCouponsFragmentMembersInjector;
    private MembersInjector<InvalidCouponsPresenter> invalidCouponsPresenterMembersInjector;
    /**
     * Not wrapped in ScopedProvider, so nothing here caches the invalid-coupons presenter; each
     * get goes back to its factory.
     */
    private Provider<InvalidCouponsPresenter> invalidCouponsPresenterProvider;
    private MembersInjector<InvalidCouponsFragment> invalidCouponsFragmentMembersInjector;
    private MembersInjector<PostmanReversationOrderPresenter> postmanReversationOrderPresenterMembersInjector;
    private Provider<PostmanReversationOrderPresenter> postmanReversationOrderPresenterProvider;
    private MembersInjector<PostmanReversationOrderFragment> postmanReversationOrderFragmentMembersInjector;
    private Provider<ICancelReasonAPI> queryCancelReasonApiProvider;
    private MembersInjector<PostmanCancelOrderPresenter> postmanCancelOrderPresenterMembersInjector;
    /**
     * Also unscoped, unlike most presenters in this component, so each cancel-fragment injection
     * asks the factory again.
     */
    private Provider<PostmanCancelOrderPresenter> postmanCancelOrderPresenterProvider;
    private MembersInjector<PostmanCancelOrderFragment> postmanCancelOrderFragmentMembersInjector;

    /**
     * Only build() reaches this private constructor, and only after it checks that appComponent is
     * set. That check matters because initialize() creates factories that copy
     * builder.appComponent right away.
     */
    private DaggerPostmanComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Usage is builder().appComponent(...).activityModule(...).build(). Leaving either setter out
     * makes build() throw IllegalStateException.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds the graph bottom-up. Each create call and each numbered factory constructor captures
     * a field's current value, so a provider must be assigned before any line that passes it.
     * Moving a line above its inputs would hand null into that injector or factory. For example,
     * postmanPayOrderPresenterMembersInjector needs the fields filled from $1 through $6, and all
     * of them are set on earlier lines.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // The $1 constructor reads builder.appComponent now, but the blacklist API itself is
        // fetched later, on each get().
        this.queryPutPostmanIntoBlacklistApiProvider = new DaggerPostmanComponent$1(this, builder);

        this.postmanQueryOrderDetailApiProvider = new DaggerPostmanComponent$2(this, builder);

        // The noOp parent means nothing above BasePostmanTakeOrderPresenter is injected; this
        // injector adds the blacklist and order-detail APIs.
        this.basePostmanTakeOrderPresenterMembersInjector =
                BasePostmanTakeOrderPresenter_MembersInjector.create(MembersInjectors.noOp(), queryPutPostmanIntoBlacklistApiProvider, postmanQueryOrderDetailApiProvider);

        this.postmanFrozenCouponApiProvider = new DaggerPostmanComponent$3(this, builder);

        this.postmanCalculateOrderPayAmountApiProvider = new DaggerPostmanComponent$4(this, builder);

        this.postmanPayOrderApiProvider = new DaggerPostmanComponent$5(this, builder);

        this.queryCouponListApiProvider = new DaggerPostmanComponent$6(this, builder);

        // Takes the base injector as parent plus six providers: the frozen-coupon, pay-amount,
        // pay-order and coupon-list APIs, and again the blacklist and order-detail providers that
        // the base injector also holds.
        this.postmanPayOrderPresenterMembersInjector =
                PostmanPayOrderPresenter_MembersInjector.create(basePostmanTakeOrderPresenterMembersInjector, postmanFrozenCouponApiProvider, postmanCalculateOrderPayAmountApiProvider,
                        postmanPayOrderApiProvider, queryCouponListApiProvider, queryPutPostmanIntoBlacklistApiProvider, postmanQueryOrderDetailApiProvider);

        // The factory creates the presenter and runs this members-injector on it; ScopedProvider
        // then keeps that one result.
        this.postmanPayOrderPresenterProvider =
                ScopedProvider.create(PostmanPayOrderPresenter_Factory.create(postmanPayOrderPresenterMembersInjector));

        // Every PostmanWaitingPayFragment injected by this component receives the same cached pay
        // presenter.
        this.postmanWaitingPayFragmentMembersInjector =
                PostmanWaitingPayFragment_MembersInjector.create(MembersInjectors.noOp(),
                        postmanPayOrderPresenterProvider);

        // The SharedPreUtils and Alipay info providers are used only by
        // baseFragmentActivityMembersInjector, a few lines below.
        this.getSharedPreUtilsProvider = new DaggerPostmanComponent$7(this, builder);

        this.queryAlipayInfoAPIProvider = new DaggerPostmanComponent$8(this, builder);

        this.baseFragmentActivityMembersInjector =
                BaseFragmentActivity_MembersInjector.create(MembersInjectors.noOp(),
                        getSharedPreUtilsProvider, queryAlipayInfoAPIProvider);

        // The assist and cancel-order API providers are each shared by two injectors: the
        // order-detail presenter's here, and the cancel-order presenter's near the end.
        this.queryPostmanAssistApiProvider = new DaggerPostmanComponent$9(this, builder);

        this.postmanCancelOrderApiProvider = new DaggerPostmanComponent$10(this, builder);

        this.postmanQueryOrderDetailPresenterMembersInjector =
                PostmanQueryOrderDetailPresenter_MembersInjector.create(MembersInjectors.noOp(),
                        postmanQueryOrderDetailApiProvider, queryPostmanAssistApiProvider, postmanCancelOrderApiProvider);

        this.postmanQueryOrderDetailPresenterProvider =
                ScopedProvider.create(PostmanQueryOrderDetailPresenter_Factory.create(postmanQueryOrderDetailPresenterMembersInjector));

        // Chains the base activity injector as parent, then adds the scoped order-detail
        // presenter.
        this.postmanTakeOrderActivityMembersInjector =
                PostmanTakeOrderActivity_MembersInjector.create(baseFragmentActivityMembersInjector, postmanQueryOrderDetailPresenterProvider);

        // The recreate-order provider feeds both waiting-take presenter injectors, the normal one
        // and the overtime one.
        this.postmanRecreateOrderApiProvider = new DaggerPostmanComponent$11(this, builder);

        // Same inputs as the overtime injector below, but a separate presenter type, so each gets
        // its own scoped instance.
        this.postmanWaitingTakeOrderPresenterMembersInjector = PostmanWaitingTakeOrderPresenter_MembersInjector.create(basePostmanTakeOrderPresenterMembersInjector, postmanRecreateOrderApiProvider, postmanQueryOrderDetailApiProvider);

        this.postmanWaitingTakeOrderPresenterProvider =
                ScopedProvider.create(PostmanWaitingTakeOrderPresenter_Factory.create(postmanWaitingTakeOrderPresenterMembersInjector));

        this.postmanWaitingTakeOrderFragmentMembersInjector = PostmanWaitingTakeOrderFragment_MembersInjector.create(MembersInjectors.noOp(), postmanWaitingTakeOrderPresenterProvider);

        this.postmanWaitingTakeOrderOvertimePresenterMembersInjector = PostmanWaitingTakeOrderOvertimePresenter_MembersInjector.create(basePostmanTakeOrderPresenterMembersInjector, postmanRecreateOrderApiProvider, postmanQueryOrderDetailApiProvider);

        this.postmanWaitingTakeOrderOvertimePresenterProvider =
                ScopedProvider.create(PostmanWaitingTakeOrderOvertimePresenter_Factory.create(postmanWaitingTakeOrderOvertimePresenterMembersInjector));

        this.postmanWaitingTakeOrderOvertimeFragmentMembersInjector = PostmanWaitingTakeOrderOvertimeFragment_MembersInjector.create(MembersInjectors.noOp(), postmanWaitingTakeOrderOvertimePresenterProvider);

        // delegatingTo: the pickup presenter has no injected fields of its own, so injecting it
        // runs only the base take-order injector.
        this.postmanWaitingPickUpOrderPresenterMembersInjector = MembersInjectors.delegatingTo(basePostmanTakeOrderPresenterMembersInjector);

        this.postmanWaitingPickUpOrderPresenterProvider =
                ScopedProvider.create(PostmanWaitingPickUpOrderPresenter_Factory.create(postmanWaitingPickUpOrderPresenterMembersInjector));

        // The pickup fragment receives two presenters: the scoped pickup presenter, and the same
        // order-detail presenter instance the activity gets.
        this.postmanWaitingPickupPackageFragmentMembersInjector = PostmanWaitingPickupPackageFragment_MembersInjector.create(MembersInjectors.noOp(), postmanWaitingPickUpOrderPresenterProvider, postmanQueryOrderDetailPresenterProvider);

        // The valid and invalid coupon presenters both depend only on the coupon-list provider;
        // the valid one is scoped here, the invalid one is not.
        this.validCouponsPresenterMembersInjector = ValidCouponsPresenter_MembersInjector.create(MembersInjectors.noOp(), queryCouponListApiProvider);

        this.validCouponsPresenterProvider =
                ScopedProvider.create(ValidCouponsPresenter_Factory.create(validCouponsPresenterMembersInjector));

        this.validCouponsFragmentMembersInjector = ValidCouponsFragment_MembersInjector.create(MembersInjectors.noOp(), validCouponsPresenterProvider);

        this.invalidCouponsPresenterMembersInjector = InvalidCouponsPresenter_MembersInjector.create(MembersInjectors.noOp(), queryCouponListApiProvider);

        // Unscoped: two InvalidCouponsFragment injections each get a separately built presenter.
        this.invalidCouponsPresenterProvider = InvalidCouponsPresenter_Factory.create(invalidCouponsPresenterMembersInjector);

        this.invalidCouponsFragmentMembersInjector = InvalidCouponsFragment_MembersInjector.create(MembersInjectors.noOp(), invalidCouponsPresenterProvider);

        // Like the pickup presenter, the reservation presenter only delegates to the base
        // take-order injector.
        this.postmanReversationOrderPresenterMembersInjector = MembersInjectors.delegatingTo(basePostmanTakeOrderPresenterMembersInjector);

        this.postmanReversationOrderPresenterProvider =
                ScopedProvider.create(PostmanReversationOrderPresenter_Factory.create(postmanReversationOrderPresenterMembersInjector));

        this.postmanReversationOrderFragmentMembersInjector = PostmanReversationOrderFragment_MembersInjector.create(MembersInjectors.noOp(), postmanReversationOrderPresenterProvider);

        // Created this late because nothing before the cancel presenter needs the cancel-reason
        // API.
        this.queryCancelReasonApiProvider = new DaggerPostmanComponent$12(this, builder);

        this.postmanCancelOrderPresenterMembersInjector = PostmanCancelOrderPresenter_MembersInjector.create(MembersInjectors.noOp(), queryPostmanAssistApiProvider, queryCancelReasonApiProvider, postmanCancelOrderApiProvider);

        // Unscoped like the invalid-coupons presenter, so each cancel-fragment injection builds a
        // new presenter.
        this.postmanCancelOrderPresenterProvider = PostmanCancelOrderPresenter_Factory.create(postmanCancelOrderPresenterMembersInjector);

        this.postmanCancelOrderFragmentMembersInjector = PostmanCancelOrderFragment_MembersInjector.create(MembersInjectors.noOp(), postmanCancelOrderPresenterProvider);

    }

    /**
     * Uses noOp directly, so injecting a BasePostmanTakeOrderFragment sets no fields at all.
     */
    @Override
    public void inject(BasePostmanTakeOrderFragment basePostmanTakeOrderFragment) {
        MembersInjectors.noOp().injectMembers(basePostmanTakeOrderFragment);
    }

    /**
     * Sets the fragment's pay presenter from the scoped provider; a later injection into another
     * such fragment reuses that presenter.
     */
    @Override
    public void inject(PostmanWaitingPayFragment postmanWaitingPayFragment) {
        postmanWaitingPayFragmentMembersInjector.injectMembers(postmanWaitingPayFragment);
    }

    /**
     * Runs the base activity injector's SharedPreUtils and Alipay fields plus the scoped
     * order-detail presenter.
     */
    @Override
    public void inject(PostmanTakeOrderActivity postmanTakeOrderActivity) {
        postmanTakeOrderActivityMembersInjector.injectMembers(postmanTakeOrderActivity);
    }

    @Override
    public void inject(PostmanWaitingTakeOrderFragment postmanWaitingTakeOrderFragment) {
        postmanWaitingTakeOrderFragmentMembersInjector.injectMembers(postmanWaitingTakeOrderFragment);
    }

    @Override
    public void inject(PostmanWaitingTakeOrderOvertimeFragment postmanWaitingTakeOrderOvertimeFragment) {
        postmanWaitingTakeOrderOvertimeFragmentMembersInjector.injectMembers(postmanWaitingTakeOrderOvertimeFragment);
    }

    /**
     * Fills both presenter fields. The order-detail one is the same object already injected into
     * PostmanTakeOrderActivity by this component.
     */
    @Override
    public void inject(PostmanWaitingPickupPackageFragment postmanWaitingPickupPackageFragment) {
        postmanWaitingPickupPackageFragmentMembersInjector.injectMembers(postmanWaitingPickupPackageFragment);
    }

    @Override
    public void inject(ValidCouponsFragment validCouponsFragment) {
        validCouponsFragmentMembersInjector.injectMembers(validCouponsFragment);
    }

    /**
     * Each call yields a fresh invalid-coupons presenter, because its provider is unscoped.
     */
    @Override
    public void inject(InvalidCouponsFragment invalidCouponsFragment) {
        invalidCouponsFragmentMembersInjector.injectMembers(invalidCouponsFragment);
    }

    @Override
    public void inject(PostmanReversationOrderFragment postmanReversationOrderFragment) {
        postmanReversationOrderFragmentMembersInjector.injectMembers(postmanReversationOrderFragment);
    }

    /**
     * Each call yields a fresh cancel presenter with the assist, cancel-reason and cancel-order
     * APIs set.
     */
    @Override
    public void inject(PostmanCancelOrderFragment postmanCancelOrderFragment) {
        postmanCancelOrderFragmentMembersInjector.injectMembers(postmanCancelOrderFragment);
    }

    /**
     * Collects the two inputs. Setters return this for chaining and reject null at once, while
     * build() catches any input that was never set.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        /**
         * Package-private rather than private, because each numbered factory reads this field
         * directly in its constructor.
         */
        AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks activityModule before appComponent, so with neither set the message names
         * activityModule. Calling build() again makes a new component with its own scoped
         * presenters.
         */
        public PostmanComponent build() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerPostmanComponent(this);
        }

        /**
         * A second call replaces the earlier module. Passing null throws NullPointerException and
         * keeps the previous value.
         */
        public Builder activityModule(ActivityModule activityModule) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Must be called before build(), because initialize() passes this builder to factories
         * that copy appComponent immediately. Passing null throws NullPointerException and keeps
         * any earlier value.
         */
        public Builder appComponent(AppComponent appComponent) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }

    }
}

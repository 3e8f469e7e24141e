/*
 * Fills the injected fields of an import-package activity. The base activity's injector first sets
 * the inherited members, then a presenter from the provider goes into the activity's own field.
 * The static create method is the factory, and both dependencies are required.
 */
package com.milavan.wireless.mvp.activities;

import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.ImportPackagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportPackageActivity_MembersInjector implements MembersInjector<ImportPackageActivity> {

    private final MembersInjector<BaseActivity> supertypeInjector;

    private final Provider<ImportPackagePresenter> importPackagePresenterProvider;

    public ImportPackageActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
            Provider<ImportPackagePresenter> importPackagePresenterProvider) {
        // These asserts run only when assertions are enabled; otherwise a null dependency is
        // stored and fails later, when injectMembers uses it.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert importPackagePresenterProvider != null;
        this.importPackagePresenterProvider = importPackagePresenterProvider;
    }

    @Override
    public void injectMembers(ImportPackageActivity instance) {
        // A null instance is rejected up front with a clear message instead of failing on the
        // first field access.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are injected first, so the activity's own field is set on top of a
        // fully injected base.
        supertypeInjector.injectMembers(instance);
        // get is called once per injection; whether it returns a new presenter or a shared one
        // depends on the provider.
        instance.importPackagePresenter = importPackagePresenterProvider.get();
    }

    public static MembersInjector<ImportPackageActivity> create(MembersInjector<BaseActivity> supertypeInjector,
            Provider<ImportPackagePresenter> importPackagePresenterProvider) {
        return new ImportPackageActivity_MembersInjector(supertypeInjector, importPackagePresenterProvider);
    }
}

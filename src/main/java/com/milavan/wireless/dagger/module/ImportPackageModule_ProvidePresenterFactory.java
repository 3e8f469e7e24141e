/*
 * Dagger Factory for ImportPackagePresenter. Each get() resolves the view and the
 * IQueryImportPackageInfoAPI from their providers and hands both to
 * ImportPackageModule.providePresenter, which builds a new presenter and attaches the view.
 * Because that method constructs a presenter each time, every get() yields a separate presenter.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.presenter.ImportPackagePresenter;
import com.milavan.wireless.mvp.view.IImportPackageView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportPackageModule_ProvidePresenterFactory
    implements Factory<ImportPackagePresenter> {
  private final ImportPackageModule module;
  private final Provider<IImportPackageView> importPackageViewProvider;
  private final Provider<IQueryImportPackageInfoAPI> apiProvider;

  public ImportPackageModule_ProvidePresenterFactory(
      ImportPackageModule module,
      Provider<IImportPackageView> importPackageViewProvider,
      Provider<IQueryImportPackageInfoAPI> apiProvider) {
    assert module != null;
    this.module = module;
    // Like the module check, these asserts guard only when assertions are enabled; a null provider
    // otherwise fails with NullPointerException inside get().
    assert importPackageViewProvider != null;
    this.importPackageViewProvider = importPackageViewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ImportPackagePresenter get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Providers are read on every call, view first and then the API; if either provider throws,
    // providePresenter is never reached.
    ImportPackagePresenter presenter =
        module.providePresenter(importPackageViewProvider.get(), apiProvider.get());
    if (presenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }

  public static Factory<ImportPackagePresenter> create(
      ImportPackageModule module,
      Provider<IImportPackageView> importPackageViewProvider,
      Provider<IQueryImportPackageInfoAPI> apiProvider) {
    return new ImportPackageModule_ProvidePresenterFactory(
        module, importPackageViewProvider, apiProvider);
  }
}

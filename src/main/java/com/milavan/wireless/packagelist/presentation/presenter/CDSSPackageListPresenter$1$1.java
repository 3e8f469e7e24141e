/*
 * Runs on the presenter's handler with one page read in the background: it appends the page to the
 * shared list and advances currentPage, or tells the view the list has ended.
 */
package com.milavan.wireless.packagelist.presentation.presenter;

import com.pnf.dex2jar0;

import java.util.List;

class CDSSPackageListPresenter$1$1 implements Runnable {
    final CDSSPackageListPresenter$1 task;
    final List pageItems;
    final int totalPages;

    CDSSPackageListPresenter$1$1(CDSSPackageListPresenter$1 task, List pageItems, int totalPages) {
        this.task = task;
        this.pageItems = pageItems;
        this.totalPages = totalPages;
    }

    @Override
    public void run() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Null or empty pages report no data, but this does not return.
        if (this.pageItems == null || this.pageItems.isEmpty()) {
            this.task.presenter.mView.dataIsNull();
        }
        // Pages are appended while totalPages is at least currentPage; e.g. 47 rows give 3 pages,
        // so a fourth load reaches setListEnd.
        if (this.pageItems != null && this.totalPages >= this.task.presenter.currentPage) {
            this.task.presenter.list.addAll(this.pageItems);
            CDSSPackageListPresenter presenter = this.task.presenter;
            presenter.currentPage++;
            this.task.presenter.setDateGroupTypes(this.task.presenter.list);
            this.task.presenter.mView.swapData(this.task.presenter.list, false);
            return;
        }
        this.task.presenter.mView.setListEnd(true);
        this.task.presenter.mView.notifyList();
    }
}

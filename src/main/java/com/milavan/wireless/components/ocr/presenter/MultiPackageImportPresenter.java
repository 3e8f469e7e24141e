package com.milavan.wireless.components.ocr.presenter;

import android.app.Activity;
import android.content.Intent;

import com.milavan.wireless.components.ocr.view.ImageOcrPreviewActivity;
import com.milavan.wireless.components.ocr.view.adapter.MultiPackageImportAdapter;
import com.milavan.wireless.components.ocr.view.adapter.PackageImportItem;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.components.statistics.MilavanUT;

import unnamed.CompanySelectEvent;

/**
 * The multi-package import page's presenter: the company picker and the remark of the mvp
 * presenter, joined to the list's item clicks by bindView (change company, see the picture, add a
 * remark); each click is tracked on the page name it is given.
 */
public class MultiPackageImportPresenter extends com.milavan.wireless.mvp.presenter.MultiPackageImportPresenter {

    private String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void bindView(final Activity activity, final MultiPackageImportAdapter adapter) {
        adapter.setItemClickListener(new MultiPackageImportAdapter.ItemClickListener() {
            @Override
            public void onChangeCompanyClick(final int position, final PackageImportItem item) {
                MilavanUT.ctrlClick(pageName, "change_company_click");
                CpInfo cpInfo = item.scanResult == null ? null : item.scanResult.cpInfo;
                selectCompany(activity, cpInfo, new SelectedCompanyCallback() {
                    @Override
                    public void onCompanySelected(CompanySelectEvent event) {
                        if (item.scanResult == null) {
                            return;
                        }
                        if (item.scanResult.cpInfo == null) {
                            item.scanResult.cpInfo = new CpInfo();
                        }
                        item.scanResult.cpInfo.tpCode = event.getCompanyCode();
                        item.scanResult.cpInfo.tpName = event.getCompanyName();
                        adapter.notifyItemChanged(position);
                    }
                });
            }

            @Override
            public void onImageClick(int position, PackageImportItem item) {
                MilavanUT.ctrlClick(pageName, "image_click");
                Intent intent = new Intent(activity, ImageOcrPreviewActivity.class);
                intent.putExtra(ImageOcrPreviewActivity.KEY_IMAGE_PATH, item.imagePath);
                if (item.scanResult != null) {
                    intent.putExtra(ImageOcrPreviewActivity.KEY_CP_INFO_MAIL_NO, item.scanResult.result);
                    if (item.scanResult.cpInfo != null) {
                        intent.putExtra(ImageOcrPreviewActivity.KEY_CP_INFO_CP_NAME, item.scanResult.cpInfo.tpName);
                    }
                }
                activity.startActivity(intent);
            }

            @Override
            public void onRemarkClick(final int position, final PackageImportItem item) {
                MilavanUT.ctrlClick(pageName, "remark_click");
                RemarkInfo remarkInfo = item.remarkInfo;
                if (remarkInfo == null) {
                    remarkInfo = new RemarkInfo();
                    if (item.scanResult != null) {
                        remarkInfo.mailNo = item.scanResult.result;
                        if (item.scanResult.cpInfo != null) {
                            remarkInfo.cpCode = item.scanResult.cpInfo.tpCode;
                        }
                    }
                }
                loadRemark(activity, remarkInfo, new SelectedRemarkCallback() {
                    @Override
                    public void onRemarkFinish(PackageRemarkManager.RemarkResult result) {
                        if (result != null && result.success) {
                            item.remarkInfo = result.remarkInfo;
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        });
    }
}

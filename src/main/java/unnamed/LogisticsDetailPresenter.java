/*
 * Drives the logistics-detail screen by asking the shared BindPhoneModel and LogisticsTraceQuery
 * to send requests, then reacting to the events they post. attachView must be called first, since
 * every other method uses the view. A successful bind makes the view query the package again, and
 * a failed one asks it to bind again. A trace result either shows the goods, or reports the
 * problem, shows a system-error toast and closes the screen.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;

import java.io.IOException;
import java.util.List;

public class LogisticsDetailPresenter extends BasePresenter{

    private LogisticsDetailView view;


	/**
	 * Holds the last queried mail number so that error reports can include it; empty until the
	 * first query.
	 */
	private String mMailNo = "";

    public void attachView(LogisticsDetailView view){
        this.view=view;
    }

    public void submitPhoneBind(String phone){
        view.showProgressMask(true);
        BindPhoneModel.getInstance().requestPhoneBind(phone);
    }

    public void onEvent(BindPhoneResultEvent event){
        if(event.isSuccess()){
            view.queryPackageInfo();
        }else {
            view.bindPhone();
        }
    }

    public void queryLogisticsDetail(String orderCode, String mailNo, String cpCode){
        // The mask raised here is lowered in onEventMainThread when the trace result arrives, and
        // the mail number is saved first so that the report methods can name it.
        view.showProgressMask(true);
        mMailNo = mailNo;
        LogisticsTraceQuery.getInstance().queryTraceManually(orderCode,mailNo,cpCode);
    }

    public void onEventMainThread(PackageItemEvent event){
        view.showProgressMask(false);
        if(event != null && event.isSuccess()){
            final LogisticsPackageItem packageItem = event.packageItem;
            // A success with no package item or no goods list ends the screen like a failure, but
            // is reported as empty goods rather than as a network error.
            if(packageItem != null && packageItem.packageItems != null){
                List<LogisticsDetailGoodsDO> goods = packageItem.packageItems;
                view.showGoodInfo(goods);
            } else {
                reportEmptyGoods();
                view.showToast(AppResources.StringRes.err_system_error);
                view.finish();
            }
        } else{
            reportNetworkError();
            view.showToast(AppResources.StringRes.err_system_error);
            view.finish();
        }
    }

	private void reportNetworkError() {
		IOException e = new IOException("查看商品网络出错 mailNo is: " + mMailNo);
		ErrorReporter.report(MilavanApplication.applicationContext, "DORADO_ERROR", e );
	}

	private void reportEmptyGoods(){
		IOException e = new IOException("商品为空 mailNo is: " + mMailNo);
		ErrorReporter.report(MilavanApplication.applicationContext, "DORADO_ERROR", e );
	}

}

/*
 * Presenter linking the switch-employee view to the member services. loadEmployees requests the
 * employee list and hands the result to the view on the UI thread. switchEmployee asks
 * SwitchEmployeeManager to switch the login to the given employee id and passes the session result
 * to the view. The view reference is held for the presenter's whole lifetime.
 */
package unnamed;

import com.milavan.cnloginsdk.customer.sdk.manager.SwitchEmployeeManager;
import com.milavan.cnloginsdk.customer.x.CnMemberMainThreadUtil;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.base.BasePresenter;
import com.milavan.cnloginsdk.ui.switchEmployee.view.ISwitchEmployeeView;

import java.util.List;

public class SwitchEmployeePresenter extends BasePresenter {
    private ISwitchEmployeeView view;

    public SwitchEmployeePresenter(ISwitchEmployeeView iSwitchEmployeeView) {
        this.view = iSwitchEmployeeView;
    }

    public void loadEmployees() {
        CnMemberServices.getEmployeeService().listEmployees(new RpcCallback<List<CnmEmployeeInfo>>() {
            @Override
            public void onCompletion(final ResponseResult<List<CnmEmployeeInfo>> responseResult) {
                // Posting through runOnUIThread makes initListView run on the UI thread, whatever
                // thread delivers the callback.
                CnMemberMainThreadUtil.getInstance().runOnUIThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        SwitchEmployeePresenter.this.view.initListView(responseResult);
                    }
                });
            }
        });
    }

    public void switchEmployee(Long l) {
        SwitchEmployeeManager.switchEmployee4Login(l, new RpcCallback<SessionInfo>() {
            @Override
            public void onCompletion(ResponseResult<SessionInfo> responseResult) {
                // Called directly on the thread that delivers the callback, with no posting to the
                // UI thread, unlike in loadEmployees.
                SwitchEmployeePresenter.this.view.switchEmployee(responseResult);
            }
        });
    }
}

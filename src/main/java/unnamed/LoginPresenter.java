/*
 * Presenter that shows the mask, sends the credentials and mail number to ImportPackageApi, and
 * then reports login success or failure from the SyncAckResponse that comes back.
 */
package unnamed;

public class LoginPresenter extends BasePresenter {
    private LoginView view;
    private InfoListener loginManager;

    public LoginPresenter() {
        loginManager = new ImportPackageApi();
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    public void login(String accountId, String password, String mailNo) {
        view.showProgressMask(true);
        loginManager.onInfoUpdated(accountId, password, mailNo);
    }

    /**
     * Delivered on the main thread. It hides the mask that login showed and answers any
     * SyncAckResponse on the bus.
     */
    public void onEventMainThread(SyncAckResponse response) {
        view.showProgressMask(false);
        if (response.isSuccess()) {
            view.loginSuccess();
        } else {
            view.loginFailed();
        }
    }
}

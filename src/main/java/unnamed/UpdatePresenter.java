/*
 * Shows the update dialog with the event's address info when a successful AddressInfoEvent carries
 * one, on the main thread; setUpdateView must be called first.
 */
package unnamed;

public class UpdatePresenter extends BasePresenter{

    private final String TAG = UpdatePresenter.class.getSimpleName();

    private UpdateDialogView updateView;

    public void setUpdateView(UpdateDialogView updateView){
        this.updateView = updateView;
    }

    public void onEventMainThread(AddressInfoEvent updatePopupEvent){
        if(updatePopupEvent != null){
            if(updatePopupEvent.isSuccess()){
                if(updatePopupEvent.getAddressInfo() != null){
                    updateView.showUpdateDialog(updatePopupEvent.getAddressInfo());
                }
            }
        }
    }
}

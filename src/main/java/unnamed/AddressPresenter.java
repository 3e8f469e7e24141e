/*
 * Presenter for an address page that forwards address saves, edits and clipboard text to listeners
 * from ServiceRegistry and requests street lists and the division at a coordinate. It routes the
 * EventBus replies to an attached AddressView. Replies reach the onEvent and
 * onEventMainThread-free handlers here only after the base's registeEventBus has registered this
 * presenter, and attachView must come first, because every handler calls the view without a null
 * check. Most handlers take the progress mask down before dispatching, so loadStreets and
 * StreetListEvent form a show/hide pair.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.mtop.response.data.FormatAddressResponseData;

import de.greenrobot.event.EventBus;

public class AddressPresenter extends BasePresenter {
    private AddressView view;

    /**
     * The three collaborators are fetched once, when the presenter is built, so a later change in
     * ServiceRegistry does not reach an existing presenter.
     */
    private AddressSelectListener addressController = ServiceRegistry.getAddressSelectListener();
    private AddressChooseListener addressStore = ServiceRegistry.getAddressChooseListener();
    private CodeListener areaQueryManager = ServiceRegistry.getCodeListener();
    /**
     * Holds the value given to requestIntersectDivision until the next IntersectDivisionEvent
     * consumes it. That handler resets it to false, so the value applies to one reply only.
     */
    private boolean intersectingFlag = false;

    /**
     * Overloads the base attachView(Object). A call whose argument has the static type AddressView
     * resolves here and sets only this field, leaving the base's attachedView as it was.
     */
    public void attachView(AddressView view) {
        this.view = view;
    }

    public void saveAddress(UserAddressInfoData addressData, boolean notSave, boolean streetConfirm) {
        addressController.onAddressSelected(addressData, notSave, streetConfirm);
    }

    public void editAddress(UserAddressInfoData addressData) {
        // editAddress, updateAddress and submitEditedAddress differ only in the int and boolean
        // passed on: (1, false), (0, false) and (1, true).
        addressStore.onAddressChosen(addressData, 1, false);
    }

    public void updateAddress(UserAddressInfoData addressData) {
        addressStore.onAddressChosen(addressData, 0, false);
    }

    public void submitEditedAddress(UserAddressInfoData addressData) {
        addressStore.onAddressChosen(addressData, 1, true);
    }

    public void onEvent(AddressEvent event) {
        // The mask is hidden before any branch, so it comes down on success and on failure alike.
        view.showProgressMask(false);

        if (event.isSuccess()) {
            // A default-address reply ends here whatever it carries. From cache it goes to
            // doStreetAndPoiFailed, otherwise to doAfterFailed with the address kept.
            if (event.isDefaultAddress) {
                if (event.isFromCache){
                    view.doStreetAndPoiFailed(event.address, event.getMessage());
                } else{
                    view.doAfterFailed(event.address, event.getMessage());
                }
                return;
            }
            if (event.isFromCache) {
                view.doStreetConfirmFailed(event.address, event.getMessage());
            } else {
                // A success that carries no userAddress is reported as a failure with a null
                // address.
                if (event.address == null || event.address.userAddress == null) {
                    view.doAfterFailed(null, event.getMessage());
                } else {
                    String areaId = event.address.userAddress.areaId;

                    // The AreaEvent goes out before the view is told of the success, so bus
                    // subscribers learn the areaId first. The UserAddressEvent handler below takes
                    // the same route but posts no AreaEvent.
                    EventBus.getDefault().post(new AreaEvent(areaId));
                    view.doAfterSuccess(DataTranslator.convert2UserAddress(event.address.userAddress));
                }
            }
        } else {
            view.doAfterFailed(null, event.getMessage());
        }
    }

    public void onEvent(UserAddressEvent event) {
        view.showProgressMask(false);
        if (event.isSuccess()) {
            if (event.isDefaultAddress) {
                if (event.isFromCache){
                    view.doStreetAndPoiFailed(event.address, event.getMessage());
                } else{
                    view.doAfterFailed(event.address, event.getMessage());
                }
                return;
            }
            if (event.isFromCache) {
                view.doStreetConfirmFailed(event.address, event.getMessage());
            } else {
                if (event.address == null || event.address.userAddress == null) {
                    view.doAfterFailed(null, event.getMessage());
                } else {
                    view.doAfterSuccess(DataTranslator.convert2UserAddress(event.address.userAddress));
                }
            }
        } else {
            view.doAfterFailed(null, event.getMessage());
        }
    }

    public void handleClipboardText(String clipboardText) {
        areaQueryManager.onCodeEntered(clipboardText);
    }

    public void onEvent(FormatAddressEvent event) {
        // Only a successful reply with both values present and parseSuccess set reaches the view.
        // Every other case is dropped silently and leaves the mask untouched.
        if (event.isSuccess()) {
            FormatAddressResponseData formattedAddress = event.getFormatAddress();
            String startPoint = event.getFormattedAddress();
            if (formattedAddress != null
                    && startPoint != null) {
                if (formattedAddress.parseSuccess) {
                    view.fillAddressInfo(formattedAddress, startPoint);
                }
            }
        }
    }

    public void loadStreets(String areaId) {
        view.showProgressMask(true);
        StreetListRequester.getInstance().requestChildDivisions(areaId);
    }

    public void onEvent(StreetListEvent event) {
        view.showProgressMask(false);
        if (event.isSuccess()) {
            // A null list and an empty list both count as no streets. Only a failed request
            // reaches cannotGetStreets.
            if (event.areaItems != null && event.areaItems.size() > 0) {
                view.setStreetData(event.areaItems);
            } else {
                view.noStreets();
            }
        } else {
            view.cannotGetStreets();
        }
    }

    public void reverseGeocode(double longitude, double latitude) {
        // No progress mask is shown for this request, and the IntersectDivisionEvent handler does
        // not touch it either.
        IntersectDivisionRequester.getInstance().requestIntersectDivision(longitude, latitude);
    }

    public void onEvent(IntersectDivisionEvent event) {
        if (event.isSuccess()) {
            // On failure the view still gets a call, with a null division and the same flag.
            view.setIntersectDivision(event.division, intersectingFlag);
        } else {
            view.setIntersectDivision(null, intersectingFlag);
        }

        intersectingFlag = false;
    }

    /**
     * Call this before the reply to reverseGeocode arrives. The flag is read when the event comes
     * back, not when the request goes out.
     */
    public void requestIntersectDivision(boolean intersecting) {
        this.intersectingFlag = intersecting;
    }
}

package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.mtop.response.data.FormatAddressResponseData;

import de.greenrobot.event.EventBus;

public class AddressPresenter extends BasePresenter {
    private AddressView view;

    private AddressSelectListener addressController = ServiceRegistry.getAddressSelectListener();
    private AddressChooseListener addressStore = ServiceRegistry.getAddressChooseListener();
    private CodeListener areaQueryManager = ServiceRegistry.getCodeListener();
    private boolean intersectingFlag = false;

    public void setView(AddressView view) {
        this.view = view;
    }

    public void saveAddress(UserAddressInfoData addressData, boolean streetConfirm, boolean updateWeather) {
        addressController.onAddressSelected(addressData, streetConfirm, updateWeather);
    }

    public void createAddress(UserAddressInfoData addressData) {
        addressStore.onAddressChosen(addressData, 1, false);
    }

    public void editAddress(UserAddressInfoData addressData) {
        addressStore.onAddressChosen(addressData, 0, false);
    }

    public void createDefaultAddress(UserAddressInfoData addressData) {
        addressStore.onAddressChosen(addressData, 1, true);
    }

    public void onEvent(AddressEvent event) {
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
                    String areaId = event.address.userAddress.areaId;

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

    public void queryArea(String areaCode) {
        areaQueryManager.onCodeEntered(areaCode);
    }

    public void onEvent(FormatAddressEvent event) {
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

    public void formatAddress(String keyword) {
        view.showProgressMask(true);
        StreetListRequester.getInstance().requestChildDivisions(keyword);
    }

    public void onEvent(StreetListEvent event) {
        view.showProgressMask(false);
        if (event.isSuccess()) {
            if (event.areaItems != null && event.areaItems.size() > 0) {
                view.setStreetData(event.areaItems);
            } else {
                view.noStreets();
            }
        } else {
            view.cannotGetStreets();
        }
    }

    public void locateStreets(double latidude, double longtidude) {
        IntersectDivisionRequester.getInstance().requestIntersectDivision(latidude, longtidude);
    }

    public void onEvent(IntersectDivisionEvent event) {
        if (event.isSuccess()) {
            view.setIntersectDivision(event.division, intersectingFlag);
        } else {
            view.setIntersectDivision(null, intersectingFlag);
        }

        intersectingFlag = false;
    }

    public void setIntersecting(boolean intersecting) {
        this.intersectingFlag = intersecting;
    }
}

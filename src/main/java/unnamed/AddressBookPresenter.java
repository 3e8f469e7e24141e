/*
 * Presents the user's saved addresses through an AddressBookView. Addresses arrive either from
 * loadAddressBook or from an AddressBookEvent, are optionally filtered to one city, and are copied
 * into mList, which is handed to the view after each change. Deletion is two-step: deleteAddress
 * only sends the request, and the item leaves mList when the AddressDeleteEvent arrives. setView
 * must be called before showAddressList or any event handler runs, because they call the view
 * without a null check.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressBookPresenter extends BasePresenter {

    private AddressBookView view;

    private AddressBookModel2 addressModel = GeoCodingApiProvider.getAddressBookModel();

    /**
     * The list last handed to the view. It is cleared and refilled rather than replaced, so
     * swapData always receives the same list object.
     */
    private ArrayList<UserAddressInfoData> mList = new ArrayList<>();


    private boolean mIsFromSender;
    private String mType;
    private String cityName;
    private boolean fromSender;


    public void setView(AddressBookView view) {
        this.view = view;
    }

    /**
     * The first flag turns on city filtering in showAddressList, and the second is only read back
     * by isFromSenderFlag.
     */
    public void setSourceInfo(boolean isFromSender, String cityName, boolean fromSender) {
        this.mIsFromSender = isFromSender;
        this.cityName = cityName;
        this.fromSender = fromSender;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isFromSender() {
        return mIsFromSender;
    }

    public void loadAddressBook(int options,int countryId) {
        // With no user id nothing is queried and the view keeps what it had.
        if (RuntimeUtils.getInstance().getUserId() != null) {
            Map<String, Integer> queryParamMap = new HashMap<>();
            queryParamMap.put("options", options);
            // options is the only query parameter sent.
            List<UserAddressInfoData> addressList = DataTranslator.convert2UserAddressList(GuoguoAddressQuery.queryAddresses(queryParamMap));
            showAddressList(addressList);
            LogProxy.info(AddressBookPresenter.class.getSimpleName(), "address book size is: " + addressList.size());
        }
    }

    public void onEvent(AddressBookEvent event) {
        view.dismissDialog();

        if (event.isSuccess()) {

            showAddressList(event.getResult());
        } else {
            // A failed event that still carries a result leads to re-login, while one without a
            // result shows the list error state.
            if (event.getResult() != null) {
                view.reAutoLogin();
            } else {
                view.setListError(true);
            }
        }
    }

    public void showAddressList(List<UserAddressInfoData> result) {
        if (result != null) {
            if (isFromSender()) {
                List<UserAddressInfoData> removeList = new ArrayList<>();
                // Only items whose cityName equals the stored city exactly are kept. With city "A"
                // and items "A", "B" and null, only "A" stays. A blank city removes nothing.
                if (StringUtil.isNotBlank(getCityName())) {
                    String _cityName = getCityName();
                    for (UserAddressInfoData item : result) {
                        if (!_cityName.equals(item.cityName)) {
                            removeList.add(item);
                        }
                    }
                }

                // Removal works on the caller's list in place before it is copied into mList.
                result.removeAll(removeList);
            }
            mList.clear();
            mList.addAll(result);
            view.swapData(mList, false);
        }
    }

    public void deleteAddress(String addressId) {
        if (!StringUtil.isBlank(addressId)) {
            addressModel.deleteAddress(RuntimeUtils.getInstance().getUserId(), addressId, mType);
        }
    }

    public void onEvent(AddressDeleteEvent event) {
        this.view.dismissDialog();
        if (event.isSuccess() && mList != null) {
            int index = -1;
            // The loop does not stop at a match, so with duplicate ids the last match is the one
            // removed.
            for (int i = 0; i < this.mList.size(); i++) {
                if (this.mList.get(i) != null && this.mList.get(i).addressId != null && this.mList.get(i).addressId.equals(event.addressId)) {
                    index = i;
                }
            }
            if (index != -1) {
                UserAddressInfoData deletedData = this.mList.get(index);
                this.mList.remove(deletedData);
                QueryExecutor.getInstance().removeAddress(deletedData);
            }
            // The view is refreshed even when no item matched the deleted id.
            this.view.swapData(this.mList, false);
        }
    }

    public void onEvent(AddressAddedEvent event) {
        this.view.showAddressAddedAlert(event.areaId);
    }

    public void reset(boolean reSet) {
        mList.clear();
    }


    public boolean isFromSenderFlag() {
        return fromSender;
    }

    public void onEvent(GuoguoAddressEvent event) {
        this.view.queryUserAddressInfoList();
    }


}

/*
 * Builds the Android Bundles that open a logistics-detail screen in three ways: from a full
 * package record, to add a mail number to the package list, or from a company search. Each bundle
 * holds an integer ld_type (1, 3 or 0) and plain keys for the native side. It also holds an
 * "input" string, the fastjson serialisation of a LogisticDetailWeexParamData made by the matching
 * public builder. The builders can also be called directly to get the parameter object without a
 * bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.logisticsdetail.presentation.view.model.LogisticDetailCompensateData;
import com.milavan.wireless.logisticsdetail.presentation.view.model.LogisticDetailRNExtraParamData;
import com.milavan.wireless.logisticsdetail.presentation.view.model.LogisticDetailWeexParamData;
import com.milavan.wireless.mtop.response.data.PackageBoxInfo;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

public class LogisticsBundleFactory {

    public static Bundle createPackageBundle(Context context, PackageInfoDTO packageInfoDTO) {
        Bundle bundle = new Bundle();
        // ld_type 1 is stored even when packageInfoDTO is null; then the bundle holds only ld_type
        // and the serialised "input".
        bundle.putInt("ld_type", 1);
        if (packageInfoDTO != null) {
            bundle.putString("mail_number", packageInfoDTO.mailNo);
            bundle.putString("order_code", packageInfoDTO.getOrderCode());
            bundle.putString("company_name", packageInfoDTO.partnerName);
            bundle.putString("company_code", packageInfoDTO.partnerCode);
            boolean showOpenBox;
            // A missing packageStation counts as false, and the flag is stored as the string
            // "true" or "false", not as a boolean.
            if(packageInfoDTO.packageStation != null && packageInfoDTO.packageStation.canOpenBox){
            	showOpenBox = true;
            } else{
            	showOpenBox = false;
            }
            bundle.putString("show_open_box", showOpenBox?"true":"false");
            bundle.putParcelable("action_info", packageInfoDTO.packageDynDTO);
            // Summarises the status, the first item's picture, and the logos for the detail
            // screen; see buildCompensateData.
            bundle.putParcelable("compensate_data", buildCompensateData(packageInfoDTO));

        }
        // Runs outside the null check, so a null package still yields an "input" entry built from
        // a parameter object that was left untouched.
        bundle.putString("input", JSON.toJSONString(buildWeexParams(context, packageInfoDTO)));
        return bundle;
    }

    public static Bundle createAddToPackageBundle(String mailNo) {
        Bundle bundle = new Bundle();
        // ld_type 3 matches the type passed to buildWeexParamsByMailNo below, which is what makes
        // its isAddToPackage true.
        bundle.putInt("ld_type", 3);
        bundle.putString("mail_number", mailNo);
        bundle.putBoolean("is_add_to_package", true);
        // Passes true for isScanCodeOnlyMode, so this entry is always both scan-only and
        // add-to-package.
        bundle.putString("input", JSON.toJSONString(buildWeexParamsByMailNo(mailNo, 3, true)));
        return bundle;
    }

    public static Bundle createCompanyBundle(String mailNo, String companyName, String cpCode, boolean isAddToPackage) {
        Bundle bundle = new Bundle();
        // Company search uses ld_type 0, and not_show_opt_btn asks for the option button to be
        // hidden.
        bundle.putInt("ld_type", 0);
        bundle.putString("mail_number", mailNo);
        bundle.putString("company_name", companyName);
        bundle.putString("company_code", cpCode);
        bundle.putBoolean("is_add_to_package", isAddToPackage);
        bundle.putBoolean("not_show_opt_btn", true);
        // The serialised input carries the mail number, cpCode and the add-to-package flag, with
        // from set to 0.
        bundle.putString("input", JSON.toJSONString(buildSearchWeexParams(mailNo, companyName, cpCode, isAddToPackage)));
        return bundle;
    }

    /**
     * Copies identifiers, status, source and partner fields into a flat parameter object and a
     * nested packageJson. It then adds activity fields from packageDynDTO and box fields from
     * packageStation when those exist. A null package returns the new object untouched.
     */
    public static LogisticDetailWeexParamData buildWeexParams(Context context, PackageInfoDTO packageInfoDTO) {
        LogisticDetailWeexParamData weexParamData = new LogisticDetailWeexParamData();
        if (packageInfoDTO != null) {
            weexParamData.from = 1;
            weexParamData.mailNo = packageInfoDTO.mailNo;
            weexParamData.packageId = packageInfoDTO.packageId;
            weexParamData.orderCode = packageInfoDTO.orderCode;
            weexParamData.cpCode = packageInfoDTO.partnerCode;
            // Sends the modification time as epoch milliseconds in string form; for example, a
            // Date at 1000 ms gives "1000", and a null time gives "".
            weexParamData.logisticsTime = String.valueOf(packageInfoDTO.getLogisticsGmtModified() == null ? "" : packageInfoDTO.getLogisticsGmtModified().getTime());
            weexParamData.packageJson = new LogisticDetailRNExtraParamData();
            weexParamData.packageJson.packageId = packageInfoDTO.packageId;
            weexParamData.packageJson.lastLogisticDetail = packageInfoDTO.lastLogisticDetail;
            weexParamData.packageJson.logisticsStatus = packageInfoDTO.logisticsStatus;
            weexParamData.packageJson.logisticsStatusDesc = packageInfoDTO.logisticsStatusDesc;
            weexParamData.packageJson.pkgSource = packageInfoDTO.pkgSource;
            weexParamData.packageJson.pkgSourceDesc = packageInfoDTO.pkgSourceDesc;
            weexParamData.packageJson.receiverTel = packageInfoDTO.receiverTel;
            weexParamData.packageJson.partnerCode = packageInfoDTO.partnerCode;
            weexParamData.packageJson.mailNo = packageInfoDTO.mailNo;
            weexParamData.packageJson.partnerName = packageInfoDTO.partnerName;
            if (packageInfoDTO.featureObj != null) {
                weexParamData.packageJson.iconFromSource = packageInfoDTO.featureObj.iconFromSource;
            }
            if (packageInfoDTO.packageDynDTO != null) {
                weexParamData.actLogoIn = packageInfoDTO.packageDynDTO.actLogoIn;
                weexParamData.actLink = packageInfoDTO.packageDynDTO.actLink;
                weexParamData.actStatus = packageInfoDTO.packageDynDTO.actStatus;
            }

            // boxData is created for every non-null package, so partnerCode, mailNo and orderCode
            // are filled even when packageStation is null and the box fields stay unset.
            weexParamData.boxData = new PackageBoxInfo();
            if (packageInfoDTO.packageStation != null) {
                // Converted to the strings "true" and "false", the same form as the show_open_box
                // bundle value.
                weexParamData.boxData.canOpenBox = packageInfoDTO.packageStation.canOpenBox ? "true" : "false";
                weexParamData.boxData.boxLng = packageInfoDTO.packageStation.boxLng;
                weexParamData.boxData.boxLat = packageInfoDTO.packageStation.boxLat;
                weexParamData.boxData.boxTypeName = packageInfoDTO.packageStation.boxTypeName;
                weexParamData.boxData.boxCpCode = packageInfoDTO.packageStation.boxCpCode;
            }
            weexParamData.boxData.partnerCode = packageInfoDTO.partnerCode;
            weexParamData.boxData.mailNo = packageInfoDTO.mailNo;
            weexParamData.boxData.orderCode = packageInfoDTO.orderCode;

        }
        return weexParamData;
    }


    /**
     * from takes the type argument directly, and isAddToPackage is true only when type is 3; for
     * example, type 3 gives from 3 and isAddToPackage true.
     */
    public static LogisticDetailWeexParamData buildWeexParamsByMailNo(String mailNo, int type, boolean isScanCodeOnlyMode) {
        LogisticDetailWeexParamData params = new LogisticDetailWeexParamData();
        params.from = type;
        params.isScanCodeOnlyMode = isScanCodeOnlyMode;
        params.mailNo = mailNo;
        params.isAddToPackage = (3 == type);
        return params;
    }

    /**
     * Marks the parameters as search-only with from 0; the com argument becomes cpCode.
     */
    public static LogisticDetailWeexParamData buildSearchWeexParams(String mailNo, String company, String com, boolean isAddToPackage) {
        LogisticDetailWeexParamData params = new LogisticDetailWeexParamData();

        params.from = 0;
        params.isSearchOnlyMode = true;
        params.mailNo = mailNo;
        params.isAddToPackage = isAddToPackage;
        params.cpCode = com;

        return params;
    }

    /**
     * Returns an empty compensate object for a null package. The picture comes only from the first
     * package item, and the source logo URL is looked up through DataTranslator only when
     * iconFromSource is non-empty.
     */
    private static LogisticDetailCompensateData buildCompensateData(PackageInfoDTO packageInfoDTO) {
        LogisticDetailCompensateData compensateData = new LogisticDetailCompensateData();

        if (packageInfoDTO != null) {
            compensateData.logisticStatus = packageInfoDTO.logisticsStatusDesc;
            // The size check makes an empty item list leave itemPicUrl unset rather than fail on
            // get(0).
            if (packageInfoDTO.packageItem != null && packageInfoDTO.packageItem.size() > 0) {
                compensateData.itemPicUrl = packageInfoDTO.packageItem.get(0).getItemPic();
            }

            if (packageInfoDTO.getFeatureObj() != null && !TextUtils.isEmpty(packageInfoDTO.getFeatureObj().iconFromSource)) {
                compensateData.pkgSourceLogoUrl = DataTranslator.getPackageSourceUrl(packageInfoDTO.getFeatureObj().iconFromSource);
            }
            compensateData.partnerLogoUrl = packageInfoDTO.partnerLogoUrl;
            compensateData.logisticStatusCode = packageInfoDTO.logisticsStatus;
            compensateData.type = packageInfoDTO.type;
        }

        return compensateData;
    }
}

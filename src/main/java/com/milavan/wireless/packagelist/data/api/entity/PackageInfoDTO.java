/*
 * Serializable record for one package as exchanged through the mtop data interface. It bundles
 * logistics status, partner, sender and receiver details, its items, station, dynamic info and
 * tags. logisticsTimeDisplay is recomputed whenever setSignedDate or setLogisticsGmtModified runs,
 * and the signed date takes precedence. Equality and hashing use only packageId.
 * cutomerPackageFeature is decoded lazily from the feature string on first access.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import android.text.TextUtils;

import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** 快递信息类 */
public class PackageInfoDTO implements Serializable, IMTOPDataObject {

  private static final long serialVersionUID = -7732949338244559165L;

  public List<PackageItem> packageItem;

  /** 包裹是否已被置顶 */
  public boolean isBeenToped;

  public String pkgSource;

  /** 物理包裹的来源描述 */
  public String pkgSourceDesc;

  /** 物流包裹的来源logo图片地址 */
  public String packageSourceLogoUrl;

  /** 包裹类型 */
  public int type;

  /** 物流详情 */
  public String lastLogisticDetail;

  public int isTao;

  /** 是否是退货 */
  public int retPack;

  public String outBizCode;

  /** 站点信息 */
  public PackageStation packageStation;

  /** 寄件人手机号 */
  public String senderTel;

  /** 寄件人名字 */
  public String senderName;

  /** 包裹编号 */
  public long packageId;

  public long orderSource;

  /** 包裹动态信息 */
  public PackageDynDTO packageDynDTO;

  /** 物流单号 */
  public String mailNo;

  /** 订单号 */
  public String orderCode;

  public String partnerName;

  /** 物流公司编码，如zto */
  public String partnerCode;

  /** 物流状态 */
  public String logisticsStatus;

  public String logisticsStatusDesc;

  /** 物流公司图标URL */
  public String partnerLogoUrl;

  /** 包裹收件地址 */
  public String receiverAddr;

  /** 包裹发件地址 */
  public String senderAddr;

  public PackageFeatureObject featureObj;

  public void setFeatureObj(PackageFeatureObject featureObj) {
    this.featureObj = featureObj;
  }

  /** 物流信息更新时间 */
  private Date logisticsGmtModified;

  /**
   * Refreshed only by setSignedDate and setLogisticsGmtModified. Assigning the dates any other way
   * leaves this value stale, and it is empty when neither date is available.
   */
  public String logisticsTimeDisplay; // 界面上要显示的物流时间

  public Date consignDate;
  public Date deliveryDate;

  public Date getSignedDate() {
    return signedDate;
  }

  /**
   * Recomputes the display string because a non-null signed date replaces the modified date in it.
   */
  public void setSignedDate(Date signedDate) {
    this.signedDate = signedDate;
    logisticsTimeDisplay = formatLogisticsDatetime(this);
  }

  /** 签收时间 */
  private Date signedDate;


  public String receiverName;

  /** bizTagList 标签列表 */
  public List<PackageBizTag> packageBizTagList;

  public String receiverTel;

  public String postmanMobile;

  public long tradeId;

  public Date gotDate;

  public Date logisticsGmtCreated;

  /** 特征值. */
  public String feature;

  /** 客户特征值(使用getCutomerPackageFeature自动反序列化) */
  public PackageFeature cutomerPackageFeature;

  /** 商品数量 */
  public int goodsNum;

  /**
   * @字段name:partnerCode
   * @描述:物流公司编码
   */
  public String getPartnerCode() {
    return partnerCode;
  }

  /**
   * @return the partnerLogoUrl
   */
  public String getPartnerLogoUrl() {
    return partnerLogoUrl;
  }

  /**
   * @param partnerLogoUrl the partnerLogoUrl to set
   */
  public void setPartnerLogoUrl(String partnerLogoUrl) {
    // Stores the getCdnUrl form of the URL. Assigning the public field directly skips this.
    this.partnerLogoUrl = ImageLoaderSupport.getCdnUrl(partnerLogoUrl);
  }

  public List<PackageItem> getPackageItem() {
    return packageItem;
  }

  public String getLastLogisticDetail() {
    return lastLogisticDetail;
  }

  public long getPackageId() {
    return packageId;
  }

  public String getMailNo() {
    return mailNo;
  }

  public String getOrderCode() {
    return orderCode;
  }

  public String getPartnerName() {
    return partnerName;
  }

  /** @return the logisticsStatus */
  public String getLogisticsStatus() {
    return logisticsStatus;
  }

  /**
   * 格式化logistics时间。
   *
   * @param info 物流包裹实体。
   * @return 字符串类型的logistics时间。
   */
  public static String formatLogisticsDatetime(PackageInfoDTO info) {
    // Stays empty when no date is available: formatting a null date throws, and the catch below
    // swallows it.
    String translateTime = "";
    try {
      // The signed date wins whenever it is non-null. For example, signed on 5 March at 14:20 with
      // a later modified date yields "03-05 14:20".
      Date modifyDate = info.getSignedDate() == null ? info.getLogisticsGmtModified() : info.getSignedDate();
      translateTime = dateFormat.format(modifyDate);
    } catch (Throwable e) {
      // 没有可用时间时返回空串
    }
    return translateTime;
  }

  /**
   * Integer codes for pick-up methods, numbered 1 to 5 as the trailing comments describe.
   */
  public static final int LINE_UP_PICK_UP = 5;    // 排队取件
  public static final int TAKE_PHOTO_PICK_UP = 4; // 拍照取件
  public static final int STATION_CABINET_PICK_UP = 3; // 驿站自提柜
  public static final int ID_PICK_UP = 2;              // 驿站输入身份证
  public static final int SCAN_PICK_UP = 1;            // 驿站取件码扫描

  /** @return the logisticsStatusDesc */
  public String getLogisticsStatusDesc() {
    return logisticsStatusDesc;
  }

  /**
   * @return receiverAddr
   */
  public String getReceiverAddr() {
    return receiverAddr;
  }

  /** 分组标签名 */
  public String divideGroupTagName;

  public String getDivideGroupTagName() {
    return divideGroupTagName;
  }

  public void setDivideGroupTagName(String divideGroupTagName) {
    this.divideGroupTagName = divideGroupTagName;
  }

  public boolean isDivideGroupTag() {
    // True only when the group tag name is non-null and non-empty.
    return !TextUtils.isEmpty(divideGroupTagName);
  }

  /**
   * @return senderAddr
   */
  public String getSenderAddr() {
    return senderAddr;
  }

  /** 是否开通帮忙取件 */
  public boolean openHelpTakePackage;

  public boolean isOpenHelpTakePackage() {
    return openHelpTakePackage;
  }

  /**
   * @return logisticsGmtModified
   */
  public Date getLogisticsGmtModified() {
    return logisticsGmtModified;
  }

  /**
   * @param logisticsGmtModified the logisticsGmtModified to set
   */
  public void setLogisticsGmtModified(Date logisticsGmtModified) {
    this.logisticsGmtModified = logisticsGmtModified;
    // Recomputed because the modified date is the fallback when no signed date is set.
    this.logisticsTimeDisplay = formatLogisticsDatetime(this);
  }

  public PackageFeatureObject getFeatureObj() {
    return featureObj;
  }

  /** 快递信息是否有商品名 */
  public boolean hasItemTitle() {
    // Looks only at the first item. A list whose first title is empty but whose second is filled
    // still returns false, and a null first entry also gives false.
    return (getPackageItem() != null
        && getPackageItem().size() > 0
        && getPackageItem().get(0) != null
        && !TextUtils.isEmpty(getPackageItem().get(0).itemTitle));
  }

  /**
   * Shared static formatter with pattern "MM-dd HH:mm" in the default locale, used by
   * formatLogisticsDatetime. The year and seconds are dropped.
   */
  private static SimpleDateFormat dateFormat =
      new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    } else if (o == this) {
      return true;
    } else if (!(o instanceof PackageInfoDTO)) {
      return false;
    } else {
      PackageInfoDTO pack = (PackageInfoDTO) o;
      // Two instances with the same packageId are equal even if every other field differs, so
      // collections treat them as the same package.
      return packageId == pack.packageId;
    }
  }

  @Override
  public int hashCode() {
    // Folds the high and low 32 bits of the long id together, matching how equals compares only
    // packageId.
    return (int) (packageId ^ (packageId >>> 32));
  }

  public PackageFeature getCutomerPackageFeature() {
    // Decodes the feature string once and caches the result. If feature changes later, the cached
    // object is not rebuilt; if the conversion returns null, the decode is retried on the next
    // call.
    if (feature != null && cutomerPackageFeature == null) {
      cutomerPackageFeature = DataTranslator.convert2CustomerFeature(feature);
    }
    return cutomerPackageFeature;
  }
}

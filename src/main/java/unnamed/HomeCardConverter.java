/*
 * Turns homepage data (picked-up packages, a virtual package, send orders and notify cards) into
 * card models whose id is the card type, an underscore and the source id. Every converter builds a
 * fresh list and returns an empty one for null or empty input. addDeletedPackageId and
 * removeDeletedCards both go through loadDeleteList, so they share one stored JSON map from user
 * id to a list of deleted ids. Ads cards are split into pinned and normal lists using their
 * priority and a stored per-ad flag.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.dao.db.OrderCard;
import com.milavan.wireless.mtop.datamodel.HomepageNotifyCardEntity;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.VirtualPackageInfoDTO;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Converts raw homepage API card data (PackageInfoDTO, OrderCard, etc.)
 * into card data objects and provides filtering/pinning logic.
 *
 * Data conversion:
 *   PackageInfoDTO       → PickupCardData   (card.type = 30)
 *   VirtualPackageInfoDTO → PickupCardData  (card.type = 10)
 *   OrderCard             → OrderCardData   (card.type = 40)
 *   HomepageNotifyCardEntity(NewFunc) → AdCardData (card.type = 20)
 *   HomepageNotifyCardEntity(Ads)     → AdCardData (card.type = 50, or 0 when pinned)
 *
 * Deletion persistence:
 *   - Stored as user-keyed HashMap in SharedPreferences (key "homepage_shuffle_delete_list_420")
 *   - Read path: loadDeleteList()
 *   - Write path: addDeletedPackageId()
 *   - Filter path: removeDeletedCards()
 *
 * Pinning:
 *   Priority < 0 → pinned to top; priority >= 0 → normal list
 */
public class HomeCardConverter {

    private static final String TAG = HomeCardConverter.class.getSimpleName();
    /**
     * URL prefixes that toOrderCards and buildPayUrl complete by appending the order id.
     */
    private static final String CABINET_SEND_ORDER_URL_FORMAT = "guoguo://go/cabinet_send_order?orderId=";
    private static final String ORDER_CENTER_URL = "guoguo://go/postman_take_order?orderId=";
    private static final String PAY_ORDER_URL = "guoguo://go/pay_order?orderId=";
    private static final String CALLBACK_ORDER_URL_FORMAT = "guoguo://go/postman_order_detail?orderId=";
    /**
     * Prefix of a per-ad boolean key; splitAdCards appends the ad id and pins the ad only while
     * that flag is false or unset.
     */
    private static final String HOME_FREE_CONFIG_CARD_TOPED = "homepage_free_config_card_toped_0_";
    /**
     * One preference value holds the delete map for all users together, so each write replaces
     * every user's list.
     */
    private static final String HOME_SHUFFLE_DELETE_LIST = "homepage_shuffle_delete_list_420";

    /**
     * Convert raw PackageInfoDTO list into PickupCardData list.
     */
    public static List<PickupCardData> toPackageCards(List<PackageInfoDTO> packageInfoDTOList) {
        List<PickupCardData> cardData = new ArrayList<>();
        if (packageInfoDTOList != null && packageInfoDTOList.size() > 0) {
            for (PackageInfoDTO packageInfoDTO : packageInfoDTOList) {
                PickupCardData pickupCardData = new PickupCardData();

                // Extract picture URL: encrypted packages get a local placeholder, others use the first item pic;
                // an empty URL falls back to the partner logo
                String picUrl = "";
                // Encrypted packages keep picUrl empty, so besides the placeholder they also pick
                // up the partner logo below.
                if (PackageFilter.isEncryptedPackage(packageInfoDTO)) {
                    pickupCardData.placeholderResId = AppResources.DrawableRes.package_list_encrypt_package_picture;
                } else if (packageInfoDTO.getPackageItem() != null
                        && packageInfoDTO.getPackageItem().size() > 0
                        && packageInfoDTO.getPackageItem().get(0) != null) {
                    picUrl = packageInfoDTO.getPackageItem().get(0).getItemPic();
                }
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = packageInfoDTO.getPartnerLogoUrl();
                }
                pickupCardData.picUrl = picUrl;
                // updateTime holds the logistics modification time in epoch milliseconds.
                pickupCardData.updateTime = packageInfoDTO.getLogisticsGmtModified().getTime();

                // Pickup site info
                if (packageInfoDTO.packageStation != null) {
                    // Each of the three known pickup kinds sets a label and an address; any other
                    // kind leaves both unset but still gets the auth code and jump URL.
                    if ("station".equals(packageInfoDTO.packageStation.stationDaishouType)) {
                        pickupCardData.siteName = "菜鸟驿站";
                        pickupCardData.address = packageInfoDTO.packageStation.stationName;
                    } else if ("cab".equals(packageInfoDTO.packageStation.stationDaishouType)) {
                        pickupCardData.siteName = "自提柜";
                        pickupCardData.address = packageInfoDTO.packageStation.boxTypeName;
                    } else if ("standardColPoint".equals(packageInfoDTO.packageStation.stationDaishouType)) {
                        pickupCardData.siteName = "代收点";
                        pickupCardData.address = packageInfoDTO.packageStation.boxTypeName;
                    }
                    pickupCardData.authCode = packageInfoDTO.packageStation.authCode;
                    // Example: stationId 12 and packageId 345 give
                    // take_express?stationId=12&packageId=345.
                    pickupCardData.clickJumpUrl = "guoguo://go/take_express?stationId="
                            + packageInfoDTO.packageStation.stationId
                            + "&packageId=" + packageInfoDTO.packageId;
                }

                pickupCardData.type = 30;
                // With type 30 and packageId 345 the id is 30_345, and removeDeletedCards compares
                // stored ids against this full id.
                pickupCardData.id = pickupCardData.type + "_" + packageInfoDTO.packageId;
                cardData.add(pickupCardData);
            }
        }
        return cardData;
    }

    /**
     * Convert a virtual package into a PickupCardData list (empty when the package is null).
     */
    public static List<PickupCardData> toVirtualPackageCards(VirtualPackageInfoDTO virtualPackageInfoDTO) {
        List<PickupCardData> cardData = new ArrayList<>();
        // For a null package the card built here is dropped and the list stays empty.
        PickupCardData pickupCardData = new PickupCardData();
        if (virtualPackageInfoDTO != null) {
            pickupCardData.picUrl = virtualPackageInfoDTO.itemImg;
            pickupCardData.address = virtualPackageInfoDTO.remark;
            pickupCardData.siteName = virtualPackageInfoDTO.stationName;
            pickupCardData.clickJumpUrl = virtualPackageInfoDTO.clickJumpUrl;
            pickupCardData.type = 10;
            pickupCardData.id = pickupCardData.type + "_" + virtualPackageInfoDTO.packageId;
            cardData.add(pickupCardData);
        }
        return cardData;
    }

    /**
     * Convert OrderCard list into OrderCardData list; orders without a send type are skipped.
     */
    public static List<OrderCardData> toOrderCards(List<OrderCard> dbOrderCards) {
        List<OrderCardData> cardData = new ArrayList<>();
        if (dbOrderCards != null && dbOrderCards.size() > 0) {
            for (OrderCard order : dbOrderCards) {
                // Orders with a null sendType are skipped before any field is read, so the
                // sendType intValue calls below never see null.
                if (order.sendType == null) continue;
                OrderCardData orderCardDataTmp = new OrderCardData();
                orderCardDataTmp.title = order.titleMessage;
                // The expected-pickup message with its {time} filled in is preferred; when
                // fillTimePlaceholder returns null the main message is used.
                String desc = fillTimePlaceholder(order.expectGotMesssage, order.expectGotDate);
                if (TextUtils.isEmpty(desc)) {
                    desc = order.mainMessage;
                }
                orderCardDataTmp.desc = desc;
                orderCardDataTmp.updateTime = order.modifyDate;

                // 待支付状态: status=30 && payStatus=0
                if (order.status.longValue() == 30
                        && order.payStatus.intValue() == 0) {
                    // In the unpaid branch the dollar sign is shown only when a price string
                    // exists, and the number shown is the price rather than the pickup code used
                    // in the other branch.
                    if (!TextUtils.isEmpty(order.price)) {
                        orderCardDataTmp.showDollar = true;
                    }
                    // sendType 0 leads to the payment page and 1 to the cabinet order page; any
                    // other value leaves clickJumpUrl null.
                    if (order.sendType.intValue() == 0) {
                        orderCardDataTmp.clickJumpUrl = buildPayUrl(String.valueOf(order.id));
                    } else if (order.sendType.intValue() == 1) {
                        orderCardDataTmp.clickJumpUrl = CABINET_SEND_ORDER_URL_FORMAT + order.id;
                    }
                    orderCardDataTmp.sendDetail = order.sendDetail;
                    orderCardDataTmp.numberDescription = order.priceMessage;
                    orderCardDataTmp.number = order.price;
                } else {
                    // Outside the unpaid state, sendType 0 opens the order center page instead of
                    // the payment page.
                    if (order.sendType.intValue() == 0) {
                        orderCardDataTmp.clickJumpUrl = ORDER_CENTER_URL + order.id;
                    } else if (order.sendType.intValue() == 1) {
                        orderCardDataTmp.clickJumpUrl = CABINET_SEND_ORDER_URL_FORMAT + order.id;
                    }
                    orderCardDataTmp.sendDetail = order.sendDetail;
                    orderCardDataTmp.numberDescription = order.gotCodeMessage;
                    orderCardDataTmp.number = order.gotCode;
                }
                orderCardDataTmp.type = 40;
                orderCardDataTmp.id = orderCardDataTmp.type + "_" + order.id;
                cardData.add(orderCardDataTmp);
            }
        }
        return cardData;
    }

    /**
     * For order 7 the result is pay_order?orderId=7&success_url= followed by the detail link for
     * order 7, URL-encoded so that characters such as ':', '/', '?' and '=' become %3A, %2F, %3F
     * and %3D.
     */
    private static String buildPayUrl(String orderId) {
        StringBuilder sb = new StringBuilder();
        sb.append(PAY_ORDER_URL).append(orderId);
        try {
            String encodeUrl = URLEncoder.encode(CALLBACK_ORDER_URL_FORMAT + orderId, "UTF-8");
            sb.append("&success_url=");
            sb.append(encodeUrl);
        } catch (UnsupportedEncodingException ue) {
            // the URL is returned without success_url
        }
        return sb.toString();
    }

    /**
     * Convert NewFunc notify cards into AdCardData list (type=20).
     * Note: NewFunc cards are NOT pinning-separated (always included).
     */
    public static List<AdCardData> toNewFuncCards(List<HomepageNotifyCardEntity> cards) {
        List<AdCardData> adCardList = new ArrayList<>();
        if (cards != null && cards.size() > 0) {
            for (HomepageNotifyCardEntity sliderPEntity : cards) {
                // Only NewFunc entries become cards here; entries of other categories are ignored,
                // and Ads ones go through splitAdCards.
                if ("NewFunc".equals(sliderPEntity.category)) {
                    AdCardData adCardDataTmp = new AdCardData();
                    adCardDataTmp.title = sliderPEntity.title;
                    adCardDataTmp.subtitle = sliderPEntity.subtitle;
                    adCardDataTmp.type = 20;
                    // The app version code is part of the id, so an id stored for deletion under
                    // one version code no longer matches once the version code changes.
                    adCardDataTmp.id = adCardDataTmp.type + "_" + sliderPEntity.id
                            + "_" + AppUtils.getVerCode(MilavanApplication.getInstance());
                    adCardDataTmp.imgUrl = sliderPEntity.imgUrl;
                    adCardDataTmp.clickJumpUrl = sliderPEntity.link;
                    adCardList.add(adCardDataTmp);
                }
            }
        }
        return adCardList;
    }

    /**
     * Separate Ads cards into pinned and normal lists.
     *
     * Pinning condition: priority < 0 AND card NOT already marked as "toped".
     *
     * @return Map with keys: 50=normal ads list, 0=pinned ads list
     */
    public static Map<Integer, List<AdCardData>> splitAdCards(List<HomepageNotifyCardEntity> cards) {
        Map<Integer, List<AdCardData>> map = new HashMap<>();
        List<AdCardData> adCardDataListNormal = new ArrayList<>();
        List<AdCardData> adCardDataListTop = new ArrayList<>();
        if (cards != null && cards.size() > 0) {
            for (HomepageNotifyCardEntity sliderPEntity : cards) {
                if ("Ads".equals(sliderPEntity.category)) {
                    boolean toped = false;
                    // The flag is only read here, never written; an ad with a negative priority is
                    // pinned every time until something else sets its flag.
                    if (sliderPEntity.priority < 0 && !SharedPreUtils.getInstance().getBooleanStorage(
                            HOME_FREE_CONFIG_CARD_TOPED + sliderPEntity.id, false)) {
                        toped = true;
                    }
                    AdCardData adCardDataTmp = new AdCardData();
                    adCardDataTmp.title = sliderPEntity.title;
                    adCardDataTmp.subtitle = sliderPEntity.subtitle;
                    // Pinned cards get type 0, so ad 9 gets id 0_9 when pinned and 50_9 otherwise.
                    adCardDataTmp.type = toped ? 0 : 50;
                    adCardDataTmp.id = adCardDataTmp.type + "_" + sliderPEntity.id;
                    adCardDataTmp.imgUrl = sliderPEntity.imgUrl;
                    adCardDataTmp.clickJumpUrl = sliderPEntity.link;
                    if (toped) {
                        adCardDataListTop.add(adCardDataTmp);
                    } else {
                        adCardDataListNormal.add(adCardDataTmp);
                    }
                }
            }
        }
        // Both keys are always present, each mapped to a list that may be empty.
        map.put(50, adCardDataListNormal);
        map.put(0, adCardDataListTop);
        return map;
    }

    /**
     * Add a package ID to the current user's deletion list.
     */
    public static void addDeletedPackageId(String id) {
        // A null or empty id returns before anything is read or written.
        if (TextUtils.isEmpty(id)) {
            AppLog.warn(TAG, "packageId cannot be 0!");
            return;
        }
        // A missing or unparseable stored value gives null, so a new holder is started.
        StringListMapHolder deleteInfo = loadDeleteList();
        if (deleteInfo == null) {
            deleteInfo = new StringListMapHolder();
        }
        if (deleteInfo.stringListMap == null) {
            deleteInfo.stringListMap = new HashMap<String, List<String>>();
        }
        // Ids are stored per user, keyed by the current user id.
        List<String> idList = deleteInfo.stringListMap.get(RuntimeUtils.getInstance().getUserId());
        if (idList == null) {
            idList = new ArrayList<String>();
        }
        // A duplicate id returns without writing, so storage changes only when the list grows.
        if (!idList.contains(id)) {
            // Keep list bounded: remove oldest if >= 2000 entries
            if (idList.size() >= 2000) {
                idList.remove(0);
            }
            idList.add(id);
            deleteInfo.stringListMap.put(RuntimeUtils.getInstance().getUserId(), idList);
            // The whole holder, every user included, is serialized and overwrites the single
            // preference value.
            String json = JSONObject.toJSONString(deleteInfo);
            SharedPreUtils.getInstance().saveStorage(HOME_SHUFFLE_DELETE_LIST, json);
        }
    }

    /**
     * Load the persisted deletion list; a cached value that is not valid JSON is cleared.
     */
    private static StringListMapHolder loadDeleteList() {
        String cacheData = SharedPreUtils.getInstance().getStringStorage(HOME_SHUFFLE_DELETE_LIST);
        // Missing or empty data gives null without parsing.
        if (!TextUtils.isEmpty(cacheData)) {
            try {
                return JSONObject.parseObject(cacheData, StringListMapHolder.class);
            } catch (Exception e) {
                AppLog.warn(TAG, "the cached top list is not a json-->" + e.getMessage());
                // Unparseable data is overwritten with an empty string, so later reads skip
                // parsing and return null.
                SharedPreUtils.getInstance().saveStorage(HOME_SHUFFLE_DELETE_LIST, "");
            }
        }
        return null;
    }

    /**
     * Remove cards from the list that the user has previously deleted.
     *
     * @return number of cards removed
     */
    public static int removeDeletedCards(List<? extends CardData> cardDataList) {
        int num = 0;
        // Null or empty input returns 0 without reading storage.
        if (cardDataList == null || cardDataList.size() == 0) {
            return num;
        }
        StringListMapHolder deleteInfo = loadDeleteList();
        if (deleteInfo == null || deleteInfo.stringListMap == null) {
            return num;
        }
        String userId = RuntimeUtils.getInstance().getUserId();
        List<String> deleteList = deleteInfo.stringListMap.get(userId);
        if (deleteList == null || deleteList.size() == 0) {
            return num;
        }
        // The loop runs over a copy so that removing from the caller's list, which is changed in
        // place, does not disturb the iteration.
        List<CardData> tempCardDataList = new ArrayList<CardData>(cardDataList);
        for (CardData cardData : tempCardDataList) {
            // A card is removed only when its full id exactly matches one of the current user's
            // stored ids.
            if (deleteList.contains(cardData.id)) {
                cardDataList.remove(cardData);
                num++;
            }
        }
        return num;
    }

    private static String fillTimePlaceholder(String text, Long time) {
        // Returns null when the text is empty, the time is null or 0, or the text has no {time};
        // toOrderCards then falls back to the main message.
        if (TextUtils.isEmpty(text) || (time == null || time.longValue() == 0) || !text.contains("{time}")) {
            return null;
        }
        return text.replace("{time}", formatDate(time.longValue()));
    }

    /**
     * Formats the time as month, day, hour and minute, and switches to a relative day word plus
     * HH:mm only when the time is in the current year and month.
     */
    private static String formatDate(long time) {
        Calendar current = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        String result;
        String dayStr = "MM月dd日 HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(dayStr, Locale.getDefault());
        result = sdf.format(time);

        boolean yearTemp = current.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
        if (!yearTemp) return result;

        boolean monthTemp = current.get(Calendar.MONTH) == cal.get(Calendar.MONTH);
        if (!monthTemp) return result;

        dayStr = "HH:mm";
        sdf = new SimpleDateFormat(dayStr, Locale.getDefault());
        String nextTime = sdf.format(time);
        // The day difference is taken within the same month: on the 15th, a time on the 16th gives
        // 1 and becomes 明天 plus HH:mm; differences outside -1 to 2 keep the full format.
        int day = cal.get(Calendar.DAY_OF_MONTH) - current.get(Calendar.DAY_OF_MONTH);
        if (day == -1) return "昨天" + nextTime;
        if (day == 0) return "今天" + nextTime;
        if (day == 1) return "明天" + nextTime;
        if (day == 2) return "后天" + nextTime;
        return result;
    }

    /**
     * Strip type prefix from card id to get the raw server id.
     */
    public static String stripTypePrefix(int type, String id) {
        // A null or empty id gives null.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Example: type 30 and id 30_345 give 345; an id without that prefix is returned
        // unchanged.
        if (id.startsWith(type + "_")) {
            return id.substring((type + "_").length());
        }
        return id;
    }
}

package com.milavan.wireless.ads.recommend.data.other

/**
 * How the recommend feed's item list changed, as the action type told to the data callback
 * (the same numbers as CNRecommendDataSource's TYPE_ codes where the two meet).
 */
enum class NewRecommendDataUpdateEnum(private val actionType: Int) {
    /** A page was appended. */
    STATUES_DATA_LOAD_MORE(1),
    /** Nothing loaded: show the error page. */
    STATUES_DATA_LOAD_ERROR(3),
    /** An ad item was removed and the rows after it rebound. */
    STATUES_DATA_REMOVE_ITEM(4),
    /** A new request is about to start. */
    STATUES_DATA_PREPARE_REQUEST_DATA(5),
    /** The list was cleared. */
    STATUES_DATA_PREPARE_CLEAR_DATA(6),
    /** The whole list was replaced by the first page. */
    STATUES_DATA_INIT(8),
    /** An item was removed at a position without a full refresh. */
    STATUES_DATA_ONLY_REMOVE_ITEM_NOT_REFRESH(9),
    /** The item at a position was replaced. */
    STATUES_DATA_UPDATE_ITEM(10),
    /** An item was removed by its data. */
    STATUES_DATA_REMOVE_ITEM_BY_DATA(11);

    fun getActionType(): Int = actionType
}

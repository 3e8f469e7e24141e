/*
 * Gathers the string names used for JavaScript data sources and calls, grouped by screen area:
 * package list, task pool, to-do container, home recommendations, home bars and banners, package
 * filters and pickup service.
 */
package com.milavan.wireless.packagelist.manager;

public interface PackageListJsName {


    String DATA_SOURCE = "dataSource";
    String LOAD_MORE_PACKAGE_INFO = "loadMorePackageInfo";
    String REFRESH_PACKAGE_INFO = "refreshPackageInfo";
    String LOAD_MORE_RECOMMEND_INFO = "loadMoreRecommendInfo";
    /**
     * The values are case-sensitive strings; this one uses snake case, while most of the others
     * use camelCase.
     */
    String VIEW_BUTTON_CLICK = "view_button_click";

    // 任务池
    String TASK_DATA_SOURCE = "taskDataSource";
    String GET_TASK_DATA_SOURCE = "getTaskDataSource";
    String TASK_BUTTON_CLICK = "taskButtonClick";
    String REFRESH_TASK_INFO = "refreshTaskInfo";

    //待办容器
    String TODO_DATA_SOURCE = "todoDataSource";
    String GET_HOME_TODO_LIST_DATA = "getHomeToDoListData";
    String TODO_BUTTON_CLICK = "todoButtonClick";
    String TODO_ITEM_EXPOSE = "todoItemExpose";

    /**
     * js 推送数据调用的name
     */
    String SEND_EVENT_TO_JS_USE_JSON = "sendEventToJSUseJson";
    /**
     * js 用户截屏调用的name
     */
    String USER_DID_TAKE_SCREENSHOT = "userDidTakeScreenshot";

    String HOME_RECOMMEND_DATA_SOURCE = "homeRecommendDataSource";
    String INIT_DATA_SOURCE = "initDataSource";
    String QUERY_RECOMMEND_DATA = "queryRecommendData";
    String BUTTON_CLICK = "buttonClick";
    String REPORT_EXPOSE = "reportExpose";

    /**
     * These four values start with an uppercase letter, unlike the other data source names.
     */
    String HOME_ACTION_BAR_DATA_SOURCE = "HomeActionBarDataSource";
    String HOME_MARKETING_DATA_SOURCE = "HomeMarketingDataSource";
    String HOME_FUNCTION_DATA_SOURCE = "HomeFunctionDataSource";
    String SIGN_BANNER_DATA_SOURCE = "SignBannerDataSource";
    /**
     * Holds the same value as INIT_DATA_SOURCE, so the two cannot be told apart by value;
     * BUTTON_CLICK_ALT likewise equals BUTTON_CLICK.
     */
    String INIT_DATA_SOURCE_ALT = "initDataSource";

    String QUERY_DATA_SOURCE = "queryDataSource";
    String BUTTON_CLICK_ALT = "buttonClick";

    String GET_PACKAGE_LIST_SOURCE = "getPackageListSource";
    String PACKAGE_BUTTON_CLICK = "packageButtonClick";
    String PACKAGE_ITEM_EVENT = "packageItemEvent";

    String CONDITION_FILTER = "conditionFilter";
    String GET_CONDITION_FILTERS = "getConditionFilters";
    String CALCULATE_QUERY_RESULT_COUNT = "calculateQueryResultCount";
    String SUBMIT_CONDITION_FILTERS = "submitConditionFilters";

    String PICKUP_SERVICE = "pickupService";
    String PICK_TAB_CLICK = "pickTabClick";
}

/*
 * Shows the same detail fragment as LogisticDetailActivity, but fills it with data built in code
 * instead of a real package. It reads the "mock_type" extra, commits a fragment whose arguments
 * hold only an action info object, and then, one second later on the main thread, passes a
 * LogisticsPackageItem filled for that type to updateAllListsInformation. Pending updates are
 * dropped in onDestroy so none reach the fragment after the activity is gone.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milavan.wireless.logisticsdetail.data.api.entity.DeliveryProgress;
import com.milavan.wireless.logisticsdetail.data.api.entity.ExceptionDetail;
import com.milavan.wireless.logisticsdetail.data.api.entity.ExpressMan;
import com.milavan.wireless.logisticsdetail.data.api.entity.ExpressManMemo;
import com.milavan.wireless.logisticsdetail.data.api.entity.LastOneService;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.logisticsdetail.data.api.entity.ServiceProvider;
import com.milavan.wireless.logisticsdetail.presentation.view.fragment.LogisticDetailDisplayFragment;
import com.milavan.wireless.mtop.response.data.LastOneServiceProxyOrder;
import com.milavan.wireless.mtop.response.data.SelfCabinet;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.packagelist.data.api.entity.PackageDynDTO;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;

public class LogisticDetailMockDataActivity extends BaseFragmentActivity{

    /**
     * The five type values are what LogisticDetailActivity sends; each matches one case in
     * showFragmentByMockType.
     */
    public static final String POSTMAN_TYPE = "postman_type";
    public static final String STATION_TYPE = "station_type";
    public static final String BOX_TYPE = "box_type";
    public static final String MAP_CARD_TYPE = "map_card_type";
    public static final String EXCEPTION_CARD_TYPE = "exception_card_type";
    /**
     * Key of the Intent extra holding one of the type values above.
     */
    public static final String MOCK_TYPE = "mock_type";
    private Bundle bundle;
    private LogisticDetailDisplayFragment mLogisticDetailDisplayFragment;

    /**
     * Created while the activity is being constructed on the main thread, so posted runnables run
     * on that thread and may touch the fragment.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.logistic_detail_activity);

        getWindow().setBackgroundDrawable(null);


        needRegisteSticky = true;

        bundle = getIntent() != null ? getIntent().getExtras() : null;

        // Without extras no fragment is added at all, and the screen stays empty.
        if(bundle != null) {
            // The extra must be a String, or this cast throws; a missing key gives null, which the
            // switch below handles.
            String mockType = (String) bundle.get(MOCK_TYPE);
            showFragmentByMockType(mockType);
        }

    }

    /**
     * The fragment is committed first and its data is posted one second later. The commit is
     * applied asynchronously, so the fragment is normally attached by the time
     * updateAllListsInformation runs.
     */
    private void showFragmentByMockType(String mockType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mLogisticDetailDisplayFragment = new LogisticDetailDisplayFragment();

        // This local bundle shadows the field; the fragment receives only this one, not the Intent
        // extras.
        Bundle bundle = new Bundle();
        PackageDynDTO packageDynDTO = new PackageDynDTO();

        //action test
        packageDynDTO.actLogoIn = "https://img.example/tps/TB17S2gLpXXXXcKXXXXXXXXXXXX-93-93.png";
        packageDynDTO.actLogoOut = "https://img.example/tps/TB17S2gLpXXXXcKXXXXXXXXXXXX-93-93.png";
        packageDynDTO.actStatus = "open";
        packageDynDTO.actLink = "http://www.parcel-app.example/";
        // "action_info" is the only argument the fragment gets; every other field reaches it later
        // through updateAllListsInformation.
        bundle.putParcelable("action_info", packageDynDTO);

        mLogisticDetailDisplayFragment.setArguments(bundle);

        fragmentTransaction.replace(AppResources.id.logistic_detail_activity_content, mLogisticDetailDisplayFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Both objects are final so the posted runnables can capture them. Each case fills only
        // its own fields, and the rest keep their defaults.
        final LogisticsPackageItem packageItem = new LogisticsPackageItem();
        final ServiceProvider provider = new ServiceProvider();


        // A null mockType is treated like a value matching no case. A value matching no case
        // posts nothing, so the fragment keeps only the action info.
        switch(mockType == null ? "" : mockType) {
            // The courier item is built right away; only the fragment update waits for the delay.
            case POSTMAN_TYPE:
                provider.type = 1;
                final ExpressMan man = new ExpressMan();

                man.deliverCount = 3;
                man.telephone = "12345678901";
                man.name = "王大锤";
                man.starLevel = "3";
                man.deliverCount = 1500;
                man.sentDist = 3000;
                man.deliverForMe = 7;
                ExpressManMemo expressManMemo = new ExpressManMemo();
                expressManMemo.isShowExpressManMemo = true;
                expressManMemo.expressManMemoText = "请给师傅留言";
                expressManMemo.isShowExpressManMemoButton = true;
                man.expressManMemo = expressManMemo;

                packageItem.expressMan = man;
                packageItem.serviceProvider = provider;

                // The runnable holds the activity through its fields until it runs or is removed
                // in onDestroy.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLogisticDetailDisplayFragment.updateAllListsInformation(packageItem);
                    }
                }, 1000);


                break;
            case STATION_TYPE:
                // For this case and the ones below, the item is filled inside the runnable, so it
                // stays empty until the delay ends.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LastOneService lastOneService = new LastOneService();
                        lastOneService.isStationPackage = true;
                        lastOneService.deliveryCode = "1223S5";
                        lastOneService.isSchoolPackage = true;
                        lastOneService.staOrderCode = "DELIVERING";
                        LastOneServiceProxyOrder lastOneServiceProxyOrder = new LastOneServiceProxyOrder();
                        lastOneServiceProxyOrder.isProxyOrder = true;
                        lastOneService.lastOneServiceProxyOrder = lastOneServiceProxyOrder;
                        packageItem.lastOneService = lastOneService;
                        provider.type = 2;
                        provider.typeDesc = "示例物流驿站";
                        provider.providerName ="校园驿站";
                        provider.deliveryCode = "12S3B4";
                        packageItem.serviceProvider = provider;
                        mLogisticDetailDisplayFragment.updateAllListsInformation(packageItem);
                    }
                }, 1000);

                break;
            case BOX_TYPE:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LastOneService lastOneService = new LastOneService();
                        SelfCabinet selfCabinet = new SelfCabinet();
                        // isShowDirectOpenButton is a String field, so the flag is given as the
                        // text "true".
                        selfCabinet.isShowDirectOpenButton = "true";
                        lastOneService.selfCabinet = selfCabinet;
                        packageItem.lastOneService = lastOneService;
                        // Provider types set across the cases are 1 for courier, 2 for station and
                        // 3 for box; the map and exception cases set no provider.
                        provider.type= 3;
                        provider.typeDesc = "示例物流自提柜";
                        provider.providerName = "自提柜";
                        provider.deliveryCode="12S3B4";
                        packageItem.serviceProvider = provider;
                        mLogisticDetailDisplayFragment.updateAllListsInformation(packageItem);
                    }
                }, 1000);

                break;
            // Only deliveryProgress is set here, so serviceProvider stays null for this case.
            case MAP_CARD_TYPE:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DeliveryProgress deliveryProgress = new DeliveryProgress();
                        deliveryProgress.departureName = "杭州示例科技";
                        deliveryProgress.destinationName = "示例物流";
                        deliveryProgress.progress = 60;
                        deliveryProgress.progressType = 1;
                        deliveryProgress.resultDesc = "预计2222年6月6号到达";

                        packageItem.deliveryProgress = deliveryProgress;

                        mLogisticDetailDisplayFragment.updateAllListsInformation(packageItem);
                    }
                }, 1000);

                break;
            case EXCEPTION_CARD_TYPE:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A single entry is enough to fill the exception card; the fragment
                        // receives the list as built.
                        List<ExceptionDetail> exceptionDetailList = new ArrayList<>();
                        ExceptionDetail exceptionDetail = new ExceptionDetail();
                        exceptionDetail.title = "政治事件";
                        exceptionDetail.desc = "包裹由于暴风雪预计将晚点送达,请你包涵,不好意思啦";
                        exceptionDetail.defaultExceptionText = "6月6号-8号";
                        exceptionDetail.type = 5;
                        exceptionDetail.hasException = true;

                        exceptionDetailList.add(exceptionDetail);

                        packageItem.exceptionDetailList = exceptionDetailList;

                        mLogisticDetailDisplayFragment.updateAllListsInformation(packageItem);
                    }
                }, 1000);
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Removing every pending callback keeps a delayed update from calling into the fragment
        // after the activity is destroyed, e.g. when it is closed within the first second.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * No presenter is used; the activity only hosts the fragment and feeds it data.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}

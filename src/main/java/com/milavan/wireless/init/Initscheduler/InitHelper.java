/*
 * Builds the startup job table for the initscheduler library. It registers 30 named jobs on one
 * InitFlow, each with a group number from 1 to 4, the shared process selector, a boolean flag and
 * a long value. The flow is returned in a map under IConstants.APP_INIT_ACTION.
 */
package com.milavan.wireless.init.Initscheduler;

import com.alibaba.android.initscheduler.IProcessSelector;
import com.alibaba.android.initscheduler.InitFlow;
import com.milavan.wireless.init.Initscheduler.initjob.ASRInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.AccsInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.AgooInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.AlipayInfoInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.AppUpdaterInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.AreaCacheInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.AutoLoginInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.CDSSInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.CompanyInfosInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.CrashInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.HomeSplashInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.HotPachInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.ImageLoaderInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.LogControllerInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.LogInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.LoginInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.MtopInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.OrangeInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.ReservationConfigInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.RouterInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.SecurityInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.ShowCrowdJob;
import com.milavan.wireless.init.Initscheduler.initjob.StationAppInfoInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.SyncAddressInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.ThemeInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.UTInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.UploadContactsInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.WeappInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.WeexInitJob;

import java.util.HashMap;
import java.util.Map;

public class InitHelper {

  /**
   * Shared by every job, so each job is tied to the process named exactly "com.milavan.wireless";
   * processes with a suffix such as ":channel" are not selected.
   */
  static IProcessSelector MAIN_PRO_SELECTOR = new MainProcessSelector();

  /**
   * Each call builds a fresh map, flow and set of job instances. The map has one entry.
   */
  public static Map<String, InitFlow> createInitFlow() {
    Map<String, InitFlow> flowGroup = new HashMap<String, InitFlow>();
    InitFlow initFlow = new InitFlow();

    //1级的8个job
    initFlow.a(1, "ut", new UTInitJob(), MAIN_PRO_SELECTOR, true, 0);

    initFlow.a(1, "security", new SecurityInitJob(), MAIN_PRO_SELECTOR, true, 0);

    initFlow.a(1, "mtop", new MtopInitJob(), MAIN_PRO_SELECTOR, true, 0);

    initFlow.a(1, "log", new LogInitJob(), MAIN_PRO_SELECTOR, true, 0);

    initFlow.a(1, "orange", new OrangeInitJob(), MAIN_PRO_SELECTOR, true, 0);

    // Crash is the only group-1 job passed false; the other seven pass true.
    initFlow.a(1, "crash", new CrashInitJob(), MAIN_PRO_SELECTOR, false, 0);

    initFlow.a(1, "hotpatch", new HotPachInitJob(), MAIN_PRO_SELECTOR, true, 0);

    initFlow.a(1, "router", new RouterInitJob(), MAIN_PRO_SELECTOR, true, 0);

    //2级的4个job
    initFlow.a(2, "imageloader", new ImageLoaderInitJob(), MAIN_PRO_SELECTOR, true, 0);
    initFlow.a(2, "login", new LoginInitJob(), MAIN_PRO_SELECTOR, true, 0);
    initFlow.a(2, "windvane", new WVInitJob(), MAIN_PRO_SELECTOR, true, 0);
    initFlow.a(2, "weex", new WeexInitJob(), MAIN_PRO_SELECTOR, true, 0);

    //3级的5个job
    initFlow.a(3, "accs", new AccsInitJob(), MAIN_PRO_SELECTOR, true, 0);
    initFlow.a(3, "agoo", new AgooInitJob(), MAIN_PRO_SELECTOR, true, 0);
    // In group 3, logcontroller and stationAppInfo pass false; accs, agoo and autoLogin pass true.
    initFlow.a(3, "logcontroller", new LogControllerInitJob(), MAIN_PRO_SELECTOR, false, 0);
    initFlow.a(3, "stationAppInfo", new StationAppInfoInitJob(), MAIN_PRO_SELECTOR, false, 0);
    initFlow.a(3, "autoLogin", new AutoLoginInitJob(), MAIN_PRO_SELECTOR, true,0);

    //4级的13个job
    long j4DeArmTime = 2000;
    // Every group-4 job passes false. cdss passes 0, and appUpdate is the only job with 2000.
    initFlow.a(4, "cdss", new CDSSInitJob(), MAIN_PRO_SELECTOR, false,0);
    initFlow.a(4, "appUpdate", new AppUpdaterInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    j4DeArmTime = 3000;
    // asr through areaCache, six jobs, get 3000.
    initFlow.a(4, "asr", new ASRInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    initFlow.a(4, "showCrowd", new ShowCrowdJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    initFlow.a(4, "splash", new HomeSplashInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    initFlow.a(4, "companyInfosInit", new CompanyInfosInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    initFlow.a(4, "weapp", new WeappInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    initFlow.a(4, "areaCache", new AreaCacheInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    j4DeArmTime = 4000;
    // reservationConfig and addressInit get 4000.
    initFlow.a(4, "reservationConfig", new ReservationConfigInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    initFlow.a(4, "addressInit", new SyncAddressInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    j4DeArmTime = 5000;
    // theme, uploadContacts and alipayInit get 5000, the largest value in the table.
    initFlow.a(4, "theme", new ThemeInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    initFlow.a(4, "uploadContacts", new UploadContactsInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);
    initFlow.a(4, "alipayInit", new AlipayInfoInitJob(), MAIN_PRO_SELECTOR, false, j4DeArmTime);

    flowGroup.put(IConstants.APP_INIT_ACTION, initFlow);


    return flowGroup;
  }

}

/*
 * Holds process-wide ACDS state: static flags, the Android context, and one shared instance that
 * wires together the data managers, the processors and the initializer. getInstance does its setup
 * lazily and only after a context is set; until init or initApplication supplies one, it returns
 * the instance with its managers still null. Runtime configuration from BeanFactory is applied
 * once, the first time an ACDSRuntimeAdapter is found, and it binds the configured user. bindUser
 * writes the user into the shared ACDSBizConfiguration and, once initApplication has run, queues a
 * fresh init task through InitManager.
 */
package com.taobao.acds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.taobao.acds.adapter.ACDSRuntimeAdapter;
import com.taobao.acds.api.ACDS;
import com.taobao.acds.core.cache.RpcCacheManager;
import com.taobao.acds.core.init.ACDSInitializer;
import com.taobao.acds.core.init.InitManager;
import com.taobao.acds.core.processors.AskProcessor;
import com.taobao.acds.core.processors.ConnectProcessor;
import com.taobao.acds.core.processors.FirstLoginProcessor;
import com.taobao.acds.core.processors.InitDataProcessor;
import com.taobao.acds.core.timer.ACDSTimer;
import com.taobao.acds.core.updatelog.UpdateLogConsumer;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.Soloader;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.DiffDataManager;
import com.taobao.acds.database.cache.LocalWriteLogManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.cache.UserInfoManager;
import com.taobao.acds.database.dao.config.ConfigDAOImpl;
import com.taobao.acds.database.dao.data.BizDataDAO;
import com.taobao.acds.database.dao.data.BizDataDAOImpl;
import com.taobao.acds.database.dao.diffdata.DiffDaoImpl;
import com.taobao.acds.database.dao.operationlog.LocalWriteLogDAOImpl;
import com.taobao.acds.database.dao.syncstat.SyncStatusDAOImpl;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.database.service.ServiceProxyFactory;
import com.taobao.acds.database.unqlite.helper.UnqliteDataBaseGuard;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.network.accs.receiver.ACCSMessageConsumer;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

/**
 * 统一的ACDS调用入口
 */
public class ACDSContext {
	public static Context context;

	public static String ACDS_SERVICE_ID = "acds";
	public static boolean applicationInited = false;
	/**
	 * Starts as true and is replaced by the runtime config in setConfig.
	 */
	public static boolean developMode = true;

    public static boolean isDatabaseInService = true;
    public static boolean beanInited = false;
    public static boolean runtimeConfigInited = false;
	public static boolean acdsInitTaskCompleted = false;	//acds初始化成功

	public static boolean accsConnected = true;

	private static InitManager initManager = new InitManager();

	public static void init(Context context) {
        ACDSContext.context = context;
	}
	/**
	 * Created eagerly at class load, after initManager, so getInstance never returns null.
	 */
	private static ACDSContext acdsContext = new ACDSContext();

	public static ACDSContext getInstance() {
		// The first call made with a context loads native libraries, sets up the service proxy
		// factory and builds the managers, in that order; later calls skip all of this.
		if (!beanInited && context != null) {
                Soloader.loadSo(context);
                ServiceProxyFactory.initServiceProxyFactory(context);
                acdsContext.initDBAndProcessors();
                beanInited = true;
		}
        // The flag is set before the config is applied, so the config is read only once; while no
        // adapter is registered, each call tries again.
        if (!runtimeConfigInited && BeanFactory.getInstance(ACDSRuntimeAdapter.class) != null) {
            runtimeConfigInited = true;
            ACDSRuntimeAdapter.ACDSRuntimeConfigDO runtimeConfigDO = BeanFactory.getInstance(ACDSRuntimeAdapter.class).getRuntimeConfig();
            setConfig(runtimeConfigDO);
            bindUser(runtimeConfigDO.userId,runtimeConfigDO.sid);
        }
		return acdsContext;
	}

	private ACDSContext() {
	}

    public ACDSBizConfiguration acdsBizConfiguration = ACDSBizConfiguration.getInstance();    // 应用环境信息
    public ConfigManager configManager;
	public StatusManager statusManager;
    public BizDataDAO bizDataDAO;
	public LocalWriteLogManager localWriteLogManager;
	public UserInfoManager userInfoManager;
    public DiffDataManager diffDataManager;
    public ISqliteDataManager tqlDataManager;

    public RpcCacheManager rpcCacheManager;
    public BizDataManager bizDataManager;
    public ConnectProcessor connectProcessor;
	public FirstLoginProcessor firstLoginProcessor;
	public InitDataProcessor initDataProcessor;
	public AskProcessor askProcessor;
    public ACDSInitializer mACDSInitializer;

    /**
     * When context is non-null, the result of the database check replaces the value set from the
     * storage state.
     */
    private void initDBAndProcessors() {
		if(!hasSDCard()){
			isDatabaseInService = false;
		}

		if (context != null) {
			isDatabaseInService = UnqliteDataBaseGuard
			.checkDataBase(context);
		}

        configManager = new ConfigManager(new ConfigDAOImpl());
        statusManager = new StatusManager(new SyncStatusDAOImpl());
        bizDataDAO = new BizDataDAOImpl();
	    localWriteLogManager = new LocalWriteLogManager(new LocalWriteLogDAOImpl());
        diffDataManager = new DiffDataManager(new DiffDaoImpl());
        // The same manager instances go to the processors and to the update-log consumer, so they
        // all share one view of config and status.
        bizDataManager = new BizDataManager(configManager, statusManager, bizDataDAO, diffDataManager);
		userInfoManager = new UserInfoManager();

		acdsBizConfiguration = ACDSBizConfiguration.getInstance();

        connectProcessor = new ConnectProcessor(configManager);
        firstLoginProcessor = new FirstLoginProcessor();
        initDataProcessor = new InitDataProcessor(statusManager, configManager, bizDataDAO, bizDataManager,
                userInfoManager);
        askProcessor = new AskProcessor(configManager,statusManager);
        mACDSInitializer = new ACDSInitializer(
                connectProcessor,
                firstLoginProcessor,
                initDataProcessor,
                askProcessor
        );

		// Taken from BeanFactory rather than built here, so it is whatever implementation has been
		// registered.
		tqlDataManager = BeanFactory.getInstance(ISqliteDataManager.class);

        // Built before the update-log consumer, which takes it; that consumer is then stored in a
        // static field of ACCSMessageConsumer.
        rpcCacheManager  = new RpcCacheManager();

		/**
		 * 设置实时推送UpdateLogConsumer
		 */
		ACCSMessageConsumer.updateLogConsumer = new UpdateLogConsumer(
				bizDataManager, configManager, statusManager,
				bizDataDAO, localWriteLogManager, userInfoManager,
				rpcCacheManager);
	}


    @SuppressLint("NewApi")
    public static void initApplication(Context context) {
    	acdsContext.context = context;
    	ACDS.ctx = context;

        // applicationInited is still false at this point, so a bindUser call inside getInstance
        // queues no task; the next line queues the single init task.
        getInstance();
        addInitTask(true);

		//初始化定时器
		ACDSTimer.start();
        applicationInited = true;
	}

    @SuppressLint("NewApi")
	public static void addInitTask(boolean clear){
		// Delegates to InitManager and passes the clear flag through unchanged.
		initManager.addInitTask(clear);
	}

	public static void setConfig(ACDSRuntimeAdapter.ACDSRuntimeConfigDO runtimeConfigDO) {
		// Copies the app and device fields into the ACDSBizConfiguration singleton; the user
		// fields are left to bindUser.
		ACDSBizConfiguration acdsBizConfiguration = ACDSBizConfiguration.getInstance();
		acdsBizConfiguration.appName = runtimeConfigDO.appName;
		acdsBizConfiguration.appVersion = runtimeConfigDO.appVersion;
		acdsBizConfiguration.deviceId = runtimeConfigDO.deviceId;
		acdsBizConfiguration.appKey = runtimeConfigDO.appKey;
		acdsBizConfiguration.ttid = runtimeConfigDO.ttid;
		acdsBizConfiguration.osName = runtimeConfigDO.osName;
		acdsBizConfiguration.osVersion = runtimeConfigDO.osVersion;
		acdsContext.developMode = runtimeConfigDO.developMode;
		ACDSLogger.debug("ACDS", "setConfig {} , {}", acdsBizConfiguration.toString(), runtimeConfigDO);
	}

	public static void bindUser(String userId, String sid) {
		// An empty or "0" userId, or an empty sid, becomes the guest pair "0" and ""; for example,
		// bindUser("123", "") binds as a guest.
		if(TextUtils.isEmpty(userId) || "0".equals(userId) || TextUtils.isEmpty(sid)){
			userId = "0";//做userId错误值兼容 游客态
			sid = "";
		}
		//用户未变化时不重复初始化
		ACDSBizConfiguration runtimeEnv = ACDSBizConfiguration.getInstance();
		// Despite their names, deviceId and sign hold the currently bound userId and sid.
		String deviceId = runtimeEnv.userId;
		String sign = runtimeEnv.sid;
		// initAppEnv runs on every call, before the unchanged-user check can return.
		runtimeEnv.initAppEnv();
		if(userId.equals(deviceId) && sid.equals(sign)){
			ACDSLogger.debug("acds_init", "user not changed");
			return;
		}else{
			runtimeEnv.userId = userId;
			runtimeEnv.sid = sid;
		}

        // Before initApplication runs, no task is queued here, because initApplication queues its
        // own.
        if(applicationInited){
            addInitTask(true);
        }
	}

    @Deprecated
    public static void unBindUser() {
        // Same as binding the guest user.
        bindUser("0", "");
    }

	/**
	 * True only for MEDIA_MOUNTED; a read-only mount counts as no card.
	 */
	public static boolean hasSDCard() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}
}

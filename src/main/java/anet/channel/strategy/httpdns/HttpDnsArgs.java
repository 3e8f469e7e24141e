/*
 * Holds the process-wide settings for HTTP DNS lookups and builds the dispatch server URLs and
 * query strings from them. One instance, reached through getInstance, keeps the server address
 * list, a fixed fallback address, the server domain, port and path, a failure counter and a
 * per-second request counter. Mutable instance state is read and written under one
 * ReentrantReadWriteLock, while the timeout-period flags and the debug switch are static.
 * canHttpDnsQuery gates a request by the failure window and the rate limit, getUrl and the
 * getQueryArgs methods build it, and failCountInc and setFailCountZero record outcomes.
 */
package anet.channel.strategy.httpdns;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HttpDns配置参数类, 维护请求参数，后台url参数
 * 此类的实例采用单例模式构建
 */
class HttpDnsArgs {
    //httpdns连接协议,http/https，默认http
    public final String schema = "http://";
    //http请求返回结果的LR
    public final String httpdns_LR = "\n";
    //最大失败次数
    public final int maxn = 4;
    public final int max_timer = 2;
    // 任务队列深度
    public final int queueDeep = 4;
    //线程池核心线程数
    public final int corePoolSize=1;
    //最大线程数
    public final int maximumPoolSize=3;
    public final int maxnumTryTime=Integer.MAX_VALUE;
    //写File的最小间隔
    public final int writeFileMinInterval = 300;
    public final int noForbiddenWriteTimes = 3;
    public final int maxNumUrlStoreFile = 25;  //需要存储的dns消息最大值
    public final int maxNumUrlDeal = 50; // 任务列表最大值
    public final int maxNumUrlSendPerTime = 29; // 每次最多发送的任务个数，此值要与maxNumUrlStoreFile对应
    public final int requestFrequencyLimit = 10;  // 一秒钟限制发送的次数
    /**
     * Start of the current one-second rate window in ms; together with requestTimesInSeconds it
     * forms a fixed window that only canSendInseconds reads and advances.
     */
    private long lastTime = 0;
    private long requestTimesInSeconds = 0;

    public final String httpdnsVersion = "a-1.6.3";

    public long firstIncFailCountTime;  // 第一次失败的时间
    /**
     * Thirty minutes in ms: once this long has passed since firstIncFailCountTime, clearFailCount
     * resets failCount.
     */
    public static final long clearFailCountTime = 1000 * 60 * 30;
    public final String version = "2.0";
    public static final int retryServerIpTime = 4;
    public final String tag = "httpdns_HttpDnsArgs";
    private boolean canClientServer = true;
    public final String clientVersion = "android";

    public AtomicBoolean isLocalFileCache = new AtomicBoolean(false);


    private static boolean httpdnsDebug = false;  //默认关闭
    private static boolean firstTimeSend = true;
    private boolean testMode = false;
    private int failCount = 0;
    private int rand = 0;

    private static final long randomDataCollectRate = -1; // rate -1 ~ 100,-1表示关闭数据上报，0表示全部上报,若要控制百分比，改变此数字即可
    /**
     * Drawn in 0..99 when the instance is built.
     */
    public static long randomDataCollect = 0;

    public static long clearEmptyTableTime = 1000*60*60;

    /**
     * Static timeout-period state: setTimeoutBegin opens a period, setTimeoutEnd closes it, and
     * isTimeout compares the elapsed time with MAX_TIMEOUT_WAIT_SERVER_TIME.
     */
    private static AtomicBoolean isTimeoutPeriod = new AtomicBoolean(false);
    public static long MAX_TIMEOUT_WAIT_SERVER_TIME = 120 * 1000;
    private static AtomicLong timeoutBegin = new AtomicLong();


    /**
     * Replaces the server address list under the write lock. A null list is ignored entirely, rand
     * included, and a rand of -1 keeps the current offset. Only a non-empty list clears
     * firstTimeSend, so an empty list empties the servers while isNeedUpdateHttpDnsServer keeps
     * returning true.
     */
    public void setServerArgs(int rand, ArrayList<String> httpDnsServerArgs){
        if(null != httpDnsServerArgs ){
            if(-1 != rand){
                this.rand = rand;
            }
            lock.writeLock().lock();
            httpDnsServer.clear();
            int size = httpDnsServerArgs.size();
            if(size > 0){
                firstTimeSend = false;
            }
            for(int i = 0; i < size; i++){
                httpDnsServer.add(httpDnsServerArgs.get(i));
            }
            lock.writeLock().unlock();
        }
    }

    public void clearServerArgs(){
        lock.writeLock().lock();
        httpDnsServer.clear();
        lock.writeLock().unlock();
    }

    public void setServerDomain(String serverDomain){
        lock.writeLock().lock();
        this.serverDomain = serverDomain;
        lock.writeLock().unlock();
    }

    /**
     * Builds schema + host + ':' + port + path, then an optional query. With isFixIp the host
     * comes from the fixed fallback list and is left out if that list is empty; otherwise it comes
     * from httpDnsServer, with serverDomain used when that list is empty. The host index is (rand
     * + index) % size, so rising index values rotate through the servers: rand 37, index 2 and
     * three servers give 39 % 3 = 0, the first entry.
     */
    public String getUrl(boolean isFixIp, int index, Map<String, String> paramtersMap){
        String url = schema;
        if(isFixIp){
            if(!httpDnsServerFixedIp.isEmpty()) {
                int serverF = (rand + index) % httpDnsServerFixedIp.size();
                url += httpDnsServerFixedIp.get(serverF);
                HttpDnsLog.Logd(tag, "[getUrl] - Connect by fix ip : " + httpDnsServerFixedIp.get(serverF));
            }
        }else {
            lock.readLock().lock();
            if (httpDnsServer.isEmpty()) {
                url += serverDomain;
                HttpDnsLog.Logd(tag, "[getUrl] - Connect by HOST.");
            } else {
                int server = (rand + index) % httpDnsServer.size();
                url += httpDnsServer.get(server);
                HttpDnsLog.Logd(tag, "[getUrl] - Connect by NEW server IP. index = "+server);
            }
            lock.readLock().unlock();
        }
        url += ":";
        url += String.valueOf(serverPort);
        url += path;

        // Only the keys domain, sign, t and appkey are copied, each URL-encoded with '+' turned
        // into %20, and each copied entry is removed from the caller's map, so afterwards the map
        // holds only the parameters not placed in the URL.
        if(null != paramtersMap) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("?");
                Iterator<Map.Entry<String, String>> iterator = paramtersMap.entrySet().iterator();
                Map.Entry<String, String> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    String key = entry.getKey();
                    if (key.equals("domain") || key.equals("sign") || key.equals("t") || key.equals("appkey")) {
                        stringBuilder.append(URLEncoder.encode(entry.getKey(), "utf-8")).append("=")
                                .append(URLEncoder.encode(entry.getValue(), "utf-8").replace("+", "%20")).append("&");
                        iterator.remove(); //移除经过处理的key
                    }
                }
                // Drops the trailing '&'; if no key matched, this drops the lone '?' and the URL
                // ends up with no query.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                url += stringBuilder.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return url;
    }


    /**
     * Always targets serverDomain, ignoring both address lists and rand.
     */
    public String getDomainUrl(){
        String url = schema;
        url += serverDomain;
        url += ":";
        url += String.valueOf(serverPort);
        url += path;
        return url;
    }

    public String getHttpDnsServerDomain(){
        return serverDomain;
    }

    public static void setDebug(boolean httpdnsDebug) {
        HttpDnsArgs.httpdnsDebug = httpdnsDebug;
    }

    public static boolean enableDebug(){
        return httpdnsDebug;
    }


    public void setTestMode(boolean enableTestMode){
        testMode = enableTestMode;
    }

    public boolean enableTestMode(){
        return testMode;
    }

    public void setHttpDnsTimeout(int timeoutMS){
        httpDnsTimeout = timeoutMS;
    }

    public int getHttpDnsRequestTimeout(){
        return httpDnsTimeout;
    }

    public int getHttpDnsConnectionTimeout(){
        return httpDnsConnTimeout;
    }

    /**
     * Appends a host under the write lock unless it is already present, so repeated calls add no
     * duplicates.
     */
    public void addHttpDnsServerHost(String host){
        lock.writeLock().lock();
        if(!httpDnsServer.contains(host)) {
            httpDnsServer.add(host);
        }
        lock.writeLock().unlock();
    }

    /**
     * Error code 3 empties the server list first; clearServerArgs takes and releases the write
     * lock on its own before the counter update below takes it again.
     */
    public void failCountInc(int errorCode){
        // 错误码3时清空服务器IP列表
        if(errorCode == 3) clearServerArgs();
        lock.writeLock().lock();
        // Stamps the time only on the first failure after a reset, so the 30-minute window in
        // clearFailCount runs from the earliest failure.
        if(0 == failCount){
            firstIncFailCountTime = HttpDnsTools.currentTimeMillis();
        }
        failCount++;
        lock.writeLock().unlock();
    }

    public void setFailCountZero(){
        lock.writeLock().lock();
        failCount = 0;
        firstIncFailCountTime = HttpDnsTools.currentTimeMillis();
        lock.writeLock().unlock();
    }

    public void setDomainTimeoutFlags(boolean flags){
        lock.writeLock().lock();
        if(domainTimeoutFlags != flags){
            domainTimeoutFlags = flags;
        }
        lock.writeLock().unlock();
    }

    public boolean getDomainTimeoutFlags(){
        lock.readLock().lock();
        boolean res = domainTimeoutFlags;
        lock.readLock().unlock();
        return res;
    }

    private long getLastTime(){
        lock.readLock().lock();
        long res = lastTime;
        lock.readLock().unlock();
        return res;
    }

    private void setLastTime(long time){
        lock.writeLock().lock();
        lastTime = time;
        lock.writeLock().unlock();
    }

    private long getRequestTimesInSeconds(){
        lock.readLock().lock();
        long res = requestTimesInSeconds;
        lock.readLock().unlock();
        return res;
    }

    private void setRequestTimesInSeconds(long times){
        lock.writeLock().lock();
        requestTimesInSeconds = times;
        lock.writeLock().unlock();
    }

    /**
     * Fixed one-second rate limit. If more than 1000 ms have passed since lastTime the window
     * restarts with a count of 1; otherwise the count rises by one. The call passes while the
     * count is at most requestFrequencyLimit (10): the 11th call inside one window fails, and so
     * does every later call until the window restarts, because refused calls still raise the
     * count.
     */
    private synchronized boolean canSendInseconds(){
        boolean res = false;
        if(getLastTime() + 1000 < System.currentTimeMillis()){
            setLastTime(System.currentTimeMillis());
            setRequestTimesInSeconds(1);
            HttpDnsLog.Logd("httpdns", "超过1s归零");
        } else {
            HttpDnsLog.Logd("httpdns", "没有超过1s设置为" + (getRequestTimesInSeconds() + 1));
            setRequestTimesInSeconds(getRequestTimesInSeconds() + 1);
        }
        if(getRequestTimesInSeconds() <= requestFrequencyLimit){
            res = true;
            HttpDnsLog.Logd("httpdns", "已发送:" + (getRequestTimesInSeconds() - 1));
        }else {
            HttpDnsLog.Logd("httpdns", "每秒内不可以发送次数过多，已" + (getRequestTimesInSeconds() - 1));
        }
        return res;
    }

    // 判断是否可以httpdns解析域名
    public boolean canHttpDnsQuery(){
        // Resets stale failures before the check below, so a failure run older than 30 minutes no
        // longer counts.
        clearFailCount();
        boolean res;
        lock.readLock().lock();
        res = (failCount < Integer.MAX_VALUE);
        lock.readLock().unlock();
        // canSendInseconds is the left operand of &&, so it runs on every call and uses up a slot
        // in the rate window whatever the failure state.
        res = canSendInseconds() && res;
        HttpDnsLog.Logd("httpdns", "canHttpDnsQuery fail:" + failCount + " " + Integer.MAX_VALUE);
        return res;
    }

    /*
    *   判断httpdns的服务器地址是否需要更新
    * */
    public boolean isNeedUpdateHttpDnsServer(){
        boolean res = false;
        lock.readLock().lock();
        // True until a non-empty list has come through setServerArgs, and again whenever the list
        // is empty.
        res = (httpDnsServer.size() == 0 || firstTimeSend);
        lock.readLock().unlock();
        return res;
    }

    /*
    * 获取请求时的参数字符串，包括v版本及测试域名模式信息
    * */
    public String  getQueryArgs()
    {
        // Carries version 2.0, the rand offset, test=1 in test mode, and the network information
        // string when NetworkManager returns one.
        String webArgs = "v=" + version + "&rand=" + String.valueOf(rand);
        if (testMode){
            webArgs += "&test=1";
        }

        String netInfo=NetworkManager.getInstance().getNetworkInformation();
        if (netInfo!=null){
            webArgs+="&"+netInfo;
        }
        HttpDnsLog.Logd("httpdns",webArgs);
        return webArgs;
    }

    /*
   *    获取带加密信息的请求参数字符串
   * */
    public String getQueryArgsSecurity(String data, String hexEncryptData){
        // Returns null when data is null or empty, or when HttpDnsBlackBox.getInstance returns
        // null. With a non-empty encrypted value the string carries v=2.0 and mc; without one it
        // uses v=1.0 and omits mc. Both forms carry rand, hver and aver, where aver is
        // clientVersion, a dash, then applicationVersion.
        String webArgs = null;
        if (null!=data&&!data.equals("")){
            if (HttpDnsBlackBox.getInstance()==null){
                HttpDnsLog.Loge("httpdns", "请先初始化httpdns");
                return webArgs;
            }
            if (null != hexEncryptData&&!hexEncryptData.equals("")) {
                webArgs = "v=" + version + "&rand=" + String.valueOf(rand) + "&mc=" + hexEncryptData + "&hver=" + httpdnsVersion +"&aver="+clientVersion+"-"+applicationVersion;
            }else {
                HttpDnsLog.Loge("httpdns", "mc为空   \ndomain:" + data);
                webArgs = "v=1.0&rand=" + String.valueOf(rand) +  "&hver=" + httpdnsVersion+"&aver="+clientVersion+"-"+applicationVersion;
            }
            if (testMode) {
                webArgs += "&test=1";
            }

            String netInfo = NetworkManager.getInstance().getNetworkInformation();
            if (netInfo != null) {
                webArgs += "&" + netInfo;
            }

            HttpDnsLog.Logd("httpdns", "security http args:" + webArgs);
        }
        return webArgs;
    }

    /*
    * 获取http服务器地址IP列表
    * */
    public JSONObject getServerCacheLocal()
    {
        // Builds {host, port, ips:[{ip:...}, ...]} from the server list under the read lock; the
        // finally block releases the lock even if a put throws.
        JSONObject cache = new JSONObject();
        JSONArray  array = new JSONArray();
        lock.readLock().lock();
        try{
            for (int i = 0; i < httpDnsServer.size(); i++) {
                String ips = httpDnsServer.get(i);
                JSONObject object = new JSONObject();
                object.put("ip", ips);
                array.put(object);
            }
            if (array.length() > 0){
                cache.put("host", serverDomain);
                cache.put("port", serverPort);
                cache.put("ips", array);
            }

        }catch (Exception e){
            HttpDnsLog.Loge("httpdns", "create server Json failed: " + e.getMessage());
        }finally {
            lock.readLock().unlock();
        }
        // An empty server list leaves cache empty, so callers get null rather than an object
        // without ips.
        if(cache.length() > 0 ) return cache;
        return null;
    }

    //是否可以服务httpdns请求
    public boolean canClientService()
    {
        boolean res=false;
        lock.readLock().lock();
        res = canClientServer;
        lock.readLock().unlock();
        return res;
    }

    public void setCanClientService(boolean res)
    {
        lock.writeLock().lock();
        canClientServer = res;
        lock.writeLock().unlock();
    }

    /**
     * Each call restarts the 120-second wait from now.
     */
    public void setTimeoutBegin(){
        isTimeoutPeriod.set(true);
        timeoutBegin.set(System.currentTimeMillis());
    }

    public void setTimeoutEnd(){
        isTimeoutPeriod.set(false);
    }

    public boolean isTimeout(){
        // True only while a period is open and more than MAX_TIMEOUT_WAIT_SERVER_TIME ms (120000)
        // have passed since it began.
        if(isTimeoutPeriod.get() && (System.currentTimeMillis() - timeoutBegin.get()) > MAX_TIMEOUT_WAIT_SERVER_TIME){
            return true;
        }
        return false;
    }


    private String applicationVersion = "";
    /**
     * Derives applicationVersion as the last package-name segment, a dash and versionName: package
     * a.b.shop with version 1.2 gives shop-1.2. Any exception is swallowed and the pieces not yet
     * filled stay empty, so a failure before either is read gives just '-'. The value is stored
     * only while applicationVersion is still empty, so once set this method no longer changes it,
     * whereas setApplicationNameVersion overwrites it whenever given a non-empty string.
     */
    public void setApplicationName(Context context){
        if (null != context) {
            String version = "";
            String ret = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {

                    // 获取AndroidManifest.xml中的Application标签的多个属性
                    packageManager.getApplicationInfo(context.getPackageName(), 0);

                    // 获取AndroidManifest.xml的版本信息
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        version = packageInfo.versionName;
                        if (version == null) {
                            version = "";
                        }

                        // 取包名的最后一段作为应用名
                        ret = context.getPackageName();
                        if (ret != null) {
                            String[] result = ret.split("\\.");
                            if (result != null && result.length > 0) {
                                ret = result[result.length - 1];
                            }

                        } else {
                            ret = "";
                        }
                    }
                }
            } catch (Exception e) {
            }
            if(applicationVersion.equals("")) {
                lock.writeLock().lock();
                applicationVersion = ret + "-" + version;
                lock.writeLock().unlock();
            }
        }
    }

    public void setApplicationNameVersion(String anVersion){
        if(anVersion != null && !anVersion.equals("")) {
            lock.writeLock().lock();
            applicationVersion = anVersion;
            lock.writeLock().unlock();
        }
    }

    public String getApplicationVersion(){
        String result;
        lock.readLock().lock();
        result = applicationVersion;
        lock.readLock().unlock();
        return result;
    }

    // 下次httpdns尝试时，是否清空错误次数
    public boolean clearFailCount(){
        boolean res = false;
        // Resets only when there has been at least one failure and more than clearFailCountTime
        // (30 minutes) has passed since firstIncFailCountTime; the return value tells whether a
        // reset happened.
        if(!(failCount > 0 && firstIncFailCountTime + clearFailCountTime < HttpDnsTools.currentTimeMillis())){
            return res;
        }else{
            HttpDnsLog.Loge("httpdns", "[clearFailCount] - true.");
            setFailCountZero();
            res = true;
        }
        return res;
    }


    /**
     * Holder class: the JVM creates the instance once, when getInstance first touches Singleton.
     */
    static class Singleton{
        static HttpDnsArgs instance = new HttpDnsArgs();

        private Singleton(){}
    }

    public static HttpDnsArgs getInstance(){
        return Singleton.instance;
    }

    public int getRand() {
        return rand;
    }

    /**
     * Field initializers written further down, such as httpDnsServer = null, run before this body,
     * so the values assigned here are the ones that remain; rand and randomDataCollect are each
     * drawn in 0..99.
     */
    private HttpDnsArgs(){
        firstIncFailCountTime = HttpDnsTools.currentTimeMillis();
        isLocalFileCache.set(false);

        testMode = false;
        failCount = 0;

        httpDnsTimeout = 12000;
        httpDnsConnTimeout = 12000;

        domainTimeoutFlags = false;

        randomDataCollect = new Random().nextInt(100);
        rand = new Random().nextInt(100);
        // 初始化Server
        httpDnsServer = new ArrayList<>();
        // 灾备IP
        httpDnsServerFixedIp = new ArrayList<>();
        //默认的
        httpDnsServerFixedIp.add("203.0.113.87");
        // 主要的服务器
        serverDomain = "dns-dispatch.example";
        path = "/amdc/mobileDispatch";
        serverPort = 80;

    }
    private ArrayList<String> httpDnsServer = null;
    private ArrayList<String> httpDnsServerFixedIp = null;
    private String serverDomain = null;
    private String path = null;
    private int serverPort;

    private int httpDnsTimeout = 12000;    //httpdns设置的超时
    private int httpDnsConnTimeout = 12000;

    public final String dataCollectionHost = "datacollection.com";

    /**
     * Taken around reads and writes of the server list, serverDomain, failCount, the rate
     * counters, the timeout flag, canClientServer and applicationVersion; a read lock cannot be
     * upgraded to a write lock, so each method releases it before calling another that takes it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private boolean domainTimeoutFlags = false;   // 是否发生过解析超时

    public final boolean connectServerByIp = false;
}

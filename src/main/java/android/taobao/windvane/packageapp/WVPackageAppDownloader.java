/*
 * Fetches one URL synchronously on whatever thread runs it, then hands the body bytes and response
 * headers to a listener along with the caller's token and object. When that object is an AppInfo,
 * the connection's start and progress events are also forwarded to the package-app monitor, if one
 * is registered. The listener is called at most once, because it is cleared after the callback and
 * a second run finds it null.
 */
package android.taobao.windvane.packageapp;

import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.packageapp.zipapp.data.AppInfo;
import android.taobao.windvane.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

public class WVPackageAppDownloader implements Runnable {

    private static final String TAG = "PackageApp-FileDownloader";
    private String url;


    // callback
    private DownLoadListener listener;
    private int token;
    private Object obj;
    AppInfo appinfo;
    public WVPackageAppDownloader(String url, DownLoadListener listener, int token,
                                  Object obj) {
        this.listener = listener;
        this.token = token;
        this.url = url;
        this.obj = obj;
        // Only an AppInfo object enables the monitor hooks below; any other object leaves appinfo
        // null and the hooks stay silent.
        if(obj instanceof  AppInfo){
            appinfo = (AppInfo)obj;
        }
    }

    @Override
    public void run() {
      if (TaoLog.getLogStatus()) {
		TaoLog.d(TAG, "url=" + url + ";token" + token);
      }
      HttpResponse httpresp = new HttpResponse();
      
      final HttpRequest httpreq = new HttpRequest(url);
      httpresp = new HttpConnector().syncConnect(httpreq,new HttpConnectListener<HttpResponse>() {
    	  
          public void onStart() {
              if(WVPackageApp.getWvPackageAppMonitor()!=null && appinfo!=null){
                  WVPackageApp.getWvPackageAppMonitor().onStartDownLoadApp(appinfo.name, httpreq);
              }
              super.onStart();
          }

          public void onProcess(int process){
              if(WVPackageApp.getWvPackageAppMonitor()!=null && appinfo!=null){
                  // The raw progress is divided by 100 before reporting, so a value of 50 is
                  // passed on as 0.5.
                  WVPackageApp.getWvPackageAppMonitor().onDownLoadingApp(appinfo.name,process/100f);
              }
              super.onProcess(process);
          }
		@Override
		public void onFinish(HttpResponse data, int id) {
		}

      });
      
      byte[] data = null;
      Map<String, String> map = new HashMap<String, String>();
      // A null or unsuccessful response still reaches the listener, with null data and the empty
      // map created above rather than null headers.
      if (httpresp == null || !httpresp.isSuccess()) {
		  data = null;
      }else{
	  map = httpresp.getHeaders();
	  data = httpresp.getData();
      }
	  synchronized (this) {
	    if (listener != null) {
	  
		listener.callback(url, data, map, token, obj);
	    }
	}
		  // Dropping the listener after the callback is what keeps a repeated run from notifying
		  // twice.
		  listener = null;
	  
	}

    }

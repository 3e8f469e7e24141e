/*
 * Runs a delayed self-check of the sync layer. startTest waits 20 seconds on a new thread, then
 * _startTest runs at most once (guarded by bFirst). If a config for data source s1 exists, it
 * sends a nested TQL query over s1, s2 and n3 and checks the returned fields. Whether that query
 * succeeds or fails, testSyncDB waits another 20 seconds and then _testSyncDB queries a list; a
 * local result or the failure text is passed to _testRPC, which calls the remote Cart service and
 * checks its echo. The constructor re-arms both once-only flags.
 */
package com.taobao.acds;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.api.rpc.ServiceFactory;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.tql.TQLListener;
import com.taobao.tql.TQueryArray;
import com.taobao.tql.TQueryObject;
import com.taobao.tql.TResult;
import com.taobao.tql.base.BaseTQL;

public class GrayTest828 {
	static final String MONITOR_POINT_RPC_ERROR = "rpce";
	static final String MONITOR_POINT_TQL_ERROR = "tqle";
	private static final String TAG = "GrayTest";

	public GrayTest828() {
		initBFirst();
	}
	
	/**
	 * Once-only guard for _startTest: the first run clears it, and constructing a new instance
	 * sets it back to true, so the test can run again.
	 */
	private static boolean bFirst = true;
	/**
	 * Once-only guard for updateLogTest, re-armed by the constructor in the same way as bFirst.
	 */
	private static boolean bFirstUpdateLog = true;
	
	private static final String ds1 = "s1";
	private static final String ds2 = "s2";
	private static final String ds3 = "n3";
	
	private static void initBFirst() {
		bFirst = true;
		bFirstUpdateLog = true;
	}
	
	/**
	 * A null result counts as a mismatch; otherwise the strings are compared ignoring case, so an
	 * actionValue of "FHX-10-测试中文" matches the expected "fhx-10-测试中文".
	 */
	static boolean _valideRPCResult(CartResult cartResult,String f2) {
		if (cartResult == null) {
			return false;
		}
		else if (cartResult.actionValue.compareToIgnoreCase(f2) == 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	static void _testSyncDB() {

		DbProcessResult dbRet = ACDSContext.getInstance().configManager.selectConfigByDSName(ds1);
		// Runs only when a config for s1 is stored; otherwise the method returns without querying.
		if(dbRet != null && dbRet.success) {
			Log.e(TAG, "_testSyncDB");
			
			TQueryArray array = new TQueryArray("acdsDemoList");
			array.put("testField");
			
			array.onSuccessListener(new TQLListener() {
				@Override
				public void onResult(BaseTQL tql, TResult result) {
					try{
						Log.e(TAG, "_testSyncDB success");
						// Data served from the network ends the check here; only locally served
						// data is serialized to JSON and sent through the RPC check.
						if (result.isBackNet()) {
							Log.e(TAG, "_testSyncDB DATA FROM NET");
						}
						else {
							Log.e(TAG, "_testSyncDB DATA FROM LOCAL");
							String f2 = result.getJson().toJSONString();
							_testRPC(f2);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).onFailListener(new TQLListener() {
				@Override
				public void onResult(BaseTQL tql, TResult result) {
					try {
						
						Log.e(TAG, "_testSyncDB fail:" + result.getErrorCode() + "," + result.getDescription());
						// On failure the error description becomes the RPC argument, so the RPC
						// round trip is still exercised.
						String f2 = result.getDescription();
						_testRPC(f2);
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).execute();			
		}
	}
	
	static void _testRPC(String f2) {
		
		Log.e(TAG, "_testRPC:"+f2);
		
		Cart cartRemote = ServiceFactory.get(ACDSContext.context, Cart.class, false);

		User user = new User();
		user.name = "fhx";
		user.age = 10;
		
		// The service is expected to echo name, age and a fixed suffix joined by dashes, e.g.
		// "fhx-10-测试中文".
		final String expectResult = user.name + "-" + user.age + "-测试中文";
		
		cartRemote.getCart(f2, user, new ACDSRPCBizCallback<CartResult>() {

			@Override
			public void onSuccess(CartResult cartResult) {
				try{
				Log.e(TAG, "_testRPC onSuccess:" + cartResult);
					
				if (! _valideRPCResult(cartResult,expectResult)) {
					LoginAdapter loginAdapter = BeanFactory.getInstance(LoginAdapter.class);
					// Without a LoginAdapter bean no mismatch is reported; a user id of "0" is
					// treated as not logged in.
					if (loginAdapter != null) {
						String userId = loginAdapter.getUserId();
						// only report for logged-in users
						if (userId != null && userId.compareToIgnoreCase("0") != 0) {
							Log.e(TAG, "_testRPC valid fail");
							AppMonitor.b.a("ACDS", MONITOR_POINT_RPC_ERROR, String.valueOf(cartResult), 1.0);
							AppMonitor.a.a("ACDS", "arpc", "-1", String.valueOf(cartResult));
						}
					}
				}
				} catch (Exception e) {
				}
			}

			@Override
			public void onError(ACDSError error) {
				try{
				Log.e(TAG, "_testRPC onError " + error.bizErrorCode + "," + error.errorMsg);
				} catch (Exception e) {
				}
			}
		});
	}
	
	static void testSyncDB() {
		Log.e(TAG, "testSyncDB");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The 20000 ms wait runs off the caller's thread; an interrupt skips
					// _testSyncDB because both calls sit in the same try.
					Thread.sleep(1000 * 20);
					_testSyncDB();
				} 
				catch (Exception e) { }
			}
		}).start();
	}
	
	private static void _testTQL() {

		Log.e(TAG, "_testTQL");
		
		// Builds the query tree s1 → {f1, s2 → {f1, f2, n3 → {f1}}}, with n3 nested under s2
		// rather than directly under s1.
		TQueryObject highestPrio=new TQueryObject(ds1, "f1", 1);
		highestPrio.put("f1");
		
        TQueryObject childFir=new TQueryObject(ds2);
        childFir.put("f1");
        childFir.put("f2");
        highestPrio.put(childFir);
        
        TQueryObject childSec = new TQueryObject(ds3);
        childSec.put("f1");
        childFir.put(childSec);
        
        highestPrio.onFailListener(new TQLListener() {
			@Override
			public void onResult(BaseTQL tql, TResult result) {
				try{
					
					Log.e(TAG, "_testTQL fail:" + result.getErrorCode() + "," + result.getDescription());
					
					// A failed query still moves on to the delayed sync-DB check.
					testSyncDB();
				} catch (Exception e) {
				}
			}
		}).onSuccessListener(new TQLListener() {
			@Override
			public void onResult(BaseTQL tql, TResult result) {
				try{
					Log.e(TAG, "_testTQL succ:" + result.getJson().toString());
					Log.e(TAG, "_testTQL succ:" + result.getJson().toJSONString());

					// The local ds1 and ds2 shadow the static names. Validation passes only when
					// s1.f1 is 1 and s1.s2.f2 starts with "acdsdemo"; a missing object or field
					// throws, and the catch reports the exception text with the JSON.
					JSONObject ds1 = ((JSONObject)result.getJson()).getJSONObject("s1");
					boolean validateSuc = false;
					if (ds1.getIntValue("f1") == 1) {
						JSONObject ds2 = ds1.getJSONObject("s2");
						String ds2_f2 = ds2.getString("f2");
						if (ds2_f2.startsWith("acdsdemo")) {
							validateSuc = true;
						}
					}
					if (!validateSuc) {
						Log.e(TAG, "_testTQL validate fail");
                		AppMonitor.b.a("ACDS", MONITOR_POINT_TQL_ERROR, result.getJson().toJSONString(), 1.0);
						AppMonitor.a.a("ACDS", "atql", "-1", result.getJson().toJSONString());
					} else {
						AppMonitor.a.a("ACDS", "atql");
					}
					// The sync-DB check is chained after every successful query, whether
					// validation passed or not.
					testSyncDB();
				} catch (Exception e) {
					Log.e(TAG, "_testTQL validate fail:" + e.toString());
            		AppMonitor.b.a("ACDS", MONITOR_POINT_TQL_ERROR, result.getJson().toJSONString(), 1.0);
					AppMonitor.a.a("ACDS", "atql", e.toString(), result.getJson().toJSONString());
				}
			}
		}).execute();
	}
	
	public static void startTest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupted sleep still proceeds to _startTest, because the call is
					// outside the try.
					Thread.sleep(1000 * 20);
				} 
				catch (Exception e) { }
				_startTest();
			}
		}).start();
	}
	
	/**
	 * Synchronized so that when two threads race, only the first sees bFirst as true and runs the
	 * test.
	 */
	static synchronized void _startTest() {
		if (bFirst) {
			bFirst = false;
		}
		else {
			return;
		}
		Log.e(TAG, "_startTest");
		
		try {
			DbProcessResult dbRet = ACDSContext.getInstance().configManager.selectConfigByDSName(ds1);
			// A missing config or an exception ends the test with bFirst already cleared, so it
			// does not retry until a new instance is constructed.
			if(dbRet != null && dbRet.success) {
			}
			else {
				Log.e(TAG, "_startTest no:" + ds1);
				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		
		try {
			_testTQL();
		}
		catch (Exception ex){	}
		
	}
	
	public static void updateLogTest() {
		// The flag is checked and cleared on the caller's thread before the delayed thread starts,
		// so repeat calls return at once.
		if (bFirstUpdateLog) {
			bFirstUpdateLog = false;
		}
		else {
			return;
		}
		Log.e(TAG, "updateLogTest");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000 * 20);
					_testSyncDB();
				} 
				catch (Exception e) { }
			}
		}).start();
		
	}
}

/*
 * Sends one upstream ACDS message over MTOP as an asynchronous POST and turns the reply into
 * callback events. asyncSendData fills the request from the wrapper and attaches a finish listener
 * only when a callback is wanted, then fires the request either way. On API success, the JSON
 * reply is unwrapped to a nested data string and passed to ACDSResponseParser.parse. On failure,
 * the MTOP response code is mapped to an ACDSNetworkError code.
 */
package com.taobao.acds.network.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.parser.ACDSResponseParser;
import com.taobao.acds.network.protocol.down.ACDSAck;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MTOPSender {
	
	/**
	 * These are raw MTOP response codes compared in onFinished: 420, 499 and 599 are reported
	 * together as error 4001, while -1 is reported as -304.
	 */
	public final int mtopStandard420 = 420;
	
	public final int mtopStandard499 = 499;
	
	public final int mtopStandard599 = 599;
	
	public final int mtopStandardDisconnect = -1;
	
	/**
	 * 通过MTOP发送上行数据的POST请求
	 * @param requestWrapper
	 * @param networkCallback
	 */
	public void asyncSendData(ACCSRequestWrapper requestWrapper, final ACDSNetworkCallback networkCallback){

				MtopSyncServiceOnReceived mtopSyncServiceOnReceived = new MtopSyncServiceOnReceived();
				// Only the msgType "rpc" changes the API name; any other value, including null,
				// keeps the API name the request object already has.
				if(requestWrapper.msgType != null && requestWrapper.msgType.equals("rpc")){
					mtopSyncServiceOnReceived.setAPI_NAME("mtop.taobao.acds.rpc.onReceived");
				}
				

				// The data id is forced to "1" on both the wrapper and the message before the
				// message's toString form becomes the request parameter, so the sent body always
				// carries that id.
				requestWrapper.setDataId("1");
				requestWrapper.acdsUpMsg.dataId = "1";
				mtopSyncServiceOnReceived.setParam(requestWrapper.acdsUpMsg.toString());

				MtopBuilder mtopBuilder = Mtop.instance(ACDSContext.context).build(mtopSyncServiceOnReceived, ACDSBizConfiguration.getInstance().ttid).setBizId(42);

				// With no callback, or with needCallback false, no listener is added, but the
				// request below is still sent and its reply is dropped.
				if(networkCallback != null){
					if(requestWrapper.needCallback){
						mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {

							@Override
							public void onFinished(MtopFinishEvent event, Object obj) {
								MtopResponse mtopResponse = event.getMtopResponse();
								if(mtopResponse.isApiSuccess()){
									// The reply is expected as {"data":{"data":"..."}}, where the
									// inner string is the textual ACDS response the parser splits
									// into status line, headers and body.
									JSONObject jsonObject = JSON.parseObject(new String(mtopResponse.getBytedata()));
									if(jsonObject != null && jsonObject.containsKey("data")){
										JSONObject dataJson = jsonObject.getJSONObject("data");
										if(dataJson.containsKey("data")){
											//解析返回的acds指令响应
											ACDSAck ack = ACDSResponseParser.parse(dataJson.getString("data"));
											networkCallback.onSuccess(ack);
										}else{
											// A missing key still goes to onSuccess, carrying the
											// shared DATA_ERROR ack (code 2004), so callers must
											// check the ack code rather than treat onSuccess as a
											// usable reply.
											networkCallback.onSuccess(ACDSResponseParser.DATA_ERROR);
										}
									}else{
										networkCallback.onSuccess(ACDSResponseParser.DATA_ERROR);
									}
									
								}else{
									if(mtopStandard420 == mtopResponse.getResponseCode() || mtopStandard499 == mtopResponse.getResponseCode() || mtopStandard599 == mtopResponse.getResponseCode()){
										//网关繁忙系统繁忙
										networkCallback.onError(new ACDSNetworkError(4001, mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
									}else if(mtopStandardDisconnect == mtopResponse.getResponseCode()){
										networkCallback.onError(new ACDSNetworkError(-304, mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
									}else{
										// Any other failing response code falls back to the
										// generic error code 1.
										executeErrorCallback(networkCallback, mtopResponse);
									}
								}
								
							}
							
							private void executeErrorCallback(ACDSNetworkCallback networkCallback, MtopResponse mtopResponse){
		                    	networkCallback.onError(new ACDSNetworkError(1, mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
		                    }
							
						});
					}
					
				}
				
				mtopBuilder.reqMethod(MethodEnum.POST).asyncRequest();
		
	}
	
}

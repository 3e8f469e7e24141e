/*
 * Sends string payloads to the server over an ACCS client, then passes the same payload to a
 * keep-alive processor. sendData builds one ACCS request for the current user on the fixed service
 * name, with the data encoded as UTF-8 bytes. setKeepAliveChannelProcessor must be called first,
 * because sendData calls the processor after every successful ACCS send.
 */
package com.milavan.wireless.dorado.module.channel.accs;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannel;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannelProcessor;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsException;

import java.nio.charset.Charset;

public class AccsChannel extends KeepAliveChannel{

    private static final String TAG = "AccsChannel";
    public static final String serviceName = "dorado";
    /** Topics the orange group "common_cost" names in dorado_intercept_topic_config (set at start-up). */
    public static java.util.List<String> interceptTopics;

    /**
     * Tag handed to ACCSClient.getAccsClient to pick the client that sends each request.
     */
    private String accsTag;

    public KeepAliveChannelProcessor keepAliveProcessor;

    public AccsChannel(String tag) {
        this.accsTag = tag;
    }

    @Override
    public void sendData(String data, String needPush, String... dataIds) {
        CDSSLogger.i(TAG,"dorado:accs sendData: ");
        // Without an application context nothing is sent and nothing is logged beyond the entry
        // line.
        if(CDSSContext.appContext != null){
            String dataId = genDataId(needPush,dataIds);
            try{
                // An empty user id is only logged; the request still goes out carrying that id.
                if(TextUtils.isEmpty(CDSSContext.getCurrentUserId())){
                    CDSSLogger.w(TAG,"sendData but userId is empty!!!");
                }
                ACCSClient client = ACCSClient.getAccsClient(accsTag);
                /**
                 * with data
                 */
                ACCSManager.AccsRequest accsRequest = new ACCSManager.AccsRequest(CDSSContext.getCurrentUserId(),serviceName,
                        data.getBytes(Charset.forName("UTF-8")),dataId);
                // An AccsException thrown here also skips the keep-alive hand-off below, since
                // both calls share this try block.
                client.sendData(accsRequest);

                /*
                 * keepalive
                 */
                keepAliveProcessor.sendData(needPush,dataIds,data);

            }catch(AccsException e){
                    CDSSLogger.w(TAG,"AccsException occur !!");
            }
        }
    }

    @Override
    public void setKeepAliveChannelProcessor(KeepAliveChannelProcessor processor) {
        this.keepAliveProcessor = processor;
    }

    @Override
    public void sendMessage(String msgData, String msgId) {
        // Always throws, so this channel can only be used through sendData.
        throw new RuntimeException("accs not support now");
    }
}

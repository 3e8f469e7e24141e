/*
 * A single shared builder that wires the SDK's channels. Each with-call attaches a newly created
 * processor to the given channel or receiver, and the two channel setters also keep the channel
 * for their getters. Every with-method returns the same instance, so calls chain, e.g.
 * getInstance().withRpcChannel(r).withKeepAliveChannel(k). The receiver and the monitor uploader
 * are not kept here; the uploader is handed to InitMonitor. The getters return null until the
 * matching setter has run.
 */
package com.milavan.wireless.cdss;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannel;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannelProcessorImpl;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannelReceiver;
import com.milavan.wireless.cdss.core.channel.rpc.RpcChannel;
import com.milavan.wireless.cdss.core.channel.rpc.RpcChannelProcessorImpl;
import com.milavan.wireless.cdss.monitor.init.IMonitorUpload;
import com.milavan.wireless.cdss.monitor.init.InitMonitor;

public class DoradoBuilder {
    public static transient volatile IpChange $ipChange;
    private static final DoradoBuilder INSTANCE = new DoradoBuilder();
    private KeepAliveChannel keepAliveChannel;
    private RpcChannel rpcChannel;

    private DoradoBuilder() {
    }

    public static DoradoBuilder getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (DoradoBuilder) ipChange.ipc$dispatch("91c8964d", new Object[0]) : INSTANCE;
    }

    public DoradoBuilder withKeepAliveReceiver(KeepAliveChannelReceiver receiver) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DoradoBuilder) ipChange.ipc$dispatch("a8092673", new Object[]{this, receiver});
        }
        // Each call creates a fresh processor; the receiver itself is not stored, and a null
        // receiver throws a NullPointerException here.
        receiver.setKeepAliveChannelProcessor(new KeepAliveChannelProcessorImpl());
        // Returns INSTANCE rather than this; they are the same object, since the private
        // constructor allows no other instance.
        return INSTANCE;
    }

    public DoradoBuilder withKeepAliveChannel(KeepAliveChannel keepAliveChannel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DoradoBuilder) ipChange.ipc$dispatch("5d6410e2", new Object[]{this, keepAliveChannel});
        }
        // The processor is set before the channel is stored; calling again replaces both the
        // channel and its processor.
        keepAliveChannel.setKeepAliveChannelProcessor(new KeepAliveChannelProcessorImpl());
        this.keepAliveChannel = keepAliveChannel;
        return INSTANCE;
    }

    public DoradoBuilder withRpcChannel(RpcChannel channel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DoradoBuilder) ipChange.ipc$dispatch("7db7623c", new Object[]{this, channel});
        }
        // Same pattern as the keep-alive setter: a new RPC processor is attached, then the channel
        // is kept for getRpcChannel.
        channel.setRpcChannelProcessor(new RpcChannelProcessorImpl());
        this.rpcChannel = channel;
        return INSTANCE;
    }

    public DoradoBuilder withMonitorUpload(IMonitorUpload monitorUpload) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DoradoBuilder) ipChange.ipc$dispatch("e408cb44", new Object[]{this, monitorUpload});
        }
        // Passed straight to InitMonitor; this builder keeps no reference to the uploader.
        InitMonitor.setUploader(monitorUpload);
        return INSTANCE;
    }

    public KeepAliveChannel getKeepAliveChannel() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (KeepAliveChannel) ipChange.ipc$dispatch("4c2cfac6", new Object[]{this}) : this.keepAliveChannel;
    }

    public RpcChannel getRpcChannel() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (RpcChannel) ipChange.ipc$dispatch("33db7461", new Object[]{this}) : this.rpcChannel;
    }
}

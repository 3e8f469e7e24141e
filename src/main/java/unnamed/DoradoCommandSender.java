package unnamed;

import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannelProcessorImpl;
import com.milavan.wireless.dorado.module.channel.accs.AccsChannel;

import java.nio.charset.Charset;

/**
 * Hands a sync command (a Dorado protocol message) to the sync layer as if the keep-alive
 * channel had received it.
 */
public class DoradoCommandSender {
    public static void send(String command) {
        if (command == null || command.isEmpty()) {
            return;
        }
        new KeepAliveChannelProcessorImpl().onData(AccsChannel.serviceName, null, command.getBytes(Charset.forName("UTF-8")));
    }
}

// Stand-in for the maker's push SDK (Agoo): the ACCS service that takes the channel's agoo
// messages. No push server here; the messages it is given are kept in memory, nothing else is done.
package org.android.agoo.accs;

import com.taobao.accs.base.TaoBaseService;

import java.util.ArrayList;
import java.util.List;

public class AgooService extends TaoBaseService {

    private static final List<byte[]> received = new ArrayList<byte[]>();

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
        synchronized (received) {
            received.add(data);
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {
    }
}

// Stand-in for the maker's network SDK (anetwork): the events of an asynchronous request (a chunk
// of the body received; the end, with its HTTP code or error, description and statistics).
package anetwork.channel;

import anetwork.channel.statist.StatisticData;

public interface NetworkEvent {

    interface ProgressEvent extends NetworkEvent {
        int getIndex();

        int getSize();

        int getTotal();

        byte[] getBytedata();

        String getDesc();
    }

    interface FinishEvent extends NetworkEvent {
        int getHttpCode();

        String getDesc();

        StatisticData getStatisticData();
    }
}

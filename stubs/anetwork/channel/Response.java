// Stand-in for the maker's network SDK (anetwork): the answer to a network request (status code,
// description, body, header fields, failure and statistics).
package anetwork.channel;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public interface Response {
    int getStatusCode();

    String getDesc();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();

    Throwable getError();

    StatisticData getStatisticData();
}

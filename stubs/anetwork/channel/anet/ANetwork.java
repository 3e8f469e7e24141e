// Stand-in for the maker's network SDK (anetwork.channel.anet.ANetwork): the fast-protocol network.
// No fast-protocol channel is here, so it sends over plain HTTP as DegradableNetwork does.
package anetwork.channel.anet;

import android.content.Context;

import anetwork.channel.degrade.DegradableNetwork;

public class ANetwork extends DegradableNetwork {
    public ANetwork(Context context) {
        super(context);
    }
}

/*
 * Picks and builds one channel network implementation for a context: plain HTTP, the ANetwork
 * client, or the degradable network, which is also used when no type or a null type is given.
 */
package mtopsdk.ncache;

import android.content.Context;

import anetwork.channel.Network;
import anetwork.channel.anet.ANetwork;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.http.HttpNetwork;

/**
 * Wraps the channel network implementation selected by {@link NetworkType}.
 */
public class CacheNetwork {
    
    Network network = null;
    
    public enum NetworkType{
        http, //HttpNetwork
        spdy, //ANetwork
        degrage, //DegradableNetwork
    }
    
    public CacheNetwork(Context context){
        this(context, NetworkType.degrage);
    }
    
    public CacheNetwork(Context context, NetworkType networkType){
        // A null type falls back to degrage before the switch, since switching on a null enum
        // would throw.
        if(networkType == null){
            networkType = NetworkType.degrage;
        }
        switch(networkType){
        case degrage:
            network = new DegradableNetwork(context);
            break;
        case http:
            network = new HttpNetwork(context);
            break;
        case spdy:
            network = new ANetwork(context);
            break;
        default:
            network = new DegradableNetwork(context);
            break;
        }
        
    }

}

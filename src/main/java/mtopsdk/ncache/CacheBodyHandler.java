/*
 * Feeds an in-memory byte array to a channel body reader in chunks: each read copies from a
 * running position, advances it, and flags completion once a buffer outgrows what is left or a
 * null buffer arrives.
 */
package mtopsdk.ncache;

import anetwork.channel.IBodyHandler;

import com.pnf.dex2jar2;

import mtopsdk.common.util.TBSdkLog;

/**
 * Serves a fixed byte array as a request body.
 */
class CacheBodyHandler implements IBodyHandler{
    
    final CacheNetwork owner;
    final byte[] data;
    int position;
    boolean finished;
    
    CacheBodyHandler(CacheNetwork owner, byte[] data){
        this.owner = owner;
        this.data = data;
        finished = false;
        position = 0;
    }

    @Override
    public int read(byte[] readBytes) {
        dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);
        int readSize = 0;
        if(readBytes != null){
                int maxLength = data.length - position;
                if(readBytes.length > maxLength){
                    readSize = maxLength;
                }else {
                    readSize = readBytes.length;
                }
                
                System.arraycopy(data, position, readBytes, 0, readSize);
                position+= readSize;
                
                // Completion needs a buffer larger than the remainder: with 10 bytes, position 6
                // and a 4-byte buffer, 4 are copied but finished stays false, and the next read
                // copies 0 and sets it.
                if(readBytes.length > maxLength){
                    finished = true;
                }
        }else{
            TBSdkLog.e("ANet.CacheNetwork", "IBodyHandler read() callback param data is null ");
            finished = true;
        }         
        return readSize;
    }

    @Override
    public boolean isCompleted() {
        return finished;
    }
    
}

// Stand-in for the network SDK's cache block settings (anetwork.network.cache): one named block of
// the response cache, its size and whether its entries are compressed, encrypted and removable.
package anetwork.network.cache;

public class CacheBlockConfig {
    public String blockName;
    public long blockSize;
    public boolean isCompress;
    public boolean isEncrypt;
    public boolean isRemovable;

    public CacheBlockConfig() {
    }

    public CacheBlockConfig(String blockName, long blockSize, boolean isCompress, boolean isEncrypt, boolean isRemovable) {
        this.blockName = blockName;
        this.blockSize = blockSize;
        this.isCompress = isCompress;
        this.isEncrypt = isEncrypt;
        this.isRemovable = isRemovable;
    }
}

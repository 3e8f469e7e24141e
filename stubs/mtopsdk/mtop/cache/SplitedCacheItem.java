// Stand-in for the maker's backend gateway SDK (mtopsdk): one part of an answer that the cache stores
// on its own (the stand-in keeps no cache).
package mtopsdk.mtop.cache;

public class SplitedCacheItem {
}

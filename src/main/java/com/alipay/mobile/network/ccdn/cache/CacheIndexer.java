/*
 * Keeps the cache's entry index in memory and saves it to a hidden index file in the cache
 * directory, next to a registry of pushed resources and a background cleaner. After init, every
 * change to the index is posted to one handler thread. That thread loads the file once and then
 * applies inserts, touches and removals in the order they were posted. When a store is scheduled,
 * it also writes the index back and runs cleanup. Callers return at once, and read-only mode
 * creates no thread and performs no writes.
 */
package com.alipay.mobile.network.ccdn.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.alipay.mobile.network.ccdn.jni.ResourceDescriptor;
import com.alipay.mobile.network.ccdn.proto.IndexData;
import com.alipay.mobile.network.ccdn.report.ResourceReporter;
import com.alipay.mobile.network.ccdn.util.CcdnLog;
import com.alipay.mobile.network.ccdn.util.StreamUtils;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Collection;

public class CacheIndexer implements CacheComponent {
  private static final String TAG = "CacheIndexer";
  /**
   * Fixed header placed before the serialized index data; the loader checks the magic in its first
   * four bytes and reads the data length as an int at offset 4.
   */
  private static final int INDEX_HEADER_LENGTH = 64;

  private final Wire wire;
  private final IndexerTask storeTask;
  private final CacheCleaner cleaner;
  /**
   * Shared by load and store, which both run on the handler thread; its length (header plus one
   * block) caps the index file size, e.g. a blockSize of 4096 allows at most 4160 bytes.
   */
  private final byte[] buffer;

  private final CacheLoader cache;
  private final File cacheDir;
  private final int maxEntries;
  private final long maxSize;
  private final int blockSize;
  private final File indexFile;
  private final boolean readOnly;
  private final PushedResource resourceRegistry;
  /**
   * Set true only at the end of the handler's load task, or at once in read-only mode; volatile so
   * that caller threads see the change without locking.
   */
  private volatile boolean initialized;

  /**
   * Replaced by load or rebuild on the handler thread and changed only by tasks posted there;
   * fillStats and getSize read it from the caller's thread.
   */
  private CacheIndex index;
  private Handler handler;

  CacheIndexer(CacheLoader service, int maxEntries, int blockSize, long maxSize, boolean readOnly) {
    this.cache = service;
    this.cacheDir = service.getCacheDir();
    this.maxEntries = maxEntries;
    this.blockSize = blockSize;
    this.maxSize = maxSize;
    this.readOnly = readOnly;
    this.indexFile = new File(cacheDir, ".idx");
    this.wire = new Wire();
    this.buffer = new byte[INDEX_HEADER_LENGTH + blockSize];
    this.storeTask = new IndexerTask();
    this.initialized = false;
    this.resourceRegistry = new PushedResource(cacheDir);
    this.cleaner = new CacheCleaner(service, cacheDir, maxSize, resourceRegistry);
  }

  /**
   * Repeated calls return early. The check under the lock also tests handler, because initialized
   * stays false until the posted load finishes. In that window, put throws, while access, remove,
   * reset and scheduleStore drop their work.
   */
  void init() {
    if (initialized) {
      return;
    }
    if (readOnly) {
      initialized = true; // no need to init
      return;
    }
    synchronized (this) {
      if (initialized || handler != null) {
        return;
      }
      if (!cacheDir.exists()) {
        CcdnLog.info2(TAG, "create cache dir '" + cacheDir + "': " + cacheDir.mkdirs());
      }
      resourceRegistry.load();
      cleaner.start();
      // IMPORTANT: the handler-thread is unnecessary in READONLY mode
      HandlerThread handlerThread = new HandlerThread("IndexerHandler");
      handlerThread.start();
      this.handler = new Handler(handlerThread.getLooper());
      handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            // Any failure to read, validate or parse the file, including a missing file on first
            // run, falls back to deleting it and starting from an empty index.
            loadIndex();
          } catch (Throwable e) {
            CcdnLog.warn2(TAG, "load index error: " + e.getMessage() + ", will reset...");
            rebuildIndex();
          }
          // Reached even after a rebuild, since rebuildIndex catches its own errors.
          initialized = true;
        }
      });
    }
  }

  /**
   * Before the load finishes this leaves the listener's fields unchanged.
   */
  void fillStats(EntryListener listener) {
    if (initialized) {
      if (listener != null) {
        listener.entryCount = index.size();
        listener.maxSize = maxSize;
        listener.currentSize = getSize();
        listener.indexCount = index.entries().size();
      }
    }
  }

  /**
   * Prefers the cleaner's total; a value of zero or less falls back to the index's own sum.
   */
  long getSize() {
    if (initialized) {
      long val = cleaner.getTotalSize();
      if (val > 0) return val;
      return index.totalSize();
    }
    return 0;
  }

  /**
   * Any error, including a failure to generate the key, is logged and reported as not present.
   */
  boolean contains(ResourceDescriptor descriptor) {
    try {
      return resourceRegistry.contains(keyOf(descriptor));
    } catch (Throwable e) {
      CcdnLog.warn3(TAG, "check pushed resource error: " + e.getMessage(), e);
    }
    return false;
  }

  Collection<PushedResource.PushedResourceEntry> getEntries() {
    return resourceRegistry.getEntries();
  }

  /**
   * Only builds the slot: nothing is read, created or indexed here, and the file sits directly in
   * the cache directory under the key's name.
   */
  EntrySlot newEntry(String key) {
    return new EntrySlot(key, new File(cacheDir, key));
  }

  EntrySlot getEntry(ResourceDescriptor descriptor) throws CacheException {
    return newEntry(keyOf(descriptor));
  }

  String keyOf(ResourceDescriptor descriptor) throws CacheException {
    try {
      String key = CacheKeyGenerator.generateKey(descriptor);
      CcdnLog.debug2(TAG, "generated index key: " + key + ", descriptor: " + descriptor);
      return key;
    } catch (Throwable e) {
      throw new CacheException("indexing error: " + e.getMessage(), e);
    }
  }

  void reset() {
    if (readOnly || !initialized) {
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          index.clear();
        } catch (Throwable e) {
          CcdnLog.error2(TAG,  "reset index error: " + e.getMessage());
        }
      }
    });
  }

  /**
   * Each post queues a separate store-and-cleanup run of the same shared task.
   */
  void scheduleStore() {
    if (!initialized || readOnly) {
      CcdnLog.info2(TAG, "discard indexer routine, init=" + initialized + ", readonly=" + readOnly);
      return;
    }
    handler.post(storeTask);
  }

  void put(final CacheEntryRecord record) throws CacheException {
    if (readOnly) {
      throw new CacheException(-6011, "readonly");
    }
    // Unlike access and remove, which silently drop the call, put throws when the load has not
    // finished or the indexer is read-only.
    checkState(true);
    // Set on the caller's thread before the insert is queued, so the record carries this state
    // even before the index has seen it.
    record.setState(2);
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          index.insert(record);
          resourceRegistry.add(record);
        } catch (Throwable e) {
          CcdnLog.error2(TAG,  "commit index error: " + e.getMessage());
        }
      }
    });
  }
  
  void access(final CacheEntryRecord record) {
    if (readOnly || !initialized || record == null) {
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          index.touch(record);
        } catch (Throwable e) {
          CcdnLog.error2(TAG,  "access index error: " + e.getMessage());
        }
      }
    });
  }

  void remove(final String key) {
    if (readOnly || !initialized || key == null) {
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          index.removeKey(key);
          resourceRegistry.remove(key);
        } catch (Throwable e) {
          CcdnLog.error2(TAG,  "remove index error: " + e.getMessage());
        }
      }
    });
  }
  
  /**
   * Runs on the handler thread; if storing the fresh index fails, the empty in-memory index still
   * stands and is written on the next store.
   */
  private void rebuildIndex() {
    if (readOnly) {
      CcdnLog.info2(TAG, "readonly mode, discard reindexing...");
      return;
    }
    try {
      CcdnLog.warn2(TAG, "reset cache index...");
      CcdnLog.info2(TAG, "delete index file, result=" + indexFile.delete());
      index = new CacheIndex(maxEntries, blockSize, maxSize);
      storeIndex();
    } catch (Throwable e) {
      CcdnLog.error3(TAG, "reset index error: " + e.getMessage(), e);
    }
  }

  private void loadIndex() throws CacheException {
    if (readOnly) {
      CcdnLog.info2(TAG, "readonly mode, discard loading index...");
      return;
    }
    if (!indexFile.exists()) {
      throw new CacheException("index file not exist");
    }
    // Rejects files too large for the shared buffer before reading, so the single read below can
    // hold the whole file.
    if (indexFile.length() > buffer.length) {
      ResourceReporter.report(TAG, -6002, "index file length overflow: " + indexFile.length());
      throw new CacheException("invalid index file, length: " + indexFile.length());
    }
    long start = SystemClock.elapsedRealtime();
    int len = -1;
    FileInputStream in = null;
    try {
      in = new FileInputStream(indexFile);
      // One read call only; a short read fails the length check below, which leads init to
      // rebuild.
      len = in.read(buffer);
    } catch (Throwable e) {
      ResourceReporter.report(TAG, -6002, "read index file error: " + e.getMessage());
      throw new CacheException("read index file error: " + e.getMessage(), e);
    } finally {
      StreamUtils.closeQuietly(in);
    }
    if (len != indexFile.length()) {
      ResourceReporter.report(TAG, -6002, "invalid index file length");
      throw new CacheException(-6001,
          "read index file fail, expect: " + indexFile.length() + ", but: " + len);
    }
    // header magic: '@', 'I', 'D', 'X'
    if (buffer[0] != 64 || buffer[1] != 73 || buffer[2] != 68 || buffer[3] != 88) {
      ResourceReporter.report(TAG, -6002, "invalid index file header");
      throw new CacheException(-6001, "invalid cache index file");
    }
    ByteBuffer wrap = ByteBuffer.wrap(buffer, 0, INDEX_HEADER_LENGTH);
    int dataLen = wrap.getInt(4);
    // Header length plus stored data length must equal the bytes read, e.g. a data length of 100
    // needs exactly a 164-byte file.
    if (len != dataLen + INDEX_HEADER_LENGTH) {
      ResourceReporter.report(TAG, -6002, "invalid index file data");
      throw new CacheException(-6001,
          "invalid index file length, expect: " + (dataLen + INDEX_HEADER_LENGTH) + ", but: " + len);
    }
    try {
      IndexData indexProto = wire.parseFrom(buffer, INDEX_HEADER_LENGTH, dataLen, IndexData.class);
      this.index = new CacheIndex(indexProto, maxEntries, blockSize, maxSize);
      CcdnLog.info2(TAG, "load index success, entries: " + index.size()
          + ", cost: " + (SystemClock.elapsedRealtime() - start));
    } catch (Throwable e) {
      ResourceReporter.report(TAG, -6002, "parse index data error: " + e.getMessage());
      throw new CacheException("parse index data error: " + e.getMessage(), e);
    }
  }

  private void storeIndex() throws CacheException {
    if (readOnly) {
      CcdnLog.info2(TAG, "readonly mode, discard store index...");
      return;
    }
    CcdnLog.info2(TAG, "starting store index, entries=" +  index.size());
    final long start = SystemClock.elapsedRealtime();
    // Data goes after the header, and the serialized length is limited to one block.
    int size = index.serialize(buffer, INDEX_HEADER_LENGTH, blockSize);
    long serializeTime = SystemClock.elapsedRealtime() - start;
    // A size of zero or less writes nothing and leaves the previous file on disk.
    if (size > 0) {
      FileOutputStream fos = null;
      try {
        // The header is filled after serialization because it records the data length, followed by
        // the entry count.
        ByteBuffer wrap = ByteBuffer.wrap(buffer, 0, INDEX_HEADER_LENGTH);
        wrap.put(INDEX_MAGIC);
        wrap.putInt(size);
        wrap.putInt(index.size());
        fos = new FileOutputStream(indexFile);
        fos.write(buffer, 0, INDEX_HEADER_LENGTH + size);
        fos.flush();
      } catch (Throwable e) {
        throw new CacheException("persist index data error: " + e.getMessage(), e);
      } finally {
        StreamUtils.closeQuietly(fos);
      }
    }
    final long timeCost = SystemClock.elapsedRealtime() - start;
    CcdnLog.info2(TAG, "index stored, size=" + size + ", totalTime=" + timeCost + ", serializeTime=" + serializeTime);
  }

  private boolean checkState(boolean throwEx) throws CacheException {
    if (!initialized) {
      if (throwEx) throw new CacheException("not initialized");
      return false;
    }
    if (readOnly) {
      if (throwEx) throw new CacheException("readonly");
      return false;
    }
    return true;
  }

  /**
   * Each step catches its own errors, so cleanup runs even when the store fails; both steps see
   * the index after all earlier posted changes.
   */
  class IndexerTask implements Runnable {
    @Override
    public void run() {
      CcdnLog.info2(TAG, "start executing indexer task...");
      final long start = SystemClock.elapsedRealtime();
      try {
        storeIndex();
      } catch (Throwable e) {
        CcdnLog.error3(TAG, "store index routine error: " + e.getMessage(), e);
        ResourceReporter.report(TAG, -6002, "store index routine error: " + e.getMessage());
      }
      try {
        cleaner.cleanup(index);
      } catch (Throwable e) {
        CcdnLog.error3(TAG, "cleanup routine error: " + e.getMessage(), e);
        ResourceReporter.report(TAG, -6003, "cleanup routine error: " + e.getMessage());
      }
      CcdnLog.info2(TAG, "finish indexer task, cost: " + (SystemClock.elapsedRealtime() - start));
    }
  }
}

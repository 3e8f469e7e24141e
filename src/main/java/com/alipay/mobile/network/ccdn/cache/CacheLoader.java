/*
 * Manages one on-disk cache directory. It hands out per-key slots that serialize readers and
 * writers, builds new entries in memory or as streams, loads stored entries back, and persists,
 * refreshes or deletes them. Each file operation turns a descriptor into a key through the
 * CacheIndexer, takes a read or write slot from the shared entries map, and releases it in a
 * finally block; a slot leaves the map once nothing holds it. Background work (persisting, 304
 * refreshes, removing bad entries, clearing) runs on the shared executor, and a clear waits until
 * the map is empty. Most mutating calls throw -6011 in read-only mode.
 */
package com.alipay.mobile.network.ccdn.cache;

import com.alipay.mobile.network.ccdn.executor.ExecutorFactory;
import com.alipay.mobile.network.ccdn.executor.TaskExecutor;
import com.alipay.mobile.network.ccdn.cache.store.EntryCodec;
import com.alipay.mobile.network.ccdn.cache.store.EntryIndexer;
import com.alipay.mobile.network.ccdn.cache.store.EntryStore;
import com.alipay.mobile.network.ccdn.cache.store.FileEntryStore;
import com.alipay.mobile.network.ccdn.cache.content.PresentContent;
import com.alipay.mobile.network.ccdn.cache.content.StreamContent;
import com.alipay.mobile.network.ccdn.config.CacheService;
import com.alipay.mobile.network.ccdn.jni.ResourceDescriptor;
import com.alipay.mobile.network.ccdn.util.CcdnLog;
import com.alipay.mobile.network.ccdn.util.FileUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * cache storage entry
 * 
 */
public class CacheLoader implements CacheService, CacheApi {

    /**
     * Non-null while a clear is waiting for open slots to close. ClearTask sets and drops it, and
     * each slot release resubmits it; all three happen under the entries monitor.
     */
    private ClearTask clearTask;
    /**
     * base directory
     */
    private File               cacheDir;
    /**
     * read only mode
     */
    private boolean            readOnly;
    /**
     * entry lock
     */
    private final Map<String, EntrySlot> entries;
    /**
     * pending task count
     */
    private final AtomicInteger pendingTasks;
    /**
     * cached task executor
     */
    private TaskExecutor       executor;
    /**
     * file storage
     */
    private EntryStore         fileStore;
    /**
     * index storage
     */
    private EntryIndexer       indexStore;
    /**
     * entry management
     */
    private CacheIndexer       entryIndex;

    /**
     * The int entries argument is a capacity handed to CacheIndexer and is separate from the
     * entries field, which starts as an empty key-to-slot map guarded by its own monitor. The
     * pending counter starts at zero, and the executor is the shared one from ExecutorFactory.
     */
    public CacheLoader(File root, int entries, int blockMeta, long blockData, boolean readOnlyMode) {
        this.cacheDir = root;
        this.readOnly = readOnlyMode;
        this.entries  = new HashMap<String, EntrySlot>();
        this.pendingTasks = new AtomicInteger(0);
        this.executor = ExecutorFactory.getExecutor();
        this.fileStore = new FileEntryStore();
        this.indexStore = new EntryCodec();
        this.entryIndex = new CacheIndexer(this, entries, blockMeta, blockData, readOnlyMode);
    }

    void start() {
        entryIndex.init();
    }

    File getCacheDir() {
        return cacheDir;
    }

    void registerListener(EntryListener listener) {
        entryIndex.fillStats(listener);
    }

    /**
     * Asks the index for the descriptor's slot and reports whether it exists, without taking a
     * read or write slot from the entries map.
     */
    boolean hasEntry(ResourceDescriptor descriptor) throws CacheException {
        return entryIndex.getEntry(descriptor).exists();
    }

    boolean containsResource(ResourceDescriptor descriptor) {
        return entryIndex.contains(descriptor);
    }

    Collection<PushedResource.PushedResourceEntry> listEntries() {
        return entryIndex.listEntries();
    }

    /**
     * Prepares a new entry for writing: it is writable but not readable until persisted. Lengths
     * under 2 MiB (2 * 1024 * 1024 = 2097152 bytes), or any forced-present entry, get in-memory
     * PresentContent; for example, 1,500,000 stays in memory, while 3,000,000 goes to a stream
     * file opened by prepareStreamEntry. MD5 verification is switched on in either content only
     * when the config enables it and the descriptor carries an expected MD5.
     */
    void createEntry(CacheEntryRecord cacheEntry) throws CacheException {
        if (readOnly) {
            throw new CacheException(-6011, "readonly");
        }
        cacheEntry.setReadable(false);
        cacheEntry.setWritable(true);
        EntryPreparer.prepareCreate(cacheEntry);
        if (cacheEntry.getLength() < 1024 * 1024 * 2 || cacheEntry.isForcePresent()) {
            cacheEntry.setStreamMode(false);
            if(CONFIG.isMd5VerifyEnabled() && cacheEntry.getDescriptor().getExpectMD5() != null) {
                CcdnLog.info2("CacheLoader", "create present content, enable md5 verify");
                cacheEntry.setContent(new PresentContent(cacheEntry.getLength(), false, true, true));
            } else {
                cacheEntry.setContent(new PresentContent(cacheEntry.getLength(), false, true, false));
            }
        } else {
            cacheEntry.setStreamMode(true);
            prepareStreamEntry(cacheEntry);
        }
    }

    /**
     * Loads a stored entry under a read slot. It returns false for null or when the data file is
     * absent or not a regular file, and true after the stored index data is decoded, the entry is
     * made read-only and its access is recorded. A CacheException while decoding makes it return
     * false and queue removal of the entry; other exceptions propagate. The read slot is released
     * in every case, and taking it throws -6012 when the key's slot cannot be read-locked.
     */
    boolean loadEntry(final CacheEntryRecord cacheEntry) throws CacheException {
        if(cacheEntry == null) {
            return false;
        }
        EntrySlot entrySlot = openForRead(cacheEntry.getDescriptor());
        try {
            File storeFile = entrySlot.getDataFile();
            if(storeFile.exists() && storeFile.isFile()) {
                cacheEntry.setSlot(entrySlot);
                indexStore.load(cacheEntry);
                cacheEntry.setWritable(false);
                cacheEntry.setReadable(true);
                cacheEntry.onLoaded();
                indexEntry(cacheEntry);
            } else {
                return false;
            }
        } catch (CacheException cacheEx) {
            // remove bad entry
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The deletion is queued on the executor instead of being attempted while
                        // this thread still holds the read slot for the same key.
                        deleteResource(cacheEntry.getDescriptor());
                    } catch (Throwable t) {
                        CcdnLog.error3("CacheLoader", "remove bad entry error: " + t.getMessage(), t);
                    }
                }
            });
            return false;
        } finally {
            releaseReadEntry(entrySlot);
        }
        return true;
    }

    // 304
    void refreshEntry(final CacheEntryRecord entry) throws CacheException {
        // Handles a not-modified revalidation in the background: reload the stored entry, then
        // rewrite its metadata through updateEntry. The call returns once the task is queued, so
        // the caller never sees a failure; load failures and errors are only logged.
        if(readOnly) {
            throw new CacheException(-6011, "readonly");
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean loadOk = loadEntry(entry);
                    if (loadOk) {
                        updateEntry(entry);
                    } else {
                        CcdnLog.warn2("CacheLoader", "perform304Update fail, can't load entry");
                    }
                } catch (Throwable t) {
                    CcdnLog.error3("CacheLoader", "perform304Update error: " + t.getMessage(), t);
                }
            }
        });
    }

    /**
     * Records an access in the index only when writable; loadEntry calls it after each successful
     * load.
     */
    void indexEntry(CacheEntryRecord cacheEntry) {
        if(!readOnly) {
            entryIndex.access(cacheEntry);
        }
    }

    /**
     * Deletes the file for a raw index key under a write slot and leaves the index untouched,
     * unlike deleteResource. It returns false in read-only mode or on any exception, such as -6012
     * for a busy slot, and true once the slot was taken and released.
     */
    boolean removeEntry(String path) {
        if(readOnly) {
            return false;
        }
        try {
            EntrySlot entrySlot = acquireWriteEntry(path);
            try {
                File storeFile = entrySlot.getFile();
                FileUtil.deleteFile(storeFile);
            } finally {
                releaseWriteEntry(entrySlot);
            }
            return true;
        } catch (Exception e) {
            CcdnLog.warn3("CacheLoader", "remove entry fail: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Deletes the resource file under a write slot and drops its key from the index only if the
     * delete succeeded, returning false otherwise. Unlike removeEntry it throws: -6011 in
     * read-only mode and -6012 when the key's slot cannot be write-locked.
     */
    boolean deleteResource(ResourceDescriptor descriptor) throws CacheException {
        if (readOnly) {
            throw new CacheException(-6011, "readonly");
        }
        EntrySlot entrySlot = openForWrite(descriptor);
        try {
            File storeFile = entrySlot.getFile();
            if(FileUtil.deleteFile(storeFile)) {
                entryIndex.remove(entrySlot.getKey());
            } else {
                return false;
            }
        } finally {
            releaseWriteEntry(entrySlot);
        }
        return true;
    }

    /**
     * Queues a ClearTask and returns the index size read right after queuing, so the figure can
     * reflect the cache before the clear has run.
     */
    long clearAll() throws CacheException {
        if (readOnly) {
            throw new CacheException(-6011, "readonly");
        }
        executor.submit(new ClearTask());
        return entryIndex.getSize();
    }

    /**
     * Persists a finished entry, which must still be in state 0. An in-memory entry is switched to
     * state 1 and made readable at once, and its data is written by a background sinkEntry. At
     * most 64 such tasks may be pending; the check and the increment share the counter's monitor
     * so two callers cannot both pass at 63, and a call made while 64 are pending throws -6004. A
     * stream entry is committed synchronously under a write slot and then indexed, returning false
     * if the commit fails.
     */
    boolean persistEntryAsync(final CacheEntryRecord entry) throws CacheException {
        if (readOnly) {
            throw new CacheException(-6011, "readonly");
        }
        if (entry.getState() != 0) {
            throw new IllegalStateException("must be 0");
        }
        if (!entry.isStreamMode()) {
            entry.setState(1);
            entry.setReadable(true);
            entry.setWritable(false);
            synchronized (pendingTasks) {
                if (pendingTasks.get() < 64) {
                    pendingTasks.incrementAndGet();
                } else {
                    throw new CacheException(-6004, "sinking queue overflow: " + pendingTasks.get());
                }
            }
            CcdnLog.info2("CacheLoader", "start async persist task, current: " + pendingTasks.get());
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        sinkEntry(entry);
                    } catch (Throwable t) {
                        CcdnLog.error2("CacheLoader", "persist entry to file error: " + t.getMessage());
                    } finally {
                        // Decremented in finally so a failed write still frees its place in the
                        // 64-task limit.
                        pendingTasks.decrementAndGet();
                        CcdnLog.info2("CacheLoader", "finish async persist task, current: " + pendingTasks.get());
                    }
                }
            });
        } else {
            EntrySlot entrySlot = openForWrite(entry.getDescriptor());
            try {
                boolean storeOk = fileStore.commitStream(entry);
                if (storeOk) {
                    entryIndex.put(entry);
                } else {
                    return false;
                }
            } finally {
                releaseWriteEntry(entrySlot);
            }
        }
        return true;
    }

    /**
     * flush index
     */
    void flush() {
        entryIndex.scheduleStore();
    }

    /**
     * prepare incremental writes
     */
    private void prepareStreamEntry(CacheEntryRecord cacheEntry) throws CacheException {
        // Only entries already switched to stream mode by createEntry are accepted. The slot set
        // here comes straight from the index, not from the entries map, so no read or write slot
        // is held while the output stream is open.
        if (!cacheEntry.isStreamMode()) {
            throw new CacheException("must be stream mode");
        }
        cacheEntry.setSlot(entryIndex.getEntry(cacheEntry.getDescriptor()));
        OutputStream outputStream = fileStore.openOutputStream(cacheEntry);
        if(CONFIG.isMd5VerifyEnabled() && cacheEntry.getDescriptor().getExpectMD5() != null) {
            CcdnLog.info2("CacheLoader", "create stream content, enable md5 verify");
            cacheEntry.setContent(new StreamContent(outputStream, cacheEntry.getLength(), false, true, true));
        } else {
            cacheEntry.setContent(new StreamContent(outputStream, cacheEntry.getLength(), false, true, false));
        }
    }

    /**
     * persist to file
     */
    private void sinkEntry(CacheEntryRecord entry) throws CacheException {
        // Writes the entry's data and then indexes it under a write slot. Errors from writing or
        // indexing are logged and swallowed; an error taking the slot, such as -6012, propagates
        // to the calling task, which logs it.
        EntrySlot entrySlot = openForWrite(entry.getDescriptor());
        try {
            entry.setSlot(entrySlot);
            CcdnLog.info2("CacheLoader", "sinking entry: " + entry);
            fileStore.write(entry);
            entryIndex.put(entry);
        } catch (Throwable t) {
            CcdnLog.error3("CacheLoader", "sinking entry error: " + t.getMessage(), t);
        } finally {
            releaseWriteEntry(entrySlot);
        }
    }

    /**
     * update meta data
     */
    private void updateEntry(final CacheEntryRecord entry) throws CacheException {
        // Prepares the new metadata before locking, then rewrites only the stored metadata under a
        // write slot. If that fails, deletion of the whole resource is queued on the executor
        // rather than run while this thread holds the write slot.
        EntryPreparer.prepareUpdate(entry);
        EntrySlot entrySlot = openForWrite(entry.getDescriptor());
        try {
            entry.setSlot(entrySlot);
            CcdnLog.info2("CacheLoader", "update entry: " + entry);
            fileStore.updateMeta(entry);
        } catch (Throwable t) {
            CcdnLog.error3("CacheLoader", "updating entry error: " + t.getMessage(), t);
            // remove bad entry
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        deleteResource(entry.getDescriptor());
                    } catch (Throwable t) {
                        CcdnLog.error3("CacheLoader", "remove bad entry error: " + t.getMessage(), t);
                    }
                }
            });
        } finally {
            releaseWriteEntry(entrySlot);
        }
    }

    /**
     * clears the cache directory once no entry is open, otherwise it is
     * resubmitted when the last entry is released
     */
    private class ClearTask implements Runnable {
        /**
         * The map check and the claim or drop of clearTask happen in one monitor hold, so a
         * release cannot remove the last slot between the check and the hand-off. While slots are
         * open the task parks itself in clearTask and exits; a later release resubmits it and the
         * check repeats. Once the map is empty it wipes the directory and resets the index, and
         * any failure is only logged.
         */
        @Override
        public void run() {
            // all entries are closed
            synchronized (entries) {
                if (!entries.isEmpty()) {
                    clearTask = this;
                    return;
                }
                clearTask = null;
            }
            try {
                FileUtil.clearDir(cacheDir);
                entryIndex.reset();
            } catch (Throwable t) {
                CcdnLog.warn3("CacheLoader", "clear cache entries error: " + t.getMessage(), t);
            }
        }
    }

    /**
     * acquire a read lock
     */
    private EntrySlot openForRead(ResourceDescriptor descriptor) throws CacheException {
        String path = entryIndex.keyOf(descriptor);
        return acquireReadEntry(path);
    }

    /**
     * Takes a read slot without waiting. A missing slot is created from the index, stored and
     * read-locked; an existing one is shared if tryLockRead succeeds. Otherwise -6012 is thrown at
     * once, with no retry.
     */
    private EntrySlot acquireReadEntry(String path) throws CacheException {
        EntrySlot existingSlot;
        // A path with no slot gets a new one. The lookup, the insert and the locking all run under
        // the entries lock, which releases also hold to remove a slot, so no slot is locked after
        // it has left the map and no two slots exist for the same path.
        synchronized (entries) {
            existingSlot = entries.get(path);
            if (existingSlot == null) {
                // 新建
                existingSlot = entryIndex.newEntry(path);
                entries.put(path, existingSlot);
                existingSlot.tryLockRead();
                return existingSlot;
            } else if (existingSlot.tryLockRead()) {
                // 共享
                return existingSlot;
            }
        }
        throw new CacheException(-6012);
    }

    private void releaseReadEntry(EntrySlot entryLock) {
        // Unlocks first, then removes the slot only if a second isInUse check under the entries
        // monitor still finds it idle, so a slot another thread has just locked through the map
        // stays in it. Each removal also resubmits a waiting ClearTask, which re-checks whether
        // the map is now empty.
        entryLock.unlockRead();
        if (!entryLock.isInUse()) {
            synchronized (entries) {
                if (!entryLock.isInUse()) {
                    entries.remove(entryLock.getKey());
                    if (clearTask != null) {
                        executor.submit(clearTask);
                    }
                }
            }
        }
    }

    private EntrySlot openForWrite(ResourceDescriptor descriptor) throws CacheException {
        String path = entryIndex.keyOf(descriptor);
        return acquireWriteEntry(path);
    }

    /**
     * Same scheme as acquireReadEntry but with the write lock; an existing slot that refuses
     * tryLockWrite makes it throw -6012 immediately.
     */
    private EntrySlot acquireWriteEntry(String path) throws CacheException {
        EntrySlot existingSlot;
        synchronized (entries) {
            existingSlot = entries.get(path);
            if (existingSlot == null) {
                existingSlot = entryIndex.newEntry(path);
                entries.put(path, existingSlot);
                existingSlot.tryLockWrite();
                return existingSlot;
            } else if (existingSlot.tryLockWrite()) {
                return existingSlot;
            }
        }
        throw new CacheException(-6012);
    }

    private void releaseWriteEntry(EntrySlot entryLock) {
        // Mirrors releaseReadEntry: unlock, re-check idleness under the entries monitor, then drop
        // the slot and resubmit any waiting ClearTask.
        entryLock.unlockWrite();
        if (!entryLock.isInUse()) {
            synchronized (entries) {
                if (!entryLock.isInUse()) {
                    entries.remove(entryLock.getKey());
                    if (clearTask != null) {
                        executor.submit(clearTask);
                    }
                }
            }
        }
    }
}

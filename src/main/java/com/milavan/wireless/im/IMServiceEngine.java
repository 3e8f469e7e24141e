/*
 * Keeps the application context, shared helpers, ten swappable modules and three service objects
 * in one process-wide engine. configure stores the context, app code and environment, builds a
 * default proxy for each module and returns a Config whose config() copies any non-null overrides
 * into the engine. login caches the contact and user id, opens the database context for that user,
 * initializes the channel with the shared extra map, reports the result to the callback and marks
 * the user logged in; logout clears that state. configure must run first, because login skips the
 * database and channel steps while those modules are null.
 */
package com.milavan.wireless.im;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.wireless.concurrent.ThreadExecutor;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.contact.ContactService;
import com.milavan.wireless.im.contact.ContactServiceImpl;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.ConversationServiceImpl;
import com.milavan.wireless.im.data.EnvType;
import com.milavan.wireless.im.message.MessageService;
import com.milavan.wireless.im.message.MessageServiceImpl;
import com.milavan.wireless.im.module.channel.ChannelModuleCreator;
import com.milavan.wireless.im.module.channel.DoradoChannelModuleProxy;
import com.milavan.wireless.im.module.channel.IChannelModule;
import com.milavan.wireless.im.module.channel.receiver.DoradoReceiverController;
import com.milavan.wireless.im.module.db.DatabaseModuleCreator;
import com.milavan.wireless.im.module.db.DatabaseModuleProxy;
import com.milavan.wireless.im.module.db.IDatabaseModule;
import com.milavan.wireless.im.module.download.DownloaderCreator;
import com.milavan.wireless.im.module.download.DownloaderModuleProxy;
import com.milavan.wireless.im.module.download.IDownloader;
import com.milavan.wireless.im.module.media.AudioRecordModuleCreator;
import com.milavan.wireless.im.module.media.AudioRecordModuleProxy;
import com.milavan.wireless.im.module.media.IAudioRecordModule;
import com.milavan.wireless.im.module.media.IMediaPlayerModule;
import com.milavan.wireless.im.module.media.MediaPlayerModuleCreator;
import com.milavan.wireless.im.module.media.MediaPlayerProxy;
import com.milavan.wireless.im.module.monitor.IStatisticsModule;
import com.milavan.wireless.im.module.monitor.ISwitchModule;
import com.milavan.wireless.im.module.monitor.StatisticsModuleCreator;
import com.milavan.wireless.im.module.monitor.StatisticsModuleProxy;
import com.milavan.wireless.im.module.monitor.SwitchModuleCreator;
import com.milavan.wireless.im.module.monitor.SwitchModuleProxy;
import com.milavan.wireless.im.module.rpc.IRPCModule;
import com.milavan.wireless.im.module.rpc.RPCModuleCreator;
import com.milavan.wireless.im.module.rpc.RPCModuleProxy;
import com.milavan.wireless.im.module.storage.FileStorageModuleCreator;
import com.milavan.wireless.im.module.storage.FileStorageModuleProxy;
import com.milavan.wireless.im.module.storage.IFileStorageModule;
import com.milavan.wireless.im.module.upload.FileUploadModuleCreator;
import com.milavan.wireless.im.module.upload.FileUploadModuleProxy;
import com.milavan.wireless.im.module.upload.IFileUploadModule;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.Broadcast;
import com.milavan.wireless.im.support.BroadcastCreator;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.Supplier;
import com.milavan.wireless.im.util.BroadcastService;
import com.milavan.wireless.im.util.EngineCallbackUtils;
import com.milavan.wireless.im.util.IMLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class IMServiceEngine {
    private static final String TAG = "IMServiceEngine";

    /**
     * Set to true only at the end of login, whatever the channel result was, and back to false by
     * logout.
     */
    private boolean isUserLogin = false;

    /**
     * One map for the engine's whole lifetime: configure hands it to several proxies, login passes
     * it to the channel, and Config.config merges into it with putAll instead of replacing it, so
     * the map object those proxies received stays the same.
     */
    private Map<String, Object> extra = new HashMap<>();
    private Context context;
    private String appCode;
    private EnvType envType;
    private IMLog log;
    private ExecutorService executor;
    private Broadcast broadcast;

    private IChannelModule channelModule;
    private IFileUploadModule fileUploadModule;
    private IFileStorageModule fileStorageModule;
    private IDownloader fileDownloadModule;
    private IDatabaseModule databaseModule;
    private IAudioRecordModule audioRecordModule;
    private IMediaPlayerModule mediaPlayerModule;
    private IRPCModule rpcModule;
    private ISwitchModule switchModule;
    private IStatisticsModule statisticsModule;

    /**
     * The three services are final and built with the engine, so they outlive repeated configure
     * and login calls; createResponseListener registers all three with the channel's receiver
     * controller.
     */
    private final MessageService messageService = new MessageServiceImpl();
    private final ConversationService conversationService = new ConversationServiceImpl();
    private final ContactService contactService = new ContactServiceImpl();

    /**
     * Boxed so that null means no user; currentUserId() turns null into 0, and the database
     * supplier reads this field each time it is asked.
     */
    private Long currentUserId;
    private Contact mCurrentContact;

    /**
     * Stored by configure and used later by login to report the channel result.
     */
    private IEngineCallback engineInitCallback;

    /**
     * ClassHolder is initialized by the JVM on first access, so the single engine is created
     * lazily and exactly once without explicit locking.
     */
    public static IMServiceEngine getInstance() {
        return ClassHolder.instance;
    }

    private IMServiceEngine() {
    }

    /**
     * The private constructor allows only the holder's instance, so getInstance() here is this
     * same object.
     */
    public boolean isIMLogin() {
        return getInstance().isUserLogin;
    }

    /**
     * Reports the login flag, not whether configure has run.
     */
    public static boolean isInitSuccess() {
        return IMServiceEngine.getInstance().isIMLogin();
    }

    public Context getGlobalContext() {
        return context;
    }

    public String getAppCode() {
        return appCode;
    }

    /**
     * Returns 0 before any login and after logout, when no id is held.
     */
    public long currentUserId() {
        return currentUserId == null ? 0 : currentUserId;
    }

    public Contact currentContact() {
        return mCurrentContact;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    public ConversationService getConversationService() {
        return conversationService;
    }

    public ContactService getContactService() {
        return contactService;
    }

    public L getLog() {
        return log;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Broadcast getBroadcastService() {
        return broadcast;
    }

    public IChannelModule getChannelModule() {
        return channelModule;
    }

    public IFileUploadModule getFileUploadModule() {
        return fileUploadModule;
    }

    public IFileStorageModule getFileStorageModule() {
        return fileStorageModule;
    }

    public IDownloader getFileDownloadModule() {
        return fileDownloadModule;
    }

    public IDatabaseModule getDatabaseModule() {
        return databaseModule;
    }

    public IAudioRecordModule getAudioRecordModule() {
        return audioRecordModule;
    }

    public IMediaPlayerModule getMediaPlayerModule() {
        return mediaPlayerModule;
    }

    public IRPCModule getRpcModule() {
        return rpcModule;
    }

    public ISwitchModule getSwitchModule() {
        return switchModule;
    }

    public IStatisticsModule getStatisticsModule() {
        return statisticsModule;
    }

    /**
     * Must run after log is assigned in configure, since the controller is built with the engine's
     * current log.
     */
    private DoradoReceiverController createResponseListener() {
        final DoradoReceiverController controller = new DoradoReceiverController(log);
        controller.register(
                messageService,
                conversationService,
                contactService
        );
        return controller;
    }

    /**
     * Default callback: the anonymous class reads the engine's log field when a code arrives, so
     * messages go through whichever IMLog the engine holds at that moment.
     */
    public Config configure(Context context, String appCode, EnvType envType) {
        return configure(context, appCode, envType, new IEngineCallback() {
            @Override
            public void onInfo(int code) {
                log.i(TAG, "Initialized module " + code);
            }

            @Override
            public void onError(int code, String errorMsg) {
                log.e(TAG, "Failed to login the module " + code + ", error message " + errorMsg);
            }
        });
    }

    /**
     * Each call rebuilds the helpers and every module proxy, so overrides applied through an
     * earlier Config are lost and must be set again.
     */
    public Config configure(Context context, String appCode, EnvType envType, IEngineCallback engineInitCallback) {
        this.context = context;
        this.appCode = appCode;
        this.envType = envType;
        this.engineInitCallback = engineInitCallback;

        // log is created before the listener and proxies because several of them receive it.
        log = new IMLog();
        executor = ThreadExecutor.TQ;
        broadcast = new BroadcastService(context);

        // The channel proxy gets the receiver controller, log, shared extra map and init callback,
        // tying incoming responses to the three services.
        channelModule = new DoradoChannelModuleProxy(createResponseListener(), log, extra, engineInitCallback);
        fileUploadModule = new FileUploadModuleProxy(context, envType, log, extra, engineInitCallback);
        fileStorageModule = new FileStorageModuleProxy(log);
        fileDownloadModule = new DownloaderModuleProxy(context, log);
        audioRecordModule = new AudioRecordModuleProxy(extra, engineInitCallback);
        // The supplier returns the id held when each get() runs, so the database sees the user set
        // by login rather than a value captured here.
        databaseModule = new DatabaseModuleProxy(context, new Supplier<Long>() {
            @NonNull
            @Override
            public Long get() {
                return IMServiceEngine.this.currentUserId;
            }
        });
        mediaPlayerModule = new MediaPlayerProxy(extra, engineInitCallback, log);
        // The last three proxies are built without arguments.
        rpcModule = new RPCModuleProxy();
        switchModule = new SwitchModuleProxy();
        statisticsModule = new StatisticsModuleProxy();

        // Every field of the new Config starts null, so calling config() without any setter leaves
        // the defaults above untouched.
        return new Config();
    }

    /**
     * The contact's user id must be non-null: it is unboxed into currentUserId and converted with
     * toString for the database context.
     */
    public void login(@NonNull Contact contact) {
        // Pending sending messages from a previous session are cleared before the new user is
        // cached.
        messageService.clearSendingMessage();

        // cache the current contact
        mCurrentContact = contact;
        currentUserId = contact.getUserId();

        if (null != databaseModule) {
            // The database context is keyed by the user id as a string, for example user 42 gives
            // "42".
            databaseModule.initContext(contact.getUserId().toString());
        }

        if (null != channelModule) {
            // The channel receives the shared extra map, so Config.setExtra entries must be
            // applied before login to reach it.
            boolean result = channelModule.initialize(extra);
            // Hands the boolean result, the two codes and the failure message to the helper that
            // reports to the callback stored by configure.
            EngineCallbackUtils.dispatchCallback(engineInitCallback, result, 14000, 14001, "Failed to login the channel.");
        }

        // Set even when the channel failed or a module was null.
        isUserLogin = true;
    }

    /**
     * Only the engine's own state is reset; no module is called, so the database context and
     * channel set up by login are left as they are.
     */
    public void logout() {
        // The flag is cleared first, so isIMLogin() reports false before the user fields are
        // nulled.
        isUserLogin = false;
        messageService.clearSendingMessage();

        mCurrentContact = null;
        currentUserId = null;
    }

    /**
     * Builder returned by configure: each setter stores an override, and nothing reaches the
     * engine until config() runs. The setters take Creator types and store them in interface-typed
     * fields, so each Creator type must be assignable to the matching module interface.
     */
    public final class Config {
        private L log;
        private ExecutorService executor;
        private Broadcast broadcast;
        private IChannelModule channel;
        private IFileUploadModule fileUpload;
        private IFileStorageModule fileStorage;
        private IDownloader downloadManager;
        private IDatabaseModule database;
        private IAudioRecordModule audioRecord;
        private IMediaPlayerModule mediaPlayer;
        private IRPCModule rpcModule;
        private ISwitchModule switchModule;
        private IStatisticsModule statisticsModule;

        private Map<String, Object> extra;

        /**
         * Applies the overrides to the singleton in a fixed order, keeping each default whose
         * field is null. The log is not replaced: the override is handed to the existing IMLog
         * through setInstance, so holders of that IMLog, such as the proxies, use the new logger.
         */
        public void config() {
            applyWhenNotNull(log, new Action<L>() {
                @Override
                public void done(L log) {
                    engine().log.setInstance(log);
                }
            });
            applyWhenNotNull(executor, new Action<ExecutorService>() {
                @Override
                public void done(ExecutorService executor) {
                    engine().executor = executor;
                }
            });
            applyWhenNotNull(broadcast, new Action<Broadcast>() {
                @Override
                public void done(Broadcast broadcast) {
                    engine().broadcast = broadcast;
                }
            });
            applyWhenNotNull(channel, new Action<IChannelModule>() {
                @Override
                public void done(IChannelModule channel) {
                    engine().channelModule = channel;
                }
            });
            applyWhenNotNull(fileUpload, new Action<IFileUploadModule>() {
                @Override
                public void done(IFileUploadModule fileUpload) {
                    engine().fileUploadModule = fileUpload;
                }
            });
            applyWhenNotNull(fileStorage, new Action<IFileStorageModule>() {
                @Override
                public void done(IFileStorageModule fileStorage) {
                    engine().fileStorageModule = fileStorage;
                }
            });
            applyWhenNotNull(downloadManager, new Action<IDownloader>() {
                @Override
                public void done(IDownloader downloadManager) {
                    engine().fileDownloadModule = downloadManager;
                }
            });
            applyWhenNotNull(database, new Action<IDatabaseModule>() {
                @Override
                public void done(IDatabaseModule database) {
                    engine().databaseModule = database;
                }
            });
            applyWhenNotNull(audioRecord, new Action<IAudioRecordModule>() {
                @Override
                public void done(IAudioRecordModule audioRecord) {
                    engine().audioRecordModule = audioRecord;
                }
            });
            applyWhenNotNull(mediaPlayer, new Action<IMediaPlayerModule>() {
                @Override
                public void done(IMediaPlayerModule mediaPlayer) {
                    engine().mediaPlayerModule = mediaPlayer;
                }
            });
            applyWhenNotNull(rpcModule, new Action<IRPCModule>() {
                @Override
                public void done(IRPCModule rpcModule) {
                    engine().rpcModule = rpcModule;
                }
            });
            applyWhenNotNull(switchModule, new Action<ISwitchModule>() {
                @Override
                public void done(ISwitchModule switchModule) {
                    engine().switchModule = switchModule;
                }
            });
            applyWhenNotNull(statisticsModule, new Action<IStatisticsModule>() {
                @Override
                public void done(IStatisticsModule statisticsModule) {
                    engine().statisticsModule = statisticsModule;
                }
            });
            // Extra entries are merged, so existing keys stay unless the override has the same
            // key, in which case the override's value wins.
            applyWhenNotNull(extra, new Action<Map<String, Object>>() {
                @Override
                public void done(Map<String, Object> extra) {
                    engine().extra.putAll(extra);
                }
            });
        }

        /**
         * A null value means no override, so the action is skipped.
         */
        private <T> void applyWhenNotNull(T actual, Action<T> action) {
            if (null != actual) {
                action.done(actual);
            }
        }

        /**
         * Goes through the singleton instead of the outer reference; both are the same object
         * because only the holder ever creates an engine.
         */
        private IMServiceEngine engine() {
            return IMServiceEngine.getInstance();
        }

        /**
         * Private, so configure is the only way to obtain a Config.
         */
        private Config() {
        }

        public Config setLog(L log) {
            this.log = log;
            return this;
        }

        public Config setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Config setBroadcast(BroadcastCreator broadcast) {
            this.broadcast = broadcast;
            return this;
        }

        public Config setChannel(ChannelModuleCreator channel) {
            this.channel = channel;
            return this;
        }

        public Config setFileUpload(FileUploadModuleCreator fileUpload) {
            this.fileUpload = fileUpload;
            return this;
        }

        public Config setFileStorage(FileStorageModuleCreator fileStorage) {
            this.fileStorage = fileStorage;
            return this;
        }

        public Config setDownloadManager(DownloaderCreator downloadManager) {
            this.downloadManager = downloadManager;
            return this;
        }

        public Config setDatabase(DatabaseModuleCreator database) {
            this.database = database;
            return this;
        }

        public Config setAudioRecord(AudioRecordModuleCreator audioRecord) {
            this.audioRecord = audioRecord;
            return this;
        }

        public Config setMediaPlayer(MediaPlayerModuleCreator mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        public Config setRpcModule(RPCModuleCreator rpcModule) {
            this.rpcModule = rpcModule;
            return this;
        }

        public Config setSwitchModule(SwitchModuleCreator switchModule) {
            this.switchModule = switchModule;
            return this;
        }

        public Config setStatisticsModule(StatisticsModuleCreator statisticsModule) {
            this.statisticsModule = statisticsModule;
            return this;
        }

        /**
         * The map is held by reference until config() copies its entries, so changes the caller
         * makes before then are included.
         */
        public Config setExtra(Map<String, Object> extra) {
            this.extra = extra;
            return this;
        }
    }

    /**
     * Holder for lazy initialization: instance is created only when getInstance first touches this
     * class.
     */
    private static class ClassHolder {
        static IMServiceEngine instance = new IMServiceEngine();
    }

}

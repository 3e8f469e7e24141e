/*
 * Routes each reader request to one of five read processors, keyed by a strategy number.
 * handleReadRequest builds a DataReadContext, wraps the caller's callback in a CallbackWrapper
 * that is given a way to re-run asyncRead on the same context, and then runs asyncRead once.
 * asyncRead resets the results, fixes the page size, picks the strategy, records an ACCS degrade
 * and hands the context to the chosen processor. All processors share one PullManager and one
 * DBManager.
 */
package com.taobao.acds.core.read;

import android.text.TextUtils;

import com.taobao.acds.core.processors.NamespaceInitProcessor;
import com.taobao.acds.core.read.processor.DiffProcessor;
import com.taobao.acds.core.read.processor.FromLocalFirstProcessor;
import com.taobao.acds.core.read.processor.FromLocalOnlyProcessor;
import com.taobao.acds.core.read.processor.PullFromServerFirstProcessor;
import com.taobao.acds.core.read.processor.PullFromServerProcessor;
import com.taobao.acds.core.read.processor.ReadProcessor;
import com.taobao.acds.core.read.processor.manager.DBManager;
import com.taobao.acds.core.read.processor.manager.PullManager;
import com.taobao.acds.core.read.util.CallbackWrapper;
import com.taobao.acds.core.read.util.ContextBuilder;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderRequest;
import com.taobao.acds.utils.ACDSSwitcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据查询的服务类 <br>
 *
 * 第一步：构造context <br>
 * 第二步：分发处理器 <br>
 *      2.1 FromLocalOnlyProcessor：直接从本地库读取数据，本地数据无效直接报错 <br>
 *      2.2 FromLocalFirstProcessor：先从本地库读，没读完再远程连接读<br>
 *      2.3 PullFromServerProcessor <br>
 *      2.4 PullFromServerFirstProcessor <br>
 *      2.5 DiffProcessor：走差量接口，先读本地，然后走差量接口读<br>
 * context的主要存储数据包括<br>
 *     返回结果 <br>
 *     callback <br>
 */
public class DataReadService {

    private NamespaceInitProcessor namespaceInitProcessor = new NamespaceInitProcessor();
    private ContextBuilder contextBuilder = new ContextBuilder();
    /**
     * Keys are strategy numbers: 1 local first, 2 server first, 3 server pull, 4 diff, 5 local
     * only.
     */
    private Map<Integer, ReadProcessor> processorMap = new HashMap<Integer, ReadProcessor>();

    public DataReadService() {

        PullManager pullManager = new PullManager();
        DBManager dbManager = new DBManager();

        ReadProcessor pullFromServerProcessor = new PullFromServerProcessor(pullManager);
        processorMap.put(3, pullFromServerProcessor);
        ReadProcessor pullFromServerFirst = new PullFromServerFirstProcessor(pullManager, dbManager);
        processorMap.put(2, pullFromServerFirst);
        ReadProcessor fromLocalFirst = new FromLocalFirstProcessor(pullManager, dbManager);
        processorMap.put(1, fromLocalFirst);
        processorMap.put(4, new DiffProcessor());
        processorMap.put(5, new FromLocalOnlyProcessor(dbManager));

    }

    public void handleReadRequest(ACDSReaderRequest request, ACDSReaderCallback callback) {
        final DataReadContext context = contextBuilder.build(request);
        // The Runnable re-enters asyncRead with this same context, so a repeated read reuses the
        // request and the wrapped callback.
        final ACDSReaderCallback acdsReaderCallback = new CallbackWrapper(callback,context,namespaceInitProcessor, new Runnable() {
            @Override
            public void run() {
                asyncRead(context);
            }
        });
        // Processors report only through context.acdsReaderCallback, so it has to be set before
        // the first asyncRead.
        context.acdsReaderCallback = acdsReaderCallback;
        asyncRead(context);
    }

    final void asyncRead(DataReadContext context) {

        // Clearing matters when the same context is read again, so earlier items do not mix into
        // the new result.
        context.result.clear();

        ACDSReaderRequest request = context.request;

        // A missing or zero page size becomes 5000 and is written back onto the request, so later
        // reads of this context also see 5000.
        if(request.pageSize==null || request.pageSize==0) {
            request.pageSize = 5000;
        }
        context.needSize = request.pageSize;

        int strategy = getStrategy(context, request);

        // Bit 2 is ORed in after getStrategy has run, which keeps an ACDS bit it may have set;
        // both together give degrade 3.
        if(ACDSSwitcher.isACCSDegrade(request.namespace, request.key)) {
            context.degrade = context.degrade | 2;
            context.accsRequestWrapper.delegate2Mtop = true;
        }

        ReadProcessor readProcessor = processorMap.get(strategy);
        // A strategy with no processor, such as 10 returned unchanged or any number outside 1 to
        // 5, falls back to the server pull.
        if(null == readProcessor) {
            readProcessor = processorMap.get(3);
        }
        readProcessor.process(context);

    }


    /**
     * An explicit 5 always wins. Otherwise an ACDS degrade sets bit 1 and chooses diff (4) when
     * diff is switched on or requested, else a server pull (3). Without degrade, 10 defers to the
     * context and any other value is used as given.
     */
    private int getStrategy(DataReadContext context, ACDSReaderRequest request) {
        int strategy =  5;
        if(5 == request.strategyType) {
            strategy = 5;
        }
        else if(ACDSSwitcher.isACDSDegrade(request.namespace, request.key)) {
            context.degrade = context.degrade | 1;
            if(ACDSSwitcher.useDiff(request.namespace, request.key) || 4 == request.strategyType) {
                strategy = 4;
            }
            else {
                strategy = 3;
            }
        }
        else {
            // 10：由context决定策略
            if(10 == request.strategyType) {
                strategy = context.getStrategy();
            }
            else {
                strategy = request.strategyType;
            }
            // For example, strategyType 1 with a queryStr and isFull false becomes 3; a missing
            // statusDO counts as not fully fetched.
            if (!context.isAllFetched() && !TextUtils.isEmpty(request.queryStr) && 4 != strategy) {
                // 只缓存全量数据，如果不是全量，直接选择网络请求
                strategy = 3;
            }
        }
        return strategy;
    }

}

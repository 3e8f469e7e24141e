/*
 * Collects the results of a list of sub-plans run against data sources, merges them once every
 * plan has reported, and delivers one success or failure to the request's root node. execute
 * stores the perf stat, sets the pending counter to the plan count, clears the callback flag and
 * merged result, and then starts each plan with this object as its callback. Each onSuccess turns
 * the plan's raw result into JSON and decrements the counter. The call that reaches zero merges
 * every plan's result in list order, hands it to the last plan's root node, records timing stats
 * and reports success through the first plan's root. hasCallbacked lets at most one final success
 * or failure through.
 */
package com.taobao.tql.plan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.tql.Exception.JsonMergeException;
import com.taobao.tql.TResult;
import com.taobao.tql.ds.core.DSExecCallback;
import com.taobao.tql.monitor.TQLAlarmType;
import com.taobao.tql.monitor.TQLMonitor;
import com.taobao.tql.utl.ALog;
import com.taobao.tql.utl.Utility;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PlansOwner implements DSExecCallback<String,Object>{
	/**
	 * Plans in the order the engine built them: index 0 supplies the root for the final callbacks,
	 * and the last index supplies the node that receives the merged JSON.
	 */
	List<PlanRoot> mPlans;
	JSONObject planResult ;
	/**
	 * Number of plans that have not yet reported in the current run; execute resets it.
	 */
	AtomicInteger resultCount = new AtomicInteger(0);
	/**
	 * Set once an outcome has been delivered; any callback after that is dropped.
	 */
	AtomicBoolean hasCallbacked = new AtomicBoolean(false);
	/**
	 * Guards the merge loop so that planResult is built by one thread at a time.
	 */
	final Object lock = new Object();

	TQLPerfStat mStat;
	
	Iterator<PlanRoot> plansIterator(){
		if(mPlans != null){
			return mPlans.iterator();
		}
		return null;
	}
	PlansOwner(List<PlanRoot> plans){
		mPlans = plans;
	}
	/**
	 * The counter and flag are reset before any plan starts, so a plan that calls back during the
	 * loop already sees the right count; mPlans must be non-null, since size() is read before the
	 * iterator's null check.
	 */
	void execute(TQLPerfStat stat){
        ALog.d("tql", "plan owner execute");
		mStat = stat;
		resultCount.getAndSet(mPlans.size());
		hasCallbacked.set(false);
		planResult = null;
		Iterator<PlanRoot> i = plansIterator();
		if(i != null){
			while(i.hasNext()){
				i.next().execute(this);
			}
		}
	}
	@Override
	public void onSuccess(PlanRoot plan,String ds, Object r) {
		
		// Reported before the already-delivered check, so a late success still resets the error
		// counter in TQLErrorStat.
		TQLErrorStat.reportDataSourceSuccess(plan.getDataSourceType(), plan.getDSList());

        ALog.d("tql", "onSuccess"+ds);

		if(hasCallbacked.get()){
            ALog.d("tql", "already callback onSuccess" + ds);
			return;
		}

		// A result that is not already a JSONObject is parsed from its string form; if parsing
		// fails, this plan counts as reported and the run fails with -803.
		try {
			if (r instanceof JSONObject) {
				plan.result = (JSONObject) r;
			} else {
				plan.result = JSON.parseObject(r.toString());
			}
		} catch (Exception e) {
			 resultCount.decrementAndGet();
			 onError(plan, ds, -803, "internal error:" + e.toString() + ",stack:" + Utility.getExceptionStack(e));
			 return;
		}

        // Type 0 stamps netTime and any other type stamps syncTime; tqlPerfStat measures both from
        // splitTime.
        if (plan.getDataSourceType() == 0) {
		mStat.netTime = System.currentTimeMillis();
        } else {
            mStat.syncTime = System.currentTimeMillis();
        }

		// Only the last report continues: with two plans, the first success leaves 1 and returns,
		// and the second leaves 0 and merges.
		if(resultCount.decrementAndGet() != 0){
			return;
		}

		long mt =  System.currentTimeMillis();
		
		PlanRoot pRoot = mPlans.get(mPlans.size() - 1);
		synchronized(lock){
			// Each plan's mergeJsonResult receives the result built from the plans before it,
			// starting from null; a merge failure ends the run with -300.
			for(int i = 0; i < mPlans.size(); ++i){
				PlanRoot p = mPlans.get(i);
				JSONObject result = p.result;
				try {
					planResult = p.mergeJsonResult(planResult);
				} catch (JsonMergeException e) {
					onError(plan, ds, -300, "merge result fail!" + e.toString());
					return;
				}
			}
		}

		pRoot.getRoot().handleAs(planResult);

		
		mStat.mergeTime = System.currentTimeMillis() - mt;
		
		tqlPerfStat();
		
		// compareAndSet rather than get, so that only one thread delivers even if an error arrived
		// during the merge.
		if(!hasCallbacked.compareAndSet(false, true)){
			return;
		}
		TQLMonitor.addSuccessTrack(TQLAlarmType.tql);

		TResult result = new TResult(200, "", planResult);
		// True when netTime was stamped, that is, when a type-0 plan succeeded in this run.
		result.setBacknet(mStat.netTime > 0 ? true : false);

		mPlans.get(0).getRoot().onSuccess(result);
	}
	/**
	 * Two or more plans give type "pDua", one type-100 plan gives "pSyn", and otherwise "pNet".
	 * The ds key lists type-100 names before "@" and type-0 names after it, each followed by "/",
	 * so one type-100 plan over ["a","b"] gives "a/b/@". syn and net are measured from split time
	 * to their stamp, or 0 if never stamped.
	 */
	void tqlPerfStat(){
		String pType = "pNet";
		String pDs = "";
		String dDs = "";
		if(mPlans.size() >=2){
			pType = "pDua";
		}else if(mPlans.get(0).getDataSourceType() == 100){
			pType = "pSyn";
		}else if(mPlans.get(0).getDataSourceType() == 0){
			pType = "pNet";
		}
		
		//统计dataType
		Iterator<PlanRoot> i = plansIterator();
		if(i != null){
			while(i.hasNext()){
				PlanRoot pRoot = i.next();
				switch(pRoot.getDataSourceType()){
					case 100:
					{
                        List<String> ds = pRoot.getDSList();
                        for(int k = 0; k < ds.size();++k){
                            pDs += ds.get(k)+"/";
                        }
						break;
					}
					case 0:
					{
						List<String> ds = pRoot.getDSList();
                        for(int k = 0; k < ds.size();++k){
                            dDs += ds.get(k)+"/";
                        }
						break;
					}
					default: 
						break;
				}
			}
		}
		String dsKey = pDs+"@"+dDs;
		MeasureValueSet measures = MeasureValueSet.a().a("tot", System.currentTimeMillis() - mStat.beginTime)
				.a("spl", mStat.splitTime - mStat.beginTime).a("mer", mStat.mergeTime)
				.a("syn", (mStat.syncTime == 0 ? 0 : mStat.syncTime - mStat.splitTime))
				.a("net", (mStat.netTime != 0 ? mStat.netTime - mStat.splitTime : 0D));
        TQLMonitor.monitorTQLStat(DimensionValueSet.a().a("type", pType).a("ds", dsKey), measures);
	}
	@Override
	public void onError(PlanRoot p, String ds, int error, String errMsg) {
        ALog.d("tql", "onError" + ds);
        TQLErrorStat.reportTQLError(p.getDataSourceType(), p.getDSList(), error, errMsg);
		if(!hasCallbacked.compareAndSet(false, true)){
            ALog.d("tql", "already callback onError" + ds);
			return;
		}
		TQLMonitor.addFailTrack(TQLAlarmType.tql, "err:"+error, errMsg);
		
		
		mPlans.get(0).getRoot().onFailure(new TResult(error, errMsg, null));
	}
	
}

/*
 * Turns a BaseTQL request into executable plans and starts them. execute records the start time
 * and calls _analyse, which builds a tree of PlanNodes that mirrors the request and its queryable
 * sub-requests and collects their table names. _analyse then splits the tree by data source type
 * in _makePlan and wraps the plans in a PlansOwner, which execute starts with the perf stat. Any
 * exception thrown while building or starting is reported to the request's fail listener and to
 * monitoring as -801. Results arrive later through PlansOwner's callbacks.
 */
package com.taobao.tql.plan;

import android.util.Log;

import com.taobao.tql.TDeleteObject;
import com.taobao.tql.TInsertObject;
import com.taobao.tql.TQLListener;
import com.taobao.tql.TResult;
import com.taobao.tql.TUpdateObject;
import com.taobao.tql.base.BaseTQL;
import com.taobao.tql.base.QueryableTQL;
import com.taobao.tql.dsschema.DsMetaManager;
import com.taobao.tql.monitor.TQLAlarmType;
import com.taobao.tql.monitor.TQLMonitor;
import com.taobao.tql.utl.ALog;
import com.taobao.tql.utl.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 抽象的tql执行引擎，提供执行tql的时的整个路由控制。
 *
 */

public class TQLEngine {
    public static void execute(BaseTQL tql) {

        ALog.d("tql", "begin execute tql:" + tql);

		TQLPerfStat perfStat = new TQLPerfStat();
		perfStat.beginTime = System.currentTimeMillis();
        try {
			//分析tql 将原始tql分解为子计划，会针对不同数据源进行拆解，
			//每一个子计划包含从root节点到leaf节点的路径,且该路径中节点需支持在同一数据源上执行
			PlansOwner owner = _analyse(tql);
			// Marks the end of analysis; PlansOwner measures the split, sync and net times from
			// this stamp.
			perfStat.splitTime = System.currentTimeMillis();

			//调用子计划list的execute方法
			owner.execute(perfStat);
        } catch (Exception e) {
        	// Errors are not rethrown: the caller learns of a failure only through the fail
        	// listener, if one is set.
        	e.printStackTrace();
			TQLListener listener = tql.getFailListener();
			if (listener != null) {
				listener.onResult(tql, new TResult(-801, e.toString(), null));
			}

			Log.v("graytest", "excecute m:"+e.getMessage());
			Log.v("graytest", "excecute e:"+Utility.getExceptionStack(e));

			TQLMonitor.addFailTrack(TQLAlarmType.tql, "err:-801",
                    "e:" + e.toString() + ",stack:" + Utility.getExceptionStack(e)
                            + ",t:" + tql.getTable() + "/" + tql.getBusinessId());

        }
    }

    private static PlansOwner _analyse(BaseTQL tql) {

        ALog.d("tql", "begin build the plan tree");

		//从BaseTQL将table请求先封装成一个json树
		PlanRoot planRoot = new PlanRoot();
		
		// Op code by request class: insert 1, update 4, delete 8, and any other request 2.
		if(tql instanceof TInsertObject){
			planRoot.setOp(1);
		}else if(tql instanceof TUpdateObject){
			planRoot.setOp(4);
		}else if(tql instanceof TDeleteObject){
			planRoot.setOp(8);
		}else{
			planRoot.setOp(2);
		}
		
		HashSet<String> tables = new HashSet<String>();
		PlanNode root = _tql2Plan(tql, null, tables);
		planRoot.setRoot(root);

		//根据需要访问的表列表集合，构造表和数据源名称的映射表结构
		DsMetaManager metaManager = DsMetaManager.createDsMetaManager(tables);
		//将json数树，拆成多份放置在list(planlist)内，
		List<PlanRoot> mPlans = _makePlan(planRoot, metaManager);

		return new PlansOwner(mPlans);
    }

    private static boolean _validate(PlanRoot planRoot, DsMetaManager metaManager) {
        return true;
    }

	/**
	 * Splitting starts only at the root: if the root's data source is not type 100, _splitPlan
	 * returns null and the whole tree runs as one plan. Otherwise the type-100 copy is added first
	 * and the original is added second, unless _cutOriginNode removes all of it. In PlansOwner,
	 * the copy's root then receives the callbacks and the original receives the merged result.
	 */
	private static List<PlanRoot> _makePlan(PlanRoot planRoot, DsMetaManager metaManager){
        ALog.d("tql", "begin _makePlan");
		List<PlanRoot> mPlanList = new ArrayList<PlanRoot>();
		
		PlanNode root = planRoot.getRoot();
		planRoot.setMetaManager(metaManager);

		
		//寻找data=true的部分，生成一份plan
		PlanNode newRoot = _splitPlan(planRoot.op, root, 100, metaManager);
		if(newRoot != null){
			PlanRoot newPlanRoot = new PlanRoot();
			newPlanRoot.setOp(planRoot.getOp());
			newPlanRoot.setSrcType(planRoot.getSrcType());
			newPlanRoot.setRoot(newRoot);
			newPlanRoot.setDstType(planRoot.getDstType());
			newPlanRoot.setDataSourceType(100);
			newPlanRoot.setMetaManager(metaManager);
			mPlanList.add(newPlanRoot);
			
			//如果开始计划的所有节点都是data=false,那么就不需要又生成一份只包含开始plan的计划了。
			if(!_cutOriginNode(root)){
				mPlanList.add(planRoot);
			}else{
                ALog.d("tql", "all nodes are data false");
			}
		}else{
            //如果都是data=false 那么就使用原来的计划。
			mPlanList.add(planRoot);
		}

		return mPlanList;
	}
	/**
	 * Returns true when the whole subtree can be dropped. A node stays if isDataInclude() is true
	 * or if any descendant stays, and droppable sons are removed through cutSon. A leaf whose flag
	 * is false is droppable.
	 */
	private static boolean _cutOriginNode(PlanNode root){
        ALog.d("tql", "begin _cutOriginNode");
		if(root.isDataInclude()){
			//已经查找过的data=true节点生成为一份新的plan
			return false;
		}

		Iterator<PlanNode> sons = root.sonIterator();
		if(sons == null){
			return true;
		}
		
		boolean allDataFalse = true;
		while(sons.hasNext()){
			PlanNode son = sons.next();
			
			if(!_cutOriginNode(son)){
				allDataFalse = false;
                //allDataFalse=false if one of the nodes is false;
			}else{
				root.cutSon(sons, son);
			}
		}
		if(allDataFalse == false){
			//正常不能删除根节点 否则就是所有节点都为false的情况啦
			return false;
		}
		
		return true;
	}

	/**
	 * Copies the node and, recursively, only those sons whose data source resolves to splitType,
	 * so that a non-matching son cuts off its whole branch from the copy. Each copied original is
	 * marked with dataInclude false, which _cutOriginNode relies on afterwards.
	 */
	private static PlanNode _splitPlan(int option, PlanNode root, int splitType, DsMetaManager metaManager){
        ALog.d("tql", "begin _splitPlan");
		PlanNode newNode = null;
		
		if(metaManager.getSupportDSType(option, root.getDSName()) == splitType){
			newNode = root.copyNode();
			
			for(Iterator<PlanNode> sons = root.sonIterator(); sons != null && sons.hasNext();){
				PlanNode son = sons.next();
				PlanNode newSon = _splitPlan(option, son, splitType, metaManager);
				if(newSon != null){
					newNode.addSon(newSon);
				}
			}
			//标示找过
			root.setDataInclude(false);
		}
		return newNode;
	}
	
	/**
	 * Builds one node per request, adds its table to the set, links it to its father and recurses
	 * only into non-null QueryableTQL subs; other subs are skipped.
	 */
	private static PlanNode _tql2Plan(BaseTQL tql, PlanNode father,HashSet<String> tables){
        ALog.d("tql", "begin _tql2Plan");
		if(tql == null){
			return null;
		}
		PlanNode root = new PlanNode();
		root.tql = tql;
		tables.add(tql.getTable());
		
		if(father != null){
			root.father = father;
		}
		if(tql instanceof QueryableTQL){
			for (Object sub : ((QueryableTQL) tql).getSub()) {
				if (sub == null) {
					continue;
				}
				if(sub instanceof QueryableTQL){
					PlanNode node = _tql2Plan((QueryableTQL) sub, root, tables);
					root.addSon(node);
				}
			}
		}
		return root;
	}

}

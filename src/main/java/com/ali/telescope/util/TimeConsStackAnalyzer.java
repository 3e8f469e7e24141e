/*
 * Builds a call tree of where time went from a series of sampled stack traces. addSample compares
 * each stack with the frames still open in currentPath, adds the elapsed interval to frames that
 * stayed, and moves frames that ended into the tree under root. toJsonReport flushes the open
 * frames and renders the tree as nested JSON, with single-child chains merged, and reset clears
 * all state.
 */
package com.ali.telescope.util;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimeConsStackAnalyzer {
    private long mLastTime;

    public static final class Node {
        public long cost;
        String proc;
        LinkedList<Node> dest = new LinkedList<>();

        /**
         * Single-child chains merge into one object. For root→a→b, where b has two children, proc
         * becomes 'b\na\nroot' and cost is root's, because each chained child's cost field is
         * overwritten by lastCost. Children of a node with several children restart with (0,
         * null).
         */
        public JSONObject toJson(long lastCost, String lastProc) {
            String newProc;
            if (lastProc == null) {
                newProc = this.proc;
            } else {
                newProc = this.proc + "\n" + lastProc;
            }
            if (lastProc != null) {
                cost = lastCost;
            }
            if (dest.size() == 1) {
                return dest.getFirst().toJson(cost, newProc);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cost", cost);
                    jsonObject.put("proc", newProc);
                    if (!dest.isEmpty()) {
                        JSONArray array = new JSONArray();
                        for (Node d : dest) {
                            array.put(d.toJson(0, null));
                        }
                        jsonObject.put("sub_procs", array);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return jsonObject;
            }
        }
    }

    /**
     * Holds the open frames of the latest sample, outermost first; nodes stay here until they are
     * linked into the tree.
     */
    private LinkedList<Node> currentPath = new LinkedList<Node>();
    private LinkedList<String> traceHistory = new LinkedList<>();
    private Node root = createNode("root");

    private static Node createNode(String proc) {
        Node newNode = new Node();
        newNode.cost = 0;
        newNode.proc = proc;
        return newNode;
    }

    public void addSample(StackTraceElement[] path, long delta) {
        if (path == null) {
            return;
        }
        traceHistory.addLast(ThreadUtils.stackTraceToString(path));
        if (mLastTime == 0) {
            mLastTime = delta;
        }
        // delta acts as a timestamp: samples at 100, 130 and 145 charge 0, 30 and 15. The first
        // sample after creation or reset always charges 0.
        long cost = delta - mLastTime;
        mLastTime = delta;

        root.cost += cost;

        // 分析结构变动
        if (currentPath.isEmpty()) {
            // 空白路径,直接从尾部开始添加
            for (int i = 0, pathLength = path.length; i < pathLength; i++) {
                StackTraceElement el = path[i];
                // 创建并且添加
                String procString = formatElement(el);
                // Stack traces list the innermost frame first, so adding each frame at the front
                // puts the outermost one at the head.
                currentPath.addFirst(createNode(procString));
            }
        } else {
            // 创建一个备份的快照
            // 将新的序列和原序列进行对比,已经存在的忽略,不存在的创建新节点
            LinkedList<Node> localList = new LinkedList<Node>(currentPath);
            boolean isPathChanged = false;
            Node rootParent = null;
            Iterator<Node> iterator = localList.iterator();
            // Compares the new stack, outermost frame first, against a snapshot of the old path,
            // and matching leading frames gain cost. At the first difference, the old frame and
            // all frames below it move into the tree under the last match, or under root. The new
            // frames are then appended with cost 0.
            for (int i = path.length - 1; i >= 0; i--) {
                StackTraceElement el = path[i];
                String procString = formatElement(el);
                if (!isPathChanged) {// 没有超出变化集合,依然在检查
                    if (iterator.hasNext()) {
                        // 还有可比较的元素
                        Node node = iterator.next();
                        if (node.proc.equals(procString)) {
                            // 成本需要累加
                            node.cost += cost;
                        } else {
                            isPathChanged = true;
                            // 结构发生变动,需要将child移动到新的链上面
                            // 进行后续节点的关联
                            currentPath.remove(node);
                            linkNodes(rootParent, node, iterator, cost);
                            // 添加新的节点
                            currentPath.addLast(createNode(procString));
                        }
                        rootParent = node;
                    } else {
                        // 已经超出比较范围,进行尾部添加
                        isPathChanged = true;
                        currentPath.addLast(createNode(procString));
                    }
                } else {
                    // 尾部添加
                    isPathChanged = true;
                    currentPath.addLast(createNode(procString));
                }
            }
            // If all new frames matched but the old path was longer, the leftover deeper frames
            // have ended and link under the last match. An empty path flushes everything to root.
            if (!isPathChanged) {
                // 新路径比原路径短,剩余节点需要连接到树中
                if (iterator.hasNext()) {
                    Node node = iterator.next();
                    currentPath.remove(node);
                    linkNodes(rootParent, node, iterator, cost);
                }
            }
        }
    }

    /**
     * 实现分支上的节点连接到树中
     *
     * @param rootParent 头部父亲,如果是空就直接链接到root上面去
     * @param node       第一个连接上去的节点
     * @param iterator   从node开始,将iterator的node也连上
     * @param cost       给链上各节点增加的cost
     */
    private void linkNodes(Node rootParent, Node node, Iterator<Node> iterator, long cost) {
        // 设置根部
        if (rootParent == null) {
            rootParent = root;
        }

        // 进行后续节点的关联
        rootParent.dest.addLast(node);
        // node and the iterator's remaining nodes each gain cost, leave currentPath and hang one
        // below another. The iterator comes from a copy because currentPath changes while it is
        // used.
        node.cost += cost;
        Node parent = node;
        while (iterator.hasNext()) {
            Node childChild = iterator.next();// 继续添加到列表中
            childChild.cost += cost;
            currentPath.remove(childChild);
            parent.dest.addLast(childChild);
            parent = childChild;
        }
    }

    public JSONObject toJsonReport() {
        // Flushing empties currentPath, so samples taken after a report start a new path. A null
        // result means nothing was ever linked.
        if (!currentPath.isEmpty()) {
            // 将当前路径连接到树中
            Iterator<Node> iterator = new LinkedList<Node>(currentPath).iterator();
            Node node = iterator.next();
            currentPath.remove(node);
            linkNodes(null, node, iterator, 0);
        }
        if (root.dest.size() == 0) {
            return null;
        }
        return root.toJson(0, null);
    }

    public void reset(){
        mLastTime = 0;
        this.root.dest.clear();
        root.cost = 0;
        this.currentPath.clear();
        this.traceHistory.clear();
    }

    private String formatElement(StackTraceElement ste) {
        // Nodes match only when the class, method and line number all agree.
        return ste.getClassName() + "." + ste.getMethodName() + " at:" + ste.getLineNumber();
    }

}

package com.alibaba.weex.plugin.gcanvas.bubble;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a group of SpringAnimations as a dependency graph. A root node stands before every node
 * that has no other predecessor. start() reports the root as ended, and that launches those nodes.
 */
public class SpringSet implements DynamicAnimation.OnAnimationEndListener {

    /**
     * Copy-on-write, so listeners can be added or removed while a callback is running.
     */
    private final CopyOnWriteArrayList<ISpringSetListener> listeners = new CopyOnWriteArrayList();

    private boolean mCancelled = false;
    private boolean mGraphDirty = false;
    private boolean mStarted = false;
    private ArrayList<SpringAnimation> mAnimations = new ArrayList();
    private ArrayMap<SpringAnimation, SpringNode> mNodeMap = new ArrayMap();
    private ArrayList<SpringNode> mNodes = new ArrayList();
    /**
     * Placeholder spring with no target. This class never starts it and only passes it to
     * onChildAnimationEnd as the trigger.
     */
    private SpringAnimation mRootAnimation = SpringUtils.createSpringAnimation(null,
            DynamicAnimation.SCALE_X, 1.0F, 1500.0F,
            0.5F);
    private SpringNode mRootNode;
    private boolean mSkipping = false;

    public SpringSet(){
        mRootAnimation.setStartValue(0);
        mRootNode = new SpringNode(mRootAnimation);
        // The root is mapped so its end can be looked up. It is kept out of mNodes, so isRunning
        // and the all-ended check never count it.
        mNodeMap.put(mRootAnimation,mRootNode);
    }

    /**
     * Links animations that play together. Creating a Builder marks the graph dirty, so the next
     * start() rebuilds it.
     */
    public class Builder {

        // The node that all with() relationships are applied to.
        private SpringNode mNode;

        Builder(SpringAnimation anim) {
            mGraphDirty = true;
            mNode = getOrCreateNode(anim);
        }

        public Builder with(SpringAnimation anim) {
            SpringNode node = getOrCreateNode(anim);
            // Links are two-way: addSuccessor also adds mNode to node's successors.
            mNode.addSuccessor(node);
            return this;
        }
    }

    /**
     * Sets up this SpringSet to play all of the supplied animations at the same time.
     *
     * @param items The animations that will be played when this SpringSet starts.
     */
    public void playTogether(SpringAnimation... items) {
        if (items != null) {
            Builder builder = play(items[0]);
            for (int i = 1; i < items.length; ++i) {
                builder.with(items[i]);
            }
        }
    }

    /**
     * With no animations added this is false, because the root is excluded.
     */
    public boolean isRunning(){
        int nodeChildrenCount = mNodes.size();
        SpringNode node = null;
        for (int i = 0;i < nodeChildrenCount;i++){
            node = mNodes.get(i);
            if(node != mRootNode && node.mAnimation != null && node.mAnimation.isRunning()){
                return true;
            }
        }
        return false;
    }

    /**
     * Resets end flags, rebuilds the graph if needed and notifies start listeners, in that order.
     * It then ends the root. With no animations added, end listeners fire straight away.
     */
    public void start() {

        mCancelled = false;
        mStarted = true;

        // First set up starting values for all nodes
        int numNodes = mNodes.size();
        for (int i = 0; i < numNodes; i++) {
            SpringNode node = mNodes.get(i);
            node.mEnded = false;
        }

        rebuildGraph();

        {
            // notify start listeners
            for (int i = listeners.size() - 1; i >= 0; i--) {
                // Walking from the end means a listener that removes itself does not shift the
                // ones still to be called.
                listeners.get(i).onStart(this);
            }
        }

        // The root is never animated. Reporting it as ended is what starts the root-parented
        // nodes.
        onChildAnimationEnd(mRootAnimation);
    }

    /**
     * Every started animation reports back through onAnimationEnd. It is also recorded so
     * skipToEnd can reach it.
     */
    private void startNode(SpringNode spring){
        SpringAnimation anim = spring.mAnimation;
        if (!mAnimations.contains(anim)) {
            mAnimations.add(anim);
        }
        anim.addEndListener(this);
        anim.start();
        // Nodes started after skipToEnd() jump straight to their end too.
        if (mSkipping && anim.canSkipToEnd()) {
            // skipToEnd() was requested while the set was running
            anim.skipToEnd();
        }
    }

    /**
     * Depth-first walk along with() links. The contains check stops it, since every link runs both
     * ways.
     */
    private void collectSuccessors(SpringNode springNode,ArrayList<SpringNode> successors){
        if(successors.contains(springNode)){
            return;
        }else {
            successors.add(springNode);
            if(springNode.mSuccessors == null){
                return;
            }
            for(int i = 0; i < springNode.mSuccessors.size(); i++){
                collectSuccessors(springNode.mSuccessors.get(i),successors);
            }
        }
    }

    /**
     * Also sets a flag so nodes started later are skipped. The flag clears when the set ends.
     */
    public void skipToEnd(){
        mSkipping = true;
        for(SpringAnimation spring:mAnimations){
            if(spring.canSkipToEnd()){
                spring.skipToEnd();
            }
        }
    }

    /**
     * This method creates the graph of node relationships. This is deferred
     * until start() is called to allow the user to create all
     * dependencies ahead of time, in random order.
     */
    private void rebuildGraph(){
        if(!mGraphDirty){
            return;
        }
        // Make a pass to gather up successors and predecessors
        int numNodes = mNodes.size();
        for (int i = 0; i < numNodes; i++) {
            mNodes.get(i).mVisited = false;
        }
        // Each with() group is handled once. Its first unvisited member does the work and marks
        // the rest visited.
        for (int i = 0; i < numNodes; i++) {
            SpringNode node = mNodes.get(i);
            if (node.mVisited) {
                continue;
            }
            node.mVisited = true;
            // ignore nodes that have no relationships
            if (node.mSuccessors == null) {
                continue;
            }
            // Recursively collect successors into the node's successor list
            {
                ArrayList<SpringNode> tmpSuccessors = node.mSuccessors;
                // tmpSuccessors is node's own list, so collected nodes land directly in
                // mSuccessors. node itself gets added and is removed next.
                collectSuccessors(node, tmpSuccessors);
                // Remove the current node so it is not added as a predecessor
                node.mSuccessors.remove(node);
                int tmpSuccessorsSize = tmpSuccessors.size();
                for (int j = 0; j < tmpSuccessorsSize; j++) {
                    // add all of the node's successor's predecessors
                    node.addPredecessors(tmpSuccessors.get(j).mPredecessors);
                }
                for (int j = 0; j < tmpSuccessorsSize; j++) {
                    // give each successor the node's predecessors
                    SpringNode successorFromTmp = tmpSuccessors.get(j);
                    successorFromTmp.addPredecessors(node.mPredecessors);
                    // Marked visited so this group is not processed again from another member.
                    successorFromTmp.mVisited = true;
                }
            }
        }
        // Nodes without predecessors start when the root node ends
        for (int i = 0; i < numNodes; i++) {
            SpringNode node = mNodes.get(i);
            if (node != mRootNode && node.mPredecessors == null) {
                // This also makes node a dependency of the root, through addPredecessor.
                node.addPredecessor(mRootNode);
            }
        }
        // Assign each node the parent whose end starts it
        ArrayList<SpringNode> visited = new ArrayList<>(mNodes.size());
        // visited holds only the current path, so reaching a node already on it means a loop.
        sortDependencies(mRootNode, visited);

        mGraphDirty = false;
    }

    /**
     * Creates a Builder for the supplied animation, to which further animations
     * can be added with {@link Builder#with(SpringAnimation)}.
     *
     * @param anim The animation the Builder starts from.
     */
    public Builder play(SpringAnimation anim) {
        // A null animation yields null rather than a Builder.
        if (anim != null) {
            return new Builder(anim);
        }
        return null;
    }

    public boolean addListener(ISpringSetListener l) {
        // Duplicates are refused; this returns false if l is already registered.
        if (!listeners.contains(l)) {
            return listeners.add(l);
        }
        return false;
    }

    public boolean removeListener(ISpringSetListener l) {
        return listeners.remove(l);
    }

    /**
     * Graph node for one animation. Every link method adds the reverse link and guards with
     * contains, so the mutual calls stop after one round.
     */
    private static class SpringNode implements Cloneable {
        /**
         * Nodes that play together with this node.
         */
        ArrayList<SpringNode> mSuccessors;
        /**
         * Nodes after whose end this node's animation starts.
         */
        ArrayList<SpringNode> mPredecessors;
        /**
         * The animation that this node represents.
         */
        SpringAnimation mAnimation;
        /**
         * True once the animation of this node has ended
         */
        boolean mEnded;
        /**
         * Nodes whose animations start when this node's animation ends.
         */
        ArrayList<SpringNode> mDependencies = null;
        /**
         * The node whose end starts this node's animation, or null.
         */
        SpringNode mParent = null;
        /**
         * Visit flag used while rebuilding the graph.
         */
        boolean mVisited = false;

        public SpringNode(SpringAnimation animation) {
            this.mAnimation = animation;
        }

        /**
         * Add the supplied node to this node's dependency list.
         *
         * @param node The node that starts when this node ends.
         */
        void addDependency(SpringNode node) {
            if (mDependencies == null) {
                mDependencies = new ArrayList<SpringNode>();
            }
            if (!mDependencies.contains(node)) {
                mDependencies.add(node);
                // The contains check above is what ends the addDependency/addPredecessor
                // recursion.
                node.addPredecessor(this);
            }
        }

        public void addSuccessor(SpringNode node) {
            if (mSuccessors == null) {
                mSuccessors = new ArrayList<SpringNode>();
            }
            if (!mSuccessors.contains(node)) {
                mSuccessors.add(node);
                node.addSuccessor(this);
            }
        }

        public void addPredecessor(SpringNode node) {
            if (mPredecessors == null) {
                mPredecessors = new ArrayList<SpringNode>();
            }
            if (!mPredecessors.contains(node)) {
                mPredecessors.add(node);
                node.addDependency(this);
            }
        }

        public void addPredecessors(ArrayList<SpringNode> nodes) {
            if (nodes == null) {
                return;
            }
            int numNodes = nodes.size();
            for (int i = 0; i < numNodes; i++) {
                addPredecessor(nodes.get(i));
            }
        }
    }

    /**
     * Sets each dependency's mParent to the node that reached it. When a node is reached along
     * several paths, the last one sets its parent.
     */
    private void sortDependencies(SpringNode rootNode, ArrayList<SpringNode> visited) {
        if (rootNode.mDependencies == null) {
            // leaf node: nothing starts after it
            return;
        }
        visited.add(rootNode);
        int numDependencies = rootNode.mDependencies.size();
        for (int i = 0; i < numDependencies; i++) {
            SpringNode node = rootNode.mDependencies.get(i);
            int index = visited.indexOf(node);
            if (index >= 0) {
                // node has already been visited; we've found a loop.
                // Clear the parents of all nodes in the loop to cut it.
                int rootIndex = index;
                // Clears parents from the loop's first node to the end of the current path.
                while (rootIndex < visited.size()) {
                    SpringNode parentInLoop = visited.get(rootIndex);
                    parentInLoop.mParent = null;
                    rootIndex++;
                }
                node.mParent = null;
            } else {
                // The child isn't in our visited list yet; add it and recurse to continue
                // down the dependency tree
                node.mParent = rootNode;
                sortDependencies(node, visited);
            }
        }
        // Removing on return keeps visited as the current path. Reaching a node again by another
        // path is then not treated as a loop.
        visited.remove(rootNode);
    }

    private SpringNode getOrCreateNode(SpringAnimation anim) {
        // One node per animation, so passing the same animation to play() or with() again reuses
        // it.
        SpringNode node = mNodeMap.get(anim);
        if (node == null) {
            node = new SpringNode(anim);
            mNodeMap.put(anim, node);
            mNodes.add(node);
        }
        return node;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        // Runs for every end, cancelled or not; the canceled flag is not checked.
        onChildAnimationEnd(animation);
    }

    private void onChildAnimationEnd(DynamicAnimation animation) {
        // Only mapped animations reach here, since startNode registers only nodes from the graph.
        SpringNode animNode = mNodeMap.get(animation);
        animNode.mEnded = true;
        if (mCancelled) {
            // already cancelled: start nothing further
            return;
        }
        List<SpringNode> nodes = animNode.mDependencies;
        int numDependencies = (nodes == null) ? 0 : nodes.size();
        for (int i = 0; i < numDependencies; i++) {
            SpringNode depNode = nodes.get(i);
            // Only a node's parent starts it, so a node with several predecessors is not started
            // by each of them.
            if (depNode.mParent == animNode) {
                startNode(depNode);
            }
        }
        // The root is not in mNodes. A node whose end is never reported keeps this false.
        boolean allDone = true;
        int size = mNodes.size();
        for (int i = 0; i < size; i++) {
            if (!mNodes.get(i).mEnded) {
                allDone = false;
                break;
            }
        }
        if (allDone) {
            // All nodes have ended: notify end listeners.
            {
                int numListeners = listeners.size();
                // Reverse order, as for start listeners, so a listener removing itself skips no
                // one.
                for (int i = numListeners - 1; i >= 0; i--) {
                    ISpringSetListener listener = listeners.get(i);
                    listener.onEnd(this);
                }
            }
            mStarted = false;
            // Cleared here so a skip request does not carry into the next start.
            mSkipping = false;
        }
    }

    public interface ISpringSetListener {
        public void onStart(SpringSet set);

        public void onEnd(SpringSet set);
    }
}

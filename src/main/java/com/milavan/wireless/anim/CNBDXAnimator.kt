/*
 * Runs view animations described by a JSON string against a DinamicX runtime context. runAnimJson
 * parses the string, and collectAnimGroups walks the "animations" object and its chain of "next"
 * objects, storing each non-empty "group" array under keys 0, 1, 2 in walk order. runAnimGroups
 * then starts a lone animation directly or has buildAndRunSequence feed every group to a linker,
 * appending the first and chaining the rest. Each item is dispatched by its "action" name to an
 * animation class that finds its target view by userId through the root's flattened widget tree,
 * and parse or lookup failures are logged rather than thrown.
 */
package com.milavan.wireless.anim

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.anim.base.CNAnimType
import com.milavan.wireless.anim.base.linker.AnimLinkTask
import com.milavan.wireless.anim.dx.data.CNDXFadeAnimationData
import com.milavan.wireless.anim.dx.data.CNDXMoveAnimationData
import com.milavan.wireless.anim.dx.data.CNDXRotateAnimationData
import com.milavan.wireless.anim.dx.data.CNDXScaleAnimationData
import com.taobao.android.dinamicx.DXRuntimeContext
import unnamed.FadeAnimApi
import unnamed.MoveAnimation
import unnamed.RotateAnimation2
import unnamed.ScaleAnimation2

class CNBDXAnimator {

    companion object {

        private const val TAG = "CNBDXAnimator"

        /**
         * Entry point: a null or empty string, unparseable JSON or a missing "animations" key ends
         * the call with nothing run. The group map is created anew on each call, so separate calls
         * share no state.
         */
        fun runAnimJson(
            animJson: String?,
            context: DXRuntimeContext
        ) {
            if (animJson.isNullOrEmpty()) {
                return
            }

            // A parse exception is caught, printed and logged, and becomes null so that the check
            // below returns quietly.
            val animDataObj: JSONObject? = try {
                JSON.parseObject(animJson)
            } catch (e: Exception) {
                e.printStackTrace()
                MilavanLog.e(TAG, "animData parse error, error msg: ${e.message}")
                null
            }

            if (animDataObj == null || !animDataObj.containsKey("animations")) {
                return
            }

            val animationsObj = animDataObj.getJSONObject("animations")
            val animationGroupsMap = HashMap<Int, Pair<JSONObject, JSONArray>>()

            if (animationsObj != null && animationsObj.isNotEmpty()) {

                val firstGroup = animationsObj.getJSONArray("group")
                // Only the top-level "group" is checked here, so if it is empty nothing runs, even
                // when its "next" object holds animations.
                if (!firstGroup.isNullOrEmpty()) {
                    collectAnimGroups(animationGroupsMap, animationsObj, context)
                }
            }
        }

        /**
         * Recurses down the "next" chain, adding each level's group, and starts the collected
         * groups once the chain ends or reaches a level whose "group" is empty or missing.
         * Example: {group:[a], next:{group:[b,c], next:{group:[]}}} yields {0:[a], 1:[b,c]}, and
         * anything after the empty level is ignored.
         */
        private fun collectAnimGroups(
            animGroupMap: HashMap<Int, Pair<JSONObject, JSONArray>>,
            animGroupObj: JSONObject,
            context: DXRuntimeContext
        ) {

            val animGroup = animGroupObj.getJSONArray("group")
            if (animGroup.isNullOrEmpty()) {
                if (animGroupMap.isNotEmpty()) {
                    runAnimGroups(animGroupMap, context)
                }

                return
            }

            addAnimGroup(animGroupMap, animGroupObj, animGroup)

            val nextGroupObj =
                animGroupObj.getJSONObject("next")
            if (nextGroupObj != null) {
                collectAnimGroups(animGroupMap, nextGroupObj, context)
            } else {
                runAnimGroups(animGroupMap, context)
            }
        }

        private fun addAnimGroup(
            animGroupMap: HashMap<Int, Pair<JSONObject, JSONArray>>,
            animGroupObj: JSONObject,
            animItems: JSONArray
        ) {
            if (animItems.isEmpty()) {
                return
            }

            // Using the current size as the key keeps the keys contiguous from 0, which
            // runAnimGroups relies on when it reads key 0 and buildAndRunSequence relies on when
            // it treats key 0 as the start group.
            animGroupMap[animGroupMap.size] = Pair(animGroupObj, animItems)
        }

        /**
         * Resolves a userId to the View of the matching widget node under the root. It returns
         * null for an empty id or a missing root view, and also when any call in the chain throws,
         * in which case the error is logged.
         */
        private fun findDxViewFromRoot(userId: String?, context: DXRuntimeContext): View? {
            if (userId.isNullOrEmpty()) {
                return null
            }
            var resultView: View? = null
            val rootView = context.rootView
            if (rootView != null) {
                try {
                    resultView = rootView
                        .flattenWidgetNode
                        .bwm()
                        .LK(userId)
                        .dxRuntimeContext
                        .bpb()
                } catch (e: Exception) {
                    MilavanLog.e(TAG, "getDxView error: ${e.message}")
                }
            }
            return resultView
        }

        private fun runAnimGroups(
            animationGroupsMap: HashMap<Int, Pair<JSONObject, JSONArray>>,
            context: DXRuntimeContext
        ) {
            if (animationGroupsMap.isEmpty()) {
                return
            }

            // Only a single group with exactly one item skips the linker, and it runs with a null
            // link task. A single group with several items still goes through buildAndRunSequence.
            if (animationGroupsMap.size == 1) {
                val firstEntry = animationGroupsMap[0]
                if (firstEntry != null && firstEntry.second.size == 1) {
                    // 一个group,一个动画，不需要链式调用
                    val animItemObj = firstEntry.second.getJSONObject(0)
                    runAnimJsonItem(animItemObj, context, null)
                    return
                }
            }

            buildAndRunSequence(animationGroupsMap, context)
        }

        private fun buildAndRunSequence(
            animationGroupsMap: HashMap<Int, Pair<JSONObject, JSONArray>>,
            context: DXRuntimeContext
        ) {

            val builder: AnimLinker = ViewAnimator.newLinker()
            // Integer keys hash to their own value, so this HashMap visits 0, 1, 2 and so on in
            // ascending order, which matches the order in which the groups were collected.
            animationGroupsMap.forEach { (globalIndex, groupPair) ->
                if (globalIndex == 0) {
                    // 第一组动画，作为开始动画
                    val startGroupAttrs = groupPair.first
                    val repeat: Int? = startGroupAttrs.getInteger("repeat")
                    // Only counts above 1 are applied. The count goes through repeat(), so it
                    // repeats this group's animations only, as it does for later groups.
                    if (repeat != null && repeat > 1) {
                        builder.repeat(repeat)
                    }
                    // Reverse is only ever switched on, so false or a missing value leaves the
                    // builder's reverse setting untouched.
                    if (startGroupAttrs.getBoolean("reverse") == true) {
                        builder.reverse(true)
                    }
                    // Duration is read in seconds and converted to milliseconds with truncation:
                    // 0.5 becomes 500, 1.25 becomes 1250 and 0.0004 becomes 0.
                    val duration = startGroupAttrs.getFloat("duration")
                    if (duration != null) {
                        builder.duration((1000 * duration).toLong())
                    }
                    // 设置这组动画
                    builder.append(object : AnimLinkTask() {
                        // The group's items start only when the linker calls runTask, and this
                        // task passes itself to every item in the group.
                        override fun runTask() {
                            runJsonItems(groupPair.second, context, this)
                        }
                    })
                } else {
                    // 后续的动画
                    val startGroupAttrs = groupPair.first
                    // Only this group's own attributes apply: an earlier group's settings do not carry over.
                    builder.isRepeatSet = false
                    builder.isReverseSet = false
                    builder.isDurationSet = false
                    // Repeat, reverse and duration are read the same way as for the first group
                    // and are set on the builder before this group's task is chained.
                    val repeat: Int? = startGroupAttrs.getInteger("repeat")
                    if (repeat != null && repeat > 1) {
                        builder.repeat(repeat)
                    }
                    if (startGroupAttrs.getBoolean("reverse") == true) {
                        builder.reverse(true)
                    }
                    val duration = startGroupAttrs.getFloat("duration")
                    if (duration != null) {
                        builder.duration((1000 * duration).toLong())
                    }

                    // 设置这组动画
                    builder.chain(object : AnimLinkTask() {
                        override fun runTask() {
                            runJsonItems(groupPair.second, context, this)
                        }
                    })
                }
            }

            // Called once, after every group has been added to the builder.
            builder.run()
        }

        /**
         * Entries that are not JSON objects are skipped, and every remaining item receives the
         * same link task.
         */
        private fun runJsonItems(animItems: JSONArray, context: DXRuntimeContext, animLinkTask: AnimLinkTask?) {
            if (animItems.isEmpty()) {
                return
            }
            animItems.forEach {
                if (it is JSONObject) {
                    runAnimJsonItem(it, context, animLinkTask)
                }
            }

        }

        private fun runAnimJsonItem(
            animItemObj: JSONObject,
            context: DXRuntimeContext,
            animLinkTask: AnimLinkTask?,
        ) {
            // The action must exactly equal the name of a CNAnimType constant, such as "FADE". A
            // missing or unknown action matches no branch, so nothing runs.
            val actionType = animItemObj.getString("action")

            when (actionType) {
                CNAnimType.FADE.name -> {
                    // 透明度动画
                    val animData = animItemObj.toJavaObject(CNDXFadeAnimationData::class.java)
                    // The view is not resolved here. Instead, start receives a lambda that maps a
                    // userId to a View through findDxViewFromRoot, using the captured context.
                    FadeAnimApi(
                        animData.userId,
                        animData.duration,
                        animData.delay,
                        animData.repeat,
                        animData.reverse,
                        animData.from,
                        animData.to
                    ).start(animLinkTask) { userId: String -> findDxViewFromRoot(userId, context) }
                }
                CNAnimType.MOVE.name -> {
                    // 移动动画
                    val animData = animItemObj.toJavaObject(CNDXMoveAnimationData::class.java)
                    // Follows the same pattern as fade, with start and end values for X and Y,
                    // offsets and a unit type, all mapped from the item JSON by toJavaObject.
                    MoveAnimation(
                        animData.userId,
                        animData.duration,
                        animData.delay,
                        animData.repeat,
                        animData.reverse,
                        animData.fromX,
                        animData.toX,
                        animData.fromY,
                        animData.toY,
                        animData.offsetX,
                        animData.offsetY,
                        animData.unitType
                    ).start(animLinkTask) { userId: String -> findDxViewFromRoot(userId, context) }
                }
                CNAnimType.SCALE.name -> {
                    // 缩放动画
                    val animData = animItemObj.toJavaObject(CNDXScaleAnimationData::class.java)
                    // Carries both an overall from/to pair and separate X and Y from/to values,
                    // passed in the order shown.
                    ScaleAnimation2(
                        animData.userId,
                        animData.duration,
                        animData.delay,
                        animData.repeat,
                        animData.reverse,
                        animData.from,
                        animData.to,
                        animData.fromX,
                        animData.toX,
                        animData.fromY,
                        animData.toY
                    ).start(animLinkTask) { userId: String -> findDxViewFromRoot(userId, context) }
                }
                CNAnimType.ROTATE.name -> {
                    // 旋转动画
                    val animData =
                        animItemObj.toJavaObject(CNDXRotateAnimationData::class.java)
                    // Takes the same set of arguments as the scale branch, mapped into the rotate
                    // data class.
                    RotateAnimation2(
                        animData.userId,
                        animData.duration,
                        animData.delay,
                        animData.repeat,
                        animData.reverse,
                        animData.from,
                        animData.to,
                        animData.fromX,
                        animData.toX,
                        animData.fromY,
                        animData.toY
                    ).start(animLinkTask) { userId: String -> findDxViewFromRoot(userId, context) }
                }
            }
        }
    }
}

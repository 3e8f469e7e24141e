/*
 * Rewrites each call to WifiInfo.getBSSID() inside one method of one class, so the caller receives
 * a configured string or null instead of the device value. This happens only when the plugin is
 * enabled and the class is a configured target. visitMethodInsn first checks the exact call shape,
 * then asks shouldIntercept, which reads InserterPlugin.getConfig(). It records the class under
 * its matched rule in the companion's shared map and emits replacement instructions in place of
 * the call. The companion exposes that map as copies, a flattened class set and a sorted text
 * report, and can clear it.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

class WifiMethodVisitor(
    api: Int, 
    methodVisitor: MethodVisitor,
    private val className: String,  
    private val methodName: String  
) : MethodVisitor(api, methodVisitor) {
    
    /**
     * 检查是否应该进行拦截
     */
    private fun shouldIntercept(): Boolean {
        // Any exception while reading the config yields false, which leaves the original call in
        // the bytecode.
        return try {
            val config = InserterPlugin.getConfig()
            
            // 1. 检查插件是否启用
            if (!config.isEnabled) return false
            
            // 2. 检查调用类是否为目标类 - 使用精确匹配
            isExactMatch()
        } catch (e: Exception) {
            println("[WiFi隐私保护] 配置访问异常: ${e.message}")
            false
        }
    }
    
    /**
     * 精确匹配方法
     */
    private fun isExactMatch(): Boolean {
        return try {
            val config = InserterPlugin.getConfig()
            
            val isTarget = config.isTargetClass(className)
            
            if (config.isVerboseLog && isTarget) {
                val matchedConfig = config.findTargetClass(className)
                println("[WiFi隐私保护] 精确匹配成功:")
                println("   类名: $className")
                println("   匹配的配置: $matchedConfig")
            }
            
            isTarget
        } catch (e: Exception) {
            println("[WiFi隐私保护] 精确匹配检测异常: ${e.message}")
            false
        }
    }
    
    /**
     * 获取替换模式，使用标准化配置
     */
    private fun getReplacementMode(): String {
        // If reading the config fails, the mode falls back to "null", so the rewrite pushes null.
        return try {
            InserterPlugin.getConfig().normalizedReturnType
        } catch (e: Exception) {
            "null"
        }
    }
    
    /**
     * 获取自定义返回值，使用标准化配置
     */
    private fun getCustomBssid(): String {
        return try {
            // This fallback is used only when the mode is "custom" and reading the config throws.
            InserterPlugin.getConfig().customReturnValue
        } catch (e: Exception) {
            "00:00:00:00:00:00"
        }
    }
    
    /**
     * 检查是否启用详细日志，使用标准化配置
     */
    private fun isConfigEnabled(): Boolean {
        return try {
            InserterPlugin.getConfig().isVerboseLog
        } catch (e: Exception) {
            false
        }
    }

    override fun visitMethodInsn(
        opcode: Int,
        owner: String?,
        name: String?,
        descriptor: String?,
        isInterface: Boolean
    ) {
        // 拦截WifiInfo.getBSSID()方法调用
        if (opcode == Opcodes.INVOKEVIRTUAL && 
            owner == "android/net/wifi/WifiInfo" &&
            name == "getBSSID" && 
            descriptor == "()Ljava/lang/String;") {

            // The decision is computed once and reused for the log, the record and the rewrite, so
            // all three agree for this call site.
            val shouldIntercept = shouldIntercept()
            // 记录检测到的调用
            println("[WiFi隐私保护]  发现getBSSID调用:")
            println("   调用类: $className")
            println("   调用方法: $methodName")
            println("   是否应拦截: $shouldIntercept")

            // 显示当前配置的目标类用于调试
            try {
                val config = InserterPlugin.getConfig()
                println("   当前配置的目标类:")
                config.targetClasses.forEach { targetClass ->
                    // 精确匹配显示
                    val isMatch = className.replace("/", ".") == targetClass
                    val matchResult = if (isMatch) "✓ 匹配" else "✗ 不匹配"
                    println("     - $targetClass $matchResult")
                }
                println("   标准化类名: ${className.replace("/", ".")}")
            } catch (e: Exception) {
                println("   配置读取异常: ${e.message}")
            }

            if (isConfigEnabled() && shouldIntercept) {
                val matchedRule = InserterPlugin.getConfig().findTargetClass(className)
                println("   匹配的配置规则: $matchedRule")
            }
            
            if (shouldIntercept) {
                // findTargetClass returns a nullable value, so the placeholder key keeps such a
                // class in the report even when no rule name comes back.
                val ruleKey = InserterPlugin.getConfig().findTargetClass(className) ?: "未知规则"
                // newKeySet gives a concurrent set, and computeIfAbsent creates it once per rule,
                // so adds from several visitors at the same moment are not lost.
                interceptMap.computeIfAbsent(ruleKey) { ConcurrentHashMap.newKeySet() }
                    .add(className)
                
                println("    开始拦截getBSSID调用")
                println("    精确拦截: 匹配规则 $ruleKey")
                println("    类名: $className")
                println("    方法: $methodName")

                println("   ↩  返回值: ${getReplacementMode()}")

                // At the call site the WifiInfo receiver is on the operand stack. Popping it and
                // pushing one String leaves the stack as the invokevirtual would have. The
                // original instruction is not forwarded, so the call is gone from the output.
                try {
                    // 移除原本的WifiInfo对象
                    super.visitInsn(Opcodes.POP)
                    
                    // 根据配置替换返回值
                    when (getReplacementMode()) {
                        "null" -> {
                            // The mode is read from the config again here. "null" and any
                            // unrecognised mode push null; "empty" pushes an empty literal;
                            // "custom" pushes the configured value; "default" pushes a fixed
                            // literal.
                            super.visitInsn(Opcodes.ACONST_NULL)
                        }
                        "empty" -> {
                            super.visitLdcInsn("")
                        }
                        "custom" -> {
                            val customValue = getCustomBssid()
                            // The configured string is written into the transformed class's
                            // constant pool as it stands, without any format check.
                            super.visitLdcInsn(customValue)
                        }
                        "default" -> {
                            super.visitLdcInsn("02:00:00:00:00:00")
                        }
                        else -> {
                            super.visitInsn(Opcodes.ACONST_NULL)
                        }
                    }
                    
                    println("    替换成功: 已将getBSSID()替换为配置值")
                    println("    精确拦截完成!")
                } catch (e: Exception) {
                    println("[WiFi隐私保护]  替换getBSSID调用失败: ${e.message}")
                    // 失败时恢复原始调用
                    super.visitMethodInsn(opcode, owner, name, descriptor, isInterface)
                }
            } else {
                // The skip notice prints only in verbose mode; in every case the call is forwarded
                // unchanged.
                if (isConfigEnabled()) {
                    println("    跳过拦截 - 不在精确类名配置范围内")
                }
                // 不在配置范围内，保持原始调用
                super.visitMethodInsn(opcode, owner, name, descriptor, isInterface)
            }
        } else {
            // 非目标调用，保持原始字节码
            super.visitMethodInsn(opcode, owner, name, descriptor, isInterface)
        }
    }
    
    /**
     * 获取目标类集合（供外部收集报告使用）
     */
    companion object MethodInterceptReport {

        // 集中管理的拦截日志
        private val interceptMap = ConcurrentHashMap<String, MutableSet<String>>()

        fun copyInterceptMap(): Map<String, Set<String>> {
            // Each set is copied with toSet, so the snapshot is unaffected by later records.
            return interceptMap.mapValues { it.value.toSet() }
        }

        fun getMatchedClasses(): Map<String, Set<String>> {
            // Classes from all rules collapse into one set under a single key; when nothing has
            // been recorded, the result is an empty map.
            val allMatchedClasses = interceptMap.values.flatten().toSet()
            return if (allMatchedClasses.isNotEmpty()) {
                mapOf("精确匹配的类" to allMatchedClasses)
            } else {
                emptyMap()
            }
        }

        fun clearInterceptMap() {
            interceptMap.clear()
        }

        /**
         * 生成详细的拦截报告
         */
        fun buildReport(): String {
            val sb = StringBuilder()
            sb.append("\n========== WiFi隐私保护拦截报告 ==========\n")
            
            if (interceptMap.isEmpty()) {
                sb.append("未检测到配置目标类的getBSSID调用\n")
            } else {
                sb.append("已拦截的目标类:\n")
                interceptMap.entries.sortedWith(MethodEntryComparator).forEach { (rule, methods) ->
                    sb.append("配置规则: $rule\n")
                    methods.sorted().forEach { method ->
                        sb.append("  └── $method\n")
                    }
                    sb.append("\n")
                }
                
                // Set sizes are summed, so a class matched under two rules counts twice in the
                // class total.
                val totalCount = interceptMap.values.sumOf { it.size }
                sb.append("拦截总计: ${interceptMap.size}个配置规则，$totalCount 个类\n")
            }
            sb.append("=========================================")
            return sb.toString()
        }

        private object MethodEntryComparator : Comparator<Map.Entry<String, Set<String>>> {
            override fun compare(o1: Map.Entry<String, Set<String>>, o2: Map.Entry<String, Set<String>>): Int {
                // Rules are ordered by key only, using natural String order, and class names
                // within each rule are sorted separately.
                return compareValues(o1.key, o2.key)
            }
        }
    }
}

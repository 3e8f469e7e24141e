/*
 * Wraps every method of a visited class in a WifiMethodVisitor, passing it the class name and the
 * method name, or "unknown" when ASM gives none. Its companion keeps a process-wide map from rule
 * to a set of class names, which can be copied, flattened into one set, cleared, or rendered as a
 * text report sorted by rule.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.MethodVisitor

class WifiClassVisitor(api: Int, classVisitor: ClassVisitor, private val className: String) : ClassVisitor(api, classVisitor) {
    
    override fun visitMethod(
        access: Int,
        name: String?,
        descriptor: String?,
        signature: String?,
        exceptions: Array<out String>?
    ): MethodVisitor {
        // The delegate is obtained first, so the wrapper forwards every instruction it does not
        // rewrite to the next visitor in the chain.
        val methodVisitor = super.visitMethod(access, name, descriptor, signature, exceptions)
        return WifiMethodVisitor(api, methodVisitor, className, name ?: "unknown")
    }
    
    /**
     * 获取目标类集合（供外部收集报告使用）
     */
    companion object ClassInterceptReport {

        // 集中管理的拦截日志
        private val interceptMap = ConcurrentHashMap<String, MutableSet<String>>() // 规则 -> 调用方法类集合

        fun copyInterceptMap(): Map<String, Set<String>> {
            // Each set is copied with toSet, so the returned snapshot does not change when classes
            // are added later.
            return interceptMap.mapValues { it.value.toSet() }
        }

        fun getMatchedClasses(): Map<String, Set<String>> {
            // Classes from all rules merge into one set, so a class under two rules appears once:
            // {A: {x}, B: {x, y}} gives {"精确匹配的类": {x, y}}.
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
                interceptMap.entries.sortedWith(ClassEntryComparator).forEach { (rule, methods) ->
                    sb.append("配置规则: $rule\n")
                    methods.sorted().forEach { method ->
                        sb.append("  └── $method\n")
                    }
                    sb.append("\n")
                }

                // Set sizes are summed, so a class recorded under two rules counts twice: {A: {x},
                // B: {x, y}} reports 2 rules and 3 classes.
                val totalCount = interceptMap.values.sumOf { it.size }
                sb.append("拦截总计: ${interceptMap.size}个配置规则，$totalCount 个类\n")
            }
            sb.append("=========================================")
            return sb.toString()
        }

        private object ClassEntryComparator : Comparator<Map.Entry<String, Set<String>>> {
            override fun compare(o1: Map.Entry<String, Set<String>>, o2: Map.Entry<String, Set<String>>): Int {
                // Entries are ordered by rule key alone, using natural String order.
                return compareValues(o1.key, o2.key)
            }
        }
    }
}

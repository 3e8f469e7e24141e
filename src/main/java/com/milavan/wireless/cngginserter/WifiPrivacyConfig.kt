/*
 * Holds the settings that decide which classes are selected and what replacement return value
 * applies, plus helpers that check and report them. Class names are matched by exact string
 * equality after converting slash-separated names to dotted form. The returnType string is read
 * case-insensitively everywhere: getNormalizedReturnType maps unknown values to "null", while
 * getValidationErrors reports them as errors. printConfig and toMap only expose the current values
 * for logging.
 */
package com.milavan.wireless.cngginserter

/**
 * WiFi隐私保护配置类
 *
 * 用于管理WiFi隐私保护插桩的配置参数
 *
 * 支持的返回值类型：
 * - null
 * - empty
 * - default
 * - custom: 需配置 customReturnValue 参数
 *
 * 注意：target-classes 参数必须配置，只会对配置的精确类进行插桩
 *
 * 配置示例：
 * ```
 * targetClasses = listOf("com.example.MyClass")
 * ```
 */
class WifiPrivacyConfig {

    var includeClasses: List<String> = listOf()

    var excludeClasses: List<String> = listOf()

    /**
     * 是否启用WiFi隐私保护
     */
    var enabled: Boolean = true

    /**
     * 返回值类型: null, empty, default, custom
     * - custom: 需配置 customReturnValue 参数
     */
    var returnType: String = "null"

    /**
     * 自定义返回值，仅当 returnType = "custom" 时生效
     * 默认值为 "00:00:00:00:00:00"
     */
    var customReturnValue: String = "00:00:00:00:00:00"

    /**
     * 必须配置的类名列表，只对这些精确类名进行插桩
     *
     * 支持的格式：
     * - 普通类名: com.example.MyClass
     * - 内部类: com.example.MyClass$Inner
     *
     * 示例：
     * ```
     * targetClasses = listOf("com.example.WifiUtil")
     * ```
     */
    var targetClasses: List<String> = listOf()

    /**
     * 是否输出详细日志
     */
    var verboseLog: Boolean = true

    /**
     * 判断类是否在目标类列表中
     */
    fun isTargetClass(className: String): Boolean {
        // Slash-separated names such as "com/example/Foo" become "com.example.Foo" so they can be
        // compared with the dotted targetClasses entries; there is no prefix or wildcard matching.
        val normalizedClassName = className.replace("/", ".")
        return targetClasses.any { normalizedClassName == it }
    }

    /**
     * 查找匹配的目标类名
     */
    fun findTargetClass(className: String): String? {
        val normalizedClassName = className.replace("/", ".")
        // Returns the matching configured entry, or null when none matches.
        return targetClasses.find { normalizedClassName == it }
    }

    /**
     * 获取标准化的返回值类型
     * @return "null", "empty", "default", "custom" 之一
     */
    fun getNormalizedReturnType(): String {
        // Case-insensitive, so "Custom" gives "custom", while an unknown value such as "zero"
        // falls back to "null".
        return when (returnType.lowercase()) {
            "null" -> "null"
            "empty" -> "empty"
            "default" -> "default"
            "custom" -> "custom"
            else -> "null" // 其他值按null处理
        }
    }

    /**
     * 验证配置
     */
    fun getValidationErrors(): List<String> {
        val errors = mutableListOf<String>()

        val validReturnTypes = setOf("null", "empty", "default", "custom")
        // Lowercasing here matches getNormalizedReturnType, so "EMPTY" passes both.
        if (returnType.lowercase() !in validReturnTypes) {
            errors.add("无效的wifiPrivacyReturnType: $returnType, 有效值: $validReturnTypes")
        }

        // 验证customReturnValue
        if (returnType.lowercase() == "custom") {
            // A value of only spaces counts as blank and is rejected.
            if (customReturnValue.isBlank()) {
                errors.add("当wifiPrivacyReturnType为custom时，wifiPrivacyCustomReturnValue不能为空")
            }
        }

        // 验证targetClasses（必须配置）
        if (targetClasses.isEmpty()) {
            // With an empty list the loop below adds nothing, so this is the only class-related
            // error.
            errors.add("必须配置wifiPrivacyTargetClasses")
        }

        // 验证类名格式
        targetClasses.forEach { className ->
            if (!isValidClassName(className)) {
                errors.add("无效的类名格式: $className")
            }
        }

        // An empty list means the configuration passed every check; all problems are collected
        // rather than stopping at the first.
        return errors
    }

    private fun isValidClassName(className: String): Boolean {
        return try {
            if (className.isBlank()) return false
            // A name without a package, such as "Foo", is rejected even though the regex would
            // accept it.
            if (!className.contains(".")) return false
            // Dotted identifiers followed by optional "$Inner" segments, so "com.a.B$C" passes,
            // but "com.a.B$1" and "com.a.1B" fail because every segment must start with a letter
            // or underscore.
            className.matches(Regex("^[a-zA-Z_][a-zA-Z0-9_]*(\\.[a-zA-Z_][a-zA-Z0-9_]*)*(\\${'$'}[a-zA-Z_][a-zA-Z0-9_]*)*$"))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 打印配置信息
     */
    fun printConfig() {
        println("========== WiFi隐私保护配置 ==========")
        println("启用状态: $enabled")
        println("返回值类型: $returnType")
        println("详细日志: $verboseLog")
        
        // The class list is printed only when it is non-empty.
        if (targetClasses.isNotEmpty()) {
            println("精确类名配置数量: ${targetClasses.size}")
            println("目标类名列表:")
            targetClasses.forEach { className ->
                println("  - $className")
            }
        }
        
        if (returnType.lowercase() == "custom") {
            println("自定义返回值: $customReturnValue")
        }
        
        println("=====================================")
    }

    /**
     * Exposes only the count of target classes, not their names, under a key that differs from the
     * field name.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "enableWifiPrivacyProtection" to enabled,
            "returnType" to returnType,
            "targetClassesCount" to targetClasses.size,
            "verboseLog" to verboseLog
        )
    }
}

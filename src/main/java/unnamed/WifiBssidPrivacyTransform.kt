/*
 * Rewrites compiled classes with ASM as part of the Android build's transform step and reports on
 * what was matched. createConsumer gives the base transform a StreamTransformer, which parses each
 * class, passes it through WifiClassVisitor into a ClassWriter and writes the result; on any
 * failure it writes the unmodified bytes instead. Jar inputs are matched by comparing each
 * dot-separated segment of the configured target class names against the jar's name. transform()
 * resets the shared WifiMethodVisitor statistics and the start time before delegating to the
 * parent, then prints a report built from those statistics, so the reset must come first or counts
 * from an earlier run would appear in the report. Configuration is read from
 * InserterPlugin.currentConfig() at each use, and read failures are logged or ignored rather than
 * stopping the build.
 */
package unnamed

import com.android.build.api.transform.TransformInvocation
import org.gradle.api.Project
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.Opcodes
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.function.BiConsumer

/**
 * 简单的WiFi隐私保护 Transform
 * 使用配置的匹配规则直接处理类字节码
 */
class WifiBssidPrivacyTransform(project: Project) : AbstractInserterTransform(project) {
    /**
     * Reset at the start of each transform() call, so the duration in printReport counts from
     * the start of the current run.
     */
    private var startTime = System.currentTimeMillis()
    
    /**
     * 创建流转换器
     */
    override fun createConsumer(): BiConsumer<InputStream, OutputStream> = StreamTransformer
    
    /**
     * 流转换器实现
     */
    private object StreamTransformer : BiConsumer<InputStream, OutputStream> {
        /**
         * Keeps no state between calls; each call handles one class's stream entirely within
         * transformClassBytes.
         */
        override fun accept(input: InputStream, output: OutputStream) {
            transformClassBytes(input, output)
        }
        
        /**
         * 转换类字节码，失败时原样写出
         */
        fun transformClassBytes(inputStream: InputStream, outputStream: OutputStream) {
            // Reads the whole stream first so the same array can be parsed and, on any failure,
            // written out unchanged.
            val bytes = inputStream.readBytes()
            
            try {
                // 基本验证：字节码过小时直接原样写出
                if (bytes.size < 10) {
                    // Inputs under 10 bytes are copied through untouched; an empty entry has size
                    // 0 and is written as zero bytes.
                    println("[WiFi隐私保护] 跳过处理: 字节码数据过小 (${bytes.size} bytes)")
                    outputStream.write(bytes)
                    return
                }
                
                // 检查class文件魔数
                if (bytes.size >= 4) {
                    // Builds a big-endian int from the first four bytes; masking with 0xFF stops
                    // sign extension, so a negative byte such as 0xCA (-54) contributes only
                    // 0xCA000000 rather than setting every high bit.
                    val magic = ((bytes[0].toInt() and 0xFF) shl 24) or
                               ((bytes[1].toInt() and 0xFF) shl 16) or
                               ((bytes[2].toInt() and 0xFF) shl 8) or
                               (bytes[3].toInt() and 0xFF)
                    // 0xCAFEBABE is out of Int range as a literal, so toInt() yields the same
                    // 32-bit pattern that the signed magic holds; non-class resources therefore
                    // pass through unchanged.
                    if (magic != 0xCAFEBABE.toInt()) {
                        println("[WiFi隐私保护] 跳过处理: 非标准class文件格式 (magic: ${magic.toString(16)})")
                        outputStream.write(bytes)
                        return
                    }
                }
                
                // Handing this reader to the ClassWriter lets ASM reuse the original constant pool
                // and copy methods that the visitor leaves untouched.
                val classReader = ClassReader(bytes)
                // ClassWriter自动计算最大栈深度和局部变量数
                val classWriter = ClassWriter(classReader, ClassWriter.COMPUTE_MAXS)
                
                // 创建自定义ClassVisitor来处理类，指定兼容的ASM版本
                val classVisitor = WifiClassVisitor(Opcodes.ASM6, classWriter, classReader.className)
                
                // 获取类名用于日志
                try {
                    // Used for logging only; a failed config lookup here is swallowed so it never
                    // blocks the rewrite.
                    val config = InserterPlugin.currentConfig()
                    if (config.isVerboseLog) {
                        // Internal names use slashes, so com/a/B becomes com.a.B before being
                        // compared with the dotted configured names.
                        val className = classReader.className.replace("/", ".")
                        // Exact string equality, so an inner class such as com.a.B$C does not
                        // match a rule for com.a.B.
                        val isTargetClass = config.targetClasses.any { it == className }
                        if (isTargetClass) {
                            println("[WiFi隐私保护] 正在处理目标类: ${classReader.className}")
                            println("[WiFi隐私保护] 标准化类名: $className")
                        }
                    }
                } catch (e: Exception) {
                    // 忽略配置读取异常
                }
                
                // 分析类文件
                classReader.accept(classVisitor, ClassReader.EXPAND_FRAMES)
                
                // 将转换后的字节码写出
                outputStream.write(classWriter.toByteArray())
                
            } catch (e: Exception) {
                // 打印异常诊断信息
                println("[WiFi隐私保护] ========== 异常详细信息 ==========")
                // Everything printed from here on is diagnostic; the original bytes are still
                // written out at the end of this block.
                println("[WiFi隐私保护] 异常类型: ${e.javaClass.name}")
                println("[WiFi隐私保护] 异常消息: ${e.message ?: "无消息"}")
                println("[WiFi隐私保护] 字节码长度: ${bytes.size}")
                
                // 打印详细的诊断信息
                try {
                    val jdkVersion = System.getProperty("java.version")
                    val jdkVendor = System.getProperty("java.vendor")
                    println("[WiFi隐私保护] JDK版本: $jdkVersion")
                    println("[WiFi隐私保护] JDK厂商: $jdkVendor")
                    
                    // 尝试获取类文件信息
                    if (bytes.size >= 8) {
                        // Parses the bytes again only to print the class name; if this throws, the
                        // inner catch logs it and the fallback write still runs.
                        val classReader = ClassReader(bytes)
                        println("[WiFi隐私保护] 类名: ${classReader.className}")
                        // Offset 6 holds the major version, after the 4-byte magic and the 2-byte
                        // minor version; for example, 52 means Java 8.
                        val classVersion = classReader.readUnsignedShort(6)
                        println("[WiFi隐私保护] Class文件版本: $classVersion")
                    }
                } catch (diagError: Exception) {
                    println("[WiFi隐私保护] 诊断信息获取失败: ${diagError.message}")
                }
                
                // 打印堆栈跟踪的前几行
                e.stackTrace.take(5).forEach { stackElement ->
                    println("[WiFi隐私保护] 堆栈: $stackElement")
                }
                
                when {
                    // Only the first matching branch prints, and exceptions that fit none of the
                    // branches get no cause line.
                    e is IllegalArgumentException && e.message == null -> {
                        println("[WiFi隐私保护] 可能原因: ASM版本兼容性问题 (ASM 9.2 vs JDK 1.8.0_291)")
                        println("[WiFi隐私保护] 建议: 降级ASM到7.3.1或8.0.1版本")
                    }
                    bytes.size < 10 -> {
                        println("[WiFi隐私保护] 可能原因: 字节码数据不完整")
                    }
                    e.message?.contains("ClassReader") == true -> {
                        println("[WiFi隐私保护] 可能原因: ClassReader初始化失败，字节码格式不兼容")
                    }
                }
                
                println("[WiFi隐私保护] =========================================")
                
                // 异常时原样返回字节码，确保构建过程不中断
                try {
                    // Writes the bytes read at the start, so a failed rewrite still yields the
                    // input class unchanged in the output.
                    outputStream.write(bytes)
                    println("[WiFi隐私保护] 已回退到原始字节码")
                } catch (writeException: Exception) {
                    println("[WiFi隐私保护] 回退失败: ${writeException.message}")
                    // The rewrite exception becomes the cause, not the write failure, and only
                    // this path stops the build.
                    throw RuntimeException("WiFi隐私保护Transform处理失败，回退也失败", e)
                }
            }
        }
    }
    
    /**
     * 检查是否应该处理指定的jar包
     * 只处理可能包含目标类的jar包
     */
    override fun shouldTransformJar(jarInputName: String): Boolean {
        // Returns false when the target list is empty, because any over no elements is false.
        return try {
            // 获取目标类列表
            val targetClasses = InserterPlugin.currentConfig().targetClasses
            
            // 检查jar包名称中是否可能包含目标类的包名
            val shouldProcess = targetClasses.any { targetClass ->
                val packageParts = targetClass.split(".")
                // Any single segment is enough: for com.example.Foo, each of com, example and Foo
                // is checked case-insensitively, so a jar named commons-lang matches through com.
                packageParts.any { part ->
                    jarInputName.contains(part, ignoreCase = true)
                }
            }
            
            shouldProcess
        } catch (e: Exception) {
            println("[WiFi隐私保护] jar包匹配异常: ${e.message}")
            false // 出错时不处理jar包
        }
    }
    
    /**
     * 重写transformJar方法
     */
    override fun transformJar(
        jarInputName: String,
        inputJar: File,
        outputJar: File,
        consumer: BiConsumer<InputStream, OutputStream>?
    ) {
        // Only the logging block depends on this check; the parent call below runs for every jar
        // whatever the result.
        if (shouldTransformJar(jarInputName)) {
            try {
                val config = InserterPlugin.currentConfig()
                if (config.isVerboseLog) {
                    // 筛选匹配这个jar包的目标类
                    val matchedClasses = config.targetClasses.filter { targetClass ->
                        val packageParts = targetClass.split(".")
                        packageParts.any { part ->
                            jarInputName.contains(part, ignoreCase = true)
                        }
                    }
                }
            } catch (e: Exception) {
                // 忽略配置读取异常
            }
        }
        
        // 调用父类处理
        super.transformJar(jarInputName, inputJar, outputJar, consumer)
    }
    
    /**
     * 检查是否启用
     */
    override fun isEnabled(): Boolean {
        return try {
            InserterPlugin.currentConfig().isEnabled
        } catch (e: Exception) {
            println("[WiFi隐私保护] 无法读取启用状态，默认启用: ${e.message}")
            // Unlike jar matching, which falls back to false, a config read failure here falls
            // back to enabled.
            true
        }
    }
    
    /**
     * 执行转换
     */
    override fun transform(transformInvocation: TransformInvocation?) {
        // 重置统计
        WifiMethodVisitor.reset()
        // Set before printConfigInfo, so the measured duration also covers the time spent printing
        // the configuration.
        startTime = System.currentTimeMillis()
        
        // 获取当前配置并显示信息
        printConfigInfo()
        
        // Exceptions from super.transform are logged, a partial report is printed, and the
        // exception is then rethrown so the build fails.
        try {
            // 执行转换
            super.transform(transformInvocation)
            
            // 显示结果
            printReport()
        } catch (e: Exception) {
            println("[WiFi隐私保护] Transform执行异常: ${e.message}")
            
            // 即使出现异常也尝试显示已处理的结果
            try {
                printReport()
            } catch (reportError: Exception) {
                println("[WiFi隐私保护] 生成报告时也发生异常: ${reportError.message}")
            }
            throw e
        }
    }
    
    /**
     * 显示配置信息
     */
    private fun printConfigInfo() {
        try {
            // Reads the config once for all lines; if reading fails, the remaining lines are
            // skipped and one message is logged.
            val config = InserterPlugin.currentConfig()
            println("\n[WiFi隐私保护] 开始Transform")
            println(" 返回值类型: ${config.returnType}")
            println(" 详细日志: ${config.isVerboseLog}")
            println(" 目标类: ${config.targetClasses.size}个")
            
            // 详细日志时显示具体的目标类列表
            if (config.isVerboseLog) {
                println(" 目标类列表:")
                config.targetClasses.forEach { className ->
                    println("    - $className")
                }
            }
        } catch (e: Exception) {
            println("[WiFi隐私保护] 无法读取配置信息: ${e.message}")
        }
    }
    
    /**
     * 显示结果报告
     */
    private fun printReport() {
        try {
            // startTime is set in transform, so this duration covers config printing, the parent
            // transform and the report up to this point.
            val duration = System.currentTimeMillis() - startTime
            val report = WifiMethodVisitor.report()
            
            println("\n[WiFi隐私保护] Transform完成")
            println(" 耗时: ${duration}ms")
            println(report)
            
            // 获取匹配统计
            val stats = WifiMethodVisitor.matches()
            
            // 添加详细的配置命中分析（始终显示）
            printMatchAnalysis(stats)
            
            if (stats.isEmpty()) {
                println("\n 提示: 如果未检测到配置二方库的getBSSID调用")
                println("   可能的原因:")
                println("   1. 二方库确实没有使用WiFi BSSID功能")
                println("   2. 二方库配置不匹配实际的类名，可能被混淆，提前和合规扫描确认")
            } else {
                // Adds up the set sizes across rules; for example, {A: {x, y}, B: {z}} gives 2
                // rules and 3 classes, and an entry that appears under two rules is counted twice.
                val totalClasses = stats.values.sumOf { it.size }
                println("\n 拦截总结:")
                println("   涉及配置规则: ${stats.size}个")
                println("   涉及类: ${totalClasses}个")
                
                // 检查是否需要优化
                if (totalClasses > 20) {
                    println("\n 优化建议:")
                    println("   - 检测到较多类使用getBSSID，建议检查是否有频繁调用")
                    println("   - 可考虑在应用层面进行缓存优化")
                }
            }
            
        } catch (e: Exception) {
            println("[WiFi隐私保护] 生成构建报告失败: ${e.message}")
        }
    }
    
    /**
     * 打印命中情况分析
     * 始终执行，用于诊断配置问题
     */
    private fun printMatchAnalysis(stats: Map<String, Set<String>>) {
        try {
            // Converting to a set drops duplicate configured names, so the totals count distinct
            // names.
            val targetClasses = InserterPlugin.currentConfig().targetClasses.toSet()
            val matchedClasses = stats.keys.toSet()  // stats的key就是匹配的配置规则
            
            // Set difference: for targets {A, B, C} and stats keys {A}, this leaves {B, C}; keys
            // that are not in the config still count toward the matched total.
            val notMatched = targetClasses - matchedClasses
            
            println("\n========== 配置命中情况分析 ==========")
            println("总配置类数: ${targetClasses.size}")
            println("命中类数: ${matchedClasses.size}")
            println("未命中类数: ${notMatched.size}")
            
            // 显示命中的配置规则
            if (matchedClasses.isNotEmpty()) {
                println("\n 成功命中的配置类:")
                // Sorting keeps the output order stable across runs; the number shown is the size
                // of that key's set, or 0 if the set is missing.
                matchedClasses.sorted().forEach { className ->
                    val matchedTypes = stats[className]
                    println("   ✓ $className (拦截了 ${matchedTypes?.size ?: 0} 次getBSSID调用)")
                }
            }
            // 显示未命中的配置
            if (notMatched.isNotEmpty()) {
                println("\n 未命中的配置类:")
                notMatched.sorted().forEach { className ->
                    println("   ✗ $className")
                }
                
                // 分析原因
                println("\n 未命中原因分析:")
                println("   1. 类名可能被混淆 - 请检查混淆后的实际类名")
                println("   2. 该类确实没有调用getBSSID() - 属于正常情况")
                println("   3. 类名配置错误 - 请核对完整的类路径")
                println("   4. 该类不在当前构建的jar包中 - 可能在其他模块")
                
            }
            
            println("=====================================")
            
        } catch (e: Exception) {
            println("[WiFi隐私保护] 分析配置命中情况失败: ${e.message}")
        }
    }
    
    /**
     * 获取统计信息
     */
    fun getStatistics(): Map<String, Any> {
        // Reads the same shared WifiMethodVisitor statistics, so the values reflect the last run's
        // collection until the next reset in transform.
        val stats = WifiMethodVisitor.matches()
        return mapOf(
            "exactMatchDetails" to stats,
            "isEnabled" to isEnabled(),
            "totalConfigRules" to stats.size,
            "totalClasses" to stats.values.sumOf { it.size }
        )
    }
    
    /**
     * 支持增量构建
     */
    override fun supportsIncremental(): Boolean = true
    
    /**
     * Transform名称
     */
    override fun getName(): String = "wifiBSSIDPrivacyTransform"
}

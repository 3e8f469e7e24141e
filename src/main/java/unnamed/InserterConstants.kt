/*
 * Holds the shared constants for class rewriting: the ASM API level, two annotation descriptors,
 * and the owner, name and descriptor of a handler method.
 */
package unnamed

import org.objectweb.asm.Opcodes

class InserterConstants {

    companion object {
        const val CLASS_FLAGS: Int = Opcodes.ASM6

        /** Annotation类型描述符  */
        const val IGNORE_TRY_CATCH_ANNOTATION = "Lcom/milavan/wireless/cngginserter/annotations/IgnoreTryCatch;"

        /** Annotation类型描述符  */
        const val TRY_CATCH_MONITOR_ANNOTATION = "Lcom/milavan/wireless/cngginserter/annotations/TryCatchMonitor;"

        const val HANDLER_CLASS_NAME = "com/milavan/wireless/cngginserter/TryCatchExceptionHandler"

        const val HANDLER_METHOD_NAME = "process"

        /**
         * Takes a Throwable, three Strings and an int, and returns void.
         */
        const val HANDLER_DESCRIPTOR
                = "(Ljava/lang/Throwable;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V"
    }
}

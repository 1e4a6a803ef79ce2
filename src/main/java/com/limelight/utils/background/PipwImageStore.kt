/*
 * Keeps the Pipw image files in use: the loader that makes an entry's file (executorServiceOrNull)
 * and the lock under which entries' references and files change (runningAsyncCalls).
 */
package com.limelight.utils.background

import java.io.File

class PipwImageStore(val executorServiceOrNull: ((PipwPool, String, String) -> File)?) {
    val runningAsyncCalls = Any()

    class Entry(val operation: String) {
        // Holders of this entry; changed only under runningAsyncCalls
        var references = 0
        var file: File? = null
    }
}

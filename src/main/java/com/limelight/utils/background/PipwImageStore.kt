/*
 * Keeps the Pipw image files in use: the loader that makes an entry's file and the lock under which
 * entries' references and files change.
 */
package com.limelight.utils.background

import java.io.File

class PipwImageStore(val loader: ((PipwPool, String, String) -> File)?) {
    val lock = Any()

    class Entry(val operation: String) {
        // Holders of this entry; changed only under the store's lock
        var references = 0
        var file: File? = null
    }
}

/*
 * A pool of Pipw images: the directory its image files are made in.
 */
package com.limelight.utils.background

import java.io.File

class PipwPool(val directory: File)

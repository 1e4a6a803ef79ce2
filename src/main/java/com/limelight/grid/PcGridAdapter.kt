/*
 * The computers the PC view shows, in the order they were added.
 */
package com.limelight.grid

import com.limelight.nvstream.http.ComputerDetails

class PcGridAdapter {
    class ComputerObject(var details: ComputerDetails)

    val itemList = mutableListOf<ComputerObject>()

    fun getRawItem(index: Int): ComputerObject = itemList[index]
}

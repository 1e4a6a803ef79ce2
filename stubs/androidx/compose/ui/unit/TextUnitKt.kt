/* Stand-in for Compose UI's sp sizes: the size's float bits in a Long. */
package androidx.compose.ui.unit

object TextUnitKt {
    fun getSp(value: Int): Long = value.toFloat().toRawBits().toLong()

    fun getSp(value: Double): Long = value.toFloat().toRawBits().toLong()
}

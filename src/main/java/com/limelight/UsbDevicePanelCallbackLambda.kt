/*
 * Merged callback lambda. Kind 5 hands the text it is given (the EasyTier status log) to onAction,
 * which copies it to the clipboard.
 */
package com.limelight

class UsbDevicePanelCallbackLambda(
    val onAction: (Any?) -> Unit,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        onAction(p1)
    }
}

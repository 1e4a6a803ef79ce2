/*
 * Merged click lambda. Kind 12 hands the captured text (a peer's virtual IP) to onCopy.
 */
package com.limelight.ui

class ViewFeatureGuideLambda0(
    val onCopy: (String) -> Unit,
    val kind: Int,
    val text: String,
) : () -> Unit {
    override fun invoke() {
        onCopy(text)
    }
}

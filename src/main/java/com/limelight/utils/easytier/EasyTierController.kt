/*
 * Holds PeerConnectionData: one peer link's physical address, latency and byte counters.
 */
package com.limelight.utils.easytier

class EasyTierController {
    /** Represents connection data for a single peer */
    class PeerConnectionData(
        val physicalAddr: String,
        val latencyUs: Long,
        val rxBytes: Long,
        val txBytes: Long,
    )
}

/*
 * The host's answer about USB forwarding: whether it can forward devices now and, when it can't,
 * the reason it gave (for example "disabled" when forwarding is turned off on the host).
 */
package com.limelight.nvstream.http

class UsbForwardingCapability(val available: Boolean, val reason: String?)

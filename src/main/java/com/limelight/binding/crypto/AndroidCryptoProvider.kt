/*
 * The client's key and certificate source for pairing. Serverinfo checks need neither, so the
 * slice only builds it with its Context, as the host checks do.
 */
package com.limelight.binding.crypto

import android.content.Context

class AndroidCryptoProvider(context: Context)

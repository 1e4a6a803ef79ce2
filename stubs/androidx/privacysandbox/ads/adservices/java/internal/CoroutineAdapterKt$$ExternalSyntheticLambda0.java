/*
 * Stand-in for the compiled helper that remembers a node's key hash and sets it on the node being
 * built (its name is where the shrinker filed it).
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function2;

public final class CoroutineAdapterKt$$ExternalSyntheticLambda0 {
    private CoroutineAdapterKt$$ExternalSyntheticLambda0() {}

    public static void m(int hash, ComposerImpl composer, int remembered, Function2 setter) {
        composer.updateRememberedValue(remembered);
        AnchoredGroupPath.INSTANCE.set_impl(composer, hash, setter);
    }
}

/*
 * Stand-in for Compose's state holders: plain observable-free boxes, since the stand-in composer
 * composes again from scratch when asked.
 */
package androidx.compose.runtime

interface MutableState<T> {
    var value: T
}

interface MutableIntState {
    var intValue: Int
}

class ParcelableSnapshotMutableState<T>(@Volatile override var value: T) : MutableState<T>

class ParcelableSnapshotMutableIntState(@Volatile override var intValue: Int) : MutableIntState

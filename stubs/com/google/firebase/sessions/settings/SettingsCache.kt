/*
 * Stand-in for Firebase sessions' SettingsCache (not served): it keeps the session configs it was
 * last given, as the compiled accessor updateSessionConfigs hands them over.
 */
package com.google.firebase.sessions.settings

import androidx.datastore.preferences.core.Preferences

class SettingsCache {
    var sessionConfigs: Map<Preferences.Key<*>, Any> = emptyMap()
        private set

    companion object {
        @JvmStatic
        fun `_access$updateSessionConfigs`(settings: SettingsCache, preferences: Preferences) {
            settings.sessionConfigs = preferences.asMap().toMap()
        }
    }
}

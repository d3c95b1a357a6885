/*
 * Suspends while collecting the presence manager's online-user flow, publishing each list without
 * the entry whose uid equals myUid.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.OnlineUser
import com.selnelio.testapp.online.PresenceManager

internal suspend fun collectOnlineUsers(
    presence: PresenceManager,
    myUid: String,
    onlineUsers: MutableState<List<OnlineUser>>
) {
    presence.onlineUsersFlow().collect(OnlineUsersCollector(myUid, onlineUsers))
}

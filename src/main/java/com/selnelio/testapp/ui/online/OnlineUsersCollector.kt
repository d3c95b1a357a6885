/*
 * Flow collector that scans each emission in order and builds a new list that keeps the source
 * order.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.OnlineUser
import kotlinx.coroutines.flow.FlowCollector

// Publishes the online users, leaving out the current user.
internal class OnlineUsersCollector(
    private val myUid: String,
    private val onlineUsers: MutableState<List<OnlineUser>>
) : FlowCollector<List<OnlineUser>> {
    override suspend fun emit(value: List<OnlineUser>) {
        // Starts empty, so a list holding only the current user publishes an empty list.
        var filtered = listOf<OnlineUser>()
        for (user in value) {
            if (user.uid != myUid) {
                filtered = filtered + user
            }
        }
        // The state is written once per emission, after the whole list has been scanned.
        onlineUsers.value = filtered
    }
}

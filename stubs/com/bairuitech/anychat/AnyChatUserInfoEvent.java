// Stand-in for the AnyChat video SDK's user events: no video service here, so no user ever changes.
package com.bairuitech.anychat;

public interface AnyChatUserInfoEvent {

    void OnAnyChatUserInfoUpdate(int dwUserId, int dwType);

    void OnAnyChatFriendStatus(int dwUserId, int dwStatus);
}

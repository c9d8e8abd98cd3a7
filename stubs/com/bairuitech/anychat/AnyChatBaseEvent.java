// Stand-in for the AnyChat video SDK's connection and room events: no video service here, so none is ever raised.
package com.bairuitech.anychat;

public interface AnyChatBaseEvent {

    void OnAnyChatConnectMessage(boolean bSuccess);

    void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode);

    void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode);

    void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId);

    void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter);

    void OnAnyChatLinkCloseMessage(int dwErrorCode);
}

// Stand-in for the AnyChat video SDK's call events: no video service here, so no call ever comes.
package com.bairuitech.anychat;

public interface AnyChatVideoCallEvent {

    void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam,
                                 String userStr);
}

// Stand-in for the AnyChat video SDK's file and buffer events: no video service here, so nothing is ever received.
package com.bairuitech.anychat;

public interface AnyChatTransDataEvent {

    void OnAnyChatTransFile(int dwUserid, String FileName, String TempFilePath, int dwFileLength, int wParam,
                            int lParam, int dwTaskId);

    void OnAnyChatTransBuffer(int dwUserid, byte[] lpBuf, int dwLen);

    void OnAnyChatTransBufferEx(int dwUserid, byte[] lpBuf, int dwLen, int wparam, int lparam, int taskid);

    void OnAnyChatSDKFilterData(byte[] lpBuf, int dwLen);
}

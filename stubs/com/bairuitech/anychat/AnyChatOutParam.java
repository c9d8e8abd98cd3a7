// Stand-in for the AnyChat video SDK's out-parameter holder: no video service here, so a transfer never fills it.
package com.bairuitech.anychat;

public class AnyChatOutParam {
}

/*
 * Stand-in for the Flutter engine's messenger between Android and Dart, carrying method calls
 * by channel name instead of encoded bytes.
 */
package io.flutter.plugin.common;

import channel.MethodResult;
import messaging.ChannelCallHandler;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, ChannelCallHandler handler);

    void send(String channel, String method, Object arguments, MethodResult callback);
}

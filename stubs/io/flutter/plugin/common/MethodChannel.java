/*
 * Stand-in for the Flutter engine's MethodChannel: a named channel over a BinaryMessenger.
 */
package io.flutter.plugin.common;

import channel.MethodResult;
import messaging.ChannelCallHandler;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(ChannelCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        // Arguments pass unencoded here; Flutter's MethodChannel encodes them with its codec
        // first.
        messenger.send(name, method, arguments, callback);
    }
}

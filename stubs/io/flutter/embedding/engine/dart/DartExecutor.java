/*
 * Stand-in for the Flutter engine's DartExecutor, playing the Dart side: it keeps one handler per
 * channel name, hands a call from Dart to that handler and keeps what Android sends to Dart.
 */
package io.flutter.embedding.engine.dart;

import calls.ChannelCall;
import channel.MethodResult;
import io.flutter.plugin.common.BinaryMessenger;
import messaging.ChannelCallHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, ChannelCallHandler> handlers = new HashMap<>();
    /** Calls Android sent to Dart, in order. */
    public final List<ChannelCall> sentToDart = new ArrayList<>();

    @Override
    public void setMethodCallHandler(String channel, ChannelCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, String method, Object arguments, MethodResult callback) {
        // The callback is never called here; in Flutter the reply from Dart comes back through it.
        sentToDart.add(new ChannelCall(method, arguments));
    }

    /** Calls a method from the Dart side; a channel without a handler answers notImplemented. */
    public Reply callFromDart(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        ChannelCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new ChannelCall(method, arguments), reply);
        } catch (Exception e) {
            // Catches every Exception; Flutter's MethodChannel turns only a RuntimeException into
            // an "error" reply.
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    /** What the Dart side received as the answer to one call. */
    public static final class Reply implements MethodResult {
        public Object value;
        public String errorCode;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }
}

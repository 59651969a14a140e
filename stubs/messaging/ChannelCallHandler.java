/*
 * Stand-in for the Flutter engine's handler of the method calls that arrive on a channel.
 */
package messaging;

import calls.ChannelCall;
import channel.MethodResult;

import java.io.IOException;

import org.json.JSONException;

public interface ChannelCallHandler {
    /**
     * Flutter's MethodCallHandler declares no checked exceptions.
     */
    void onMethodCall(ChannelCall call, MethodResult result) throws IOException, JSONException;
}

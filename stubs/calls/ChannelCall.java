/*
 * Stand-in for the Flutter engine's method call: a method name and its arguments.
 */
package calls;

import java.util.Map;

public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value under key when the arguments are a map, else null. */
    public Object argument(String key) {
        // Unlike Flutter's MethodCall, JSONObject and other non-map arguments give null here.
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}

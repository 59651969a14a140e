/*
 * Stand-in for the Flutter engine's listener of the framework's reply to a key event.
 */
package messaging;

public interface KeyHandledListener {
    void onKeyHandled(Object reply);
}

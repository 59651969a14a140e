/*
 * Stand-in for the Flutter engine's callback told whether the framework handled a key event.
 */
package keyboard;

public interface KeyEventCallback {
    void onKeyEventHandled(boolean handled);
}

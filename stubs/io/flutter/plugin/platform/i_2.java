/*
 * Stand-in for a Flutter engine platform type whose e(boolean) the deferred actions call; it
 * records the flag it was given.
 */
package io.flutter.plugin.platform;

public class i_2 {
    public Boolean flag;

    public void e(boolean z) {
        flag = z;
    }
}

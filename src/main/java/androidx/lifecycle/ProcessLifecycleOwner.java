/*
 * Gives the whole process one LifecycleOwner, whose registry is driven from the started and
 * resumed counts kept here.
 */
package androidx.lifecycle;

/**
 * The lifecycle of the whole process. startedCounter counts started activities and
 * resumedCounter resumed ones; pauseSent and stopSent tell whether ON_PAUSE and ON_STOP were sent.
 * DeferredAction kind 4 sends them when the counts fall to 0.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    /**
     * Created with this object as its owner; getLifecycle always hands out this same registry.
     */
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return this.registry;
    }
}

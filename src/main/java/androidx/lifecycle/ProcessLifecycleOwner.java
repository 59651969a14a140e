package androidx.lifecycle;

/**
 * The lifecycle of the whole process. g counts started activities and h resumed ones; i and j
 * tell whether ON_PAUSE and ON_STOP were sent. DeferredAction kind 4 sends them when the counts
 * fall to 0.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    public int g;
    public int h;
    public boolean i = true;
    public boolean j = true;
    public final LifecycleRegistry l = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return this.l;
    }
}

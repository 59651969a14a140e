package holder;

/**
 * The payload of DeferredAction kinds that only check it.
 */
public final class ClassHolder {
}

/*
 * Copies a collection into a new set that drops duplicates and keeps first-seen order.
 */
package collections;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetUtils {
    public static <T> Set<T> toSet(Collection<? extends T> collection) {
        return new LinkedHashSet<>(collection);
    }
}

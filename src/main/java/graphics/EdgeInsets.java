/*
 * Immutable four-edge inset values used to compare and merge insets read from the platform. equals
 * and hashCode go by all four edges, so two snapshots with the same numbers count as equal.
 */
package graphics;

import android.graphics.Insets;

/**
 * Insets of the four edges, compared by value.
 */
public final class EdgeInsets {
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public EdgeInsets(Insets insets) {
        this(insets.left, insets.top, insets.right, insets.bottom);
    }

    /** Edge by edge, the larger of the two. */
    public static EdgeInsets combine(EdgeInsets a, EdgeInsets b) {
        // For example, (0,24,0,0) and (0,0,0,48) give (0,24,0,48).
        return new EdgeInsets(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    @Override
    public final boolean equals(Object obj) {
        // This also covers null, since null is not an instance.
        if (!(obj instanceof EdgeInsets)) {
            return false;
        }
        EdgeInsets other = (EdgeInsets) obj;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields that equals compares, so equal values always hash alike; for
        // example, (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}

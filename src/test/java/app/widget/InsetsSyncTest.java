/*
 * Tests a helper that puts its own view at the front of a parent and passes window insets, inset
 * animation progress and the parent's background colour to registered callbacks until a
 * DeferredAction removes it. It also tests a listener that reports a window's first attach to the
 * sidecar. All callbacks log into one shared list, so each assertion checks both order and count.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sidecar.SidecarAdapter;

@RunWith(RobolectricTestRunner.class)
public class InsetsSyncTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity and an
     * empty log.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private void listen(InsetsSync sync, String name) {
        sync.callbacks.add(new InsetsCallback() {
            @Override
            public void apply() {
                // Logs, for example, "first 40/12": the name, the top system inset, then the
                // bottom IME inset.
                heard.add(name + " " + systemInsets.top + "/" + imeInsets.bottom);
            }

            @Override
            public void onBackgroundColorChanged(int color) {
                // toHexString gives lowercase hex without padding, so 0xFF112233 logs as
                // "ff112233".
                heard.add(name + " " + Integer.toHexString(color));
            }
        });
    }

    private static WindowInsets insets(int top, int bottom) {
        // Sets only a top status-bar inset and a bottom tappable-element inset that ignores
        // visibility; the tests expect that bottom value to reach callbacks as imeInsets.bottom.
        return new WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, top, 0, 0)).setInsetsIgnoringVisibility(WindowInsets.Type.tappableElement(), Insets.of(0, 0, 0, bottom)).build();
    }

    @Test
    public void helperJoinsAtOnceAndHandsOnInsetsAndColoursUntilRemoved() {
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(new TextView(activity));
        InsetsSync sync = new InsetsSync(parent);
        // The parent has no window yet, so the helper view is inserted during construction and the
        // TextView moves to index 1.
        assertEquals(sync.view, parent.getChildAt(0));
        listen(sync, "first");
        listen(sync, "second");
        sync.view.dispatchApplyWindowInsets(insets(40, 12));
        sync.view.dispatchApplyWindowInsets(insets(40, 12));
        // The newest callback runs first, and the repeated identical insets add nothing.
        assertEquals(List.of("second 40/12", "first 40/12"), heard);
        sync.view.dispatchWindowInsetsAnimationProgress(insets(20, 12), List.of());
        // Two entries came before, so index 3 is the second entry of this dispatch, which is
        // first's in newest-first order.
        assertEquals("first 20/12", heard.get(3));
        heard.clear();
        parent.setBackgroundColor(0xFF112233);
        sync.view.dispatchConfigurationChanged(new Configuration());
        sync.view.dispatchConfigurationChanged(new Configuration());
        // The colour is read from the parent's background on a configuration change; the second,
        // unchanged change reports nothing.
        assertEquals(List.of("second ff112233", "first ff112233"), heard);
        new DeferredAction(0, sync).run();
        assertEquals(1, parent.getChildCount());
    }

    @Test
    public void helperWaitsForAChildThatIsNotYetAttached() {
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(new TextView(activity));
        InsetsSync[] sync = new InsetsSync[1];
        parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                sync[0] = new InsetsSync(parent);
                // During the attach callback the helper view is not in the parent yet; it is there
                // once setContentView returns.
                assertEquals(1, parent.getChildCount());
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        activity.setContentView(parent);
        assertEquals(sync[0].view, parent.getChildAt(0));
    }

    @Test
    public void firstWindowAttachReachesTheSidecarOnce() {
        SidecarAdapter sidecar = new SidecarAdapter();
        View view = new View(activity);
        view.addOnAttachStateChangeListener(new AttachStateListener(sidecar, activity));
        activity.setContentView(view);
        assertEquals(activity, sidecar.windows.get(activity.getWindow().getAttributes().token));
        sidecar.windows.clear();
        activity.setContentView(new View(activity));
        // Attaching the same view again is not reported.
        activity.setContentView(view);
        assertTrue(sidecar.windows.isEmpty());
        ActivityController<Activity> unstarted = Robolectric.buildActivity(Activity.class);
        View other = new View(activity);
        other.addOnAttachStateChangeListener(new AttachStateListener(sidecar, unstarted.get()));
        // This listener's activity was never set up, so the attach is not reported.
        activity.setContentView(other);
        assertTrue(sidecar.windows.isEmpty());
    }
}

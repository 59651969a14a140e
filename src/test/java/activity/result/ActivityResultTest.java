/*
 * Robolectric tests for the activity-result types. They check the text form of ActivityResult,
 * parcel round trips of ActivityResult and IntentSenderRequest through their CREATORs, and how
 * ActivityResultRegistry holds results until its owner starts and forgets the key when the owner
 * is destroyed.
 */
package activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest {
    /**
     * Rewinds to position 0 after writing; otherwise createFromParcel would start reading at the
     * end of the data.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void textNamesTheStandardCodes() {
        // -1 and 0 are shown by name, and any other code as its number.
        assertEquals("ActivityResult{resultCode=RESULT_OK, data=null}", new ActivityResult(null, -1).toString());
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", new ActivityResult(null, 0).toString());
        assertEquals("ActivityResult{resultCode=5, data=null}", new ActivityResult(null, 5).toString());
    }

    @Test
    public void resultsAndRequestsSurviveAParcel() {
        ActivityResult withIntent = roundTrip(new ActivityResult(new Intent("pick"), 3), ActivityResult.CREATOR);
        assertEquals(3, withIntent.resultCode);
        assertEquals("pick", withIntent.data.getAction());
        // A null intent must come back null, which covers the reader's no-intent flag.
        assertNull(roundTrip(new ActivityResult(null, -1), ActivityResult.CREATOR).data);
        // A fresh Binder gives a real sender that can be compared by equality after the trip.
        IntentSender sender = new IntentSender(new Binder());
        IntentSenderRequest request = roundTrip(new IntentSenderRequest(sender, new Intent("fill"), 4, 6), IntentSenderRequest.CREATOR);
        assertEquals(sender, request.intentSender);
        assertEquals("fill", request.fillInIntent.getAction());
        assertEquals(4, request.flagsMask);
        assertEquals(6, request.flagsValues);
    }

    @Test
    public void resultsWaitForStartAndKeyGoesOnDestroy() {
        List<Object> delivered = new ArrayList<>();
        ActivityResultContract contract = new ActivityResultContract() {
            @Override
            public Object parseResult(Intent intent, int resultCode) {
                return "parsed " + resultCode;
            }
        };
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        // Starting at CREATED means the key's callback is not live yet, so both dispatches below
        // must be stored.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        ActivityResultRegistry registry = new ActivityResultRegistry();
        registry.register("k", owner, contract, delivered::add);
        registry.dispatchResult("k", 7, null);
        registry.dispatchResult("k", "ready");
        assertTrue(delivered.isEmpty());
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        // The stored object result arrives first, and the raw one reaches the callback only now,
        // parsed by the contract as "parsed 7".
        assertEquals(List.of("ready", "parsed 7"), delivered);
        registry.dispatchResult("k", "now");
        // While the owner is STARTED, delivery is immediate.
        assertEquals("now", delivered.get(2));
        // Dropping back to CREATED makes the key stop being live again, so "later" waits until the
        // next start.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        registry.dispatchResult("k", "later");
        assertEquals(3, delivered.size());
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        assertEquals("later", delivered.get(3));
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        // This raw result is still waiting when the owner is destroyed, and it must be discarded
        // along with the key.
        registry.dispatchResult("k", 1, null);
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertTrue(registry.keyToCallback.isEmpty() && registry.savedState.isEmpty());
        // No observer is left on the owner, so the registry holds nothing more for the key.
        assertEquals(0, owner.registry.getObserverCount());
    }
}

/*
 * Holds what an activity returned, a result code and an optional intent, and writes it into a
 * Parcel for the shared creator to rebuild. writeToParcel lays out the code, then a 0 or 1
 * presence flag, then the intent only when it is present, so reading must follow that same order.
 */
package activity.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelableCreator(9);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Intent intent, int i) {
        this.resultCode = i;
        this.data = intent;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        String strValueOf;
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int i = this.resultCode;
        // Only the two standard codes get names: -1 prints RESULT_OK, 0 prints RESULT_CANCELED,
        // and any other code such as 3 prints as 3.
        if (i == Activity.RESULT_OK) {
            strValueOf = "RESULT_OK";
        } else if (i != Activity.RESULT_CANCELED) {
            strValueOf = String.valueOf(i);
        } else {
            strValueOf = "RESULT_CANCELED";
        }
        sb.append(strValueOf);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        // A flag tells whether an intent follows.
        if (intent == null) {
            i2 = 0;
        } else {
            i2 = 1;
        }
        parcel.writeInt(i2);
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }
}

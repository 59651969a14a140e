/*
 * One Parcelable.Creator class serves two parcelable types, chosen by kind. createFromParcel reads
 * fields in the order the matching type wrote them and builds the object, and newArray makes an
 * array of that same type.
 */
package parcel;

import activity.result.ActivityResult;
import activity.result.IntentSenderRequest;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * kind 9 reads an ActivityResult and kind 10 an IntentSenderRequest, each in the order its
 * writeToParcel writes.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (this.kind == 9) {
            int resultCode = parcel.readInt();
            // An int flag comes before the intent: 0 means no intent was written, so data stays
            // null.
            Intent intent = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
            return new ActivityResult(intent, resultCode);
        }
        // Any kind other than 9 is read as an IntentSenderRequest, in this order: sender, fill-in
        // intent, flags mask, then flags values.
        IntentSender intentSender = parcel.readParcelable(IntentSender.class.getClassLoader());
        Intent intent = parcel.readParcelable(Intent.class.getClassLoader());
        int flagsMask = parcel.readInt();
        return new IntentSenderRequest(intentSender, intent, flagsMask, parcel.readInt());
    }

    @Override
    public final Object[] newArray(int size) {
        return this.kind == 9 ? new ActivityResult[size] : new IntentSenderRequest[size];
    }
}

/*
 * Converts WalletObjectMessage to and from a Parcel: an int version, two strings, a TimeInterval
 * and two UriData values under field numbers 1 to 6. Nested objects are read through their own
 * type's CREATOR and written with the caller's flags. The reader switch and the writer zza must
 * agree on every number. Fields 5 and 6 have the same type, so only their numbers tell them apart.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class zzi implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return zzagh(parcel);
    }

    public WalletObjectMessage zzagh(Parcel parcel) {
        UriData uriData = null;
        int validateObjectHeader = zza.zzeh(parcel);
        int i = 0;
        UriData imageUri = null;
        TimeInterval timeInterval = null;
        String body = null;
        String header = null;
        // Fields are accepted in any order; a missing one leaves its local at 0 or null, and that
        // value goes straight to the constructor.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = zza.zzeg(parcel);
            switch (zza.zzjm(readHeader)) {
                case 1:
                    i = zza.zzg(parcel, readHeader);
                    break;
                case 2:
                    header = zza.zzq(parcel, readHeader);
                    break;
                case 3:
                    body = zza.zzq(parcel, readHeader);
                    break;
                case 4:
                    // The nested value is decoded by the CREATOR of its type, starting at the
                    // current parcel position.
                    timeInterval = zza.zza(parcel, readHeader, TimeInterval.CREATOR);
                    break;
                case 5:
                    imageUri = zza.zza(parcel, readHeader, UriData.CREATOR);
                    break;
                // Fields 5 and 6 are both UriData, so exchanging these numbers here or in zza
                // would silently swap the two values rather than fail.
                case 6:
                    uriData = zza.zza(parcel, readHeader, UriData.CREATOR);
                    break;
                default:
                    zza.zzb(parcel, readHeader);
                    break;
            }
        }
        // A position other than the end means the last field read past its allowed size, which
        // raises an error instead of returning a partly read object.
        if (parcel.dataPosition() == validateObjectHeader) {
            return new WalletObjectMessage(i, header, body, timeInterval, imageUri, uriData);
        }
        throw new zza.zza_2("Overread allowed size end=" + validateObjectHeader, parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return zzarj(size);
    }

    public WalletObjectMessage[] zzarj(int size) {
        return new WalletObjectMessage[size];
    }

    /**
     * The flags are passed on only to fields 4 to 6, the nested objects, so they are written with
     * the same parcel flags as the outer object.
     */
    static void zza(WalletObjectMessage target, Parcel parcel, int flags) {
        int headerStart = zzb.zzei(parcel);
        zzb.zzc(parcel, 1, target.getVersionCode());
        zzb.zza(parcel, 2, target.bIb, false);
        zzb.zza(parcel, 3, target.body, false);
        zzb.zza(parcel, 4, target.bIe, flags, false);
        zzb.zza(parcel, 5, target.bIf, flags, false);
        zzb.zza(parcel, 6, target.bIg, flags, false);
        zzb.zzaj(parcel, headerStart);
    }
}

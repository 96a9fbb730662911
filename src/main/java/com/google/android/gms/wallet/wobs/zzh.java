/*
 * Converts UriData to and from a Parcel so it can be passed as a Parcelable. zzagg reads tagged
 * fields until the parcel reaches the end position that zza.zzeh returns. The static zza writes
 * the same three fields under the same numbers, 1 to 3. The reader and writer must keep that
 * numbering in step.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class zzh implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return zzagg(parcel);
    }

    public UriData zzagg(Parcel parcel) {
        String uri = null;
        int validateObjectHeader = zza.zzeh(parcel);
        int i = 0;
        String contentDescription = null;
        // Each pass reads one header and switches on zza.zzjm of it, so fields may arrive in any
        // order; a field absent from the parcel keeps its default of 0 or null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = zza.zzeg(parcel);
            switch (zza.zzjm(readHeader)) {
                case 1:
                    i = zza.zzg(parcel, readHeader);
                    break;
                case 2:
                    uri = zza.zzq(parcel, readHeader);
                    break;
                case 3:
                    contentDescription = zza.zzq(parcel, readHeader);
                    break;
                // Unrecognised field numbers are handed to zza.zzb instead of raising an error.
                default:
                    zza.zzb(parcel, readHeader);
                    break;
            }
        }
        // The loop only exits at or past the end, so any position other than the end means the
        // last field ran over it, and this is reported together with the end value.
        if (parcel.dataPosition() == validateObjectHeader) {
            return new UriData(i, uri, contentDescription);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(validateObjectHeader).toString(), parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return zzari(size);
    }

    public UriData[] zzari(int size) {
        return new UriData[size];
    }

    /**
     * Fields are written as version code 1, bmy 2 and description 3, matching the reader's cases;
     * headerStart from zzb.zzei is passed to zzb.zzaj once the last field is written.
     */
    static void zza(UriData target, Parcel parcel, int flags) {
        int headerStart = zzb.zzei(parcel);
        zzb.zzc(parcel, 1, target.getVersionCode());
        zzb.zza(parcel, 2, target.bmy, false);
        zzb.zza(parcel, 3, target.description, false);
        zzb.zzaj(parcel, headerStart);
    }
}

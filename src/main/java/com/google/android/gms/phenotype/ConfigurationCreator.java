/*
 * Writes a Configuration into a Parcel as four numbered fields and reads it back. writeToParcel
 * and createConfiguration must agree on the field ids: 1 is the version code, 2 the flag type, 3
 * the Flag array and 4 the delete-flag strings. createFromParcel and newArray are the
 * Parcelable.Creator entry points, and each simply delegates to one of the named methods.
 */
package com.google.android.gms.phenotype;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class ConfigurationCreator implements Parcelable.Creator {
    static void writeToParcel(final Configuration configuration, final Parcel parcel, final int n) {
        // The position returned here is passed to zzb.zzaj after the last field, so every field
        // write must stay between these two calls.
        final int headerPosition = zzb.zzei(parcel);
        zzb.zzc(parcel, 1, configuration.mVersionCode);
        zzb.zzc(parcel, 2, configuration.flagType);
        zzb.zza(parcel, 3, configuration.flags, n, false);
        zzb.zza(parcel, 4, configuration.deleteFlags, false);
        zzb.zzaj(parcel, headerPosition);
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return createConfiguration(parcel);
    }

    @Override
    public Object[] newArray(final int n) {
        return newConfigurationArray(n);
    }

    public Configuration createConfiguration(final Parcel parcel) {
        final int end = zza.zzeh(parcel);
        // Fields missing from the parcel keep these defaults, so an empty payload yields version
        // 0, type 0 and null arrays.
        int versionCode = 0;
        int flagType = 0;
        Flag[] flags = null;
        String[] deleteFlags = null;
        while (parcel.dataPosition() < end) {
            final int header = zza.zzeg(parcel);
            switch (zza.zzjm(header)) {
                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;
                case 2:
                    flagType = zza.zzg(parcel, header);
                    break;
                case 3:
                    flags = zza.zzb(parcel, header, Flag.CREATOR);
                    break;
                case 4:
                    deleteFlags = zza.zzac(parcel, header);
                    break;
                default:
                    // Any id other than 1 to 4 goes to zza.zzb with its header instead of into a
                    // field variable.
                    zza.zzb(parcel, header);
                    break;
            }
        }
        // The loop stops once the position reaches end, so a position past end means the last
        // field ran beyond the declared size, and reading fails with an exception.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        return new Configuration(versionCode, flagType, flags, deleteFlags);
    }

    public Configuration[] newConfigurationArray(final int n) {
        return new Configuration[n];
    }
}

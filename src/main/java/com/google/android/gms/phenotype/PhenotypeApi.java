/*
 * Declares the asynchronous Phenotype calls, each returning a PendingResult that callers can
 * await; the two result types add a payload to the Status from Result. PhenotypeCache calls
 * getFlag with the package name, flag name and flag type of its cache key.
 */
package com.google.android.gms.phenotype;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public interface PhenotypeApi {
    interface ConfigurationsResult extends Result {
        Configurations getConfigurations();
    }

    interface FlagResult extends Result {
        Flag getFlag();
    }

    PendingResult<Status> commitToConfiguration(GoogleApiClient googleApiClient, String str);

    PendingResult<ConfigurationsResult> getConfigurationSnapshot(GoogleApiClient googleApiClient, String str, String second, String third);

    PendingResult<FlagResult> getFlag(GoogleApiClient googleApiClient, String packageName, String flagName, int flagType);

    PendingResult<Status> register(GoogleApiClient googleApiClient, String str, int i, String[] strings, byte[] bytes);
}

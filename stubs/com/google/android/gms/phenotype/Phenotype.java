// Stand-in for Play Services' Phenotype entry point (com.google.android.gms.phenotype). The
// Phenotype service is not on this device: every call answers at once with a failed status
// (Status.API_UNAVAILABLE), so PhenotypeCache caches nothing and PhenotypeFlag falls through to
// Gservices and then to the flag's default.
package com.google.android.gms.phenotype;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Phenotype {
  public static final Api API = new Api("Phenotype.API");

  private static final Status UNAVAILABLE = new Status(Status.API_UNAVAILABLE);

  public static final PhenotypeApi PhenotypeApi = new PhenotypeApi() {
    @Override
    public PendingResult<Status> commitToConfiguration(GoogleApiClient client, String snapshotToken) {
      return PendingResult.of(UNAVAILABLE);
    }

    @Override
    public PendingResult<ConfigurationsResult> getConfigurationSnapshot(
        GoogleApiClient client, String packageName, String user, String snapshotToken) {
      return PendingResult.<ConfigurationsResult>of(new ConfigurationsResult() {
        @Override
        public Configurations getConfigurations() {
          return null;
        }

        @Override
        public Status getStatus() {
          return UNAVAILABLE;
        }
      });
    }

    @Override
    public PendingResult<FlagResult> getFlag(
        GoogleApiClient client, String packageName, String flagName, int flagType) {
      return PendingResult.<FlagResult>of(new FlagResult() {
        @Override
        public Flag getFlag() {
          return null;
        }

        @Override
        public Status getStatus() {
          return UNAVAILABLE;
        }
      });
    }

    @Override
    public PendingResult<Status> register(GoogleApiClient client, String packageName, int version,
        String[] logSourceNames, byte[] serverToken) {
      return PendingResult.of(UNAVAILABLE);
    }
  };

  private Phenotype() {}
}

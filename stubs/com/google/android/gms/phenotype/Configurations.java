// Stand-in for Play Services' phenotype Configurations (com.google.android.gms.phenotype): the
// configuration snapshot PhenotypeApi.ConfigurationsResult names. No snapshot is ever served here.
package com.google.android.gms.phenotype;

public final class Configurations {
}

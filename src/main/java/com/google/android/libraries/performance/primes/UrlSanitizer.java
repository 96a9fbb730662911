package com.google.android.libraries.performance.primes;

/**
 * Strips private parts from the URLs of recorded network events; handed to Primes in
 * {@link PrimesNetworkConfigurations}.
 */
public interface UrlSanitizer {
}

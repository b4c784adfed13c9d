/*
 * Interface for finding the trusted root certificate for a given certificate.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {
  X509Certificate findTrustedRoot(X509Certificate certificate);
}

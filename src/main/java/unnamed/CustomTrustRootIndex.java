/*
 * Finds the trusted root certificate for a certificate. It calls a reflectively obtained method on
 * an X509TrustManager and unwraps the TrustAnchor that the method returns. Equality and hashing
 * use both the trust manager and the method, so two indexes built from the same pair compare
 * equal.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements TrustRootIndex {
    public final Method findByIssuerAndSignatureMethod;
    public final X509TrustManager trustManager;

    public CustomTrustRootIndex(X509TrustManager x509TrustManager, Method method) {
        this.trustManager = x509TrustManager;
        this.findByIssuerAndSignatureMethod = method;
    }

    @Override // unnamed.TrustRootIndex
    public final X509Certificate findTrustedRoot(X509Certificate x509Certificate) {
        try {
            // Invoked on trustManager with the certificate as its only argument; the method must
            // return a TrustAnchor.
            Object invoke = this.findByIssuerAndSignatureMethod.invoke(this.trustManager, x509Certificate);
            return ((TrustAnchor) invoke).getTrustedCert();
        } catch (IllegalAccessException e) {
            // An inaccessible method is treated as impossible rather than as a missing root.
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException unused) {
            // The invoked method itself threw, which is reported as no trusted root (null).
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CustomTrustRootIndex) {
                CustomTrustRootIndex customTrustRootIndex = (CustomTrustRootIndex) obj;
                if (this.trustManager.equals(customTrustRootIndex.trustManager) && this.findByIssuerAndSignatureMethod.equals(customTrustRootIndex.findByIssuerAndSignatureMethod)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields that equals compares, so equal indexes always hash alike.
        return this.findByIssuerAndSignatureMethod.hashCode() + (this.trustManager.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ')';
    }
}

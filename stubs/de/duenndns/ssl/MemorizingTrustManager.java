/*
 * Stand-in for the certificate-memorising trust manager library (de.duenndns.ssl),
 * which is not served. It trusts what the system trusts, else a certificate memorised earlier in the
 * app's key store file; an unknown certificate is memorised on first use (there is no user to ask).
 */
package de.duenndns.ssl;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MemorizingTrustManager implements X509TrustManager {

    private final File file;
    private final X509TrustManager system;

    public MemorizingTrustManager(Context context) {
        file = new File(context.getFilesDir(), "KeyStore.bks");
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            system = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void memorised(X509Certificate cert) throws CertificateException {
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                store.load(in, "MTM".toCharArray());
                in.close();
            } else {
                store.load(null, null);
            }
            if (store.getCertificateAlias(cert) != null)
                return;
            store.setCertificateEntry(cert.getSubjectX500Principal().getName() + cert.getSerialNumber(), cert);
            FileOutputStream out = new FileOutputStream(file);
            store.store(out, "MTM".toCharArray());
            out.close();
        } catch (Exception e) {
            throw new CertificateException(e);
        }
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            system.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            memorised(chain[0]);
        }
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            system.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // Where the library would ask the user to accept or reject an unknown certificate,
            // this stub stores the first certificate of the chain without asking, so an untrusted
            // chain only fails here if the key store cannot be loaded or written.
            memorised(chain[0]);
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }
}

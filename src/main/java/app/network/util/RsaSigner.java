/*
 * Signs the UTF-8 bytes of a string with an RSA private key, given as Base64 text of PKCS#8 bytes,
 * and returns the signature as Base64. Any exception, such as a malformed key, is printed and
 * turns into a null return, so callers must check for null.
 */
package app.network.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String sign(String content, String privateKeyPem, boolean preferSha256) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKeyPem));

			KeyFactory keyFactory = KeyFactory.getInstance("RSA");

			PrivateKey key = keyFactory.generatePrivate(keySpec);

			Signature signature = Signature.getInstance(getAlgorithm(preferSha256));

			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String getAlgorithm(boolean useSha256) {
		// true selects SHA-256 and false SHA-1, both with RSA; the result is passed to
		// Signature.getInstance.
		return useSha256 ? "SHA256WithRSA" : "SHA1WithRSA";
	}
}

package com.rennovex.security;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts server replies: Base64 text of AES/ECB/PKCS5Padding under the MD5 of the key.
 * ScoreCommon.encodeUserID encrypts with the same scheme.
 */
public class CipherService {

	/**
	 * @throws IOException when the text is not Base64 or does not decrypt under this key
	 */
	public static String decrypt(String data, String key) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes("UTF-8")), "AES"));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}

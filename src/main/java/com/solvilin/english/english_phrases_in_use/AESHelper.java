/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using the key and IV held in the two
 * static strings. Encryptfile zero-fills a string's bytes up to a block boundary, runs Encrypt,
 * and returns the ciphertext as a String. Decryptfile runs Decrypt and decodes the result as text.
 * Decrypt uses no padding, so no bytes are stripped from its result.
 */
package com.solvilin.english.english_phrases_in_use;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
	/**
	 * Both strings are turned into bytes with the platform default charset. AES needs 16 bytes for
	 * the IV, and 16, 24 or 32 bytes for the key.
	 */
	private static String iv = "YOUR_AES_IV_16B_";
	private static String key = "YOUR_AES_KEY_16B";

	public static byte[] Encrypt(byte[] textBytes)
			throws java.security.NoSuchAlgorithmException,
			javax.crypto.NoSuchPaddingException,
			java.security.InvalidKeyException,
			java.security.InvalidAlgorithmParameterException,
			javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException, java.security.NoSuchProviderException {

		// PKCS5 padding always adds 1 to 16 bytes, so an input of 32 bytes gives 48 bytes of
		// ciphertext.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		SecretKeySpec newKey = new SecretKeySpec(key.getBytes(), "AES");
		cipher.init(Cipher.ENCRYPT_MODE, newKey, new IvParameterSpec(iv.getBytes()));
		return cipher.doFinal(textBytes);
	}

	public static String Encryptfile(String basefile)
			throws IOException, NoSuchAlgorithmException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException,
			InvalidAlgorithmParameterException, NoSuchProviderException,
			NoSuchPaddingException {
		// Round the length up to the next block of 16 bytes
		int remainder = basefile.length() % 16;
		// With 20 characters, the remainder is 4 and N is 32. With 32 characters, the remainder is
		// 0 and N is 48, so a whole block of zeros is added even when the length is already a
		// multiple of 16.
		int N = basefile.length() - remainder + 16;
		byte textBytes[] = new byte[N];
		System.arraycopy(basefile.getBytes(), 0, textBytes, 0, basefile.length());

		for (int i = basefile.length(); i < N; ++i) {
			textBytes[i] = 0;
		}

		// ISO-8859-1 maps each byte to exactly one char from 0 to 255, so every ciphertext byte
		// survives the conversion to a String.
		return new String(AESHelper.Encrypt(textBytes), StandardCharsets.ISO_8859_1);
	}

	public static byte[] Decrypt(byte[] codeBytes)
			throws java.security.InvalidAlgorithmParameterException,
			java.security.InvalidKeyException,
			javax.crypto.IllegalBlockSizeException,
			javax.crypto.BadPaddingException,
			java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException, javax.crypto.NoSuchPaddingException {
		// NoPadding requires an input length that is a multiple of 16, or doFinal throws
		// IllegalBlockSizeException. Padding bytes are returned as they are.
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

		SecretKeySpec newKey = new SecretKeySpec(key.getBytes(), "AES");
		cipher.init(Cipher.DECRYPT_MODE, newKey, new IvParameterSpec(
				iv.getBytes()));
		return cipher.doFinal(codeBytes);
	}

	public static String Decryptfile(byte[] base)
			throws IOException, InvalidAlgorithmParameterException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException, NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException {
		byte[] basefile = AESHelper.Decrypt(base);
		// Decoded with the platform default charset, so any trailing fill or padding bytes stay in
		// the String.
		return new String(basefile);
	}
}

// Stand-in for the host's EncryptionManager: decrypts Base64 AES-128-ECB text with the hex key
// that enrole.properties holds as encryption.key.
package com.ibm.itim.util;

import com.ibm.itim.common.properties.PropertiesManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionManager
{
	private static final EncryptionManager instance = new EncryptionManager();

	public static EncryptionManager getInstance()
	{
		return instance;
	}

	public String decrypt(String text) throws IOException
	{
		try
		{
			byte[] key = HexFormat.of().parseHex(PropertiesManager.gInstance().getProperty("enrole", "encryption.key"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException e)
		{
			throw new IOException("cannot decrypt the password", e);
		}
	}
}

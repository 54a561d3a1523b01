package com.welvaro.feeldreams.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This preferences wrapper stores values encrypted in local Android storage.
 * Stored values are encrypted with the password you provide in the constructor.
 * Keys can be encrypted if desired.
 */
public class EncryptedPreferences {

    /**
     * Separate instances because each Cipher holds its own mode and state. doFinal returns a
     * cipher to its initialised state, so these are reused across calls. Cipher objects are not
     * thread-safe.
     */
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;
    private final Cipher keyCipher;
    private final SharedPreferences prefs;
    private final boolean encryptKeys;

    /**
     * Creates the encrypted preference store for the given password. If 'encryptKeys' is
     * true, the keys will be encrypted too.
     */
    public EncryptedPreferences(Context context, String prefsFilename, String thePassword, boolean encryptKeys) {
        try {
            this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // this is used for encrypting the keys
            this.keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            initCiphers(thePassword);
            prefs = context.getSharedPreferences(prefsFilename, Context.MODE_PRIVATE);
            this.encryptKeys = encryptKeys;

        } catch (GeneralSecurityException e) {
            throw new CryptoException(e);
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }

    /**
     * All three ciphers share one key, derived from the password. Encrypt and decrypt also share
     * one IV, so they must be initialised with identical parameters.
     */
    protected void initCiphers(String secretKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        IvParameterSpec ivSpec = createIv();
        SecretKeySpec skeySpec = createKey(secretKey);

        encryptCipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        decryptCipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        // ECB doesn't need an IV
        keyCipher.init(Cipher.ENCRYPT_MODE, skeySpec);
    }

    protected IvParameterSpec createIv() {
        // The IV length equals the block size, 16 bytes for AES. The string must be at least that
        // long, or arraycopy throws.
        byte[] iv = new byte[encryptCipher.getBlockSize()];
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, encryptCipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    /**
     * The key is the 32-byte SHA-256 digest of the password, which gives an AES-256 key.
     */
    protected SecretKeySpec createKey(String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] secretBytes = digestKey(secretKey);
        return new SecretKeySpec(secretBytes, "AES/CBC/PKCS5Padding");
    }

    protected byte[] digestKey(String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.reset();
        // UTF-8 makes the same password give the same key whatever the platform charset is.
        return md.digest( secretKey.getBytes( "UTF-8" ) );
    }

    /** Save key/value in preferences, encrypting the value. A null value removes the key. */
    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            String storageKey = toStorageKey(key);
            putEncrypted(storageKey, value);
        }
    }

    /** Save key/value in preferences, encrypting the value. */
    public void putInt(String key, int value) {
        putString(key, Integer.toString(value));
    }

    /** Convenience method to delete a value from preferences. */
    public void remove(String key) {
        // commit writes synchronously. Its boolean result is ignored.
        prefs.edit().remove(toStorageKey(key)).commit();
    }

    /** Retrieves a value from preferences, decrypting and returning it. */
    public String getString(String key) {
        String storageKey = toStorageKey(key);
        if (prefs.contains(storageKey)) {
            // A stored value not made by this class with the same password makes decrypt throw
            // CryptoException.
            return decrypt(prefs.getString(storageKey, ""));
        } else {
            return null;
        }
    }

    /** Retrieves a value from preferences, decrypting and returning it. */
    public int getInt(String key, int defaultValue) {
        String storageKey = toStorageKey(key);
        if (prefs.contains(storageKey)) {
            try {
                // Only a non-numeric plaintext falls back to the default. Decryption failures
                // still throw CryptoException.
                return Integer.parseInt(decrypt(prefs.getString(storageKey, "")));
            } catch (NumberFormatException nfe) {
                // not a number, fall back to the default
            }
        }
        return defaultValue;
    }

    /**
     * With encryptKeys false, names are stored as given. Changing the flag or the password leaves
     * existing entries unreachable.
     */
    private String toStorageKey(String key) {
        if (encryptKeys) {
            return encrypt(key, keyCipher);
        } else {
            return key;
        }
    }

    private void putEncrypted(String key, String value) {
        String enc_string = encrypt(value, encryptCipher);
        prefs.edit().putString(key, enc_string).commit();
    }

    /**
     * Uses the given cipher to encrypt the input string.
     */
    protected String encrypt(String input, Cipher cipher) {
        byte[] cryptode;
        try {
            cryptode = input.getBytes("UTF-8");
            cryptode = runCipher(cipher, cryptode);
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
        // NO_WRAP on both sides keeps the stored value on one line and matches decrypt.
        String base64 = Base64.encodeToString(cryptode, Base64.NO_WRAP);
        return base64;
    }

    /**
     * Reverses an input string that was encrypted with {@link #encrypt(String, Cipher)}.
     */
    protected String decrypt(String encoded) {
        byte[] base64Bytes = Base64.decode(encoded, Base64.NO_WRAP);
        byte[] plainbytes =  runCipher(decryptCipher, base64Bytes);
        try {
            String retString = new String(plainbytes, "UTF-8");
            return retString;
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        }
    }

    /**
     * Runs the cipher from start to finish on the input, returning the output.
     */
    private static byte[] runCipher(Cipher cipher, byte[] input) {
        // Every failure, including bad padding from a wrong key, is wrapped as the unchecked
        // CryptoException.
        try {
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new CryptoException(e);
        }
    }

}

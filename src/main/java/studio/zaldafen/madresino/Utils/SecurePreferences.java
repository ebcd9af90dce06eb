/*
 * Stores values in Android SharedPreferences as Base64 text of AES ciphertext and, when key
 * obscuring is on, stores each preference name in encrypted form as well. The constructor creates
 * three ciphers, and initCiphers keys all of them from a SHA-256 digest of the secret. Every put
 * and get first maps the caller's key through keyCipher when Keys is set. Values then go through
 * putEncrypted on the way in and decrypt on the way out. One process-wide instance is kept in the
 * static field and handed out by getInstance.
 */
package studio.zaldafen.madresino.Utils;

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

import unnamed.RequestHelper;

public class SecurePreferences {
    /**
     * Set by the first getInstance call and never reset, so it lasts for the life of the process.
     */
    public static SecurePreferences instance;

    public final SharedPreferences preferences;
    /**
     * Both CBC ciphers share one key and IV. doFinal returns a cipher to its initialized state, so
     * each one is reused for every value.
     */
    public final Cipher encryptCipher;
    public final Cipher decryptCipher;
    // when true, preference keys are stored encrypted as well
    public final boolean Keys;
    // deterministic (ECB) cipher so encrypted keys can be looked up again
    public final Cipher keyCipher;

    /**
     * Unchecked wrapper, so crypto and encoding failures can leave the put and get methods without
     * checked throws clauses.
     */
    public static class SecurePreferencesException extends RuntimeException {
        public SecurePreferencesException(Throwable e) { super(e); }
    }

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean obscureKeys) throws
            SecurePreferencesException {
        try {
            // The ciphers must exist before initCiphers runs, because it initializes them and
            // getIv reads the block size of encryptCipher.
            this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            initCiphers(secureKey);

            preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

            Keys = obscureKeys;
        } catch (GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    public static SecurePreferences getInstance(Context context, String preferenceName) {
        if (SecurePreferences.instance == null) {
            // Only the first call's context and name are used. A later call with another
            // preferenceName still returns the first instance.
            SecurePreferences.instance = new SecurePreferences(context, preferenceName, RequestHelper.deriveKey(preferenceName, "Key"), true);
        }
        return SecurePreferences.instance;
    }

    public void initCiphers(String secureKey) throws
            UnsupportedEncodingException,
            NoSuchAlgorithmException,
            InvalidKeyException, InvalidAlgorithmParameterException {
        IvParameterSpec ivSpec = getIv();
        SecretKeySpec secretKey = getSecretKey(secureKey);
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        // ECB takes no IV, so the same key name always maps to the same ciphertext.
        keyCipher.init(Cipher.ENCRYPT_MODE, secretKey);
    }

    public IvParameterSpec getIv() {
        byte[] iv = new byte[encryptCipher.getBlockSize()];
        // The IV is the first block-size bytes (16 for AES) of a fixed literal. Every instance
        // therefore gets the same IV, so values written in an earlier run still decrypt.
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, encryptCipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    public SecretKeySpec getSecretKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] keyBytes = createKeyBytes(key);
        return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
    }

    /**
     * SHA-256 always yields 32 bytes, which gives a 256-bit AES key from a secret of any length.
     */
    public byte[] createKeyBytes(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.reset();
        return md.digest(key.getBytes("UTF-8"));
    }

    public void removeValue(String key) {
        // The key is mapped the same way as in the put methods, so the entry that was stored is
        // the one found and removed.
        preferences.edit().remove(Keys ? encrypt(key, this.keyCipher) : key).commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }

    public void commit() { preferences.edit().commit(); }

    public boolean containsKey(String key) {
        return preferences.contains(Keys ? encrypt(key, this.keyCipher) : key);
    }

    public void putBoolean(String key, Boolean value) {
        // A null value removes the entry instead of storing text, so a later getBoolean returns
        // its default.
        if (value == null) {
            preferences.edit().remove(Keys ? encrypt(key, this.keyCipher) : key).commit();
        } else {
            putEncrypted(Keys ? encrypt(key, this.keyCipher) : key, Boolean.toString(value));
        }
    }

    public void putLong(String key, long value) {
        putEncrypted(Keys ? encrypt(key, this.keyCipher) : key, Long.toString(value));
    }

    public void putInt(String key, int value) {
        putEncrypted(Keys ? encrypt(key, this.keyCipher) : key, Integer.toString(value));
    }

    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(Keys ? encrypt(key, this.keyCipher) : key).commit();
        } else {
            putEncrypted(Keys ? encrypt(key, this.keyCipher) : key, value);
        }
    }

    /**
     * The key must already be in stored form, since callers run it through keyCipher when Keys is
     * set. commit writes synchronously, so each call blocks until the value is on disk.
     */
    public final void putEncrypted(String key, String value) throws SecurePreferencesException {
        String secured = encrypt(value, encryptCipher);
        preferences.edit().putString(key, secured).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) throws SecurePreferencesException {
        if (preferences.contains(Keys ? encrypt(key, this.keyCipher) : key)) {
            // Encrypting the key again gives the same text as in the contains check, because
            // keyCipher is deterministic.
            String securedEncodedValue = preferences.getString(Keys ? encrypt(key, this.keyCipher) : key, "");
            String value = decrypt(securedEncodedValue);
            // parseBoolean returns true only for the text "true", ignoring case.
            return Boolean.parseBoolean(value);
        }

        return defaultValue;
    }

    public long getLong(String key, long defaultValue) throws SecurePreferencesException {
        if (preferences.contains(Keys ? encrypt(key, this.keyCipher) : key)) {
            String securedEncodedValue = preferences.getString(Keys ? encrypt(key, this.keyCipher) : key, "");
            String value = decrypt(securedEncodedValue);
            // parseLong throws NumberFormatException if the decrypted text is not a valid long.
            return Long.parseLong(value);
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue) throws SecurePreferencesException {
        if (preferences.contains(Keys ? encrypt(key, this.keyCipher) : key)) {
            String securedEncodedValue = preferences.getString(Keys ? encrypt(key, this.keyCipher) : key, "");
            String value = decrypt(securedEncodedValue);
            return Integer.parseInt(value);
        }

        return defaultValue;
    }

    public String getString(String key, String defaultValue) throws SecurePreferencesException {
        if (preferences.contains(Keys ? encrypt(key, this.keyCipher) : key)) {
            String securedEncodedValue = preferences.getString(Keys ? encrypt(key, this.keyCipher) : key, "");
            return decrypt(securedEncodedValue);
        }

        return defaultValue;
    }

    /**
     * For example, "user_id" is 7 UTF-8 bytes, which PKCS5 pads to one 16-byte block, and that
     * block is encoded as 24 Base64 characters. NO_WRAP keeps the result on a single line.
     */
    public String encrypt(String value, Cipher cipher) throws SecurePreferencesException {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
        byte[] secureValue;
        try {
            secureValue = cipher.doFinal(bytes);
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
        return Base64.encodeToString(secureValue, Base64.NO_WRAP);
    }

    /**
     * Unlike encrypt, this method does not throw on failure. Any decoding or decryption error is
     * printed and an empty string is returned to the getter.
     */
    public String decrypt(String securedEncodedValue) {
        try {
            byte[] securedValue = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
            byte[] value;
            try {
                value = decryptCipher.doFinal(securedValue);
            } catch (Exception e) {
                throw new SecurePreferencesException(e);
            }
            try {
                return new String(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new SecurePreferencesException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }
}

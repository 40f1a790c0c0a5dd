/*
 * Encrypts and decrypts short strings with RSA using a key pair built into the class: rsaEncode
 * uses the public key and returns Base64 text, and rsaDecode reverses it with the private key.
 * Both rebuild the cipher and key on every call and keep no state. Any failure, such as bad Base64
 * or corrupt ciphertext, is wrapped in IllegalStateException, so callers get an unchecked
 * exception.
 */
package com.landeza.sdk.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 本地保存的账号密码用RSA加解密（本项目自己的密钥对）
 */
public class RSAUtils {
    /**
     * Both methods must use the same transformation. PKCS#1 v1.5 padding adds random bytes, so the
     * same text encrypts differently each time. ECB here means a single RSA block, so the UTF-8
     * input can be at most the key length in bytes minus 11.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * X.509 SubjectPublicKeyInfo encoding, as X509EncodedKeySpec requires, in Base64 without line
     * breaks to match the NO_WRAP decode.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDA0dRNoJtkcHckPneTGM5GMzeqFwAF5dKQJ+sCI3PLk+REhNq/cBKBnvhTUsZSfjZf10/OtH/UugzkgQK1QOd4nG6ChyXZKHSx8p79hwKnVQHmlN9RYfuq5W91JEgQWeH0O+Qe+qNnh6WCQgSISkHOjSwfr4+N/B03SJ/dR75odQIDAQAB";
    /**
     * PKCS#8 encoding, as PKCS8EncodedKeySpec requires, in the same unwrapped Base64 form as the
     * public key.
     */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgAVCgNEHZYO1Y4gv3DpagQ+l5OZmsXjW0wWJTCk8xHk2sElf1gO0GLY1q3eZcIf+UUFqaA+Ik/TT676t5B7FYVYZjHU04qzfgTFUllbkMFaic4POjyYVfsY14Eh+1fqv1PiAOYK9lA81W89g5kFxCLJLAsUAw4TWG+xo498WBwYe83Lfzc3XdTKABTVhOZPkplxMMBtBBuYtBxqGaW1pLrrsbgXt/jNU3G0J23PmdK2QGfCpqCXAcoLCoAwx9hUWGttgfGUfiIJ5gQeuWjh/C4L79oNFpxHIMErnKB4qFyOEoejnGQlyY75FcPin4yk1PsZ+N40M0Hr32uNe9TjCCL+No34te6N6Ja7rPcjChKALOAkXvCvZ6l/k2psfUTUHCm+meYJyvoTjG4p7yoQlQumI36KVS8nzYq2cUV05Sudsnt8ZrgAce+nAdUtLqsVAk36CrLKt3SOKVS1ETdDWLQeWtR68yiBLUswMcGCTDMn1xnWTxhWQ5M5R9unfrCbriDQL3UytwV98e63eDYAIjA9lWE7WsJWON7O3blPK4zwie6HDNx78lrcatQu/6Dfvcj/lJO4ua8qxSdszcWHKZ7DbGaTnftUBfmzh8TKt+6TQ2Ghyf9i3REMZ6CRgDRysQGsuWWbZ7Cswp0GGgwcJdPBqqlfn/lv/dNHNy12xNEveIzFGY5LV9PiS8UyYf76WIcufQDSpEnLPjEADz10nTnzTxGt7d71cmtmNJ5jPFX/WRZ12VyenxjxTAlolltraV+xaLPSDnG5Uo2WCVztmYbwiYsDrl3orl7BGM==";

    public static String rsaEncode(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP))));
            // NO_WRAP keeps the output on one line, and rsaDecode decodes its input with the same
            // flag.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String rsaDecode(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.NO_WRAP))));
            // The bytes are read back as UTF-8, the charset rsaEncode wrote them in, so text
            // round-trips unchanged.
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

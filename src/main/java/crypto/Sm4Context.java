package crypto;

/** The state of one {@link Sm4} run: its direction, its PKCS#7 padding and its key. */
public class Sm4Context {
    /** 1 encrypts, 0 decrypts. */
    public int mode = Sm4.SM4_ENCRYPT;
    public boolean isPadding = true;
    byte[] key;
}

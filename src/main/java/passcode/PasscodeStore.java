/*
 * A single static field, so every screen reads and writes the same value.
 */
package passcode;

/**
 * Holds the PIN typed on the PIN screen until the confirm screen compares it.
 */
public class PasscodeStore {
    public static String newPassword;
}

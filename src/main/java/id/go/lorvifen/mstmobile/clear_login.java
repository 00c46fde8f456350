/*
 * Inherits all of checkin, static state included; only getObject's class differs, which checkin's
 * subs test with instanceof.
 */
package id.go.lorvifen.mstmobile;

// Ijinkan Pindah: the checkin screen, without a session, that clears a participant's device login
// so that they may sign in on another device. It shares checkin's subs and fields.
public class clear_login extends checkin {
	public static Class<?> getObject() {
		return clear_login.class;
	}
}

/*
 * Matched by scan._scanned's instanceof test; qr_Click starts it on Ijinkan Pindah.
 */
package id.go.lorvifen.mstmobile;

// The QR scanner of Ijinkan Pindah: scan's subs hand the scanned NIP on to that screen.
public class scan_clr_login extends scan {
	public static Class<?> getObject() {
		return scan_clr_login.class;
	}
}

/*
 * Matched first by scan._scanned, which stores its text in kehadiran._scannednip.
 */
package id.go.lorvifen.mstmobile;

// The QR scanner of Tidak Hadir: scan's subs hand the scanned NIP on to that screen.
public class scan_kehadiran extends scan {
	public static Class<?> getObject() {
		return scan_kehadiran.class;
	}
}

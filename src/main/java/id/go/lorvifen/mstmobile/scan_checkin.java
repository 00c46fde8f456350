/*
 * Lands in scan._scanned's last branch; not being scan, it opens nothing.
 */
package id.go.lorvifen.mstmobile;

// The QR scanner of Check In: scan's subs hand the scanned NIP on to that screen.
public class scan_checkin extends scan {
	public static Class<?> getObject() {
		return scan_checkin.class;
	}
}

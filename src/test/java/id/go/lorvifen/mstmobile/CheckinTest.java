/*
 * Robolectric tests for the Check In and Ijinkan Pindah screens, each opened from the menu through
 * AppHost.open with an entry name and an event title. A NIP typed into nopeserta is sent to the
 * test server. The tests then read back the toast and what the server recorded: a check-in key in
 * server.checkins, or a participant id in server.clearedLogins.
 */
package id.go.lorvifen.mstmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class CheckinTest extends AppHost {
    @Test
    public void aFoundParticipantIsCheckedInOncePerSession() {
        assertTrue(open("Check In", "Pelatihan Dasar CPNS") instanceof checkin);
        assertEquals("Check In - Pelatihan Dasar CPNS", top().getTitle());
        enter("nopeserta", KehadiranTest.ANDI);
        assertEquals("Sukses-Check in berhasil", toast());
        // The key reads event/participant/session: event 1 is Pelatihan Dasar CPNS, 11 is the id
        // the server holds for ANDI (the same id is cleared in the next test), and session 1 is
        // the spinner's first entry.
        assertEquals(Arrays.asList("1/11/1"), Arrays.asList(server.checkins.toArray()));
        enter("nopeserta", KehadiranTest.ANDI);
        assertEquals("Gagal, Peserta sudah check in pada sesi ini", toast());
    }

    @Test
    public void aDeviceLoginIsClearedAndNoneToClearIsRefused() {
        assertTrue(open("Ijinkan Pindah", "Pelatihan Dasar CPNS") instanceof clear_login);
        assertEquals("Ijinkan Pindah - Pelatihan Dasar CPNS", top().getTitle());
        // This screen takes no session, so its session spinner is not shown.
        assertFalse(view("spnsesi").isShown());
        enter("nopeserta", KehadiranTest.ANDI);
        assertEquals("Sukses-Login peserta dibersihkan, peserta dapat pindah perangkat", toast());
        assertTrue(server.clearedLogins.contains("11"));
        // A NIP that is registered but not logged in on any device is refused.
        enter("nopeserta", "199001202015032002");
        assertEquals("Gagal, Peserta belum login di perangkat manapun", toast());
    }
}

/*
 * Robolectric tests for the Tidak Hadir screen, which finds a participant by NIP in the active
 * event and marks them absent for the chosen session. The found participant's fields fill the
 * datapeserta list and btncheckin submits; with chkautoqr checked, a successful find submits at
 * once. Submissions land in server.absences as event/participant/session keys. A participant
 * already in server.checkins is first confirmed through a dialog and then moved across. The items
 * helper and ANDI are shared with the other screen tests.
 */
package id.go.lorvifen.mstmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class KehadiranTest extends AppHost {
    static final String ANDI = "198703152010011001";

    /** The rows of a list or spinner; a two-line row as "first: second". */
    static ArrayList<String> items(View list) {
        ArrayList<String> l = new ArrayList<String>();
        for (int i = 0; i < ((AdapterView<?>) list).getCount(); i++) {
            Object item = ((AdapterView<?>) list).getItemAtPosition(i);
            // A two-line row arrives as an Object[] whose first two cells are joined, so {"Nama",
            // x} reads "Nama: x". Any other item must be a String or the cast throws.
            l.add(item instanceof Object[] ? ((Object[]) item)[0] + ": " + ((Object[]) item)[1] : (String) item);
        }
        return l;
    }

    /** Opens Tidak Hadir for the event, with or without the automatic mode. */
    private void open(String event, boolean auto) {
        // The mode is set on the screen's own checkbox after it opens, so each test fixes it
        // rather than depending on what the screen starts with.
        open("Tidak Hadir", event);
        ((CheckBox) view("chkautoqr")).setChecked(auto);
    }

    @Test
    public void theEventsSessionsFillTheSpinner() {
        open("Pelatihan Dasar CPNS", true);
        assertEquals(Arrays.asList("Sesi : 1", "Sesi : 2"), items(view("spnsesi")));
        assertTrue(view("spnsesi").isEnabled());
        // Returns to the menu and picks Bimtek Kearsipan from the event card. That event has no
        // sessions, so the spinner holds one placeholder row and is disabled.
        back();
        click(view("pnlusername"));
        tap("Bimtek Kearsipan");
        tap("Tidak Hadir");
        assertEquals(Arrays.asList("Sesi belum dibuat"), items(view("spnsesi")));
        assertFalse(view("spnsesi").isEnabled());
    }

    @Test
    public void aNipFindsTheParticipantAndAnUnknownOrEmptyOneIsRefused() {
        open("Pelatihan Dasar CPNS", false);
        enter("nopeserta", ANDI);
        assertEquals(Arrays.asList("NIP: " + ANDI, "Nama: Andi Saputra", "Tempat Lahir: Makassar", "Tgl.Lahir: 1987-03-15",
                "Instansi: Dinas Pendidikan", "Unit Kerja Induk: Bidang SMA", "Jabatan: Analis Kepegawaian"), items(view("datapeserta")));
        // A successful find empties the NIP field, ready for the next participant.
        assertEquals("", texts("nopeserta").get(0));
        enter("nopeserta", "123");
        assertEquals("Gagal, Peserta tidak terdaftar pada event ini", toast());
        // A failed find also empties the participant list left by the previous find.
        assertTrue(items(view("datapeserta")).isEmpty());
        click(view("find"));
        assertEquals("Perhatian-NIP/No Peserta tidak boleh kosong", toast());
    }

    @Test
    public void submittingMarksTheParticipantAbsentForTheSession() {
        open("Pelatihan Dasar CPNS", false);
        click(view("btncheckin"));
        assertEquals("Perhatian-Peserta tidak boleh kosong", toast());
        enter("nopeserta", ANDI);
        ((Spinner) view("spnsesi")).setSelection(1);
        click(view("btncheckin"));
        assertEquals("Sukses-Peserta ditandai tidak hadir", toast());
        assertEquals(Arrays.asList("1/11/2"), new ArrayList<String>(server.absences));
        // After a submit the list is emptied, so another submit needs a new find.
        assertTrue(items(view("datapeserta")).isEmpty());
    }

    @Test
    public void aParticipantCheckedInIsResetToAbsentOnConfirmation() {
        // Seeding a check-in for event 1, participant 11, session 1 makes submit ask first. The
        // positive button then removes that check-in and records the absence under the same key.
        server.checkins.add("1/11/1");
        open("Pelatihan Dasar CPNS", false);
        enter("nopeserta", ANDI);
        click(view("btncheckin"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(server.checkins.isEmpty());
        assertTrue(server.absences.contains("1/11/1"));
        assertEquals("Sukses-Peserta ditandai tidak hadir", toast());
    }

    @Test
    public void theAutomaticModeSubmitsAFoundParticipant() {
        open("Pelatihan Dasar CPNS", true);
        enter("nopeserta", ANDI);
        // There is no btncheckin click: the find alone submits, with the spinner on its first
        // session.
        assertTrue(server.absences.contains("1/11/1"));
    }

    @Test
    public void noSessionMeansNothingIsSubmitted() {
        open("Bimtek Kearsipan", true);
        enter("nopeserta", ANDI);
        // The submit that the find triggers is refused for want of a session, and nothing is
        // recorded.
        assertEquals("Perhatian-Sesi belum di pilih", toast());
        assertTrue(server.absences.isEmpty());
    }
}

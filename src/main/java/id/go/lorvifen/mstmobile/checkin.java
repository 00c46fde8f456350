/*
 * Runs the Check In screen and, through the clear_login subclass, Ijinkan Pindah, with one set of
 * static subs that reach the live screen through mostCurrent. A typed or scanned NIP is posted to
 * /findp. A good reply fills the list and keeps the participant's id. The button then posts that
 * id to /checkin with the chosen session, or to /clearlogin. On Check In the sessions must finish
 * loading before a scanned NIP is looked up.
 */
package id.go.lorvifen.mstmobile;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;

// Check In. Ijinkan Pindah (clear_login) is this screen without a session, and clears the
// participant's device login instead.
public class checkin extends Activity {
	/**
	 * Set by onCreate and onResume and cleared by onPause. Every static sub, WaitForLayout and the
	 * posted resume act on it, whether the live screen is a checkin or a clear_login.
	 */
	public static checkin mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Written by the scanners and consumed by activity_resume; clear_login._scanresult names this
	 * same static field.
	 */
	public static String _scanresult = "";
	public static String _eventnama = "";
	/**
	 * The id from the last good /findp reply. Empty means none, and btnCheckin_Click sends nothing
	 * until a lookup fills it.
	 */
	public static String _pesertaid = "";
	/**
	 * True while /getsesi is in flight, so a scanned NIP waits for the sessions instead of being
	 * looked up first.
	 */
	public static boolean _sesiloading = false;
	public EditTextWrapper _nopeserta = null;
	public CompoundButtonWrapper.CheckBoxWrapper _chkautoqr = null;
	public ListViewWrapper _datapeserta = null;
	public ButtonWrapper _btncheckin = null;
	public SpinnerWrapper _spnsesi = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.checkin");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the root has a width, pins its size to that first measurement and
	 * builds the screen once. It gives up if the activity paused meanwhile.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.checkin");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		BA.LogInfo("** Activity (checkin) Create " + (isFirst ? "(first time)" : "") + " **");
		// Create is followed by a resume, so the first showing also runs activity_resume; isFirst
		// is true only for the first creation in the process.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// The first resume is raised by afterFirstLayout; a later one runs after onResume returns.
		if (activityBA != null)
			BA.handler.post(new Runnable() {
				public void run() {
					if (mostCurrent == checkin.this)
						processBA.raiseEvent(_activity, "activity_resume");
				}
			});
	}
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null || this != mostCurrent)
			return;
		// Clearing mostCurrent stops a pending layout poll and any resume posted by onResume.
		Msgbox.dismiss(true);
		mostCurrent = null;
	}
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Raises one activity_permissionresult per permission, with its name and a granted flag;
		// qr_Click waits for it.
		for (int i = 0; i < permissions.length; i++)
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED});
	}
	public static Class<?> getObject() {
		return checkin.class;
	}

/**
 * Run once per process from main.initializeProcessGlobals; activity_create resets _pesertaid on
 * each create instead.
 */
public static String _process_globals() throws Exception {
	_scanresult = "";
	_eventnama = "";
	return "";
}
public static String _activity_create(boolean _firsttime) throws Exception {
	// One layout serves both screens. Only this word, used in the title, checkbox and button, and
	// the session spinner differ.
	String _judul = mostCurrent instanceof clear_login ? "Ijinkan Pindah" : "Check In";
	mostCurrent._activity.LoadLayout("checkin", mostCurrent.activityBA);
	mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_judul + " - " + _eventnama));
	mostCurrent._chkautoqr.setChecked(Common.True);
	mostCurrent._chkautoqr.setText(BA.ObjectToCharSequence("Automatic " + _judul));
	mostCurrent._btncheckin.setText(BA.ObjectToCharSequence(_judul));
	_pesertaid = "";
	if (mostCurrent instanceof clear_login) {
		mostCurrent._spnsesi.setVisible(Common.False);
		return "";
	}
	// The disabled spinner shows a placeholder until getSesi fills it. btnCheckin_Click rejects a
	// disabled spinner, so a placeholder is never parsed as a session.
	mostCurrent._spnsesi.setEnabled(Common.False);
	mostCurrent._spnsesi.Add("Loading sesi...");
	_sesiloading = true;
	_getsesi();
	return "";
}
// A NIP from the scanner, or from the menu's scan, is looked up once, after the sessions are in
// (getSesi calls this again).
public static String _activity_resume() throws Exception {
	// Cleared before the lookup so that a later resume does not look the same NIP up again.
	if (!_scanresult.equals("") && !_sesiloading) {
		mostCurrent._nopeserta.setText(BA.ObjectToCharSequence(_scanresult));
		_scanresult = "";
		_find_click();
	}
	return "";
}
public static String _nopeserta_enterpressed() throws Exception {
	_find_click();
	return "";
}
// The reply's body when its status is "ok"; otherwise the failure is toasted and null returned.
public static Map _reply(String _response) {
	// A missing status makes Get return null and equals throw. That case, a null reply and bad
	// JSON all end in the ERROR toast.
	try {
		if (_response.equals("0")) {
			Common.ToastMessageShow(BA.ObjectToCharSequence("Koneksi gagal, coba lagi."), Common.True);
			return null;
		}
		JSONParser _json = new JSONParser();
		_json.Initialize(_response);
		Map _body = _json.NextObject();
		if (_body.Get("status").equals("ok"))
			return _body;
		Common.ToastMessageShow(BA.ObjectToCharSequence("Gagal, " + BA.ObjectToString(_body.Get("msg"))), Common.True);
	} catch (Exception e) {
		Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR, coba lagi."), Common.True);
	}
	return null;
}
public static void _getsesi() throws Exception {
	new ResumableSub_getSesi().resume(processBA, null);
}
public static class ResumableSub_getSesi extends BA.ResumableSub {
	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		// Case 0 posts /getsesi for the event and returns; the complete event resumes it at case 1
		// with the reply text in result[0].
		switch (state) {
			case 0:
				state = 1;
				Common.WaitFor("complete", processBA, this, starter._httppost("/getsesi", Common.createMap(new Object[] {"idevent", starter.getParam("event-id")})));
				return;
			case 1:
				// Cleared even on failure, so a waiting scan result is still looked up below.
				_sesiloading = false;
				Map _body = _reply((String) result[0]);
				if (_body != null) {
					// Each session map's sesi value becomes an item such as Sesi : 3, the form
					// btnCheckin_Click splits on the colon.
					List _sesis = AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List<Object>) _body.Get("sesis"));
					mostCurrent._spnsesi.Clear();
					for (int i = 0; i < _sesis.getSize(); i++)
						mostCurrent._spnsesi.Add("Sesi : " + BA.ObjectToString(((java.util.Map<?, ?>) _sesis.Get(i)).get("sesi")));
					// An empty list leaves the spinner disabled, holding only Sesi belum dibuat.
					if (mostCurrent._spnsesi.getSize() > 0)
						mostCurrent._spnsesi.setEnabled(Common.True);
					else
						mostCurrent._spnsesi.Add("Sesi belum dibuat");
				}
				_activity_resume();
		}
	}
}
public static void _find_click() throws Exception {
	new ResumableSub_find_Click().resume(processBA, null);
}
// Looks the NIP up and lists the participant; in the automatic mode it is submitted at once.
public static class ResumableSub_find_Click extends BA.ResumableSub {
	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		switch (state) {
			case 0:
				String _nip = mostCurrent._nopeserta.getText().trim();
				if (_nip.equals("")) {
					menu._showmessage("Perhatian", "NIP/No Peserta tidak boleh kosong", 1);
					return;
				}
				// The dialog is not cancelable; case 1 hides it whatever the reply.
				Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading..."), Common.False);
				state = 1;
				Common.WaitFor("complete", processBA, this, starter._httppost("/findp", Common.createMap(new Object[] {"nip", _nip, "idevent", starter.getParam("event-id")})));
				return;
			case 1:
				Common.ProgressDialogHide();
				// The field, the kept id and the list are emptied before the reply is judged, so a
				// failed lookup leaves no participant to submit.
				mostCurrent._nopeserta.setText(BA.ObjectToCharSequence(""));
				_pesertaid = "";
				mostCurrent._datapeserta.Clear();
				Map _body = _reply((String) result[0]);
				if (_body == null)
					return;
				Map _peserta = AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map<Object, Object>) _body.Get("data"));
				_pesertaid = BA.ObjectToString(_peserta.Get("id"));
				mostCurrent._datapeserta.getTwoLinesLayout().Label.setTypeface(Common.Typeface.LoadFromAssets("MavenPro.ttf"));
				mostCurrent._datapeserta.getTwoLinesLayout().SecondLabel.setTypeface(Common.Typeface.LoadFromAssets("MavenPro.ttf"));
				mostCurrent._datapeserta.getTwoLinesLayout().Label.setTextColor(Common.Colors.Black);
				// Labels and map keys alternate, so stepping by 2 gives seven rows: NIP from nip,
				// Nama from nama, and so on.
				String[] _rows = {"NIP", "nip", "Nama", "nama", "Tempat Lahir", "tmpt_lahir", "Tgl.Lahir", "tgl_lahir", "Instansi", "instansi",
						"Unit Kerja Induk", "unit_kerja_induk", "Jabatan", "jabatan"};
				for (int i = 0; i < _rows.length; i += 2)
					mostCurrent._datapeserta.AddTwoLines2(_rows[i], BA.ObjectToCharSequence(_peserta.Get(_rows[i + 1])), "");
				// Runs only after _pesertaid is set, submitting without a button press.
				if (mostCurrent._chkautoqr.getChecked())
					_btncheckin_click();
		}
	}
}
public static void _btncheckin_click() throws Exception {
	new ResumableSub_btnCheckin_Click().resume(processBA, null);
}
// Posts the participant to /checkin for the chosen session, or to /clearlogin.
public static class ResumableSub_btnCheckin_Click extends BA.ResumableSub {
	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		switch (state) {
			case 0:
				boolean _clr = mostCurrent instanceof clear_login;
				// -1 means nothing is chosen; a disabled spinner holds only a placeholder.
				if (!_clr && (mostCurrent._spnsesi.getSelectedIndex() == -1 || !mostCurrent._spnsesi.getEnabled())) {
					menu._showmessage("Perhatian", "Sesi belum di pilih", 1);
					return;
				}
				if (_pesertaid.equals("")) {
					menu._showmessage("Perhatian", "Peserta tidak boleh kosong", 1);
					return;
				}
				Map _data = Common.createMap(new Object[] {"id", _pesertaid, "idevent", starter.getParam("event-id")});
				if (!_clr)
					_data.Put("sesi", (int) Double.parseDouble(Common.Regex.Split(":", mostCurrent._spnsesi.getSelectedItem())[1].trim()));
				Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading..."), Common.False);
				state = 1;
				Common.WaitFor("complete", processBA, this, starter._httppost(_clr ? "/clearlogin" : "/checkin", _data));
				return;
			case 1:
				Common.ProgressDialogHide();
				Map _body = _reply((String) result[0]);
				if (_body == null)
					return;
				// The form is emptied after a success, so the next participant needs a new lookup.
				menu._showmessage("Sukses", BA.ObjectToString(_body.Get("msg")), 2);
				mostCurrent._nopeserta.setText(BA.ObjectToCharSequence(""));
				_pesertaid = "";
				mostCurrent._datapeserta.Clear();
		}
	}
}
public static void _qr_click() throws Exception {
	new ResumableSub_qr_Click().resume(processBA, null);
}
// Asks for the camera, then opens this screen's scanner.
public static class ResumableSub_qr_Click extends BA.ResumableSub {
	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		switch (state) {
			case 0:
				mostCurrent._nopeserta.setText(BA.ObjectToCharSequence(""));
				new RuntimePermissions().CheckAndRequest(processBA, RuntimePermissions.PERMISSION_CAMERA);
				state = 1;
				// Resumes on the next activity_permissionresult; result[1] is its granted flag.
				Common.WaitFor("activity_permissionresult", processBA, this, null);
				return;
			case 1:
				if (!(Boolean) result[1]) {
					Common.ToastMessageShow(BA.ObjectToCharSequence("Ijinkan akses ke kamera!"), Common.True);
					return;
				}
				// Cleared so that only the new scan's text reaches activity_resume when this
				// screen comes back.
				_scanresult = "";
				// Either scanner writes _scanresult and, not being plain scan, opens no new Check
				// In, so the text returns here.
				Common.StartActivity(processBA, mostCurrent instanceof clear_login ? scan_clr_login.getObject() : scan_checkin.getObject());
		}
	}
}
}

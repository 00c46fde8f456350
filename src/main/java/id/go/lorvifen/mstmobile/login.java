/*
 * Runs the sign-in screen. btnLogin_Click posts the trimmed username and the password to /login. A
 * reply with status ok is kept through starter.setParam, then the menu opens and this screen
 * finishes. A connection failure or any other status is toasted and the screen stays. Its
 * lifecycle code matches the other screens, but it raises no resume or pause events.
 */
package id.go.lorvifen.mstmobile;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;

public class login extends Activity {
	public static login mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public EditTextWrapper _txtusername = null;
	/**
	 * Read by btnLogin_Click; the test host sets their text directly.
	 */
	public EditTextWrapper _txtpassword = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first sign-in screen of the process builds this BA and loads the subs.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.login");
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
		// An instance replaced before its first layout does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.login");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		BA.LogInfo("** Activity (login) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	public static Class<?> getObject() {
		return login.class;
	}

public static String _activity_create(boolean _firsttime) throws Exception {
	mostCurrent._activity.LoadLayout("login", mostCurrent.activityBA);
	return "";
}
public static void _btnlogin_click() throws Exception {
	new ResumableSub_btnLogin_Click().resume(processBA, null);
}
// Posts the credentials to /login; the session and the user's details are kept as settings.
public static class ResumableSub_btnLogin_Click extends BA.ResumableSub {
	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		switch (state) {
			case 0:
				// The username is trimmed but the password is sent as typed, spaces included.
				String _username = mostCurrent._txtusername.getText().trim();
				String _password = mostCurrent._txtpassword.getText();
				// A blank field shows a message and sends nothing.
				if (_username.equals("") || _password.equals("")) {
					menu._showmessage("Perhatian", "Username dan password tidak boleh kosong", 1);
					return;
				}
				Map _data = new Map();
				_data.Initialize();
				_data.Put("username", _username);
				_data.Put("password", _password);
				// Case 0 returns here; the complete event resumes at case 1 with the reply text in
				// result[0].
				state = 1;
				Common.WaitFor("complete", processBA, this, starter._httppost("/login", _data));
				return;
			case 1:
				String _response = (String) result[0];
				// The text 0 is a failed connection, checked before any JSON parsing, as in
				// checkin._reply.
				if (_response.equals("0")) {
					Common.ToastMessageShow(BA.ObjectToCharSequence("Koneksi gagal, coba lagi."), true);
					return;
				}
				JSONParser _json = new JSONParser();
				_json.Initialize(_response);
				Map _body = _json.NextObject();
				if (!_body.Get("status").equals("ok")) {
					Common.ToastMessageShow(BA.ObjectToCharSequence("Gagal, " + BA.ObjectToString(_body.Get("msg"))), true);
					return;
				}
				// The reply's instansi is stored under user-instansi; the other three keep their
				// names.
				starter.setParam("session_id", BA.ObjectToString(_body.Get("session_id")));
				starter.setParam("user", BA.ObjectToString(_body.Get("user")));
				starter.setParam("user-instansi", BA.ObjectToString(_body.Get("instansi")));
				starter.setParam("group", BA.ObjectToString(_body.Get("group")));
				Common.StartActivity(processBA, menu.getObject());
				// Finishing removes sign-in from the back stack, so Back from the menu does not
				// return to it.
				mostCurrent._activity.Finish();
		}
	}
}
}

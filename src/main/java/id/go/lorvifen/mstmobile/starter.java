/*
 * Runs as the app's background starter service: it opens a local SQLite database with a key/value
 * param table and an events table, and offers asynchronous checks against a remote server.
 * _httpget and _httppost send requests to _baseurl with a session cookie whose value is read from
 * the param table, and resolve to the response body on HTTP 200 or to "0" otherwise. _checklogin,
 * _checkevent and _islatest wait on those requests, parse the JSON reply and resolve to "true",
 * "false" or "0". Every asynchronous helper is a ResumableSub state machine that its static
 * wrapper starts and that pauses at each WaitFor until the awaited result arrives. service_create
 * opens _sqldb, so it has to run before any param or HTTP helper is used.
 */
package id.go.lorvifen.mstmobile;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class starter extends android.app.Service{
	/**
	 * Broadcast receiver for the service: it turns any broadcast it receives into a start request
	 * for starter.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            // The original broadcast rides along as the "b4a_internal_intent" extra so the service
            // can still see what triggered it; a null broadcast gives a plain start intent.
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Set to the newest instance in onCreate; _service_start reads its _service through this
     * static field because the event subs are static.
     */
    static starter mostCurrent;
	/**
	 * Created once per process in onCreate and shared by every static sub and resumable sub here,
	 * which all raise events and record exceptions through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Resumable sub behind _checkevent: it posts the stored event id to "/checkevent" and resolves
     * to "true", "false" or "0" from the reply's status field.
     */
    public static class ResumableSub_checkevent extends BA.ResumableSub {
        public ResumableSub_checkevent(id.go.lorvifen.mstmobile.starter parent) {
            this.parent = parent;
        }
        id.go.lorvifen.mstmobile.starter parent;
        String _hasil = "";
        String _id_event = "";
        anywheresoftware.b4a.objects.collections.Map _data = null;
        String _response = "";
        anywheresoftware.b4a.objects.collections.JSONParser _json = null;
        String _status = "";

        /**
         * Each call moves through the switch until a case returns: a case that calls WaitFor
         * returns right away and sets the state that the next resume starts from. State -1 means
         * finished, and catchState names the case to jump to if an exception is thrown.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this,null);
                            return;
                        case 0:
                            this.state = 1;
                            // "false" is the default result, and it stays that way only when the
                            // status is not empty and not "fail".
                            _hasil = "false";
                            // getParam inserts an empty "event-id" row if none exists, so the
                            // request may carry an empty id, sent as {"idevent":""}.
                            _id_event = getParam("event-id");
                            _data = new Map();
                            _data.Initialize();
                            _data.Put("idevent",_id_event);
                            // Waits for the "complete" event that the _httppost resumable sub
                            // raises when it returns; state 15 then takes its string result.
                            Common.WaitFor("complete", processBA, this, _httppost("/checkevent",_data));
                            this.state = 15;
                            return;
                        // Opens the try region: from here until case 13 resets catchState, any
                        // exception jumps to case 13 instead of leaving resume.
                        case 1:
                            this.state = 14;
                            this.catchState = 13;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 4;
                            this.catchState = 13;
                            _json = new JSONParser();
                            _json.Initialize(_response);
                            // The reply must be a JSON object; if the "0" failure marker from
                            // _httppost or any other non-object text makes parsing throw, control
                            // reaches case 13 and the result is "0".
                            _data = _json.NextObject();
                            // A missing "status" key gives whatever BA.ObjectToString makes of
                            // null, which is neither "" nor "fail" and so ends in the "false"
                            // branch.
                            _status = BA.ObjectToString(_data.Get("status"));
                            break;
                        case 4:
                            // An empty status keeps the event, "fail" clears the stored event
                            this.state = 11;
                            if (_status.equals("")) {
                                this.state = 6;
                            } else if (_status.equals("fail")) {
                                this.state = 8;
                            } else {
                                this.state = 10;
                            }
                            break;
                        case 6:
                            this.state = 11;
                            _hasil = "true";
                            break;
                        case 8:
                            this.state = 11;
                            // Both event keys are cleared so later reads of "event-id" and
                            // "event-nama" get empty strings.
                            setParam("event-nama","");
                            setParam("event-id","");
                            _hasil = "true";
                            break;
                        case 10:
                            this.state = 11;
                            _hasil = "false";
                            Common.LogImpl("","session expired",0);
                            break;
                        case 11:
                            this.state = 14;
                            break;
                        // Catch handler: it resets catchState to 0 so that an error from here on
                        // is rethrown, logs the recorded exception and returns "0" so callers can
                        // tell a failure apart from "false".
                        case 13:
                            this.state = 14;
                            this.catchState = 0;
                            Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)),0);
                            _hasil = "0";
                            break;
                        case 14:
                            this.state = -1;
                            this.catchState = 0;
                            Common.ReturnFromResumableSub(this, _hasil);
                            return;
                        // Resume point after WaitFor: result[0] holds the string that _httppost
                        // returned, for example "0" after a non-200 reply.
                        case 15:
                            this.state = 1;
                            _response = (java.lang.String) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With no active catch region the exception propagates to the caller of
                    // resume; otherwise it is stored on processBA for LastException and the loop
                    // goes on at the handler state.
                    if (this.catchState == 0)
                        throw e;
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }
    /**
     * Resumable sub behind _checklogin: it asks "/checklogin" whether the session cookie is still
     * valid and resolves to "true", "false" or "0".
     */
    public static class ResumableSub_checklogin extends BA.ResumableSub {
        public ResumableSub_checklogin(id.go.lorvifen.mstmobile.starter parent) {
            this.parent = parent;
        }
        id.go.lorvifen.mstmobile.starter parent;
        String _hasil = "";
        String _response = "";
        anywheresoftware.b4a.objects.collections.JSONParser _json = null;
        anywheresoftware.b4a.objects.collections.Map _data = null;
        boolean _loggedin = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this,null);return;
                        case 0:
                            this.state = 1;
                            _hasil = "false";
                            // Waits for "complete" from the _httpget sub; state 13 stores its body
                            // in _response and then enters the try region at case 1.
                            Common.WaitFor("complete", processBA, this, _httpget("/checklogin"));
                            this.state = 13;
                            return;
                        case 1:
                            this.state = 12;
                            this.catchState = 11;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 4;
                            this.catchState = 11;
                            _json = new anywheresoftware.b4a.objects.collections.JSONParser();
                            _json.Initialize(_response);
                            _data = _json.NextObject();
                            // The reply must be a JSON object with a "loggedin" field; a false
                            // value logs "session expired", and a parse failure such as on the "0"
                            // failure marker goes to case 11 and yields "0".
                            _loggedin = BA.ObjectToBoolean(_data.Get("loggedin"));
                            break;
                        case 4:
                            this.state = 9;
                            if (_loggedin) {
                                this.state = 6;
                            } else {
                                this.state = 8;
                            }
                            break;
                        case 6:
                            this.state = 9;
                            _hasil = "true";
                            break;
                        case 8:
                            this.state = 9;
                            _hasil = "false";
                            Common.LogImpl("","session expired",0);
                            break;
                        case 9:
                            this.state = 12;
                            break;
                        case 11:
                            this.state = 12;
                            this.catchState = 0;
                            Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
                            _hasil = "0";
                            break;
                        case 12:
                            this.state = -1;
                            this.catchState = 0;
                            Common.ReturnFromResumableSub(this, _hasil);
                            return;
                        case 13:
                            this.state = 1;
                            _response = (java.lang.String) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0)
                        throw e;
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }
    /**
     * Resumable sub behind _httpget: it sends a GET to _baseurl plus the given path and resolves
     * to the body on success or "0" otherwise.
     */
    public static class ResumableSub_httpget extends BA.ResumableSub {
        public ResumableSub_httpget(id.go.lorvifen.mstmobile.starter parent,String _url) {
            this.parent = parent;
            this._url = _url;
        }
        id.go.lorvifen.mstmobile.starter parent;
        String _url;
        httpjob _j = null;
        String _hasil = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this,null);return;
                    case 0:
                        this.state = 1;
                        // A new httpjob is made for each call and released in case 6, so
                        // concurrent requests never share a job.
                        _j = new httpjob();
                        _hasil = "";
                        _j._initialize(processBA,"",starter.getObject());
                        // The full URL is plain concatenation, so _url must start with "/" as in
                        // "/checklogin" for a base URL that has no trailing slash.
                        _j._download(starter._baseurl+_url);
                        // The header is set on the request returned by _getrequest after _download
                        // has prepared it; the cookie reads "<sess_name>=<session_id>; Path=/;"
                        // using the stored "session_id", which is empty if none was saved.
                        _j._getrequest().SetHeader("Cookie", starter._sess_name+"="+getParam("session_id")+"; Path=/;");
                        Common.WaitFor("jobdone", processBA, this, _j);
                        this.state = 7;
                        return;
                    case 1:
                        this.state = 6;
                        // Only a successful job with status 200 returns the body; a failed
                        // connection or any other status, for example 404 or 302, gives "0".
                        if (_j._success && _j._response.getStatusCode()==200) {
                            this.state = 3;
                        }else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        _hasil = _j._getstring();
                        break;
                    case 5:
                        this.state = 6;
                        _hasil = "0";
                        break;
                    // Both branches arrive here, so the job is released exactly once before the
                    // result goes to the waiting "complete" caller.
                    case 6:
                        this.state = -1;
                        _j._release();
                        Common.ReturnFromResumableSub(this, _hasil);
                        return;
                    // The "jobdone" event delivers the finished job as result[0], which replaces
                    // _j before the status check in case 1.
                    case 7:
                        this.state = 1;
                        _j = (httpjob) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Resumable sub behind _httppost: same flow as _httpget, but it sends the map as a JSON body
     * with a POST.
     */
    public static class ResumableSub_httppost extends BA.ResumableSub {
        public ResumableSub_httppost(id.go.lorvifen.mstmobile.starter parent,String _url,anywheresoftware.b4a.objects.collections.Map _postdata) {
            this.parent = parent;
            this._url = _url;
            this._postdata = _postdata;
        }
        id.go.lorvifen.mstmobile.starter parent;
        String _url;
        anywheresoftware.b4a.objects.collections.Map _postdata;
        String _hasil = "";
        httpjob _j = null;
        anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsondata = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this,null);return;
                    case 0:
                        this.state = 1;
                        _hasil = "";
                        _j = new httpjob();
                        _j._initialize(processBA,"",starter.getObject());
                        _jsondata = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
                        _jsondata.Initialize(_postdata);
                        // The map is serialised to JSON before posting, so checkevent's map
                        // becomes a body like {"idevent":"42"}.
                        _j._poststring(starter._baseurl+_url,_jsondata.ToString());
                        _j._getrequest().SetHeader("Cookie", starter._sess_name+"="+getParam("session_id")+"; Path=/;");
                        // The JSON content type is set after _poststring so that it applies to the
                        // request that _poststring built.
                        _j._getrequest().SetContentType("application/json");
                        Common.WaitFor("jobdone", processBA, this, _j);
                        this.state = 7;
                        return;
                    case 1:
                        this.state = 6;
                        if (_j._success && _j._response.getStatusCode()==200) {
                            this.state = 3;
                        }else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        _hasil = _j._getstring();
                        break;
                    case 5:
                        this.state = 6;
                        _hasil = "0";
                        break;
                    case 6:
                        this.state = -1;
                        _j._release();
                        Common.ReturnFromResumableSub(this, _hasil);
                        return;
                    case 7:
                        this.state = 1;
                        _j = (httpjob) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Resumable sub behind _islatest: it compares the installed version code with the "version"
     * field from "/getversion".
     */
    public static class ResumableSub_islatest extends BA.ResumableSub {
        public ResumableSub_islatest(id.go.lorvifen.mstmobile.starter parent) {
            this.parent = parent;
        }
        id.go.lorvifen.mstmobile.starter parent;
        String _hasil = "";
        int _current = 0;
        String _response = "";
        anywheresoftware.b4a.objects.collections.JSONParser _json = null;
        anywheresoftware.b4a.objects.collections.Map _data = null;
        int _version = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this,null);return;
                        case 0:
                            this.state = 1;
                            // "false" stays the result when the server reports a newer version
                            // than the installed one.
                            _hasil = "false";
                            // Version code of the installed package, read before the request so
                            // the comparison uses the running build.
                            _current = B4AApplication.getVersionCode();
                            Common.WaitFor("complete", processBA, this, _httpget("/getversion"));
                            this.state = 17;
                            return;
                        case 1:
                            this.state = 16;
                            this.catchState = 15;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 4;
                            this.catchState = 15;
                            break;
                        case 4:
                            this.state = 13;
                            // "0" is the _httpget failure marker, so it is passed on as is rather
                            // than parsed as JSON.
                            if (_response.equals("0")) {
                                this.state = 6;
                            }
                            else {
                                this.state = 8;
                            }
                            break;
                        case 6:
                            this.state = 13;
                            _hasil = "0";
                            break;
                        case 8:
                            this.state = 9;
                            _json = new anywheresoftware.b4a.objects.collections.JSONParser();
                            _json.Initialize(_response);
                            _data = _json.NextObject();
                            // The number is cast to int, so a fractional value such as 7.9
                            // compares as 7; a missing or non-numeric field throws and leads to
                            // case 15, which returns "0".
                            _version = (int) (BA.ObjectToNumber(_data.Get("version")));
                            break;
                        case 9:
                            this.state = 12;
                            // Equal or higher counts as up to date: installed 12 against server 12
                            // gives "true", installed 11 against server 12 keeps "false".
                            if (_current>=_version) {
                                this.state = 11;
                            }
                            break;
                        case 11:
                            this.state = 12;
                            _hasil = "true";
                            break;
                        case 12:
                            this.state = 13;
                            break;
                        case 13:
                            this.state = 16;
                            break;
                        case 15:
                            this.state = 16;
                            this.catchState = 0;
                            Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
                            _hasil = "0";
                            break;
                        case 16:
                            this.state = -1;
                            this.catchState = 0;
                            Common.ReturnFromResumableSub(this, _hasil);
                            return;
                        // Resume point after the GET: result[0] is the body string, or "0" when
                        // the request failed.
                        case 17:
                            this.state = 1;
                            _response = (java.lang.String) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0)
                        throw e;
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }
	public Common __c = null;
	/**
	 * Session cookie name used in the Cookie header of every request; it is filled by
	 * _process_globals.
	 */
	public static java.lang.String _sess_name = "";
	/**
	 * Server base URL that each request path is appended to; it is filled by _process_globals.
	 */
	public static java.lang.String _baseurl = "";
	/**
	 * Database shared by all param and table helpers: it is constructed in _process_globals but
	 * only opened in _service_create.
	 */
	public static anywheresoftware.b4a.sql.SQL _sqldb = null;
	public dateutils _dateutils = null;
	public id.go.lorvifen.mstmobile.main _main = null;
	public id.go.lorvifen.mstmobile.menu _menu = null;
	public id.go.lorvifen.mstmobile.kehadiran _kehadiran = null;
	public id.go.lorvifen.mstmobile.checkin _checkin = null;
	public id.go.lorvifen.mstmobile.clear_login _clear_login = null;
	public id.go.lorvifen.mstmobile.login _login = null;
	public id.go.lorvifen.mstmobile.scan _scan = null;
	public id.go.lorvifen.mstmobile.scan_checkin _scan_checkin = null;
	public id.go.lorvifen.mstmobile.scan_clr_login _scan_clr_login = null;
	public id.go.lorvifen.mstmobile.scan_kehadiran _scan_kehadiran = null;
	public id.go.lorvifen.mstmobile.updater _updater = null;
	public id.go.lorvifen.mstmobile.httputils2service _httputils2service = null;
	public id.go.lorvifen.mstmobile.xuiviewsutils _xuiviewsutils = null;
    public static Class<?> getObject() {
      return starter.class;
    }
	/**
	 * Process-wide setup happens only while processBA is null, so a service recreated in the same
	 * process reuses the existing BA and globals and only rebinds the instance fields.
	 */
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.starter");
            if (BA.isShellModeRuntimeCheck(processBA))
				processBA.raiseEvent2(null, true, "SHELL", false);
            try {
                // Calls main's initializeProcessGlobals by reflection, which also fills this
                // module's globals; any failure is rethrown unchecked and aborts service creation.
                java.lang.reflect.Method m = Class.forName(anywheresoftware.b4a.BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", null);
                m.invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the name-to-method table that handleStart later searches for "service_start".
            processBA.loadHtSubs(this.getClass());
			anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A new ServiceHelper is made on every creation because it wraps this service instance.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
   			processBA.raiseEvent2(null, true, "CREATE", true, "id.go.lorvifen.mstmobile.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raises service_create, which opens the database and creates tables before any start
        // handling runs.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		// When StarterHelper reports that no layout is waiting, the service was started on its
		// own, so it stops itself right after setup.
		if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts()) {
			BA.LogInfo("stopping spontaneous created service");
			stopSelf();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old onStart entry point is routed through onStartCommand with flags and startId set
		// to 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper does not run the start now, a deferred task is queued that raises
    	// service_create again, handles the start and then removes itself from the wait list.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
					handleStart(intent);
				}}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if Android kills the process, the service is not restarted unless a new
		// start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    /**
     * Raises service_start only if such a sub exists; the intent is wrapped and passed only when
     * the sub declares a parameter, as _service_start does.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (starter) Timeout **");
		// The start id is passed in a map under the key "StartId" to the service_timeout event.
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", m);
	}

	@Override
	public void onDestroy() {
        // Destruction only calls the superclass and logs; no event is raised here.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
public static boolean _application_error(B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static String  _service_create() throws Exception{
// Opens or creates "mstmobile.db" in the app's internal directory, then makes sure both tables
// exist; param reads and writes depend on this running first.
_sqldb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"mstmobile.db",anywheresoftware.b4a.keywords.Common.True);
_createtables();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Ends any automatic foreground mode for this service on each start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String _process_globals() throws Exception{
// Both values are built at runtime by main's _decodestring from the byte array and number given
// here.
_baseurl = id.go.lorvifen.mstmobile.main._decodestring(new byte[]{},537282);
_sess_name = id.go.lorvifen.mstmobile.main._decodestring(new byte[]{},346019);
// Only constructs the SQL object; it is opened later in _service_create.
_sqldb = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String setParam(java.lang.String _key,java.lang.String _val) throws Exception{
// Upsert by counting first: an existing key is updated, a new key is inserted. count(value) counts
// only non-null values, so a row whose value is NULL counts as absent.
if ((int) Double.parseDouble(_sqldb.ExecQuerySingleResult2("select count(value) from param where key = ?",new String[]{_key}))>0) { 
_sqldb.ExecNonQuery2("update param set value = ? where key = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_val,_key}));
 }else {
_sqldb.ExecNonQuery2("insert into param values (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_key,_val}));
 }
return "";
}
// Returns the stored value; a missing key is inserted with an empty value
public static String getParam(java.lang.String _key) throws Exception{
// ExecQuerySingleResult2 returns the count as text such as "1", hence the parse through double
// before comparing with 0.
if ((int) Double.parseDouble(_sqldb.ExecQuerySingleResult2("select count(value) from param where key = ?",new String[]{_key}))>0) { 
return _sqldb.ExecQuerySingleResult2("select value from param where key = ?",new String[]{_key});
 }
_sqldb.ExecNonQuery2("insert into param values (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_key,""}));
return "";
}
/**
 * Starts the GET sub right away; it runs until its first WaitFor and returns a wrapper that the
 * caller waits on for "complete" to get the body or "0".
 */
public static Common.ResumableSubWrapper  _httpget(String _url) throws Exception{
ResumableSub_httpget rsub = new ResumableSub_httpget(null,_url);
rsub.resume(processBA, null);
// The same wrapper shape is used by every async helper below, and each sub hands its string result
// to the waiter through ReturnFromResumableSub.
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _httppost(String _url,anywheresoftware.b4a.objects.collections.Map _postdata) throws Exception{
ResumableSub_httppost rsub = new ResumableSub_httppost(null,_url,_postdata);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _checkevent() throws Exception{
ResumableSub_checkevent rsub = new ResumableSub_checkevent(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _checklogin() throws Exception{
ResumableSub_checklogin rsub = new ResumableSub_checklogin(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _islatest() throws Exception{
ResumableSub_islatest rsub = new ResumableSub_islatest(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static void  _complete(String _hasil) throws Exception{
}
public static void  _jobdone(httpjob _j) throws Exception{
}
public static boolean  _tableexists(String _name) throws Exception{
// Looks the name up in sqlite_master, which lists tables and indexes, so any schema object with
// that name counts as existing.
SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sqldb.ExecQuery2("select name from sqlite_master where name=?",new String[]{_name}));
boolean _exists = _rs.getRowCount()>0;
// The cursor is closed before returning so repeated checks do not leave result sets open.
_rs.Close();
return _exists;
}
public static String  _createtables() throws Exception{
// Table creation runs in one transaction so both tables and their indexes are committed together,
// and the existence checks let it run safely on every service_create.
_sqldb.BeginTransaction();
if (_tableexists("param")==anywheresoftware.b4a.keywords.Common.False) { 
// key is the primary key, so each param key can appear only once.
_sqldb.ExecNonQuery("CREATE TABLE param (\n\t\t\t\tkey\t\tvarchar(50) NOT NULL PRIMARY KEY,\n\t\t\t\tvalue\tvarchar(500)\n\t\t\t);");
_sqldb.ExecNonQuery("CREATE INDEX param_idx_key01 ON param (key);");
 }
if (_tableexists("events")==anywheresoftware.b4a.keywords.Common.False) { 
// Event rows are keyed by a numeric id, with required event and location names that are each
// indexed.
_sqldb.ExecNonQuery("CREATE TABLE events (\n\t\t\t\t  id          bigint NOT NULL,\n\t\t\t\t  nama_event  varchar(200) NOT NULL,\n\t\t\t\t  nama_lokasi  varchar(200) NOT NULL,\n\t\t\t\t  PRIMARY KEY (id)\n\t\t\t\t);");
_sqldb.ExecNonQuery("CREATE INDEX events_idx_nama_event01\n\t\t\t\t  ON events\n\t\t\t\t  (nama_event);");
_sqldb.ExecNonQuery("CREATE INDEX events_idx_nama_lokasi01\n\t\t\t\t  ON events\n\t\t\t\t  (nama_lokasi);");
 }
// Marks success so that EndTransaction commits the work instead of rolling it back.
_sqldb.TransactionSuccessful();
_sqldb.EndTransaction();
return "";
}
}

// Stand-in for the toolkit's JSON parser and generator, on org.json: objects become Maps, arrays Lists.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        return AbsObjectWrapper.ConvertToWrapper(new Map(), toJava(new JSONObject(text)));
    }

    private static Object toJava(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            java.util.Map<Object, Object> m = new java.util.LinkedHashMap<Object, Object>();
            for (Iterator<String> it = ((JSONObject) o).keys(); it.hasNext();) {
                String k = it.next();
                m.put(k, toJava(((JSONObject) o).get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            java.util.List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < ((JSONArray) o).length(); i++)
                l.add(toJava(((JSONArray) o).get(i)));
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }

    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) {
            json = new JSONObject(map.getObject());
        }

        public String ToString() {
            return json.toString();
        }
    }
}

// Stand-in for the toolkit's JavaObject: calls a Java method by name through reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.currentActivity());
        return this;
    }

    /** Calls the public method of that name whose parameters take args (boxed numbers fit primitives). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : getObject().getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == a.length) {
                try {
                    return m.invoke(getObject(), a);
                } catch (IllegalArgumentException wrongTypes) {
                    // another overload with as many parameters may take them
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(name, args));
    }
}

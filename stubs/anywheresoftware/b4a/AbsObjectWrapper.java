// Stand-in for the toolkit's wrapper base: a typed holder of the Android or Java object it wraps.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private Object object;

    @SuppressWarnings("unchecked")
    public T getObject() {
        return (T) object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
        wrapper.setObject(object);
        return wrapper;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}

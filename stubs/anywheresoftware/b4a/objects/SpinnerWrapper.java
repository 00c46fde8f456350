// Stand-in for the toolkit's spinner wrapper: a drop-down list of texts.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        if (getObject().getAdapter() == null)
            getObject().setAdapter(new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_spinner_item));
        return (ArrayAdapter<String>) getObject().getAdapter();
    }

    public void Add(String item) {
        adapter().add(item);
        if (adapter().getCount() == 1)
            getObject().setSelection(0);
    }

    public void Clear() {
        adapter().clear();
    }

    public int getSize() {
        return adapter().getCount();
    }

    public int getSelectedIndex() {
        return getSize() == 0 ? -1 : getObject().getSelectedItemPosition();
    }

    public String getSelectedItem() {
        return adapter().getItem(getSelectedIndex());
    }
}

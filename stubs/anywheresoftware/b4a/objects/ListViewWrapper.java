// Stand-in for the toolkit's list view wrapper: two-line items styled like its template labels.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ListViewWrapper extends ViewWrapper<ListView> {
    public static class TwoLinesLayout {
        public final LabelWrapper Label = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new TextView(anywheresoftware.b4a.BA.applicationContext));
        public final LabelWrapper SecondLabel = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new TextView(anywheresoftware.b4a.BA.applicationContext));
    }

    /** The rows shown: {first line, second line, value}. */
    private final ArrayList<Object[]> items = new ArrayList<Object[]>();
    private TwoLinesLayout twoLines;
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 2; i++) {
                TextView template = (i == 0 ? getTwoLinesLayout().Label : getTwoLinesLayout().SecondLabel).getObject();
                TextView t = new TextView(parent.getContext());
                // Only the template labels' typeface and text colour reach each row in this stub,
                // whereas B4A also applies their text size.
                t.setTypeface(template.getTypeface());
                t.setTextColor(template.getTextColors());
                t.setText((CharSequence) items.get(position)[i]);
                row.addView(t);
            }
            return row;
        }
    };

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        ((ListView) object).setAdapter(adapter);
    }

    public TwoLinesLayout getTwoLinesLayout() {
        if (twoLines == null)
            twoLines = new TwoLinesLayout();
        return twoLines;
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        items.add(new Object[] {text1, text2, value});
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }
}

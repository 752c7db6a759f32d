/*
 * Binds a list of saved entries to two-line rows: the first line shows the entry's text, and the
 * second shows the Morse code the coder computes for it each time the row is bound. Row ids are
 * the entries' type values.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the saved texts: each row shows the text and its Morse code.
 */
public final class HistoryAdapter extends BaseAdapter {
    private Context context;
    private MorseCoder coder;
    public List<SavedEntry> items;

    public HistoryAdapter(Context context, ArrayList<SavedEntry> items, MorseCoder coder) {
        this.context = context;
        this.items = items;
        this.coder = coder;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The entry's type is the row id. DialogsTest shows saving gives the first entry 1 and the
        // second 2.
        return items.get(position).type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A recycled row is reused as it is. A new row is inflated without attaching it,
            // because the list view adds the row to its parent itself.
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SavedEntry entry = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(entry.text);
        ((TextView) row.findViewById(android.R.id.text2)).setText(coder.encode(entry.text));
        return row;
    }
}

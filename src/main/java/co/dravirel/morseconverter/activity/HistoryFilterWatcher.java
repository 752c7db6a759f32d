/*
 * Filters the history list as the search text changes. After each edit it rebuilds the adapter's
 * items from the full entry list and refreshes the list. The source list itself is never filtered,
 * so clearing or shortening the query brings entries back.
 */
package co.dravirel.morseconverter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import unnamed.HistoryAdapter;
import unnamed.SavedEntry;

final class HistoryFilterWatcher
  implements TextWatcher
{
  final MainActivity activity;
  final ArrayList<SavedEntry> entries;
  final HistoryAdapter adapter;

  HistoryFilterWatcher(MainActivity paramMainActivity, ArrayList<SavedEntry> paramArrayList, HistoryAdapter paramHistoryAdapter)
  {
    this.activity = paramMainActivity;
    this.entries = paramArrayList;
    this.adapter = paramHistoryAdapter;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    List<SavedEntry> filtered = new ArrayList<SavedEntry>();
    // An empty query keeps every entry. Otherwise an entry stays when its text contains the query,
    // ignoring case; for example, query "SO" keeps "sos".
    if (paramEditable.toString().equals(""))
    {
      for (SavedEntry localSavedEntry : entries)
      {
        // Each kept entry is copied into a new SavedEntry, so the adapter's list and the source
        // list hold separate objects.
        filtered.add(new SavedEntry(localSavedEntry.type, localSavedEntry.text));
      }
    }
    else
    {
      for (SavedEntry localSavedEntry : entries)
      {
        if (localSavedEntry.text.toLowerCase().contains(paramEditable.toString().toLowerCase())) {
          filtered.add(new SavedEntry(localSavedEntry.type, localSavedEntry.text));
        }
      }
    }
    // Swapping the item list alone does not redraw the list; notifyDataSetChanged does that.
    adapter.items = filtered;
    adapter.notifyDataSetChanged();
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}

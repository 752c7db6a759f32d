/*
 * Inserts a tapped history entry at the cursor of an input field, then closes the history dialog.
 * In text-to-Morse mode, the entry text goes unchanged into the activity's active text input.
 * Otherwise it is first encoded to Morse and goes into the Morse input. In both cases the cursor
 * ends just after the inserted part.
 */
package co.dravirel.morseconverter.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import unnamed.AppSettings;
import unnamed.HistoryAdapter;
import unnamed.SavedEntry;

final class HistoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity activity;
  final HistoryAdapter adapter;
  final Dialog dialog;

  HistoryItemClickListener(MainActivity paramMainActivity, HistoryAdapter paramHistoryAdapter, Dialog paramDialog)
  {
    this.activity = paramMainActivity;
    this.adapter = paramHistoryAdapter;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (AppSettings.getInstance(activity).isTextToMorse())
    {
      // The position indexes the adapter's current items, which may be filtered, not the full
      // history.
      SavedEntry localSavedEntry = adapter.items.get(paramInt);
      int selectionStart = activity.activeInput.getSelectionStart();
      String current = activity.activeInput.getText().toString();
      // The entry is inserted at the selection start: "HELLO" with the cursor at 2 and entry "AB"
      // becomes "HEABLLO", and the cursor moves to 4.
      String updated = new StringBuilder(current).insert(selectionStart, localSavedEntry.text).toString();
      activity.activeInput.setText(updated);
      activity.activeInput.setSelection(localSavedEntry.text.length() + selectionStart);
    }
    else
    {
      SavedEntry localSavedEntry = adapter.items.get(paramInt);
      // The cursor advance uses the encoded length, since the inserted string is the code, not the
      // stored text.
      String code = activity.getTranslator().encode(localSavedEntry.text);
      int selectionStart = activity.morseInput.getSelectionStart();
      String current = activity.morseInput.getText().toString();
      String updated = new StringBuilder(current).insert(selectionStart, code).toString();
      activity.morseInput.setText(updated);
      activity.morseInput.setSelection(code.length() + selectionStart);
    }
    dialog.dismiss();
  }
}

/*
 * Stores a list of SavedEntry items as a gzip-compressed, Java-serialized file in app-private
 * storage and caches it in a static field. getHistory reads the file through loadHistory only on
 * its first call and returns that same list object afterwards. saveHistory writes whichever list
 * it is handed and leaves the cache as it is. The file name depends on AppSettings' language code:
 * 1 selects one file and any other value selects the other.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class HistoryStore {
    public static ArrayList<SavedEntry> history;

    public static ArrayList<SavedEntry> getHistory(Context context) {
        if (history == null) {
            history = loadHistory(context);
        }

        return history;
    }

    /**
     * Write errors are only printed, and MODE_PRIVATE replaces the previous file contents.
     */
    public static void saveHistory(Context context, ArrayList<SavedEntry> history) {
        try {
            FileOutputStream   savedTextStream;
            GZIPOutputStream   zippedSavedTextStream;
            ObjectOutputStream os;

            savedTextStream = context.openFileOutput(AppSettings.getInstance(context).getLanguageCode() == 1 ? "savedtext" : "savedTextRu", Context.MODE_PRIVATE);
            zippedSavedTextStream = new GZIPOutputStream(savedTextStream);
            os = new ObjectOutputStream(zippedSavedTextStream);
            os.writeObject(history);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<SavedEntry> loadHistory(Context context) {
        ArrayList<SavedEntry> entries;
        FileInputStream savedTextStream = null;

        try {
            GZIPInputStream   zippedSavedTextStream;
            ObjectInputStream is;

            savedTextStream = context.openFileInput(AppSettings.getInstance(context).getLanguageCode() == 1 ? "savedtext" : "savedTextRu");
            zippedSavedTextStream = new GZIPInputStream(savedTextStream);
            is = new ObjectInputStream(zippedSavedTextStream);
            entries = (ArrayList<SavedEntry>) is.readObject();
            is.close();
        } catch (Exception e) {
            // Any failure gives an empty list, including a file that does not exist yet or cannot
            // be deserialized. The raw stream is closed here because the wrapper chain may not
            // have been built.
            e.printStackTrace();
            entries = new ArrayList<SavedEntry>();
            try {
                if (savedTextStream != null) {
                    savedTextStream.close();
                }
            } catch (IOException closeError) {
            }
        }

        return entries;
    }
}

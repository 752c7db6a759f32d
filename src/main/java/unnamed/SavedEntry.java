/*
 * Serializable pair of a type number and text, the element of the history lists HistoryStore
 * saves.
 */
package unnamed;

import java.io.Serializable;

public final class SavedEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    public int type;
    public String text;

    public SavedEntry(int type, String text) {
        this.type = type;
        this.text = text;
    }
}

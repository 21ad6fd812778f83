/*
 * Orders model elements by the display text of their names, ignoring case. A missing name or
 * display text counts as an empty string.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.NameTO;

import java.util.Comparator;

public final class ElementByNameComparator<T extends ModelElementTO> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        NameTO nameTO1 = o1.getName();
        String name1 = null;
        if (nameTO1 != null) {
            name1 = nameTO1.getDisplayText();
        }
        if (name1 == null)
            name1 = "";

        NameTO nameTO2 = o2.getName();
        String name2 = null;
        if (nameTO2 != null) {
            name2 = nameTO2.getDisplayText();
        }
        if (name2 == null)
            name2 = "";

        // A missing name compares as "" and so sorts before "a". "Apple" and "apple" compare
        // equal, so their order is left to the sort that uses this comparator.
        return name1.compareToIgnoreCase(name2);
    }
}

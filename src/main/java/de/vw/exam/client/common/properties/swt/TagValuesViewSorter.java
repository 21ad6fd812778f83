/*
 * Orders rows by their tag definition's display name, accepting pairs, tag values or tag
 * definitions as long as both elements are of the same kind.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.shared.common.util.datatypes.Pair;
import de.vw.exam.shared.ws1.properties.TagDefTO;
import de.vw.exam.shared.ws1.properties.TagValueTO;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * sorter for the tagValuesView.
 * 
 */
public class TagValuesViewSorter extends ViewerSorter {

	@Override
	@SuppressWarnings("rawtypes")
	public int compare(Viewer viewer, Object e1, Object e2) {

		String s1 = null;
		String s2 = null;

		if (e1 instanceof Pair && e2 instanceof Pair) {
			s1 = ((TagValueTO) ((Pair) e1).t1).getTagDef().getName().getDisplayText();
			s2 = ((TagValueTO) ((Pair) e2).t1).getTagDef().getName().getDisplayText();
		} else if (e1 instanceof TagValueTO && e2 instanceof TagValueTO) {
			s1 = ((TagValueTO) e1).getTagDef().getName().getDisplayText();
			s2 = ((TagValueTO) e2).getTagDef().getName().getDisplayText();
		} else if (e1 instanceof TagDefTO && e2 instanceof TagDefTO) {
			s1 = ((TagDefTO) e1).getName().getDisplayText();
			s2 = ((TagDefTO) e2).getName().getDisplayText();
		} else {
			// Mixed or other element kinds compare as equal and keep their relative order.
			return 0;
		}
		// String.compareTo is case-sensitive: Zeta sorts before alpha because uppercase letters
		// have lower code points.
		return s1.compareTo(s2);
	}
}

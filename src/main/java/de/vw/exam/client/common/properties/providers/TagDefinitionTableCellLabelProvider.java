/*
 * Fills the four columns of the tag definition table from a StereotypeTagDefinitionTO. Through
 * ITypedIdLabelProvider, it also gives typed-id segments for the two columns whose text comes from
 * a name.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.richtext.RichTextUtil;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdLabelProvider;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.basetypes.TagDefType;
import de.vw.exam.shared.ws1.properties.StereotypeTagDefinitionTO;

import java.util.Collection;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The Label Provider for the TagDefinition Table.
 */
public class TagDefinitionTableCellLabelProvider extends LabelProvider implements ITableLabelProvider, ITypedIdLabelProvider {

	/**
	 * The table shows no icons.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// Elements must be StereotypeTagDefinitionTO; getColumnTypedIdRegions relies on the same
		// cast.
		StereotypeTagDefinitionTO tagDefinition = (StereotypeTagDefinitionTO) element;
		switch (columnIndex) {
		// Columns are 0 short name, 1 type label, 2 definition and 3 full name; any other index
		// yields null.
		case 0:
			return tagDefinition.getName().getDisplayText();
		case 1:
			return EnumPresentation.getLabel(tagDefinition.getTagDefType());
		case 2:
			if (TagDefType.RICH_TEXT == tagDefinition.getTagDefType()) {
				// we show plain text in the case of rich text
				return RichTextUtil.getPlainTextNoException(tagDefinition.getDefinition());
			} else {
				return tagDefinition.getDefinition();
			}
		case 3:
			return tagDefinition.getFullname().getDisplayText();
		default:
			return null;
		}
	}

	public Collection<TextSegment> getColumnTypedIdRegions(Object element, int columnIndex) {
		StereotypeTagDefinitionTO tagDefinition = (StereotypeTagDefinitionTO) element;
		switch (columnIndex) {
		case 0:
			// Segments match the texts of columns 0 and 3. Columns 1 and 2 and any other index
			// have none, returned as null.
			return TypedIdUtil.convertDisplayTextToSegments(tagDefinition.getName(), 0);
		case 1:
			return null;
		case 2:
			return null;
		case 3:
			return TypedIdUtil.convertDisplayTextToSegments(tagDefinition.getFullname(), 0);
		default:
			return null;
		}

	}

	/**
	 * Plain-label fallback: the short name, or an empty string for other elements.
	 */
	public String getText(Object element) {
		if (element instanceof StereotypeTagDefinitionTO) {
			return ((StereotypeTagDefinitionTO) element).getName().getDisplayText();
		}
		return "";
	}

}

/*
 * Fills the three columns of the tag values table and greys out cells of flagged rows. Each row is
 * either a TagValueTO or a Pair whose t1 is the TagValueTO and whose t2 is a Boolean. getTagValue
 * unwraps both forms, the tag definition is read from the value, and
 * tagDefinitionDefaultValueToString formats the value according to the definition's type.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.richtext.RichTextUtil;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.shared.common.util.datatypes.Pair;
import de.vw.exam.shared.ws1.basetypes.TagDefType;
import de.vw.exam.shared.ws1.properties.TagDefTO;
import de.vw.exam.shared.ws1.properties.TagValueTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

import java.util.List;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

/**
 * The Label Provider for the TagValues Table.
 * 
 */
public class TagValuesTableCellLabelProvider extends LabelProvider implements ITableLabelProvider, ITableColorProvider {

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    /**
     * If <code>element</code> is a TagValueTO , it will be returned. If <code>element</code> is a Pair , its
     * first value is returned.
     */
    public TagValueTO getTagValue(Object element) {
        TagValueTO actualTagValue = null;
        if (element instanceof Pair<?, ?>) {
            actualTagValue = (TagValueTO) ((Pair<?, ?>) element).t1;
        } else {
            // A null element yields null here; elements of other types fail the cast.
            actualTagValue = (TagValueTO) element;
        }
        return actualTagValue;
    }

    public TagDefTO getTagDefinition(Object element) {
        TagValueTO actualTagValue = getTagValue(element);
        // Null only when getTagValue found no value.
        if (actualTagValue != null) {
            return actualTagValue.getTagDef();
        }
        return null;
    }

    @Override
    public String getColumnText(Object element, int columnIndex) {

        TagValueTO actualTagValue = getTagValue(element);
        // Requires a row that has a tag value with a definition.
        ExpandedReferencingStringTO value = actualTagValue.getValue();

        TagDefTO actualTagDef = getTagDefinition(element);
        TagDefType tagDefType = actualTagDef.getTagDefType();
        String result = null;

        switch (columnIndex) {
        case 0:
            result = actualTagDef.getName().getDisplayText();
            break;
        case 1:
            result = EnumPresentation.getLabel(tagDefType);
            break;
        case 2:
            result = tagDefinitionDefaultValueToString(value, tagDefType);
            break;
        default:
        }
        // Column indexes above 2 and null texts both end up as an empty string.
        if (result == null)
            return "";
        return result;
    }

    public static String tagDefinitionDefaultValueToString(ExpandedReferencingStringTO value, TagDefType tagDefType) {
        // A null value yields an empty string. tagDefType must be non-null, because switching on a
        // null enum throws NullPointerException.
        String result = "";
        if (value == null)
            return result;
        switch (tagDefType) {
        case REFERENCES:
            // Only TextReferenceTO fragments are listed. For example, fragments [ref A, text ' and
            // ', ref B] give "[A, B]", and a value with no references gives "[]".
            StringBuilder sb = new StringBuilder();
            List<TextFragmentTO> fragments = value.getFragments();
            for (TextFragmentTO f : fragments) {
                if (f instanceof TextReferenceTO) {
                    if (sb.length() > 0)
                        sb.append(", ");
                    sb.append(f.getDisplayText());
                }
            }
            sb.insert(0, "[");
            sb.append("]");
            result = sb.toString();
            break;
        // These types are shown with the raw display text.
        case STRING:
        case BOOL:
        case ENUM:
            result = value.getDisplayText();
            break;
        case RICH_TEXT:
            result = RichTextUtil.getPlainTextNoException(value.getDisplayText());
            break;
        // Any other type yields an empty string.
        default:
            break;
        }

        if (result == null)
            result = "";

        return result;
    }

    /**
     * @see org.eclipse.jface.viewers.ITableColorProvider#getBackground(java.lang.Object, int)
     */
    public Color getBackground(Object element, int columnIndex) {
        // Greys every column except the first for a Pair whose t2 is false. A bare TagValueTO, or
        // a Pair with a true flag, keeps the default colour.
        if (columnIndex > 0 && //
                element instanceof Pair<?, ?> && //
                !(Boolean) ((Pair<?, ?>) element).t2) {

            return PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_GRAY);
        }
        // Null keeps the table's default background.
        return null;
    }

    public Color getForeground(Object element, int columnIndex) {
        // Null leaves the default text colour for all cells.
        return null;
    }

}

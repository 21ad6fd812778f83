/*
 * getValueForGet turns a stored tag value into what the cell editor shows and getValueForSet turns
 * the editor's result back into a stored value. Both ask getChoices, whose null answer means the
 * type is edited as text and the value passes through with no combo index involved.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.properties.TagDefTO;
import de.vw.exam.shared.ws1.properties.TagDefinitionEnumTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;

import java.util.Arrays;
import java.util.List;

/**
 * Converts tag values to and from what the value cell editors hold. BOOL and ENUM editors are combos whose items are
 * the choices ("false", "true", or the enum literals) followed by "[...]", which stands for a placeholder reference.
 */
public final class TagValueUtils {

    private TagValueUtils() {
    }

    /**
     * @return for BOOL and ENUM the combo index of the value (that of "[...]" for a reference, -1 for null or an unknown
     *         value); for other types the value itself
     */
    public static Object getValueForGet(ExpandedReferencingStringTO value, TagDefTO def) {
        List<String> choices = getChoices(def);
        // No combo for this type: the value, null included, is handed over unchanged.
        if (choices == null) {
            return value;
        }
        if (value == null) {
            return -1;
        }
        // Any reference in the value selects the "[...]" entry, the index just past the choices;
        // for BOOL that is 2.
        if (!TypedIdUtil.convertDisplayTextToSegments(value, 0).isEmpty()) {
            return choices.size();
        }
        // An exact match of the whole display text; for BOOL "True" gives -1, as the choices are
        // the lower-case "false" and "true".
        return choices.indexOf(value.getDisplayText());
    }

    /**
     * @param newValue a combo index, a database text, a text with references, or null
     * @return the new value; the old one for the "[...]" index or -1
     */
    public static ExpandedReferencingStringTO getValueForSet(Object newValue, TagDefTO def,
            ExpandedReferencingStringTO oldValue) {
        if (newValue instanceof Integer) {
            List<String> choices = getChoices(def);
            // Integers come from the BOOL and ENUM combos. Example for BOOL: 1 gives a single
            // plain fragment "true"; 2, the "[...]" entry, or -1 keeps the old value unchanged.
            int i = (Integer) newValue;
            if (i < 0 || i >= choices.size()) {
                return oldValue;
            }
            ExpandedReferencingStringTO value = BaseMeta.FACTORY.createExpandedReferencingStringTO();
            TextFragmentTO fragment = BaseMeta.FACTORY.createTextFragmentTO();
            fragment.setDisplayText(choices.get(i));
            value.getFragments().add(fragment);
            return value;
        }
        if (newValue instanceof String) {
            // The old fragments are passed so a reference whose id is already loaded keeps its
            // shown text.
            return TypedIdUtil.convertDbTextToRefString((String) newValue,
                    oldValue == null ? null : oldValue.getFragments());
        }
        // Any other object must already be an ExpandedReferencingStringTO; null passes through as
        // null.
        return (ExpandedReferencingStringTO) newValue;
    }

    /**
     * @return the combo choices before "[...]", or null when the type has no combo
     */
    private static List<String> getChoices(TagDefTO def) {
        switch (def.getTagDefType()) {
        case BOOL:
            return Arrays.asList(Boolean.FALSE.toString(), Boolean.TRUE.toString());
        case ENUM:
            // ENUM definitions are expected to be TagDefinitionEnumTO; the cast fails otherwise.
            return ((TagDefinitionEnumTO) def).getEnumLiterals();
        default:
            return null;
        }
    }
}

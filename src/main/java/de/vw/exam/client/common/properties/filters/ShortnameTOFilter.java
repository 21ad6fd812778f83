/*
 * Property filter that accepts ShortnameTO objects, or adapted elements of that type or of kind
 * SHORT_NAME, via the typed base filter.
 */
package de.vw.exam.client.common.properties.filters;

import de.vw.exam.shared.ws1.base.ShortnameTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

public class ShortnameTOFilter extends BasePropertyFilterTyped<ShortnameTO>
{
    public ShortnameTOFilter()
    {
        super(ShortnameTO.class, ElementKind.SHORT_NAME);
    }
}

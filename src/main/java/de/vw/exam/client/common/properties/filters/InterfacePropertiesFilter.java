/*
 * Property filter that accepts InterfaceTO objects, or adapted elements of that type or of kind
 * INTERFACE, via the typed base filter.
 */
package de.vw.exam.client.common.properties.filters;

import de.vw.exam.shared.ws1.base.InterfaceTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

public class InterfacePropertiesFilter extends BasePropertyFilterTyped<InterfaceTO>
{
    public InterfacePropertiesFilter()
    {
        super(InterfaceTO.class, ElementKind.INTERFACE);
    }
}

/*
 * Property filter that accepts ImplementationClassTO objects, or elements adapted to that type or
 * of kind IMPLEMENTATION_CLASS, after the typed base filter's rights, visibility and id checks.
 */
package de.vw.exam.client.common.properties.filters;

import de.vw.exam.shared.ws1.base.ImplementationClassTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

public class ImplementationClassPropertiesFilter extends BasePropertyFilterTyped<ImplementationClassTO>
{
    public ImplementationClassPropertiesFilter()
    {
        super(ImplementationClassTO.class, ElementKind.IMPLEMENTATION_CLASS);
    }
}

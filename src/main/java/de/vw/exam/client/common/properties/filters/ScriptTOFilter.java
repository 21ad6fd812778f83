/*
 * Property filter that accepts ScriptTO objects, or adapted elements of that type or of kind
 * SCRIPT, via the typed base filter.
 */
package de.vw.exam.client.common.properties.filters;

import de.vw.exam.shared.ws1.base.ScriptTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

public class ScriptTOFilter extends BasePropertyFilterTyped<ScriptTO>
{
    public ScriptTOFilter()
    {
        super(ScriptTO.class, ElementKind.SCRIPT);
    }
}

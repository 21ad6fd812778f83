/*
 * Accepts only visible tag definitions whose TagDefType is REFERENCES, after the checks in
 * TagDefinitionFilter.
 */
package de.vw.exam.client.common.properties.filters;

import de.vw.exam.shared.ws1.basetypes.TagDefType;

public class ReferencesTagDefinitionFilter extends TagDefinitionFilter
{
    @Override
    protected boolean hasExpectedTagDefType(TagDefType type)
    {
        return TagDefType.REFERENCES.equals(type);
    }
}

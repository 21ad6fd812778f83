/*
 * Adds to a REFERENCES tag definition the element kinds its values may point to.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.emf.common.util.EList;

/**
 * A tag definition of type REFERENCES.
 */
public interface TagDefinitionReferencesTO extends TagDefTO {

    EList<ElementKind> getAllowedReferences();
}

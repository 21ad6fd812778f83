/*
 * Adds the list of permitted literal strings to an ENUM tag definition.
 */
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.common.util.EList;

/**
 * A tag definition of type ENUM.
 */
public interface TagDefinitionEnumTO extends TagDefTO {

    EList<String> getEnumLiterals();
}

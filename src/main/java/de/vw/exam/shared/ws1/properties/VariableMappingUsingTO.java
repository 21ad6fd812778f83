/*
 * Identifies a variable mapping that uses an element by both its short name and its full name, and
 * lets both be set.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;

import org.eclipse.emf.ecore.EObject;

/**
 * A variable mapping that uses an element.
 */
public interface VariableMappingUsingTO extends EObject {

    NameTO getName();

    void setName(NameTO name);

    FullnameTO getFullname();

    void setFullname(FullnameTO fullname);
}

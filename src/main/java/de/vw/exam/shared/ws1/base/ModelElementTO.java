/*
 * Declares the shared features of a model element transfer object: id, element kind, structured
 * name, visibility and icon stereotype id. Each feature has a getter and a setter, and as an
 * EObject it can be backed by EMF features. ModelElementTOImpl backs each one with the EClass
 * feature of the same name.
 */
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.NameTO;

import org.eclipse.emf.ecore.EObject;

/**
 * A model element.
 */
public interface ModelElementTO extends EObject {

    String getId();

    void setId(String id);

    ElementKind getType();

    void setType(ElementKind type);

    NameTO getName();

    void setName(NameTO name);

    boolean isVisible();

    void setVisible(boolean visible);

    String getIconStereotypeId();

    void setIconStereotypeId(String iconStereotypeId);
}

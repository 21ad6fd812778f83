package de.vw.exam.shared.ws1.rd;

import org.eclipse.emf.ecore.EObject;

/**
 * A relation diagram.
 */
public interface RDRelationDiagramCTO extends EObject {
}

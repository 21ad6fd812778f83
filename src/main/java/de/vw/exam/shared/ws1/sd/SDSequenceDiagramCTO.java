package de.vw.exam.shared.ws1.sd;

import org.eclipse.emf.ecore.EObject;

/**
 * A sequence diagram.
 */
public interface SDSequenceDiagramCTO extends EObject {
}

package de.vw.exam.shared.ws1.ad;

import org.eclipse.emf.ecore.EObject;

/**
 * An activity diagram.
 */
public interface ADActivityDiagramCTO extends EObject {
}

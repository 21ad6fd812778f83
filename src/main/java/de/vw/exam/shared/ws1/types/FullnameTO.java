package de.vw.exam.shared.ws1.types;

/**
 * The qualified name of a model element: its path in the model.
 */
public interface FullnameTO extends ExpandedReferencingStringTO {
}

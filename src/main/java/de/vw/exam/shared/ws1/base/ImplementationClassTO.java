package de.vw.exam.shared.ws1.base;

/**
 * An implementation class.
 */
public interface ImplementationClassTO extends ModelElementTO {
}

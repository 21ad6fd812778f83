package de.vw.exam.shared.ws1.base;

/**
 * A package of model elements.
 */
public interface PackageTO extends ModelElementTO {
}

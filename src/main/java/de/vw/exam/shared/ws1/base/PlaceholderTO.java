package de.vw.exam.shared.ws1.base;

/**
 * A placeholder, which texts may refer to.
 */
public interface PlaceholderTO extends ModelElementTO {
}

package de.vw.exam.shared.ws1.base;

/**
 * A short name.
 */
public interface ShortnameTO extends ModelElementTO {
}

package de.vw.exam.shared.ws1.base;

/**
 * An interface.
 */
public interface InterfaceTO extends ModelElementTO {
}

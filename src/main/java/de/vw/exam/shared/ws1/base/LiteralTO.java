package de.vw.exam.shared.ws1.base;

/**
 * A literal of an enumeration.
 */
public interface LiteralTO extends ModelElementTO {
}

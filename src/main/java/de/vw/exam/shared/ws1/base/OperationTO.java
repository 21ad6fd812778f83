package de.vw.exam.shared.ws1.base;

/**
 * An operation of a class.
 */
public interface OperationTO extends ModelElementTO {
}

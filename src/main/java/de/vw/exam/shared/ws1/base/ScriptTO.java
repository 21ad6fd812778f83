package de.vw.exam.shared.ws1.base;

/**
 * A script.
 */
public interface ScriptTO extends ModelElementTO {
}

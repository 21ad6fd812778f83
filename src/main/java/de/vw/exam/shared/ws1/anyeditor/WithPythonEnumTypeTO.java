/*
 * Adds to the Python type accessors an enumeration element and a default literal, for properties
 * whose type is an enumeration.
 */
package de.vw.exam.shared.ws1.anyeditor;

import de.vw.exam.shared.ws1.base.LiteralTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;

/**
 * Properties whose Python type may be an enumeration; then the default is one of its literals.
 */
public interface WithPythonEnumTypeTO extends WithPythonTypeTO {

    LiteralTO getDefaultLiteral();

    void setDefaultLiteral(LiteralTO defaultLiteral);

    /**
     * @param enumType the enumeration the type refers to, or null
     */
    void setEnumType(ModelElementTO enumType);
}

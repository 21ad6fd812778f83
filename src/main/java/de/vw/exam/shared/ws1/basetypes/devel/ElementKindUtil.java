/*
 * Holds fixed, unmodifiable groups of element kinds and computes which kinds a model tree must
 * show to reach a target kind. The constant sets are shared and read-only, while each computed set
 * is new and mutable.
 */
package de.vw.exam.shared.ws1.basetypes.devel;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Groups of element kinds.
 */
public final class ElementKindUtil {

    /** The kinds whose elements hold a serialized parameter table. */
    public static final Set<ElementKind> ELEMENT_CONTAINING_SERIALIZED_PARAMETER_TABLE = Collections
            .unmodifiableSet(EnumSet.of(ElementKind.PARAMETER_TABLE, ElementKind.PARAMETER_SET));

    /** The test-flow kinds: the elements that call others and are parameterized. */
    public static final Set<ElementKind> TEST_FLOW_KINDS = Collections.unmodifiableSet(EnumSet.of(ElementKind.ADMIN_CASE,
            ElementKind.LEGACY_ADMIN_CASE, ElementKind.TEST_ACTIVITY, ElementKind.LEGACY_TEST_CASE, ElementKind.TEST_CASE,
            ElementKind.TEST_SEQUENCE));

    private ElementKindUtil() {
    }

    /**
     * @param target the kind of the elements to reach
     * @return a new set of the kinds a model tree must show to reach elements of the target kind: the target and
     *         the kinds that contain it
     */
    public static Set<ElementKind> getShownTypesTO(ElementKind target) {
        // PACKAGE is always shown, and if the target is PACKAGE itself the set has just one
        // member. A null target makes EnumSet.of throw.
        EnumSet<ElementKind> shown = EnumSet.of(ElementKind.PACKAGE, target);
        // Only literals and class members need their container. ATTRIBUTE gives {PACKAGE,
        // ATTRIBUTE, IMPLEMENTATION_CLASS, INTERFACE}, ENUM_LITERAL gives {PACKAGE, ENUM_LITERAL,
        // ENUMERATION}, and any other kind gives itself and PACKAGE.
        switch (target) {
        case ENUM_LITERAL:
            shown.add(ElementKind.ENUMERATION);
            break;
        case ATTRIBUTE:
        case OPERATION:
            shown.addAll(EnumSet.of(ElementKind.IMPLEMENTATION_CLASS, ElementKind.INTERFACE));
            break;
        default:
            break;
        }
        return shown;
    }
}

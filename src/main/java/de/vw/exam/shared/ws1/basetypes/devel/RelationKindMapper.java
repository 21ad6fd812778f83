/*
 * Holds a read-only set of every relationship kind except CALL. Because it is built with
 * complementOf, every other RelationshipKind constant is a member without being listed.
 */
package de.vw.exam.shared.ws1.basetypes.devel;

import de.vw.exam.shared.ws1.basetypes.RelationshipKind;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Groups of relationship kinds.
 */
public final class RelationKindMapper {

    /**
     * The kinds whose relations the user draws and deletes by hand; calls are made by the test flows' contents.
     */
    public static final Set<RelationshipKind> MODIFIED_BY_USER = Collections.unmodifiableSet(EnumSet.complementOf(EnumSet
            .of(RelationshipKind.CALL)));

    private RelationKindMapper() {
    }
}

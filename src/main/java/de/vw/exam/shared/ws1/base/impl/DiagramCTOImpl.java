/*
 * Groups the diagram transfer objects under one abstract base. Each nested class only picks the
 * EClass from BaseMeta that it hands to TOImpl, so all of a diagram's features and values come
 * from that EClass.
 */
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.ad.ADActivityDiagramCTO;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.rd.RDRelationDiagramCTO;
import de.vw.exam.shared.ws1.sd.SDSequenceDiagramCTO;

import org.eclipse.emf.ecore.EClass;

/**
 * A diagram; the nested classes are its kinds.
 */
public abstract class DiagramCTOImpl extends TOImpl {

    /**
     * Protected so that only subclasses pick the EClass, and the abstract base itself is never
     * created.
     */
    protected DiagramCTOImpl(EClass eClass) {
        super(eClass);
    }

    /** An activity diagram. */
    public static class Activity extends DiagramCTOImpl implements ADActivityDiagramCTO {
        /**
         * The no-argument constructors let callers create a diagram of a kind without knowing its
         * EClass.
         */
        public Activity() {
            super(BaseMeta.ACTIVITY_DIAGRAM);
        }
    }

    /** A sequence diagram. */
    public static class Sequence extends DiagramCTOImpl implements SDSequenceDiagramCTO {
        public Sequence() {
            super(BaseMeta.SEQUENCE_DIAGRAM);
        }
    }

    /** A relation diagram. */
    public static class Relation extends DiagramCTOImpl implements RDRelationDiagramCTO {
        public Relation() {
            super(BaseMeta.RELATION_DIAGRAM);
        }
    }
}

/*
 * Holds one EObject, the context resident, in the 'contextResident' feature of
 * BaseMeta.REF_CONTEXT, where TOImpl's name-based access can read and replace it.
 */
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.BaseMeta;

import org.eclipse.emf.ecore.EObject;

/**
 * The context of a loaded object.
 */
public class RefContextTOImpl extends TOImpl implements RefContextTO {

    public RefContextTOImpl() {
        super(BaseMeta.REF_CONTEXT);
    }

    @Override
    public EObject getContextResident() {
        return (EObject) get("contextResident");
    }

    @Override
    public void setContextResident(EObject resident) {
        set("contextResident", resident);
    }
}

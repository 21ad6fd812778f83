/*
 * Declares the remote calls behind an element's property editors. Class attributes and class
 * operations follow a load-then-sort cycle: the caller passes the id of the loaded properties back
 * together with the reordered child ids, and gets the stored state in return. Details follow the
 * same cycle with loadDetails and saveDetails. Relations arrive wrapped in a context object, and
 * objects have a load call of their own.
 */
package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.OPObjectPropertiesTO;
import de.vw.exam.shared.ws1.base.ObjectTO;
import de.vw.exam.shared.ws1.properties.ClassAttributesPropertiesTO;
import de.vw.exam.shared.ws1.properties.ClassOperationsPropertiesTO;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Loads and saves the properties of model elements. Each load returns a new transfer object; an unknown element
 * gives a {@link de.vw.exam.client.rpc.api.exception.NonExistentElementException}.
 */
public interface Properties {

    /**
     * Loads a class's attributes. The id of the returned properties is what sortClassAttributes
     * expects as propertiesId.
     */
    ClassAttributesPropertiesTO loadClassAttributes(ModelElementTO element) throws ExamException, RemoteException;

    /**
     * Stores a new order of a class's attributes.
     *
     * @param childIdsInOrder the attribute ids in their new order
     * @param propertiesId the id of the loaded attribute properties
     * @return the attributes as now stored
     */
    ClassAttributesPropertiesTO sortClassAttributes(List<String> childIdsInOrder, String propertiesId)
            throws ExamException, RemoteException;

    /**
     * Loads a class's operations. The id of the returned properties is what sortClassOperations
     * expects as propertiesId.
     */
    ClassOperationsPropertiesTO loadClassOperations(ModelElementTO element) throws ExamException, RemoteException;

    /**
     * Stores a new order of a class's operations.
     *
     * @param childIdsInOrder the operation ids in their new order
     * @param propertiesId the id of the loaded operation properties
     * @return the operations as now stored
     */
    ClassOperationsPropertiesTO sortClassOperations(List<String> childIdsInOrder, String propertiesId)
            throws ExamException, RemoteException;

    /**
     * Loads an element's details, which saveDetails takes back after they are edited.
     */
    DetailsPropertiesTO loadDetails(ModelElementTO element) throws ExamException, RemoteException;

    /**
     * @return the details as now stored
     */
    DetailsPropertiesTO saveDetails(DetailsPropertiesTO details) throws ExamException, RemoteException;

    /**
     * @return a context whose resident is the element's {@link de.vw.exam.shared.ws1.properties.RelationPropertiesCTO}
     */
    RefContextTO loadRelations(ModelElementTO element) throws ExamException, RemoteException;

    /**
     * Loads the general properties of an object, which has its own transfer type separate from a
     * model element.
     */
    OPObjectPropertiesTO loadObject(ObjectTO object) throws ExamException, RemoteException;
}

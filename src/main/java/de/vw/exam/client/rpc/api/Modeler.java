/*
 * Declares the remote calls that browse and change the model tree. getProjects and getChildren
 * walk the tree, and getPath locates an element inside it. The create and delete calls change
 * elements and their relations. calculateDeleteRelationImpact reports how many test case
 * compositions a relation deletion would touch, so a caller can ask first and then call
 * deleteRelationTo or deleteRelationFrom. Any call may fail with ExamException or RemoteException,
 * and callers reach an instance through ExamServer.modeler.
 */
package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.RelationshipKind;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Reads the model tree and changes the model. An unknown id gives a
 * {@link de.vw.exam.client.rpc.api.exception.NonExistentElementException}.
 */
public interface Modeler {

    /**
     * @return the names of the projects
     */
    List<String> getProjects() throws ExamException, RemoteException;

    /**
     * @param parentId a project name or an element id
     * @return the elements directly below it
     */
    List<ModelElementTO> getChildren(String parentId) throws ExamException, RemoteException;

    /**
     * @return the project name, then the ids of the element's ancestors from the top, then its own id
     */
    List<String> getPath(String id) throws ExamException, RemoteException;

    /**
     * Loads one element by its id, for when only the id is known rather than its place below a
     * parent.
     */
    ModelElementTO getElement(String id) throws ExamException, RemoteException;

    /**
     * Creates an element below a project or an element.
     */
    ModelElementTO createElement(String parentId, ElementKind kind, String name) throws ExamException, RemoteException;

    /**
     * Deletes the elements, their contents and all relations of them.
     */
    void deleteElements(List<String> ids) throws ExamException, RemoteException;

    /**
     * Creates a single relation of the given kind between two elements named by id. The overload
     * below creates one such relation from one element to each element of a list.
     */
    void createRelation(RelationshipKind kind, String fromId, String toId) throws ExamException, RemoteException;

    /**
     * Creates a relation from one element to each of the others.
     */
    void createRelation(RelationshipKind kind, ModelElementTO from, List<ModelElementTO> to)
            throws ExamException, RemoteException;

    /**
     * Deletes the relations from each of the elements to one element.
     */
    void deleteRelationTo(RelationshipKind kind, List<String> fromIds, String toId) throws ExamException, RemoteException;

    /**
     * Deletes the relations from one element to each of the others.
     */
    void deleteRelationFrom(RelationshipKind kind, String fromId, List<String> toIds)
            throws ExamException, RemoteException;

    /**
     * @return the number of test case compositions that use the relation
     */
    int calculateDeleteRelationImpact(RelationshipKind kind, String fromId, String toId)
            throws ExamException, RemoteException;
}

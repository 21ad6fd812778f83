/*
 * Declares the remote model server the client talks to. It reports whether the link is up and
 * hands out the two services that do the work: Properties for element properties and Modeler for
 * changes to the model tree.
 */
package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * The model server the client is connected to.
 */
public interface ExamServer {

    /**
     * ExamServerRepo.getSafe and srv ask this, and treat a server that answers false as if none
     * were held.
     */
    boolean isConnected();

    /**
     * @return the service that loads and saves the properties of elements
     */
    Properties properties() throws ExamException, RemoteException;

    /**
     * @return the service that changes the model
     */
    Modeler modeler() throws ExamException, RemoteException;

    /**
     * @return the functional rights of the connected user
     */
    Set<FunctionalRight> getFunctionalRights() throws ExamException, RemoteException;
}

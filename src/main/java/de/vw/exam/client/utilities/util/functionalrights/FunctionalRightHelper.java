/*
 * Checks one functional right of the connected user. It asks the server held in ExamServerRepo for
 * the full set of rights on every call, and answers false when no server is connected or the
 * request fails.
 */
package de.vw.exam.client.utilities.util.functionalrights;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.rmi.RemoteException;

/**
 * Answers whether the connected user holds a functional right.
 */
public final class FunctionalRightHelper {

    private FunctionalRightHelper() {
    }

    /**
     * @return true if the server is connected and its user holds the right
     */
    public static boolean hasFunctionalRight(FunctionalRight right) {
        ExamServer server = ExamServerRepo.INSTANCE.getSafe();
        if (server == null) {
            return false;
        }
        try {
            // An ExamException or RemoteException from this call is logged and counted as a
            // missing right, so callers always get a boolean and never an exception.
            return server.getFunctionalRights().contains(right);
        } catch (ExamException | RemoteException e) {
            Log.logger(FunctionalRightHelper.class).error("Unable to read the functional rights.", e);
            return false;
        }
    }
}

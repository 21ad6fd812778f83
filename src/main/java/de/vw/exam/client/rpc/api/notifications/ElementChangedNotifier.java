/*
 * Broadcasts element changes across the client. Parts register a Listener, and code that changes
 * an element calls one of the notify methods. Each notification passes the element and its Change
 * kind to every registered listener, in registration order and on the calling thread.
 */
package de.vw.exam.client.rpc.api.notifications;

import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the client's parts, such as the model browser, that an element changed.
 */
public final class ElementChangedNotifier {

    /** What changed. */
    public enum Change {
        /** The element itself. */
        MODIFIED,
        /** Its children or their order. */
        CONTENTS_MODIFIED,
        /** The contents of its parent. */
        PARENT_CONTENT_MODIFIED
    }

    /** Is told of changes. */
    public interface Listener {
        /**
         * Called synchronously from the notify method, on whatever thread reported the change.
         */
        void elementChanged(ModelElementTO element, Change change);
    }

    /**
     * Copy-on-write so that listeners can be added or removed, even from inside elementChanged,
     * while a notification runs; a running loop keeps seeing the list as it was when the loop
     * started.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private ElementChangedNotifier() {
    }

    public static void addListener(Listener listener) {
        // Nothing prevents duplicates, so a listener added twice is called twice for each change.
        LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        // Removes only the first occurrence of the listener.
        LISTENERS.remove(listener);
    }

    public static void notifyElementModified(ModelElementTO element) {
        notify(element, Change.MODIFIED);
    }

    public static void notifyElementContentsModified(ModelElementTO element) {
        notify(element, Change.CONTENTS_MODIFIED);
    }

    public static void notifyParentContentModified(ModelElementTO element) {
        notify(element, Change.PARENT_CONTENT_MODIFIED);
    }

    private static void notify(ModelElementTO element, Change change) {
        // An exception thrown by a listener reaches the notifying caller and ends the loop, so the
        // remaining listeners are not called for that change.
        for (Listener l : LISTENERS) {
            l.elementChanged(element, change);
        }
    }
}

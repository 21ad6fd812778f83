// Stand-in for the help contents (the help UI and its documentation cannot be had): a context for every id.
package de.vw.exam.stubs.help;

import org.eclipse.help.AbstractContextProvider;
import org.eclipse.help.IContext;
import org.eclipse.help.IHelpResource;

/**
 * Gives every help context id a context whose text is the id. The workbench passes a help request on to the help UI
 * only when the id has a context, so without this no help would be shown.
 */
public class StandInContextProvider extends AbstractContextProvider {

    @Override
    public IContext getContext(String id, String locale) {
        // This never returns null, unlike Eclipse's context providers, which return null for ids
        // they lack.
        return new IContext() {
            @Override
            public IHelpResource[] getRelatedTopics() {
                return new IHelpResource[0];
            }

            @Override
            public String getText() {
                return id;
            }
        };
    }

    /**
     * @return null: the contexts of all plug-ins
     */
    @Override
    public String[] getPlugins() {
        return null;
    }
}

/*
 * Turns a reference found inside a text into a browser element, copying the reference's id, kind
 * and display text.
 */
package de.vw.exam.shared.ws1.browser.devel;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.types.NameTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

/**
 * Creates browser elements.
 */
public final class BrowserTOFactory {

    private BrowserTOFactory() {
    }

    /**
     * @param reference a reference inside a text
     * @return a visible browser element with the id, kind and name the reference holds
     */
    public static BrowserElementTO createWithName(TextReferenceTO reference) {
        // Objects come from the shared BaseMeta factory rather than from constructors.
        BrowserElementTO element = BaseMeta.FACTORY.createBrowserElementTO();
        element.setId(reference.getId());
        element.setType(reference.getType());
        element.setVisible(true);
        // The name gets exactly one text fragment, which holds the reference's display text, so
        // the browser shows the same words the text showed.
        NameTO name = BaseMeta.FACTORY.createNameTO();
        TextFragmentTO text = BaseMeta.FACTORY.createTextFragmentTO();
        text.setDisplayText(reference.getDisplayText());
        name.getFragments().add(text);
        element.setName(name);
        return element;
    }
}

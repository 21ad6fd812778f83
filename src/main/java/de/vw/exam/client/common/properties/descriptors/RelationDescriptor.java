/*
 * Describes how one relationship section is shown: the relationship kind, its direction, icon,
 * description text, the element kinds that may be added, and whether the table allows multiple
 * selection, all fixed at construction. It also carries three mutable slots for the table viewer
 * and the add and remove buttons, which stay null until a caller sets them after building the
 * widgets. Both constructors are package-private, so instances come from code in the same package,
 * such as RelationDescriptorFactory.
 */
package de.vw.exam.client.common.properties.descriptors;

import de.vw.exam.client.common.properties.swt.ElementTableViewer;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.RelationshipKind;

import java.util.Set;

import org.eclipse.swt.widgets.Button;

public class RelationDescriptor {

    private final RelationshipKind kind;
    private final boolean isInComing;
    private final ExamImageDescriptor image;
    private final String description;
    /**
     * May be null: the factory passes null for CALL, SYS_CONFIG_ASSIGNMENT and incoming DEPENDENCY
     * relations.
     */
    private final Set<ElementKind> addableKinds;
    private final boolean multi; // is the relation tableview single- or multi-selectable?
    private ElementTableViewer elementTableViewer;
    private Button add;
    private Button remove;

    RelationDescriptor(RelationshipKind kind, Set<ElementKind> addableKinds, boolean isInComing,
            ExamImageDescriptor image, String description) {
        // Defaults multi to true, so only callers of the six-argument form can get a single-select
        // table.
        this(kind, addableKinds, isInComing, image, description, true);
    }

    RelationDescriptor(RelationshipKind kind, Set<ElementKind> addableKinds, boolean isInComing,
            ExamImageDescriptor image, String description, boolean multi) {
        this.kind = kind;
        this.addableKinds = addableKinds;
        this.isInComing = isInComing;
        this.image = image;
        this.description = description;
        this.multi = multi;
    }

    public ExamImageDescriptor getImage() {
        return image;
    }

    public RelationshipKind getKind() {
        return kind;
    }

    /**
     * Returns the stored set itself rather than a copy, and may return null.
     */
    public Set<ElementKind> getAddableKind() {
        return addableKinds;
    }

    public boolean isInComing() {
        return isInComing;
    }

    public boolean isMulti() {
        return multi;
    }

    public String getDescription() {
        return description;
    }

    public ElementTableViewer getElementTableViewer() {
        return elementTableViewer;
    }

    public void setElementTableViewer(ElementTableViewer elementTableViewer) {
        this.elementTableViewer = elementTableViewer;
    }

    public Button getAdd() {
        return add;
    }

    public void setAdd(Button add) {
        this.add = add;
    }

    public Button getRemove() {
        return remove;
    }

    public void setRemove(Button remove) {
        this.remove = remove;
    }
}

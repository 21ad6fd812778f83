// Stand-in for the model server, which cannot be had: an in-memory model behind the client's server interfaces.
package de.vw.exam.stubs.server;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.Modeler;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.exception.NonExistentElementException;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.OPObjectPropertiesTO;
import de.vw.exam.shared.ws1.base.ObjectTO;
import de.vw.exam.shared.ws1.base.OperationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.RelationshipKind;
import de.vw.exam.shared.ws1.properties.ClassAttributeDetailsTO;
import de.vw.exam.shared.ws1.properties.ClassAttributesPropertiesTO;
import de.vw.exam.shared.ws1.properties.ClassOperationsPropertiesTO;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.DomainRelationItemTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;
import de.vw.exam.shared.ws1.properties.PropertiesTO;
import de.vw.exam.shared.ws1.properties.RelationPropertiesCTO;
import de.vw.exam.shared.ws1.properties.RelationTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An in-memory model server: projects, elements below them, each element's details, relations, the test-case
 * compositions that use parameterizations and the user's functional rights. It hands out its own element objects,
 * so a saved detail notifies the element's observers; properties are new objects on every load.
 */
public class StandInServer implements ExamServer, Properties, Modeler {

    private record Relation(RelationshipKind kind, String from, String to) {
    }

    private final List<String> projects = new ArrayList<>();
    private final Map<String, ModelElementTO> elements = new LinkedHashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, List<String>> children = new HashMap<>();
    private final Map<String, DetailsPropertiesTO> details = new HashMap<>();
    private final Set<Relation> relations = new LinkedHashSet<>();
    private final Map<String, Set<Relation>> compositions = new LinkedHashMap<>();
    private final Set<FunctionalRight> rights = EnumSet.allOf(FunctionalRight.class);
    private int nextId;

    /**
     * Creates the server holding the sample model.
     */
    public StandInServer() {
        SampleModel.load(this);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public Properties properties() {
        return this;
    }

    @Override
    public Modeler modeler() {
        return this;
    }

    @Override
    public Set<FunctionalRight> getFunctionalRights() {
        return EnumSet.copyOf(rights);
    }

    public void revoke(FunctionalRight... revoked) {
        rights.removeAll(List.of(revoked));
    }

    @Override
    public List<String> getProjects() {
        return new ArrayList<>(projects);
    }

    @Override
    public List<ModelElementTO> getChildren(String parentId) throws ExamException {
        if (!projects.contains(parentId)) {
            element(parentId);
        }
        return children.getOrDefault(parentId, List.of()).stream().map(elements::get).toList();
    }

    @Override
    public List<String> getPath(String id) throws ExamException {
        List<String> path = new ArrayList<>();
        for (String p = element(id).getId(); p != null; p = parents.get(p)) {
            path.add(0, p);
        }
        return path;
    }

    @Override
    public ModelElementTO getElement(String id) throws ExamException {
        return element(id);
    }

    @Override
    public ModelElementTO createElement(String parentId, ElementKind kind, String name) throws ExamException {
        if (!projects.contains(parentId)) {
            element(parentId);
        }
        String id;
        do {
            id = kind.getLiteral() + "." + ++nextId;
        } while (elements.containsKey(id));
        return add(parentId, id, kind, name);
    }

    @Override
    public void deleteElements(List<String> ids) throws ExamException {
        Set<String> gone = new HashSet<>();
        for (String id : ids) {
            element(id);
            collect(id, gone);
        }
        for (String id : gone) {
            children.getOrDefault(parents.remove(id), new ArrayList<>()).remove(id);
            children.remove(id);
            elements.remove(id);
            details.remove(id);
        }
        List.copyOf(relations).stream().filter(r -> gone.contains(r.from()) || gone.contains(r.to()))
                .forEach(this::remove);
    }

    private void collect(String id, Set<String> into) {
        into.add(id);
        children.getOrDefault(id, List.of()).forEach(c -> collect(c, into));
    }

    @Override
    public void createRelation(RelationshipKind kind, String fromId, String toId) throws ExamException {
        relations.add(relation(kind, fromId, toId));
    }

    @Override
    public void createRelation(RelationshipKind kind, ModelElementTO from, List<ModelElementTO> to)
            throws ExamException {
        String fromId = element(from).getId();
        for (ModelElementTO t : to) {
            createRelation(kind, fromId, element(t).getId());
        }
    }

    @Override
    public void deleteRelationTo(RelationshipKind kind, List<String> fromIds, String toId) throws ExamException {
        for (String from : fromIds) {
            remove(relation(kind, from, toId));
        }
    }

    @Override
    public void deleteRelationFrom(RelationshipKind kind, String fromId, List<String> toIds) throws ExamException {
        for (String to : toIds) {
            remove(relation(kind, fromId, to));
        }
    }

    @Override
    public int calculateDeleteRelationImpact(RelationshipKind kind, String fromId, String toId) throws ExamException {
        Relation r = relation(kind, fromId, toId);
        return (int) compositions.values().stream().filter(c -> c.contains(r)).count();
    }

    private Relation relation(RelationshipKind kind, String fromId, String toId) throws ExamException {
        return new Relation(kind, element(fromId).getId(), element(toId).getId());
    }

    private void remove(Relation r) {
        relations.remove(r);
        compositions.values().forEach(c -> c.remove(r));
    }

    @Override
    public DetailsPropertiesTO loadDetails(ModelElementTO element) throws ExamException {
        ModelElementTO e = element(element);
        DetailsPropertiesTO d = EcoreUtil.copy(details.get(e.getId()));
        d.setWritable(writable(e));
        return d;
    }

    /**
     * Stores the details and copies each detail that the element also has onto it, where its value differs.
     */
    @Override
    public DetailsPropertiesTO saveDetails(DetailsPropertiesTO saved) throws ExamException {
        ModelElementTO e = element(saved == null ? null : saved.getId());
        DetailsPropertiesTO stored = EcoreUtil.copy(saved);
        details.put(e.getId(), stored);
        for (EStructuralFeature f : PropertiesMeta.DETAILS.getEStructuralFeatures()) {
            EStructuralFeature ef = BaseMeta.MODEL_ELEMENT.getEStructuralFeature(f.getName());
            Object v = stored.eGet(f);
            if (v instanceof ModelElementTO m && elements.containsKey(m.getId())) {
                v = elements.get(m.getId());
                stored.eSet(f, v);
            }
            if (ef != null && !Objects.equals(v, e.eGet(ef))) {
                e.eSet(ef, v);
            }
        }
        return loadDetails(e);
    }

    @Override
    public ClassAttributesPropertiesTO loadClassAttributes(ModelElementTO element) throws ExamException {
        ClassAttributesPropertiesTO p = init(PropertiesMeta.FACTORY.createClassAttributesPropertiesTO(), element);
        members(p, ElementKind.ATTRIBUTE).forEach(m -> p.getAttributes().add((ClassAttributeDetailsTO) m));
        return p;
    }

    @Override
    public ClassAttributesPropertiesTO sortClassAttributes(List<String> childIdsInOrder, String propertiesId)
            throws ExamException {
        return loadClassAttributes(sort(childIdsInOrder, propertiesId));
    }

    @Override
    public ClassOperationsPropertiesTO loadClassOperations(ModelElementTO element) throws ExamException {
        ClassOperationsPropertiesTO p = init(PropertiesMeta.FACTORY.createClassOperationsPropertiesTO(), element);
        members(p, ElementKind.OPERATION).forEach(m -> p.getOperations().add((OperationTO) m));
        return p;
    }

    @Override
    public ClassOperationsPropertiesTO sortClassOperations(List<String> childIdsInOrder, String propertiesId)
            throws ExamException {
        return loadClassOperations(sort(childIdsInOrder, propertiesId));
    }

    private <P extends PropertiesTO> P init(P p, ModelElementTO element) throws ExamException {
        ModelElementTO e = element(element);
        p.setId(e.getId());
        p.setWritable(writable(e));
        return p;
    }

    private List<ModelElementTO> members(PropertiesTO owner, ElementKind kind) throws ExamException {
        return getChildren(owner.getId()).stream().filter(c -> c.getType() == kind).toList();
    }

    /**
     * Puts the given children of the element into the given order, in the places they held.
     */
    private ModelElementTO sort(List<String> ids, String ownerId) throws ExamException {
        ModelElementTO owner = element(ownerId);
        for (String id : ids) {
            element(id);
        }
        List<String> own = children.getOrDefault(ownerId, new ArrayList<>());
        Iterator<String> order = ids.stream().filter(own::contains).toList().iterator();
        own.replaceAll(c -> ids.contains(c) ? order.next() : c);
        return owner;
    }

    @Override
    public RefContextTO loadRelations(ModelElementTO element) throws ExamException {
        RelationPropertiesCTO p = init(PropertiesMeta.FACTORY.createRelationPropertiesCTO(), element);
        for (RelationshipKind kind : RelationshipKind.VALUES) {
            for (boolean incoming : new boolean[] {false, true}) {
                RelationTO r = PropertiesMeta.FACTORY.createRelationTO();
                r.setRelation(kind);
                r.setIncoming(incoming);
                for (Relation rel : relations) {
                    if (rel.kind() == kind && p.getId().equals(incoming ? rel.to() : rel.from())) {
                        ModelElementTO other = elements.get(incoming ? rel.from() : rel.to());
                        if (kind == RelationshipKind.DEPENDENCY) {
                            DomainRelationItemTO item = PropertiesMeta.FACTORY.createDomainRelationItemTO();
                            item.setReferenced(other);
                            r.getReferenced().add(item);
                        } else {
                            r.getReferenced().add(other);
                        }
                    }
                }
                if (!r.getReferenced().isEmpty()) {
                    p.getRelations().add(r);
                }
            }
        }
        RefContextTO context = BaseMeta.FACTORY.createRefContextTO();
        context.setContextResident(p);
        return context;
    }

    @Override
    public OPObjectPropertiesTO loadObject(ObjectTO object) throws ExamException {
        ModelElementTO e = element(object == null ? null : object.getId());
        OPObjectPropertiesTO p = BaseMeta.FACTORY.createOPObjectPropertiesTO();
        p.setId(e.getId());
        p.setType(e.getType());
        p.setName(e.getName().getDisplayText());
        p.setWritable(writable(e));
        return p;
    }

    void addProject(String name) {
        projects.add(name);
    }

    /**
     * Adds a visible, writable element with empty details below a project or an element.
     */
    ModelElementTO add(String parentId, String id, ElementKind kind, String name) {
        ModelElementTO e = switch (kind) {
            case IMPLEMENTATION_CLASS -> BaseMeta.FACTORY.createImplementationClassTO();
            case INTERFACE -> BaseMeta.FACTORY.createInterfaceTO();
            case SCRIPT -> BaseMeta.FACTORY.createScriptTO();
            case SHORT_NAME -> BaseMeta.FACTORY.createShortnameTO();
            case PACKAGE -> BaseMeta.FACTORY.createPackageTO();
            case PLACEHOLDER -> BaseMeta.FACTORY.createPlaceholderTO();
            case ENUM_LITERAL -> BaseMeta.FACTORY.createLiteralTO();
            case OPERATION -> BaseMeta.FACTORY.createOperationTO();
            case TAG_DEFINITION -> BaseMeta.FACTORY.createTagDefinitionTO();
            case ATTRIBUTE -> BaseMeta.FACTORY.createClassAttributeDetailsTO();
            case STEREOTYPE -> BaseMeta.FACTORY.createStereotypeTO();
            default -> BaseMeta.FACTORY.createBrowserElementTO();
        };
        e.setId(id);
        e.setType(kind);
        e.setVisible(true);
        set(e, "writable", true);
        e.setName(text(BaseMeta.FACTORY.createNameTO(), name));
        ModelElementTO parent = elements.get(parentId);
        FullnameTO fullname = parent == null ? text(BaseMeta.FACTORY.createFullnameTO(), parentId)
                : EcoreUtil.copy((FullnameTO) parent.eGet(feature("fullname")));
        text(fullname, "::").getFragments().add(reference(e));
        set(e, "fullname", fullname);
        elements.put(id, e);
        parents.put(id, parentId);
        children.computeIfAbsent(parentId, k -> new ArrayList<>()).add(id);
        DetailsPropertiesTO d = PropertiesMeta.FACTORY.createDetailsPropertiesTO();
        d.setId(id);
        details.put(id, d);
        return e;
    }

    /**
     * Makes the relation part of the named test-case composition.
     */
    void addComposition(String name, RelationshipKind kind, String fromId, String toId) throws ExamException {
        compositions.computeIfAbsent(name, k -> new HashSet<>()).add(relation(kind, fromId, toId));
    }

    static void set(ModelElementTO e, String feature, Object value) {
        e.eSet(feature(feature), value);
    }

    static <T extends ExpandedReferencingStringTO> T text(T text, String plain) {
        TextFragmentTO f = BaseMeta.FACTORY.createTextFragmentTO();
        f.setDisplayText(plain);
        text.getFragments().add(f);
        return text;
    }

    static TextReferenceTO reference(ModelElementTO e) {
        TextReferenceTO r = BaseMeta.FACTORY.createTextReferenceTO();
        r.setId(e.getId());
        r.setType(e.getType());
        r.setDisplayText(e.getName().getDisplayText());
        return r;
    }

    private static EStructuralFeature feature(String name) {
        return BaseMeta.MODEL_ELEMENT.getEStructuralFeature(name);
    }

    private static boolean writable(ModelElementTO e) {
        return (Boolean) e.eGet(feature("writable"));
    }

    private ModelElementTO element(ModelElementTO e) throws ExamException {
        return element(e == null ? null : e.getId());
    }

    private ModelElementTO element(String id) throws NonExistentElementException {
        ModelElementTO e = id == null ? null : elements.get(id);
        if (e == null) {
            throw new NonExistentElementException(id);
        }
        return e;
    }
}

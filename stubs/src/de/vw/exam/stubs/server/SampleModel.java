// Stand-in for the model server's data: the sample model that the stand-in server holds.
package de.vw.exam.stubs.server;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.basetypes.RelationshipKind;
import de.vw.exam.shared.ws1.basetypes.TagDefType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.properties.OperationArgumentPropertiesTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;
import de.vw.exam.shared.ws1.properties.StereoTO;
import de.vw.exam.shared.ws1.properties.StereotypeAssignmentTO;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TagDefTO;
import de.vw.exam.shared.ws1.properties.TagValueTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.VariableMappingUsingTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;

import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Builds the sample model: projects "Demo" and "Other", with one element of each kind the client's jobs need.
 */
final class SampleModel {

    /** Per line a parent, then id, kind and name of each of its elements; parents come first. */
    private static final String ELEMENTS = """
            Other pkg.misc PACKAGE Misc
            Demo pkg.types PACKAGE Types
            pkg.types enum.color ENUMERATION Color
            enum.color lit.red ENUM_LITERAL RED  lit.green ENUM_LITERAL GREEN  lit.blue ENUM_LITERAL BLUE
            pkg.types cls.vehicle IMPLEMENTATION_CLASS Vehicle
            cls.vehicle attr.vehicle.name ATTRIBUTE name  attr.vehicle.wheels ATTRIBUTE wheels
            cls.vehicle attr.vehicle.color ATTRIBUTE color  op.vehicle.start OPERATION start
            cls.vehicle op.vehicle.stop OPERATION stop  op.vehicle.honk OPERATION honk
            pkg.types cls.car IMPLEMENTATION_CLASS Car  cls.frozen IMPLEMENTATION_CLASS Frozen
            pkg.types if.drivable INTERFACE Drivable  script.setup SCRIPT Setup  short.code SHORT_NAME Code
            pkg.types ph.driver PLACEHOLDER Driver  ph.route PLACEHOLDER Route
            Demo pkg.config PACKAGE Config
            pkg.config sc.bench SYSTEM_CONFIGURATION Bench  sync.main SYNCHRONIZATION_CONFIGURATION Sync
            pkg.config mc.mapping MAPPING_CLASS Mapping  pc.params PARAMETER_CLASS Params
            pkg.config pt.table PARAMETER_TABLE Table
            Demo pkg.profile PACKAGE Profile
            pkg.profile st.reviewed STEREOTYPE Reviewed
            st.reviewed td.approved TAG_DEFINITION approved  td.priority TAG_DEFINITION priority
            st.reviewed td.related TAG_DEFINITION related  td.description TAG_DEFINITION description
            st.reviewed td.owner TAG_DEFINITION owner  td.internal TAG_DEFINITION internal
            pkg.profile st.legacy STEREOTYPE Legacy
            Demo pkg.tests PACKAGE Tests
            pkg.tests ts.regression TEST_SUITE Regression  tc.login TEST_CASE Login
            pkg.tests ltc.oldlogin LEGACY_TEST_CASE OldLogin  ac.reset ADMIN_CASE Reset
            pkg.tests lac.oldreset LEGACY_ADMIN_CASE OldReset  ta.enterpin TEST_ACTIVITY EnterPin
            pkg.tests tseq.smoke TEST_SEQUENCE Smoke  ps.logindata PARAMETER_SET LoginData  ev.start EVENT Start
            pkg.tests ev.enginestart EVENT EngineStart  cd.market CLASSIFICATION_DIMENSION Market
            pkg.tests cv.eu CLASSIFICATION_VALUE EU  cv.us CLASSIFICATION_VALUE US  cv.de CLASSIFICATION_VALUE Germany
            pkg.tests tl.logic TEST_LOGIC Logic  lib.utils LIBRARY Utils
            """;

    /** Kind, from and to of each relation. */
    private static final String RELATIONS = """
            INHERITANCE cls.car cls.vehicle  IMPLEMENTATION cls.vehicle if.drivable
            SYS_CONFIG_ASSIGNMENT sc.bench cls.vehicle  CALL tseq.smoke tc.login  CALL tseq.smoke ac.reset
            CALL tc.login ta.enterpin  CALL ac.reset ta.enterpin  CALL ltc.oldlogin lac.oldreset
            PARAMETERIZATION tc.login ps.logindata  INHERITANCE ev.enginestart ev.start
            CLASSIFICATION_ASSIGNMENT cv.eu cd.market  CLASSIFICATION_ASSIGNMENT cv.us cd.market
            INHERITANCE cv.de cv.eu  DEPENDENCY tl.logic lib.utils
            """;

    private final StandInServer s;

    private SampleModel(StandInServer server) {
        this.s = server;
    }

    static void load(StandInServer server) {
        try {
            new SampleModel(server).build();
        } catch (ExamException e) {
            throw new IllegalStateException(e);
        }
    }

    private void build() throws ExamException {
        s.addProject("Demo");
        s.addProject("Other");
        for (String line : ELEMENTS.split("\n")) {
            String[] f = line.split(" +");
            for (int i = 1; i < f.length; i += 3) {
                s.add(f[0], f[i], ElementKind.valueOf(f[i + 1]), f[i + 2]);
            }
        }
        String[] r = RELATIONS.split("\\s+");
        for (int i = 0; i < r.length; i += 3) {
            s.createRelation(RelationshipKind.valueOf(r[i]), r[i + 1], r[i + 2]);
        }
        for (String name : new String[] {"LoginEU", "LoginUS"}) {
            s.addComposition(name, RelationshipKind.PARAMETERIZATION, "tc.login", "ps.logindata");
        }
        StandInServer.set(s.getElement("cls.frozen"), "writable", false);
        s.getElement("st.legacy").setVisible(false);
        s.getElement("td.internal").setVisible(false);

        save("attr.vehicle.name", "pyType", PythonType.STR, "defaultValue", "'car'");
        save("attr.vehicle.wheels", "pyType", PythonType.INT, "defaultValue", "4");
        save("attr.vehicle.color", "pyType", PythonType.ENUM, "enumType", s.getElement("enum.color"), "defaultLiteral",
                s.getElement("lit.red"));
        save("script.setup", "pyType", PythonType.INT);
        save("short.code", "defaultValue", "VEH");
        operation("op.vehicle.start", "speedSignal", "speed", "gear");
        operation("op.vehicle.stop", "brakeSignal", "force");
        operation("op.vehicle.honk", "hornSignal", "times");

        tagDef("td.approved", TagDefType.BOOL, "Whether it was approved.");
        tagDef("td.priority", TagDefType.ENUM, "How urgent it is.", "enumLiterals", List.of("low", "medium", "high"));
        tagDef("td.related", TagDefType.REFERENCES, "Related elements.", "allowedReferences",
                List.of(ElementKind.TEST_CASE, ElementKind.IMPLEMENTATION_CLASS));
        tagDef("td.description", TagDefType.RICH_TEXT, "<p>What it is <b>for</b>.</p>");
        tagDef("td.owner", TagDefType.STRING, "Who owns it.");
        tagDef("td.internal", TagDefType.STRING, "Hidden.");
        save("st.reviewed", "applicableTo", List.of(ElementKind.TEST_SUITE, ElementKind.TEST_CASE));

        TestSuiteDetailsPropertiesTO d = details("ts.regression");
        metadata(d, "release", "1.0");
        metadata(d, "team", "QA");
        tagValue(d, "td.approved", "true");
        tagValue(d, "td.priority", "high");
        tagValue(d, "td.related", s.getElement("tc.login"), s.getElement("cls.vehicle"));
        tagValue(d, "td.description", "<p>Runs <b>all</b> checks.</p>");
        tagValue(d, "td.owner", "Driven by ", s.getElement("ph.driver"));
        tagValue(d, "td.internal");
        for (String id : new String[] {"st.reviewed", "st.legacy"}) {
            StereotypeAssignmentTO a = PropertiesMeta.FACTORY.createStereotypeAssignmentTO();
            a.setStereotype((StereoTO) s.getElement(id));
            d.getStereotypes().add(a);
        }
        s.saveDetails(d);
    }

    /**
     * @param values pairs of a details feature's name and its value
     */
    private TestSuiteDetailsPropertiesTO details(String id, Object... values) {
        TestSuiteDetailsPropertiesTO d = PropertiesMeta.FACTORY.createDetailsPropertiesTO();
        d.setId(id);
        for (int i = 0; i < values.length; i += 2) {
            d.eSet(PropertiesMeta.DETAILS.getEStructuralFeature((String) values[i]), values[i + 1]);
        }
        return d;
    }

    private void save(String id, Object... values) throws ExamException {
        s.saveDetails(details(id, values));
    }

    private void operation(String id, String signal, String... args) throws ExamException {
        TestSuiteDetailsPropertiesTO d = details(id);
        for (String arg : args) {
            OperationArgumentPropertiesTO a = PropertiesMeta.FACTORY.createOperationArgumentPropertiesTO();
            a.setName(StandInServer.text(BaseMeta.FACTORY.createNameTO(), arg));
            d.getArguments().add(a);
        }
        VariableMappingUsingTO m = PropertiesMeta.FACTORY.createVariableMappingUsingTO();
        m.setName(StandInServer.text(BaseMeta.FACTORY.createNameTO(), signal));
        BrowserElementTO mapping = (BrowserElementTO) s.getElement("mc.mapping");
        m.setFullname(StandInServer.text(EcoreUtil.copy(mapping.getFullname()), "::" + signal));
        d.getMappings().add(m);
        s.saveDetails(d);
    }

    private void tagDef(String id, TagDefType type, String definition, Object... values) throws ExamException {
        StandInServer.set(s.getElement(id), "tagDefType", type);
        TestSuiteDetailsPropertiesTO d = details(id, values);
        d.setDefinition(definition);
        s.saveDetails(d);
    }

    private void metadata(TestSuiteDetailsPropertiesTO d, String key, String value) {
        TSMetaDataItemTO item = PropertiesMeta.FACTORY.createTSMetaDataItemTO();
        item.setKey(key);
        item.setValue(value);
        d.getMetadata().add(item);
    }

    /**
     * Adds a tag value made of plain texts (strings) and references (elements); none leaves it without a value.
     */
    private void tagValue(TestSuiteDetailsPropertiesTO d, String tagDefId, Object... parts) throws ExamException {
        ExpandedReferencingStringTO text = BaseMeta.FACTORY.createExpandedReferencingStringTO();
        for (Object p : parts) {
            if (p instanceof ModelElementTO e) {
                text.getFragments().add(StandInServer.reference(e));
            } else {
                StandInServer.text(text, (String) p);
            }
        }
        TagValueTO v = PropertiesMeta.FACTORY.createTagValueTO();
        v.setTagDef((TagDefTO) s.getElement(tagDefId));
        v.setValue(parts.length == 0 ? null : text);
        v.setWritable(true);
        d.getTagValues().add(v);
    }
}

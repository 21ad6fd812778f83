/*
 * Cross-checks every public factory method of RelationDescriptorFactory against a hand-written
 * table of expected lines. Each line names a method, which is called reflectively as a static
 * no-argument method. The descriptor it returns is rendered back into a line of the same shape and
 * compared with the table line as one whole string. A second pass collects the factory's public
 * declared methods and requires that set to equal the set of listed names. So a new factory method
 * without a table line fails, and so does a line for a method that no longer exists.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptorFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * J11: what each relation descriptor of the factory holds: relation kind, direction, multi flag, addable kinds,
 * icon and text.
 */
class RelationDescriptorFactoryTest {

    /**
     * Per line: factory method, relation kind, direction, m(ulti) or s(ingle), addable kinds (- for none), icon name
     * after "rel_", text.
     */
    private static final String DESCRIPTORS = """
            makeIncludeLegacyAdminCase CALL in m - include_legacy_admincase TestFlows, calling the selected LegacyAdminCase.
            makeIncludeAdminCase CALL in m - include_admincase TestFlows, calling the selected AdminCase.
            makeIncludeTestActivity CALL in m - include_testactivity TestFlows, calling the selected TestActivity.
            makeIncludeLegacyTestCase CALL in m - include_legacy_testcase TestFlows, calling the selected LegacyTestCase.
            makeIncludeTestCase CALL in m - include_testcase TestFlows, calling the selected TestCase.
            makeIncludeTestSequence CALL in m - include_testsequence TestFlows, calling the selected TestSequence.
            makeLegacyAdminCaseInclude CALL out m - legacy_admincase_include TestFlows, that are called by the selected LegacyAdminCase.
            makeAdminCaseInclude CALL out m - admincase_include TestFlows, that are called by the selected AdminCase.
            makeTestActivityIncludeInclude CALL out m - testactivity_include TestFlows, that are called by the selected TestActivity.
            makeLegacyTestCaseIncludeInclude CALL out m - legacy_testcase_include TestFlows, that are called by the selected LegacyTestCase.
            makeTestCaseIncludeInclude CALL out m - testcase_include TestFlows, that are called by the selected TestCase.
            makeTestSequenceInclude CALL out m - testsequence_include TestFlows, that are called by the selected TestSequence.
            makeChildEvent INHERITANCE in m EVENT event_specialization Events, that are derived from the selected Event.
            makeChildImplementation INHERITANCE in m IMPLEMENTATION_CLASS class_specialization ImplementationClasses, that are derived from the selected ImplementationClass.
            makeChildInterface INHERITANCE in m INTERFACE interface_specialization Interfaces, that are derived from the selected Interface.
            makeChildMappingClass INHERITANCE in m MAPPING_CLASS mapping_class_specialization MappingClasses, that are derived from the selected MappingClass.
            makeChildParameterClass INHERITANCE in m PARAMETER_CLASS parameter_class_specialization ParameterClasses, that are derived from the selected ParameterClass.
            makeChildParameterTable INHERITANCE in m PARAMETER_TABLE,PARAMETER_SET parameter_table_specialization ParameterTables, that are derived from the selected ParameterTable.
            makeChildParameterSet INHERITANCE in m PARAMETER_SET parameter_set_specialization ParameterSets, that are derived from the selected ParameterSet.
            makeChildSyncConfig INHERITANCE in m SYNCHRONIZATION_CONFIGURATION sync_config_specialization SynchronizationConfigurations, that are derived from the selected SynchronizationConfiguration.
            makeChildSystemConfiguration INHERITANCE in m SYSTEM_CONFIGURATION system_configuration_specialization SystemConfigurations, that are derived from the selected SystemConfiguration.
            makeChildTestSuite INHERITANCE in m TEST_SUITE test_suite_specialization TestSuites, that are derived from the selected TestSuite.
            makeParentEvent INHERITANCE out s EVENT event_generalization Events, the selected Event is derived from.
            makeParentImplementation INHERITANCE out m IMPLEMENTATION_CLASS class_generalization ImplementationClasses, the selected ImplementationClass is derived from.
            makeParentInterface INHERITANCE out m INTERFACE interface_generalization Interfaces, the selected Interface is derived from.
            makeParentMappingClass INHERITANCE out m MAPPING_CLASS mapping_class_generalization MappingClasses, the selected MappingClass is derived from.
            makeParentParameterClass INHERITANCE out m PARAMETER_CLASS parameter_class_generalization ParameterClasses, the selected ParameterClass is derived from.
            makeParentParameterTable INHERITANCE out m PARAMETER_TABLE parameter_table_generalization ParameterTables, the selected ParameterTable is derived from.
            makeParentParameterSet INHERITANCE out m PARAMETER_SET parameter_set_generalization ParameterSets, the selected ParameterSet is derived from.
            makeParentSyncConfig INHERITANCE out s SYNCHRONIZATION_CONFIGURATION sync_config_generalization SynchronizationConfigurations, the selected SynchronizationConfiguration is derived from.
            makeParentSystemConfiguration INHERITANCE out m SYSTEM_CONFIGURATION system_configuration_generalization SystemConfigurations, the selected SystemConfiguration is derived from.
            makeParentTestSuite INHERITANCE out m TEST_SUITE test_suite_generalization TestSuites, the selected TestSuite is derived from.
            makeInterfaceImplemented IMPLEMENTATION in m IMPLEMENTATION_CLASS dependency_class ImplementationClasses, implementing the selected Interface.
            makeImplementsInterface IMPLEMENTATION out m INTERFACE class_dependency Interfaces, the selected ImplementationClass is implementing.
            makeUsedAsImplClass SYS_CONFIG_ASSIGNMENT in m - class_used_as_impl System configurations using this class.
            makeClassUsedAsImpl SYS_CONFIG_ASSIGNMENT out m - used_as_impl_class Classes, used by this system configuration.
            makeTestFlowParameterizedByParameterSet PARAMETERIZATION in m ADMIN_CASE,LEGACY_ADMIN_CASE,TEST_ACTIVITY,LEGACY_TEST_CASE,TEST_CASE,TEST_SEQUENCE testflow_specialization TestFlows, the selected ParameterSet is parameterizing.
            makeParameterSetParameterizingAdminCase PARAMETERIZATION out m PARAMETER_SET ps_parameterizing_ac ParameterSets, parameterizing the selected AdminCase.
            makeParameterSetParameterizingTestActivity PARAMETERIZATION out m PARAMETER_SET ps_parameterizing_ta ParameterSets, parameterizing the selected TestActivity.
            makeParameterSetParameterizingTestCase PARAMETERIZATION out m PARAMETER_SET ps_parameterizing_tc ParameterSets, parameterizing the selected TestCase.
            makeParameterSetParameterizingTestSequence PARAMETERIZATION out m PARAMETER_SET ps_parameterizing_ts ParameterSets, parameterizing the selected TestSequence.
            makeClassificationValuesOfDimension CLASSIFICATION_ASSIGNMENT in m CLASSIFICATION_VALUE values_of_dimension ClassificationValues, assigned to the selected ClassificationDimension.
            makeClassificationDimensionOfValue CLASSIFICATION_ASSIGNMENT out m CLASSIFICATION_DIMENSION dimension_of_value ClassificationDimension, the selected ClassificationValue is assigned to.
            makeClassificationValueGeneralization INHERITANCE out m CLASSIFICATION_VALUE cv_generalization ClassificationValues, the selected ClassificationValue is derived from.
            makeClassificationValueSpecialization INHERITANCE in m CLASSIFICATION_VALUE cv_specialization ClassificationValues, that are derived from the selected ClassificationValue.
            createTestLogicOutgoing DEPENDENCY out m TEST_LOGIC,LIBRARY testlogic_out References to other Model Domains.
            createTestLogicIncoming DEPENDENCY in m - testlogic_in Referenced by other Model Domains.
            createLibraryOutgoing DEPENDENCY out m LIBRARY library_out References to other Model Domains.
            createLibraryIncoming DEPENDENCY in m - library_in Referenced by other Model Domains.
            """;

    /**
     * Fails on the first line that differs, and shows the expected and rendered lines together, so
     * the differing field can be read from the message.
     */
    @Test
    void everyFactoryMethodMakesItsDescriptor() throws ReflectiveOperationException {
        // TreeSet keeps the names sorted, which also sorts the failure message of the final
        // comparison.
        Set<String> listed = new TreeSet<>();
        // strip drops the text block's trailing newline, so split yields no empty last line. Only
        // the method name is cut out; the rest is compared as one string, so descriptions may
        // contain spaces and commas.
        for (String line : DESCRIPTORS.strip().split("\n")) {
            // The method name is everything before the first space; a line without a space would
            // make indexOf return -1 and substring throw.
            String method = line.substring(0, line.indexOf(' '));
            // getMethod finds only public methods, and invoke(null) needs them static and without
            // parameters. An exception thrown by the factory comes out wrapped in
            // InvocationTargetException, which the test declares.
            RelationDescriptor d = (RelationDescriptor) RelationDescriptorFactory.class.getMethod(method).invoke(null);
            // A null addable-kind collection renders as "-". Otherwise the enum names are joined
            // by commas in the collection's iteration order, so a line such as
            // "PARAMETER_TABLE,PARAMETER_SET" also fixes that order. An empty but non-null
            // collection renders as an empty field, which leaves two adjacent spaces and matches
            // no table line.
            String addable = d.getAddableKind() == null ? "-"
                    : d.getAddableKind().stream().map(Enum::name).collect(Collectors.joining(","));
            // Builds the line in the table's field order: kind name, "in" or "out" from
            // isInComing, "m" or "s" from isMulti, the addable kinds, and the image name without a
            // leading "rel_". The description comes last. For makeParentEvent this yields
            // "makeParentEvent INHERITANCE out s EVENT event_generalization Events, the selected
            // Event is derived from.", which is the table's own line.
            assertEquals(line, String.join(" ", method, d.getKind().name(), d.isInComing() ? "in" : "out",
                    d.isMulti() ? "m" : "s", addable, d.getImage().getName().replaceFirst("^rel_", ""),
                    d.getDescription()));
            // Reached only when the line matched. A duplicated table line is checked twice but
            // counted once.
            listed.add(method);
        }
        // getDeclaredMethods lists only methods the factory itself declares, not inherited ones.
        // The public filter leaves out private helpers, and overloads collapse into one name.
        Set<String> all = new TreeSet<>();
        for (Method m : RelationDescriptorFactory.class.getDeclaredMethods()) {
            if (Modifier.isPublic(m.getModifiers())) {
                all.add(m.getName());
            }
        }
        // Both sides are sorted TreeSets, so a missing or surplus method name is easy to spot in
        // the failure message.
        assertEquals(all, listed);
    }
}

/*
 * Builds RelationDescriptor instances with one static method per combination of relationship kind,
 * direction and element type. Each call returns a new descriptor, so widget slots set on one
 * descriptor never appear on another. The groups are CALL relations between test flows,
 * INHERITANCE child and parent pairs, IMPLEMENTATION, SYS_CONFIG_ASSIGNMENT, PARAMETERIZATION,
 * CLASSIFICATION_ASSIGNMENT, and DEPENDENCY between test logic and libraries. Within each pair,
 * the side with isInComing true has a description listing elements that point at the selected
 * element, and the false side lists elements the selected one points at. Only makeParentEvent and
 * makeParentSyncConfig yield single-select tables.
 */
package de.vw.exam.client.common.properties.descriptors;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.RelationshipKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;

import java.util.EnumSet;

public class RelationDescriptorFactory {


    /**
     * Keeps the class from being instantiated from outside, so it is used only through its static
     * methods.
     */
    private RelationDescriptorFactory() {
    }


    /**
     * Incoming CALL relations: the six makeInclude* methods list test flows calling the selected
     * element and differ only in icon and text. All of them pass null as the addable kinds, unlike
     * the INHERITANCE descriptors further down, which name a kind set.
     */
    public static RelationDescriptor makeIncludeLegacyAdminCase() {
        return new RelationDescriptor(RelationshipKind.CALL, null, true,
                ImageConstants.REL_INCLUDE_LEGACY_ADMINCASE,
                "TestFlows, calling the selected LegacyAdminCase.");
    }

    public static RelationDescriptor makeIncludeAdminCase() {
        return new RelationDescriptor(RelationshipKind.CALL, null, true,
                ImageConstants.REL_INCLUDE_ADMINCASE,
                "TestFlows, calling the selected AdminCase.");
    }

    public static RelationDescriptor makeIncludeTestActivity() {
        return new RelationDescriptor(RelationshipKind.CALL, null, true,
                ImageConstants.REL_INCLUDE_TESTACTIVITY,
                "TestFlows, calling the selected TestActivity.");
    }

    public static RelationDescriptor makeIncludeLegacyTestCase() {
        return new RelationDescriptor(RelationshipKind.CALL, null, true,
                ImageConstants.REL_INCLUDE_LEGACY_TESTCASE,
                "TestFlows, calling the selected LegacyTestCase.");
    }

    public static RelationDescriptor makeIncludeTestCase() {
        return new RelationDescriptor(RelationshipKind.CALL, null, true,
                ImageConstants.REL_INCLUDE_TESTCASE,
                "TestFlows, calling the selected TestCase.");
    }

    public static RelationDescriptor makeIncludeTestSequence() {
        return new RelationDescriptor(RelationshipKind.CALL, null, true,
                ImageConstants.REL_INCLUDE_TESTSEQUENCE,
                "TestFlows, calling the selected TestSequence.");
    }


    /**
     * Outgoing counterparts of the CALL methods above: isInComing is false, and the text lists
     * test flows the selected element calls. Addable kinds are again null, and multi keeps the
     * default true.
     */
    public static RelationDescriptor makeLegacyAdminCaseInclude() {
        return new RelationDescriptor(RelationshipKind.CALL, null, false,
                ImageConstants.REL_LEGACY_ADMINCASE_INCLUDE,
                "TestFlows, that are called by the selected LegacyAdminCase.");
    }

    public static RelationDescriptor makeAdminCaseInclude() {
        return new RelationDescriptor(RelationshipKind.CALL, null, false,
                ImageConstants.REL_ADMINCASE_INCLUDE,
                "TestFlows, that are called by the selected AdminCase.");
    }

    public static RelationDescriptor makeTestActivityIncludeInclude() {
        return new RelationDescriptor(RelationshipKind.CALL, null, false,
                ImageConstants.REL_TESTACTIVITY_INCLUDE,
                "TestFlows, that are called by the selected TestActivity.");
    }

    public static RelationDescriptor makeLegacyTestCaseIncludeInclude() {
        return new RelationDescriptor(RelationshipKind.CALL, null, false,
                ImageConstants.REL_LEGACY_TESTCASE_INCLUDE,
                "TestFlows, that are called by the selected LegacyTestCase.");
    }

    public static RelationDescriptor makeTestCaseIncludeInclude() {
        return new RelationDescriptor(RelationshipKind.CALL, null, false,
                ImageConstants.REL_TESTCASE_INCLUDE,
                "TestFlows, that are called by the selected TestCase.");
    }

    public static RelationDescriptor makeTestSequenceInclude() {
        return new RelationDescriptor(RelationshipKind.CALL, null, false,
                ImageConstants.REL_TESTSEQUENCE_INCLUDE,
                "TestFlows, that are called by the selected TestSequence.");
    }


    /**
     * Incoming INHERITANCE: each makeChild* method lists elements derived from the selected one
     * and passes, as addable kinds, the set from getSingleton() of the matching element kind, here
     * EVENT.
     */
    public static RelationDescriptor makeChildEvent() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.EVENT.getSingleton(), true,
                ImageConstants.REL_EVENT_SPECIALIZATION,
                "Events, that are derived from the selected Event.");
    }
    public static RelationDescriptor makeChildImplementation() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.IMPLEMENTATION_CLASS.getSingleton(), true,
                ImageConstants.REL_CLASS_SPECIALIZATION,
                "ImplementationClasses, that are derived from the selected ImplementationClass.");
    }
    public static RelationDescriptor makeChildInterface() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.INTERFACE.getSingleton(), true,
                ImageConstants.REL_INTERFACE_SPECIALIZATION,
        "Interfaces, that are derived from the selected Interface.");
    }
    public static RelationDescriptor makeChildMappingClass() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.MAPPING_CLASS.getSingleton(), true,
                ImageConstants.REL_MAPPING_CLASS_SPECIALIZATION,
        "MappingClasses, that are derived from the selected MappingClass.");
    }
    public static RelationDescriptor makeChildParameterClass() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.PARAMETER_CLASS.getSingleton(), true,
                ImageConstants.REL_PARAMETER_CLASS_SPECIALIZATION,
                "ParameterClasses, that are derived from the selected ParameterClass.");
    }
    /**
     * Unlike every other makeChild* method, this one takes its addable kinds from
     * ElementKindUtil.ELEMENT_CONTAINING_SERIALIZED_PARAMETER_TABLE instead of
     * ElementKind.PARAMETER_TABLE.getSingleton(), which makeParentParameterTable uses for the
     * opposite direction.
     */
    public static RelationDescriptor makeChildParameterTable() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKindUtil.ELEMENT_CONTAINING_SERIALIZED_PARAMETER_TABLE, true,
                ImageConstants.REL_PARAMETER_TABLE_SPECIALIZATION,
                "ParameterTables, that are derived from the selected ParameterTable.");
    }
    public static RelationDescriptor makeChildParameterSet() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.PARAMETER_SET.getSingleton(), true,
                ImageConstants.REL_PARAMETER_SET_SPECIALIZATION,
                "ParameterSets, that are derived from the selected ParameterSet.");
    }
    public static RelationDescriptor makeChildSyncConfig() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.SYNCHRONIZATION_CONFIGURATION.getSingleton(), true,
                ImageConstants.REL_SYNC_CONFIG_SPECIALIZATION,
                "SynchronizationConfigurations, that are derived from the selected SynchronizationConfiguration.");
    }
    public static RelationDescriptor makeChildSystemConfiguration() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.SYSTEM_CONFIGURATION.getSingleton(), true,
                ImageConstants.REL_SYSTEM_CONFIGURATION_SPECIALIZATION,
                "SystemConfigurations, that are derived from the selected SystemConfiguration.");
    }
    public static RelationDescriptor makeChildTestSuite() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.TEST_SUITE.getSingleton(), true,
                ImageConstants.REL_TEST_SUITE_SPECIALIZATION,
                "TestSuites, that are derived from the selected TestSuite.");
    }

    /**
     * Outgoing INHERITANCE: the makeParent* methods list what the selected element derives from.
     * This one passes multi false, giving a single-select table, while most other parents keep the
     * default true.
     */
    public static RelationDescriptor makeParentEvent() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.EVENT.getSingleton(),
                false, ImageConstants.REL_EVENT_GENERALIZATION,
                "Events, the selected Event is derived from.", false);
    }
    public static RelationDescriptor makeParentImplementation() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.IMPLEMENTATION_CLASS.getSingleton(),
                false, ImageConstants.REL_CLASS_GENERALIZATION,
                "ImplementationClasses, the selected ImplementationClass is derived from.");
    }
    public static RelationDescriptor makeParentInterface() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.INTERFACE.getSingleton(),
                false, ImageConstants.REL_INTERFACE_GENERALIZATION,
                "Interfaces, the selected Interface is derived from.");
    }
    public static RelationDescriptor makeParentMappingClass() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.MAPPING_CLASS.getSingleton(),
                false, ImageConstants.REL_MAPPING_CLASS_GENERALIZATION,
                "MappingClasses, the selected MappingClass is derived from.");
    }
    public static RelationDescriptor makeParentParameterClass() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.PARAMETER_CLASS.getSingleton(),
                false, ImageConstants.REL_PARAMETER_CLASS_GENERALIZATION,
                "ParameterClasses, the selected ParameterClass is derived from.");
    }
    public static RelationDescriptor makeParentParameterTable() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.PARAMETER_TABLE.getSingleton(),
                false, ImageConstants.REL_PARAMETER_TABLE_GENERALIZATION,
                "ParameterTables, the selected ParameterTable is derived from.");
    }
    public static RelationDescriptor makeParentParameterSet() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.PARAMETER_SET.getSingleton(),
                false, ImageConstants.REL_PARAMETER_SET_GENERALIZATION,
                "ParameterSets, the selected ParameterSet is derived from.");
    }
    /**
     * Single-select like makeParentEvent. makeParentSystemConfiguration also passes multi
     * explicitly, but as true, which matches the five-argument default.
     */
    public static RelationDescriptor makeParentSyncConfig() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.SYNCHRONIZATION_CONFIGURATION.getSingleton(),
                false, ImageConstants.REL_SYNC_CONFIG_GENERALIZATION,
                "SynchronizationConfigurations, the selected SynchronizationConfiguration is derived from.", false);
    }
    public static RelationDescriptor makeParentSystemConfiguration() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.SYSTEM_CONFIGURATION.getSingleton(),
                false, ImageConstants.REL_SYSTEM_CONFIGURATION_GENERALIZATION,
                "SystemConfigurations, the selected SystemConfiguration is derived from.", true);
    }
    public static RelationDescriptor makeParentTestSuite() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.TEST_SUITE.getSingleton(),
                false, ImageConstants.REL_TEST_SUITE_GENERALIZATION,
                "TestSuites, the selected TestSuite is derived from.");
    }

    /**
     * IMPLEMENTATION pair: this incoming side on an Interface takes IMPLEMENTATION_CLASS as its
     * addable kind, while makeImplementsInterface is the outgoing side on an ImplementationClass
     * and takes INTERFACE.
     */
    public static RelationDescriptor makeInterfaceImplemented() {
        return new RelationDescriptor(RelationshipKind.IMPLEMENTATION, ElementKind.IMPLEMENTATION_CLASS.getSingleton(), true,
                ImageConstants.REL_DEPENDENCY_CLASS,
                "ImplementationClasses, implementing the selected Interface.");
    }

    public static RelationDescriptor makeImplementsInterface() {
        return new RelationDescriptor(RelationshipKind.IMPLEMENTATION, ElementKind.INTERFACE.getSingleton(), false,
                ImageConstants.REL_CLASS_DEPENDENCY,
                "Interfaces, the selected ImplementationClass is implementing.");
    }

    /**
     * SYS_CONFIG_ASSIGNMENT pair with null addable kinds on both sides. The incoming side shows
     * system configurations using the selected class, and makeClassUsedAsImpl shows classes used
     * by the selected configuration.
     */
    public static RelationDescriptor makeUsedAsImplClass() {
        return new RelationDescriptor(RelationshipKind.SYS_CONFIG_ASSIGNMENT, null, true,
                ImageConstants.REL_CLASS_USED_AS_IMPL,
                "System configurations using this class.");
    }

    public static RelationDescriptor makeClassUsedAsImpl() {
        return new RelationDescriptor(RelationshipKind.SYS_CONFIG_ASSIGNMENT, null, false,
                ImageConstants.REL_USED_AS_IMPL_CLASS,
                "Classes, used by this system configuration.");
    }

    /**
     * Incoming PARAMETERIZATION seen from a ParameterSet: the addable kinds are the whole
     * ElementKindUtil.TEST_FLOW_KINDS set rather than a single kind.
     */
    public static RelationDescriptor makeTestFlowParameterizedByParameterSet() {
        return new RelationDescriptor(RelationshipKind.PARAMETERIZATION, ElementKindUtil.TEST_FLOW_KINDS, true,
                ImageConstants.REL_TESTFLOW_SPECIALIZATION,
                "TestFlows, the selected ParameterSet is parameterizing.");
    }

    /**
     * Outgoing PARAMETERIZATION: the four makeParameterSetParameterizing* methods differ only in
     * icon and text. Each lists ParameterSets for the selected test flow type and takes the
     * PARAMETER_SET singleton as its addable kinds.
     */
    public static RelationDescriptor makeParameterSetParameterizingAdminCase() {
        return new RelationDescriptor(RelationshipKind.PARAMETERIZATION, ElementKind.PARAMETER_SET.getSingleton(), false,
                ImageConstants.REL_PS_PARAMETERIZING_AC,
                "ParameterSets, parameterizing the selected AdminCase.");
    }

    public static RelationDescriptor makeParameterSetParameterizingTestActivity() {
        return new RelationDescriptor(RelationshipKind.PARAMETERIZATION, ElementKind.PARAMETER_SET.getSingleton(), false,
                ImageConstants.REL_PS_PARAMETERIZING_TA,
                "ParameterSets, parameterizing the selected TestActivity.");
    }

    public static RelationDescriptor makeParameterSetParameterizingTestCase() {
        return new RelationDescriptor(RelationshipKind.PARAMETERIZATION, ElementKind.PARAMETER_SET.getSingleton(), false,
        		ImageConstants.REL_PS_PARAMETERIZING_TC,
                "ParameterSets, parameterizing the selected TestCase.");
    }

    public static RelationDescriptor makeParameterSetParameterizingTestSequence() {
        return new RelationDescriptor(RelationshipKind.PARAMETERIZATION, ElementKind.PARAMETER_SET.getSingleton(), false,
                ImageConstants.REL_PS_PARAMETERIZING_TS,
                "ParameterSets, parameterizing the selected TestSequence.");
    }

    /**
     * CLASSIFICATION_ASSIGNMENT pair: a dimension's incoming side takes CLASSIFICATION_VALUE, and
     * a value's outgoing side, built by the next method, takes CLASSIFICATION_DIMENSION.
     */
    public static RelationDescriptor makeClassificationValuesOfDimension() {
        return new RelationDescriptor(RelationshipKind.CLASSIFICATION_ASSIGNMENT, ElementKind.CLASSIFICATION_VALUE.getSingleton(), true,
                ImageConstants.REL_VALUES_OF_DIMENSION,
                "ClassificationValues, assigned to the selected ClassificationDimension.");
    }

    public static RelationDescriptor makeClassificationDimensionOfValue() {
        return new RelationDescriptor(RelationshipKind.CLASSIFICATION_ASSIGNMENT, ElementKind.CLASSIFICATION_DIMENSION.getSingleton(), false,
                ImageConstants.REL_DIMENSION_OF_VALUE,
                "ClassificationDimension, the selected ClassificationValue is assigned to.");
    }

    public static RelationDescriptor makeClassificationValueGeneralization() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.CLASSIFICATION_VALUE.getSingleton(), false,
                ImageConstants.REL_CV_GENERALIZATION,
                "ClassificationValues, the selected ClassificationValue is derived from.");
    }


    public static RelationDescriptor makeClassificationValueSpecialization() {
        return new RelationDescriptor(RelationshipKind.INHERITANCE, ElementKind.CLASSIFICATION_VALUE.getSingleton(), true,
                 ImageConstants.REL_CV_SPECIALIZATION,
                 "ClassificationValues, that are derived from the selected ClassificationValue.");
    }


    /**
     * DEPENDENCY between model domains: the outgoing side of test logic takes both TEST_LOGIC and
     * LIBRARY, built as a fresh EnumSet on each call.
     */
    public static RelationDescriptor createTestLogicOutgoing() {
        return new RelationDescriptor( RelationshipKind.DEPENDENCY, EnumSet.of(ElementKind.TEST_LOGIC, ElementKind.LIBRARY), false,
                                       ImageConstants.REL_TESTLOGIC_OUT,
                                       "References to other Model Domains.");
    }

    /**
     * The incoming DEPENDENCY sides of test logic and library both pass null addable kinds and
     * share the same description text, differing only in icon.
     */
    public static RelationDescriptor createTestLogicIncoming() {
        return new RelationDescriptor( RelationshipKind.DEPENDENCY, null, true,
                                       ImageConstants.REL_TESTLOGIC_IN,
                                       "Referenced by other Model Domains." );
    }


    /**
     * Outgoing library dependencies take only the LIBRARY singleton, whereas
     * createTestLogicOutgoing also includes TEST_LOGIC.
     */
    public static RelationDescriptor createLibraryOutgoing() {
        return new RelationDescriptor( RelationshipKind.DEPENDENCY, ElementKind.LIBRARY.getSingleton(), false,
                                       ImageConstants.REL_LIBRARY_OUT,
                                       "References to other Model Domains.");
    }

    public static RelationDescriptor createLibraryIncoming() {
        return new RelationDescriptor( RelationshipKind.DEPENDENCY, null, true,
                                       ImageConstants.REL_LIBRARY_IN,
                                       "Referenced by other Model Domains." );
    }
}

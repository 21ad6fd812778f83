/*
 * Declares the client's icons as shared constants, each holding only the base name of a PNG in the
 * bundle's icons folder. Every string is the constant's own name in lower case, so an icon file
 * can be found from its constant. ImageHelper turns a constant into a descriptor and an image on
 * first use and caches both by that name, so every part that shows the same constant shares one
 * image. All but the last five are relation icons with the rel_ prefix.
 */
package de.vw.exam.client.utilities.util.image;

/**
 * The icons of the client.
 */
public final class ImageConstants {

    /**
     * The string goes verbatim into the path icons/<name>.png. A typo or a missing file therefore
     * shows the blank placeholder instead of raising an error, and nothing notices until the icon
     * is first requested.
     */
    public static final ExamImageDescriptor REL_ADMINCASE_INCLUDE = new ExamImageDescriptor("rel_admincase_include");
    /**
     * Several relations appear twice with their words reversed: this constant and
     * REL_DEPENDENCY_CLASS, or REL_ADMINCASE_INCLUDE and REL_INCLUDE_ADMINCASE. Each member of
     * such a pair has its own name and so its own file lookup.
     */
    public static final ExamImageDescriptor REL_CLASS_DEPENDENCY = new ExamImageDescriptor("rel_class_dependency");
    /**
     * Generalization and specialization constants are paired by prefix. This holds here for class,
     * and below for cv, event, interface, mapping class, parameter class, parameter set, parameter
     * table, sync config, system configuration and test suite.
     */
    public static final ExamImageDescriptor REL_CLASS_GENERALIZATION = new ExamImageDescriptor("rel_class_generalization");
    public static final ExamImageDescriptor REL_CLASS_SPECIALIZATION = new ExamImageDescriptor("rel_class_specialization");
    public static final ExamImageDescriptor REL_CLASS_USED_AS_IMPL = new ExamImageDescriptor("rel_class_used_as_impl");
    public static final ExamImageDescriptor REL_CV_GENERALIZATION = new ExamImageDescriptor("rel_cv_generalization");
    public static final ExamImageDescriptor REL_CV_SPECIALIZATION = new ExamImageDescriptor("rel_cv_specialization");
    public static final ExamImageDescriptor REL_DEPENDENCY_CLASS = new ExamImageDescriptor("rel_dependency_class");
    public static final ExamImageDescriptor REL_DIMENSION_OF_VALUE = new ExamImageDescriptor("rel_dimension_of_value");
    public static final ExamImageDescriptor REL_EVENT_GENERALIZATION = new ExamImageDescriptor("rel_event_generalization");
    public static final ExamImageDescriptor REL_EVENT_SPECIALIZATION = new ExamImageDescriptor("rel_event_specialization");
    /**
     * Each include constant pairs with the constant of the same words in reversed order. For
     * example, REL_INCLUDE_TESTCASE pairs with REL_TESTCASE_INCLUDE, and the legacy ones pair with
     * REL_LEGACY_ADMINCASE_INCLUDE and REL_LEGACY_TESTCASE_INCLUDE.
     */
    public static final ExamImageDescriptor REL_INCLUDE_ADMINCASE = new ExamImageDescriptor("rel_include_admincase");
    public static final ExamImageDescriptor REL_INCLUDE_LEGACY_ADMINCASE = new ExamImageDescriptor("rel_include_legacy_admincase");
    public static final ExamImageDescriptor REL_INCLUDE_LEGACY_TESTCASE = new ExamImageDescriptor("rel_include_legacy_testcase");
    public static final ExamImageDescriptor REL_INCLUDE_TESTACTIVITY = new ExamImageDescriptor("rel_include_testactivity");
    public static final ExamImageDescriptor REL_INCLUDE_TESTCASE = new ExamImageDescriptor("rel_include_testcase");
    public static final ExamImageDescriptor REL_INCLUDE_TESTSEQUENCE = new ExamImageDescriptor("rel_include_testsequence");
    public static final ExamImageDescriptor REL_INTERFACE_GENERALIZATION = new ExamImageDescriptor("rel_interface_generalization");
    public static final ExamImageDescriptor REL_INTERFACE_SPECIALIZATION = new ExamImageDescriptor("rel_interface_specialization");
    public static final ExamImageDescriptor REL_LEGACY_ADMINCASE_INCLUDE = new ExamImageDescriptor("rel_legacy_admincase_include");
    public static final ExamImageDescriptor REL_LEGACY_TESTCASE_INCLUDE = new ExamImageDescriptor("rel_legacy_testcase_include");
    /**
     * REL_LIBRARY_IN and REL_LIBRARY_OUT, like REL_TESTLOGIC_IN and REL_TESTLOGIC_OUT below, form
     * pairs that differ only in their last word.
     */
    public static final ExamImageDescriptor REL_LIBRARY_IN = new ExamImageDescriptor("rel_library_in");
    public static final ExamImageDescriptor REL_LIBRARY_OUT = new ExamImageDescriptor("rel_library_out");
    public static final ExamImageDescriptor REL_MAPPING_CLASS_GENERALIZATION = new ExamImageDescriptor("rel_mapping_class_generalization");
    public static final ExamImageDescriptor REL_MAPPING_CLASS_SPECIALIZATION = new ExamImageDescriptor("rel_mapping_class_specialization");
    public static final ExamImageDescriptor REL_PARAMETER_CLASS_GENERALIZATION = new ExamImageDescriptor("rel_parameter_class_generalization");
    public static final ExamImageDescriptor REL_PARAMETER_CLASS_SPECIALIZATION = new ExamImageDescriptor("rel_parameter_class_specialization");
    public static final ExamImageDescriptor REL_PARAMETER_SET_GENERALIZATION = new ExamImageDescriptor("rel_parameter_set_generalization");
    public static final ExamImageDescriptor REL_PARAMETER_SET_SPECIALIZATION = new ExamImageDescriptor("rel_parameter_set_specialization");
    public static final ExamImageDescriptor REL_PARAMETER_TABLE_GENERALIZATION = new ExamImageDescriptor("rel_parameter_table_generalization");
    public static final ExamImageDescriptor REL_PARAMETER_TABLE_SPECIALIZATION = new ExamImageDescriptor("rel_parameter_table_specialization");
    /**
     * The four parameterizing constants differ only in their last token. Each needs its own file
     * to look different on screen; without one, all four show the same placeholder.
     */
    public static final ExamImageDescriptor REL_PS_PARAMETERIZING_AC = new ExamImageDescriptor("rel_ps_parameterizing_ac");
    public static final ExamImageDescriptor REL_PS_PARAMETERIZING_TA = new ExamImageDescriptor("rel_ps_parameterizing_ta");
    public static final ExamImageDescriptor REL_PS_PARAMETERIZING_TC = new ExamImageDescriptor("rel_ps_parameterizing_tc");
    public static final ExamImageDescriptor REL_PS_PARAMETERIZING_TS = new ExamImageDescriptor("rel_ps_parameterizing_ts");
    public static final ExamImageDescriptor REL_SYNC_CONFIG_GENERALIZATION = new ExamImageDescriptor("rel_sync_config_generalization");
    public static final ExamImageDescriptor REL_SYNC_CONFIG_SPECIALIZATION = new ExamImageDescriptor("rel_sync_config_specialization");
    public static final ExamImageDescriptor REL_SYSTEM_CONFIGURATION_GENERALIZATION = new ExamImageDescriptor("rel_system_configuration_generalization");
    public static final ExamImageDescriptor REL_SYSTEM_CONFIGURATION_SPECIALIZATION = new ExamImageDescriptor("rel_system_configuration_specialization");
    public static final ExamImageDescriptor REL_TESTACTIVITY_INCLUDE = new ExamImageDescriptor("rel_testactivity_include");
    public static final ExamImageDescriptor REL_TESTCASE_INCLUDE = new ExamImageDescriptor("rel_testcase_include");
    public static final ExamImageDescriptor REL_TESTFLOW_SPECIALIZATION = new ExamImageDescriptor("rel_testflow_specialization");
    public static final ExamImageDescriptor REL_TESTLOGIC_IN = new ExamImageDescriptor("rel_testlogic_in");
    public static final ExamImageDescriptor REL_TESTLOGIC_OUT = new ExamImageDescriptor("rel_testlogic_out");
    public static final ExamImageDescriptor REL_TESTSEQUENCE_INCLUDE = new ExamImageDescriptor("rel_testsequence_include");
    public static final ExamImageDescriptor REL_TEST_SUITE_GENERALIZATION = new ExamImageDescriptor("rel_test_suite_generalization");
    public static final ExamImageDescriptor REL_TEST_SUITE_SPECIALIZATION = new ExamImageDescriptor("rel_test_suite_specialization");
    /**
     * This constant and REL_CLASS_USED_AS_IMPL, like REL_VALUES_OF_DIMENSION and
     * REL_DIMENSION_OF_VALUE, are further pairs with reversed word order.
     */
    public static final ExamImageDescriptor REL_USED_AS_IMPL_CLASS = new ExamImageDescriptor("rel_used_as_impl_class");
    public static final ExamImageDescriptor REL_VALUES_OF_DIMENSION = new ExamImageDescriptor("rel_values_of_dimension");
    /**
     * The remaining constants carry no rel_ prefix and name no relation.
     */
    public static final ExamImageDescriptor MODELER_BROWSER_VIEW = new ExamImageDescriptor("modeler_browser_view");
    public static final ExamImageDescriptor SORT = new ExamImageDescriptor("sort");
    public static final ExamImageDescriptor OPERATION = new ExamImageDescriptor("operation");
    public static final ExamImageDescriptor INVISIBLE = new ExamImageDescriptor("invisible");
    public static final ExamImageDescriptor STEREOTYPE = new ExamImageDescriptor("stereotype");

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ImageConstants() {
    }
}

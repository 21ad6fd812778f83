/*
 * Builds the labelled test case fields of a property section with the addText and addCombo helpers
 * inherited from MainFlowDetails and keeps each created control for its getter. The constructor
 * only records which optional controls to build; createTestCaseDetailsControls must run before any
 * getter returns something other than null. The sync id field and the shadow state combo are
 * created only when their constructor flags are true, so their getters stay null otherwise.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.ui.controls.EnumCCombo;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.shared.ws1.basetypes.ImplementationPriority;
import de.vw.exam.shared.ws1.basetypes.RiskEvaluation;
import de.vw.exam.shared.ws1.basetypes.TestCaseState;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class TestCaseDetails extends MainFlowDetails {

	private PropertyStyleTypedIdStyledText syncId;
	private PropertyStyleTypedIdStyledText externalBaselineId;
	private PropertyStyleTypedIdStyledText testCaseId;
	private PropertyStyleTypedIdStyledText testCaseStateComment;
	private PropertyStyleTypedIdStyledText version;

	private EnumCCombo<ImplementationPriority> implementationPriority;
	private EnumCCombo<RiskEvaluation> riskEvaluation;
	private EnumCCombo<TestCaseState> shadowTestCaseState;
	private EnumCCombo<TestCaseState> testCaseState;
	private PropertyStyleTypedIdStyledText functionalRequirement;

	/**
	 * 
	 * @param createShadowTestCaseState
	 *            : create the <code>shadowTestCaseState</code> combo if true
	 */
	public TestCaseDetails(boolean createShadowTestCaseState, boolean createSyncId,
			boolean enablePlaceholder) {
		super(enablePlaceholder);

		this.createShadowTestCaseState = createShadowTestCaseState;
		this.createSyncId = createSyncId;
	}

	/**
	 * Read only by createTestCaseDetailsControls to decide whether the optional controls are
	 * built.
	 */
	private boolean createShadowTestCaseState;
	private boolean createSyncId;

	public void createTestCaseDetailsControls(Composite clientArea,
			TabbedPropertySheetWidgetFactory factory, int fieldStyle, int enumCComboStyle) {

		// Each call passes the same clientArea, so the sequence of these calls is the sequence in
		// which the controls are added to it.
		if (createSyncId) {
			syncId = addText(clientArea, factory, "Sync Id:", fieldStyle);
		}
		externalBaselineId = addText(clientArea, factory, "External baseline Id:", fieldStyle);
		testCaseId = addText(clientArea, factory, "TestCase Id:", fieldStyle);
		testCaseStateComment = addText(clientArea, factory, "TestCase state comment:", fieldStyle);
		version = addText(clientArea, factory, "Version:", fieldStyle);

		implementationPriority = addCombo(clientArea, factory, "Implementation priority:",
				ImplementationPriority.VALUES, enumCComboStyle);
		// Each combo starts with a default selection: LOW priority, LATENT risk and
		// NOT_YET_SPECIFIED for both state combos.
		implementationPriority.setSelected(ImplementationPriority.LOW);

		riskEvaluation = addCombo(clientArea, factory, "Risk evaluation:", RiskEvaluation.VALUES,
				enumCComboStyle);
		riskEvaluation.setSelected(RiskEvaluation.LATENT);

		if (createShadowTestCaseState) {
			shadowTestCaseState = addCombo(clientArea, factory, "Shadow TestCase state:",
					TestCaseState.VALUES, enumCComboStyle);
			shadowTestCaseState.setSelected(TestCaseState.NOT_YET_SPECIFIED);
		}

		testCaseState = addCombo(clientArea, factory, "TestCase state:", TestCaseState.VALUES,
				enumCComboStyle);
		testCaseState.setSelected(TestCaseState.NOT_YET_SPECIFIED);

		// SWT.MULTI is added to the given field style, so only this field accepts several lines.
		functionalRequirement = addText(clientArea, factory, "Functional requirement:", fieldStyle
				| SWT.MULTI);
	}

	public PropertyStyleTypedIdStyledText getFunctionalRequirement() {
		return functionalRequirement;
	}

	public EnumCCombo<ImplementationPriority> getImplementationPriority() {
		return implementationPriority;
	}

	public EnumCCombo<RiskEvaluation> getRiskEvaluation() {
		return riskEvaluation;
	}

	public EnumCCombo<TestCaseState> getShadowTestCaseState() {
		// Null unless createShadowTestCaseState was true and the controls have been created.
		return shadowTestCaseState;
	}

	public PropertyStyleTypedIdStyledText getSyncId() {
		// Null unless createSyncId was true and the controls have been created.
		return syncId;
	}

	public PropertyStyleTypedIdStyledText getExternalBaselineId() {
		return externalBaselineId;
	}

	public PropertyStyleTypedIdStyledText getTestCaseId() {
		return testCaseId;
	}

	public EnumCCombo<TestCaseState> getTestCaseState() {
		return testCaseState;
	}

	public PropertyStyleTypedIdStyledText getTestCaseStateComment() {
		return testCaseStateComment;
	}

	public PropertyStyleTypedIdStyledText getVersion() {
		return version;
	}
}

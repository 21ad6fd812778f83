package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.properties.swt.ElementByNameComparator;
import de.vw.exam.client.common.properties.swt.ElementTableViewer;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTableViewer;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.utilities.util.functionalrights.FunctionalRightHelper;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.properties.PropertiesTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.ui.wizards.IWizardDescriptor;

/**
 * Common base class for property pages which show a list of members which can be added, removed and re-ordered,
 * together with a details section for the selected member.
 *
 * @param <P>
 *            element
 */
public abstract class AbstractMemberListPropertySection<P extends PropertiesTO>
		extends AbstractElementListPropertySection<P> {

	private Section allMemebersSection;

	/** List */
	protected ElementTableViewer allMemebersList;

	/** List, Viewer */
	protected BaseTypedIdTableViewer allMemebersViewer;

	// Buttons
	private Button add, remove, up, top, bottom, down;

	/** the memeber details section */
	protected AbstractDetailsPropertySection<?> memeberDetailsSection;

	/**
	 * Title for the member section.
	 *
	 * @return the sections the section title
	 */
	protected abstract String getMemebersSectionTitle();

	/**
	 * ID of the new wizard used for adding new members
	 *
	 * @return the new member wizard id
	 */
	protected abstract String getNewWizardId();

	/**
	 * The functional right the user must have to add a member and open the new member wizard.
	 *
	 * @return the functional right to check
	 */
	protected abstract FunctionalRight requiredFunctionalRight();

	/**
	 * Create a member details section. Note that it will be refreshed via #refreshMemeberDetails when the user selects
	 * a new member in the allMemebersViewer.
	 *
	 * @param form
	 *            Form used for section layout
	 * @param factory
	 *            used for adding widgets
	 * @return the abstract details section
	 */
	protected abstract AbstractDetailsPropertySection<?> createMemeberDetailsSection(
			final Form form, final TabbedPropertySheetWidgetFactory factory);

	/**
	 * Ids of the current members in the order of the viewer input.
	 *
	 * @return ids of the current members
	 */
	protected List<String> getSortedChildrenIds() {
		final List<String> childrenIds = new ArrayList<>();
		// IDs come out in viewer input order, so after a SortAction they follow the name order.
		final List<ModelElementTO> input = (List<ModelElementTO>) allMemebersViewer.getInput();
		for (final ModelElementTO child : input) {
			childrenIds.add(child.getId());
		}
		return childrenIds;
	}

	@Override
	protected int getFormNumColumns() {
		return 2;
	}

	/**
	 * Number of columns on the member list section.
	 *
	 * @return the number
	 */
	protected int getMemberListSectionNumColumns() {
		return 2;
	}

	@Override
	protected void enableDisableControls(boolean readOnly) {

		boolean enabled = !readOnly;

		// The list wrapper keeps the remove and move buttons off while read-only.
		allMemebersList.setEnabled(enabled);
		add.setEnabled(enabled);

		int size = allMemebersViewer.getTable()
				.getItemCount();

		// Remove needs at least one row; down and bottom need at least two.
		remove.setEnabled(enabled && size != 0);

		down.setEnabled(enabled && size > 1);
		bottom.setEnabled(enabled && size > 1);

		// Membership changes might not be allowed
		if (!isListChangeable()) {
			if (add.isEnabled()) {
				add.setEnabled(false);
			}
			if (remove.isEnabled()) {
				remove.setEnabled(false);
			}
			if (up.isEnabled()) {
				up.setEnabled(false);
			}
			if (down.isEnabled()) {
				down.setEnabled(false);
			}
			if (top.isEnabled()) {
				top.setEnabled(false);
			}
			if (bottom.isEnabled()) {
				bottom.setEnabled(false);
			}
		}

	}

	@Override
	protected void createSections(Form form,
			final TabbedPropertySheetWidgetFactory factory) {

		/*
		 * Create members section content
		 */
		allMemebersSection = factory.createSection(form.getBody(),
				Section.TITLE_BAR | Section.EXPANDED);
		allMemebersSection.setText(getMemebersSectionTitle());
		allMemebersSection.setLayoutData(new GridData(
				GridData.FILL, GridData.FILL, true, true));

		// client area for the section
		final Composite clientArea = factory
				.createComposite(allMemebersSection);

		final GridLayout layout = new GridLayout();
		layout.numColumns = getMemberListSectionNumColumns();
		clientArea.setLayout(layout);
		allMemebersSection.setClient(clientArea);

		// The list controls are created after the section and its client area exist, because they
		// place the sort toolbar on allMemebersSection.
		createMemberListSectionControls(factory, clientArea);

		// create the details section for a single member
		memeberDetailsSection = createMemeberDetailsSection(form, factory);

		// Last, so borders are painted for all controls already added to clientArea.
		EXAM_FORM_TOOLKIT.paintBordersFor(clientArea);

	}

	/**
	 * Abstract method to get the list/table viewer label provider.
	 *
	 * @return the label provider
	 */
	protected abstract ILabelProvider createListLabelProvider();

	/**
	 * Create the member list sections via a shared <code>clientArea</code>.
	 *
	 * @param factory
	 *            to use for generating widgets
	 * @param clientArea
	 *            Composite to use when creating controls
	 */
	protected void createMemberListSectionControls(
			final TabbedPropertySheetWidgetFactory factory,
			final Composite clientArea) {
		/*
		 * Create Members list
		 */
		allMemebersViewer = new BaseTypedIdTableViewer(
				clientArea, SWT.MULTI
						| SWT.H_SCROLL | SWT.V_SCROLL);

		ColumnViewerToolTipSupport.enableFor(allMemebersViewer,
				ToolTip.NO_RECREATE);

		// Label provider is set before the content provider, so rows are labelled from the first
		// input onward.
		allMemebersViewer.setLabelProvider(
				createListLabelProvider());
		allMemebersViewer
				.setContentProvider(new TableCollectionContentProvider());
		allMemebersViewer.addSelectionChangedListener(
				createSelectionChangedListener());

		GridData ld = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The table spans several rows so the buttons stack beside it in the second column.
		ld.verticalSpan = 7;
		ld.heightHint = 200;

		allMemebersViewer.getTable().setLayoutData(ld);

		// Forms toolkit key that paintBordersFor reads to draw a text-style border around the
		// table.
		allMemebersViewer.setData("FormWidgetFactory.drawBorder",
				"textBorder");

		allMemebersList = new ElementTableViewer(this,
				allMemebersViewer);

		// Create toolbar manager and ordering section toolbar only if list is changeable
		if (isListChangeable()) {
			final ToolBarManager tbm = new ToolBarManager(SWT.FLAT);
			final ToolBar tb = tbm.createControl(allMemebersSection);
			tbm.add(new SortAction(allMemebersList));
			tbm.update(true);
			allMemebersSection.setTextClient(tb);
		}

		add = factory.createButton(clientArea, "&Add...",
				SWT.FLAT);
		ld = new GridData(SWT.FILL, SWT.FILL, false, false);
		add.setLayoutData(ld);
		add.addSelectionListener(createAddSelectionAdapter());

		remove = factory.createButton(clientArea, "&Remove",
				SWT.FLAT);
		ld = new GridData(SWT.FILL, SWT.FILL, false, false);
		remove.setLayoutData(ld);

		// The viewer wrapper gets the remove, up, down, top and bottom buttons; add is handled
		// only by this section.
		allMemebersList.setDeleteButton(remove);

		remove.addSelectionListener(createRemoveSelectionAdapter());

		up = factory.createButton(clientArea, "Up", SWT.FLAT);
		ld = new GridData(SWT.FILL, SWT.FILL, false, false);
		up.setLayoutData(ld);

		allMemebersList.setUpButton(up);

		down = factory.createButton(clientArea, "Down",
				SWT.FLAT);
		ld = new GridData(SWT.FILL, SWT.FILL, false, false);
		down.setLayoutData(ld);

		allMemebersList.setDownButton(down);

		top = factory.createButton(clientArea, "Top", SWT.FLAT);
		ld = new GridData(SWT.FILL, SWT.FILL, false, false);
		top.setLayoutData(ld);

		allMemebersList.setTopButton(top);

		bottom = factory.createButton(clientArea, "Bottom",
				SWT.FLAT);
		ld = new GridData(SWT.FILL, SWT.FILL, false, false);
		bottom.setLayoutData(ld);

		allMemebersList.setBottomButton(bottom);
	}

	private ISelectionChangedListener createSelectionChangedListener() {
		return new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				refreshMemeberDetails(event.getSelection());
			}
		};
	}

	private SelectionAdapter createRemoveSelectionAdapter() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clearing properties makes refresh reload them, so the list shows the server
				// state after the removal.
				AbstractMemberListPropertySection.this.properties = null;
				refresh();
			}
		};
	}

	private SelectionAdapter createAddSelectionAdapter() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					// The right is checked before the wizard is looked up; without it a warning is
					// shown and nothing reloads.
					if (!FunctionalRightHelper
							.hasFunctionalRight(requiredFunctionalRight())) {
						MessageDialog
								.openWarning(getShell(),
										"Missing FunctionalRight",
										"Missing FunctionalRight "
												+ requiredFunctionalRight()
														.getName());
						return;
					}

					final String id = getNewWizardId();
					final IWizardDescriptor found = PlatformUI
							.getWorkbench().getNewWizardRegistry()
							.findWizard(id);

					if (found == null) {
						MessageDialog.openWarning(getShell(),
								"No Wizard Found",
								"No wizard for creating found!");
						return;
					}

					final IWorkbenchWizard w = found
							.createWizard();

					final IWorkbench wb = PlatformUI
							.getWorkbench();

					// getSelection is passed on as an IStructuredSelection.
					w.init(wb,
							(IStructuredSelection) getSelection());

					final WizardDialog dlg = new WizardDialog(
							getShell(), w);
					// The dialog blocks until it is closed, so the reload below sees members
					// created by the wizard.
					dlg.open();
				} catch (CoreException e1) {
					MessageDialog.openError(getShell(), "Wizard Error",
							e1.getMessage());
				}
				// Reached after finish, cancel or a CoreException, but not after the early returns
				// above.
				AbstractMemberListPropertySection.this.properties = null;
				refresh();
			}
		};
	}

	@Override
	protected void synchModelToWidgets() {
		final EList<? extends ModelElementTO> members = getMembersByPropertiesTO();

		allMemebersList.setList(members);
		// The first member is selected so the details section shows it; an empty list leaves the
		// selection as it is.
		if (!members.isEmpty()) {
			allMemebersViewer
					.setSelection(new StructuredSelection(members.get(0)));
		}

	}

	/**
	 * @return the members taken from the current {@link PropertiesTO}
	 */
	protected abstract EList<? extends ModelElementTO> getMembersByPropertiesTO();

	@Override
	protected void synchNullToWidgets() {
		allMemebersList.setList(ECollections.<ModelElementTO> emptyEList());
	}

	@Override
	public void dispose() {
		if (memeberDetailsSection != null) {
			memeberDetailsSection.dispose();
		}
		super.dispose();
	}

	/**
	 * When the selection in the allMembersViewer List changes: the {@link #memeberDetailsSection} is updated from the
	 * allMembersViewer.
	 *
	 * @param selection
	 *            the new seelction from the allMembersViewer
	 */
	protected void refreshMemeberDetails(ISelection selection) {
		// No details section is refreshed when createMemeberDetailsSection returned null.
		if (memeberDetailsSection != null) {
			memeberDetailsSection.setInput(getPart(), selection);
			memeberDetailsSection.refresh();
		}
	}

	/**
	 * Order all members alphabetically by name.
	 */
	protected static class SortAction extends Action {

		/** parent table viewer. */
		protected final ElementTableViewer parent;

		protected Object newInput;

		/**
		 * constructor
		 *
		 * @param parent
		 *            table viewer
		 */
		protected SortAction(ElementTableViewer parent) {
			super();
			this.parent = parent;
			setImageDescriptor(
					ImageHelper.getImageDescriptor(
							ImageConstants.SORT));
			setToolTipText("Sort alphabetically");
		}

		@Override
		public void run() {
			parent.getParentSection().execute(new Runnable() {

				@Override
				public void run() {
					@SuppressWarnings("unchecked")
					final EList<? extends ModelElementTO> list = (EList<? extends ModelElementTO>) parent
							.getViewer()
							.getInput();

					// The viewer's own input list is sorted in place and then set again, so the
					// viewer reads the new order.
					newInput = list;

					ECollections.sort(list,
							new ElementByNameComparator<>());

					parent.getViewer().setInput(newInput);
					parent.enableControls();

					// Tells the parent section about the new order for the shown element.
					parent.getParentSection()
							.notifyContentsChanged(
									parent.getParentSection().getElement());
				}
			}, parent.getViewer().getTable());
		}
	}
}

/*
 * Shows tag values in a three-column table (tag definition, type, value) whose value column can be
 * edited through a JFace EditingSupport. Rows are either TagValueTO objects or Pair<TagValueTO,
 * Boolean> objects whose second element is passed on as the present flag. Depending on the tag
 * definition type, editing either shows a combo cell editor (BOOL, ENUM) or opens a modal dialog
 * at once (REFERENCES, STRING, RICH_TEXT). Every accepted edit goes through
 * ValueEditingSupport.setValue, which converts the input, writes it into the TagValueTO and calls
 * the subclass's saveValue only when the value actually changed.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.properties.providers.TagValuesTableCellLabelProvider;
import de.vw.exam.client.common.richtext.typedid.PlaceholderAction;
import de.vw.exam.client.common.richtext.typedid.RichTextDialogWithTypedId;
import de.vw.exam.client.common.richtext.typedid.TypedIdAction;
import de.vw.exam.client.common.ui.dialog.MultiLineTypedIdStyledTextDialog;
import de.vw.exam.client.common.ui.dialog.PlaceholderSelectionDialog;
import de.vw.exam.client.common.ui.dialog.TagValueRefsSelectionDialog;
import de.vw.exam.client.common.ui.dialog.TagValueUtils;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTableViewer;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdItem;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.common.util.datatypes.Pair;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.PlaceholderTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.properties.TagDefTO;
import de.vw.exam.shared.ws1.properties.TagDefinitionEnumTO;
import de.vw.exam.shared.ws1.properties.TagDefinitionReferencesTO;
import de.vw.exam.shared.ws1.properties.TagValueTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * table viewer for tag values with an editable value column
 * 
 */
public abstract class TagValueTableViewer extends BaseTypedIdTableViewer {

	/**
	 * getTypedIdRegions reads a row's tag definition through this field; init assigns a new
	 * instance to it and installs that one as the label provider.
	 */
	private TagValuesTableCellLabelProvider tagValuesTableCellLabelProvider = new TagValuesTableCellLabelProvider();

	/**
	 * Created in init, which the constructor always runs, so setValueEditingSupportEnable can use
	 * it right after construction.
	 */
	private ValueEditingSupport valueEditingSupport;

	/**
	 * 
	 * constructor
	 * 
	 * @param parent
	 *            Composite
	 * @param style
	 *            int this style will be added to ({@link SWT#MULTI} |
	 *            {@link SWT#FULL_SELECTION} | {@link SWT#H_SCROLL} |
	 *            {@link SWT#V_SCROLL})
	 */
	public TagValueTableViewer(Composite parent, int style) {
		super(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL
				| style);
		init();
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx) {
		// Only column 0, the tag definition name, carries typed-id regions, built from the name's
		// display text starting at offset 0; the type and value columns return null.
		if (columnIdx != 0) {
			return null;
		} else {
			TagDefTO tagDef = tagValuesTableCellLabelProvider.getTagDefinition(item.getData());
			return TypedIdUtil.convertDisplayTextToSegments(tagDef.getName(), 0);
		}
	}

	private void init() {

		setLabelProvider(tagValuesTableCellLabelProvider);

		setContentProvider(new TableCollectionContentProvider());

		final Table table = getTable();

		final GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 100;
		table.setLayoutData(gd);

		// tag definition
		TableViewerColumn column = new TableViewerColumn(this, SWT.NONE);
		// Keep this column at index 0, because getTypedIdRegions only produces regions for
		// columnIdx 0.
		column.getColumn().setText("TagDefinition");

		// basic type
		column = new TableViewerColumn(this, SWT.NONE);
		column.getColumn().setText("Type");

		// value
		column = new TableViewerColumn(this, SWT.NONE);
		column.getColumn().setText("Value");
		// Only the value column gets editing support, so the tag definition and type cells can
		// never be edited.
		valueEditingSupport = new ValueEditingSupport();
		column.setEditingSupport(valueEditingSupport);

		tagValuesTableCellLabelProvider = new TagValuesTableCellLabelProvider();
		setLabelProvider(tagValuesTableCellLabelProvider);
		setSorter(new TagValuesViewSorter());

		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		table.pack();
	}

	/**
	 * enables or disables editing of the value cell
	 */
	public void setValueEditingSupportEnable(boolean enabled) {
		// Disabling makes canEdit return false for every row; a row whose tag value is not
		// writable stays read-only even when enabled.
		valueEditingSupport.setEnabled(enabled);
	}

	/**
	 * this method packs all columns.
	 */
	public void packTagValueColumns() {
		// Sizes each column to its current content, so call it after input has been set.
		for (TableColumn c : getTable().getColumns()) {
			c.pack();
		}
	}

	/**
	 * Called from setValue only when the converted value differs from the previous one; element is
	 * the row as given to the viewer, present is the Pair's Boolean, or TRUE for a plain
	 * TagValueTO.
	 */
	protected abstract void saveValue(Object element, TagValueTO value, Boolean present);

	/*
	 * editing support for the value column
	 */
	private class ValueEditingSupport extends EditingSupport {

		private boolean enabled = true;
		/**
		 * Set while the placeholder dialog from a combo's [...] entry is open, so setValue ignores
		 * calls arriving in that time and only the dialog's result is committed.
		 */
		private boolean disableSetValue = false;

		public ValueEditingSupport() {
			super(TagValueTableViewer.this);
		}

		/*
		 * element is either a Pair<TagValueTO, Boolean> or a TagValueTO.
		 */
		private TagValueTO castToTagValue(Object element) {
			// A Pair row carries the tag value in t1; any other row is cast directly and throws
			// ClassCastException if it is not a TagValueTO.
			if (element instanceof Pair) {
				@SuppressWarnings("unchecked")
				Pair<TagValueTO, ?> pair = (Pair<TagValueTO, ?>) element;
				return pair.t1;
			} else {
				return (TagValueTO) element;
			}
		}

		@Override
		protected boolean canEdit(Object element) {
			TagValueTO tagValue = castToTagValue(element);
			if (!tagValue.isWritable()) {
				return false;
			}
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		@Override
		protected CellEditor getCellEditor(Object element) {
			TagValueTO tagValue = castToTagValue(element);
			TagDefTO tagDef = tagValue.getTagDef();
			ExpandedReferencingStringTO value = tagValue.getValue();

			String[] array;
			PlaceholderComboBoxCellEditor comboBoxCellEditor;
			ExpandedReferencingStringTO newRichTextValue;

			// Only BOOL and ENUM return an inline combo editor; REFERENCES, STRING and RICH_TEXT
			// open a dialog here, store the result through setValue and reach return null, so no
			// cell editor is activated for them. Unlisted types also get null.
			switch (tagDef.getTagDefType()) {
			case BOOL:
				// boolean property
				array = new String[] { Boolean.FALSE.toString(), Boolean.TRUE.toString(),
						"[...]" };
				// The third item [...] is not a value: choosing it opens the placeholder dialog
				// that enablePlaceholderSelection wires up. Index 0 is false, index 1 true.
				comboBoxCellEditor = new PlaceholderComboBoxCellEditor(getTable(), array,
						SWT.READ_ONLY);
				comboBoxCellEditor.enablePlaceholderSelection(this, tagValue, tagDef, element);
				return comboBoxCellEditor;

			case REFERENCES:
				TagValueRefsSelectionDialog refsDialog = new TagValueRefsSelectionDialog(
						((TagDefinitionReferencesTO) tagDef).getAllowedReferences());

				List<BrowserElementTO> referredElements = TypedIdUtil.getReferencedElements(value);

				// A null result stores nothing; an empty list clears the value to null; otherwise
				// the chosen elements become database text, converted back to a referencing string
				// that reuses the old value's fragments when there is an old value.
				List<ModelElementTO> newList = refsDialog.launch(referredElements);
				if (newList != null) {
					if (newList.isEmpty()) {
						setValue(element, (ExpandedReferencingStringTO) null);
					} else {
						String newReferenceListValue = TypedIdUtil.getDatabaseText(newList);
						Collection<TextFragmentTO> loaded = (value == null ? null : value
								.getFragments());
						setValue(element, TypedIdUtil.convertDbTextToRefString(
								newReferenceListValue, loaded));
					}
				}

				break;

			case STRING:
				setStringValue(element, tagValue);
				break;

			case RICH_TEXT:
				String dbText = NameUtil.getDatabaseText(value);
				RichTextDialogWithTypedId richTextDialog = new RichTextDialogWithTypedId(dbText) {
					@Override
					protected TypedIdAction getTypedIdAction() {
						return new PlaceholderAction();
					}
				};

				newRichTextValue = richTextDialog.launch(null);
				// The result is stored only when the dialog was closed with OK.
				if (richTextDialog.getReturnCode() == Window.OK) {
					setValue(element, newRichTextValue);
				}
				break;

			case ENUM:
				// predefined values for enum elements
				EList<String> list = ((TagDefinitionEnumTO) tagDef).getEnumLiterals();
				// Copies the literals so appending [...] leaves the tag definition's own EList
				// unchanged; literals A and B give the combo items A, B, [...].
				List<String> items = new ArrayList<String>(list);
				items.add("[...]");
				comboBoxCellEditor = new PlaceholderComboBoxCellEditor(getTable(),
						items.toArray(new String[items.size()]), SWT.READ_ONLY);
				comboBoxCellEditor.enablePlaceholderSelection(this, tagValue, tagDef, element);
				return comboBoxCellEditor;

			default:
				break;
			}

			return null;
		}

		private void setStringValue(Object element, TagValueTO tagValue) {

			MultiLineTypedIdStyledTextDialog textDialog = new MultiLineTypedIdStyledTextDialog() {

				@Override
				protected boolean isInsertableInStyledText(Object o) {
					if (o instanceof PlaceholderTO) {
						return true;
					} else {
						return false;
					}
				}

				@Override
				protected boolean isVisibleInLeftBrowser(Object o) {

					// The left browser shows only packages, projects and placeholders, and only
					// placeholders can be inserted.
					if (o instanceof PackageTO || o instanceof IProject) {
						return true;
					} else if (o instanceof PlaceholderTO) {
						return true;
					} else {
						return false;
					}
				}
			};
			ExpandedReferencingStringTO newText = textDialog.launch(tagValue.getValue());
			if (textDialog.getReturnCode() == Window.OK) {
				// Text that is blank after trimming, such as three spaces, is stored as null,
				// which clears the value rather than saving whitespace.
				if (newText != null && newText.getDisplayText().trim().isEmpty()) {
					newText = null;
				}
				setValue(element, newText);
			}
		}

		@Override
		protected Object getValue(Object element) {
			TagValueTO tagValue = castToTagValue(element);

			return TagValueUtils.getValueForGet(tagValue.getValue(), tagValue.getTagDef());
		}

		@Override
		protected void setValue(Object element, Object value) {

			// Skips conversion, saving and the row refresh while the placeholder dialog is open.
			if (disableSetValue) {
				return;
			}

			TagValueTO tagValue = null;
			// A plain TagValueTO row counts as present; a Pair row supplies its own flag.
			Boolean present = Boolean.TRUE;
			if (element instanceof Pair) {
				@SuppressWarnings("unchecked")
				Pair<TagValueTO, Boolean> pair = (Pair<TagValueTO, Boolean>) element;
				tagValue = pair.t1;
				present = pair.t2;
			} else {
				tagValue = (TagValueTO) element;
			}

			ExpandedReferencingStringTO oldValue = tagValue.getValue();
			ExpandedReferencingStringTO newValue = null;
			try {
				// The tag value is changed only if conversion succeeds; on failure newValue is
				// reset to oldValue so the comparison below finds no change.
				newValue = TagValueUtils.getValueForSet(value, tagValue.getTagDef(), oldValue);
				tagValue.setValue(newValue);
			} catch (Exception ex) {
				Log.logger(this).error(ex, "setValue");
				newValue = oldValue;
			} finally {
				// Runs even after a logged conversion failure, which keeps the old value and saves
				// nothing.
				if (!TypedIdUtil.equals(oldValue, newValue)) {
					saveValue(element, tagValue, present);
				}
			}
			// Refreshes the row's labels even when nothing was saved.
			getViewer().update(element, null);
		}

		private class PlaceholderComboBoxCellEditor extends ComboBoxCellEditor {

			public PlaceholderComboBoxCellEditor(Composite parent, String[] items, int style) {
				super(parent, items, style);
			}

			public void enablePlaceholderSelection(final ValueEditingSupport editingSupport,
					final TagValueTO tagValue, final TagDefTO tagDef, final Object element) {
				Control control = getControl();
				// The listener is attached only when the control is a CCombo, the control
				// ComboBoxCellEditor normally creates; otherwise [...] has no effect.
				if (control instanceof CCombo) {
					final CCombo combo = (CCombo) control;
					combo.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent event) {
							int selectionIndex = combo.getSelectionIndex();
							if (selectionIndex != -1) {
								String item = combo.getItem(selectionIndex);
								if ("[...]".equals(item)) {
									openDialog();
								}
							}
						}

						private void openDialog() {
							disableSetValue = true;
							try {
								PlaceholderSelectionDialog placeholderDialog = new PlaceholderSelectionDialog(
										false);

								ExpandedReferencingStringTO value = tagValue.getValue();

								List<BrowserElementTO> referencedElements = TypedIdUtil
										.getReferencedElements(value);

								List<ModelElementTO> newList = placeholderDialog
										.launch(referencedElements);
								// Null from the dialog stores nothing. The flag is cleared first
								// because setValue returns early while it is set; an empty list
								// clears the value, otherwise the selected elements' database text
								// is passed on for conversion.
								if (newList != null) {
									// allow setValue again before committing the selection
									disableSetValue = false;
									if (newList.isEmpty()) {
										editingSupport.setValue(element, null);
									} else {
										String newValue = TypedIdUtil.getDatabaseText(newList);
										editingSupport.setValue(element, newValue);
									}
								}
							} catch (Exception ex) {
								Log.logger(this).error(ex);
							} finally {
								// Cleared on every path, including cancel and exceptions, so later
								// edits are not silently ignored.
								disableSetValue = false;
							}
						}
					});
				}
			}
		}
	}
}

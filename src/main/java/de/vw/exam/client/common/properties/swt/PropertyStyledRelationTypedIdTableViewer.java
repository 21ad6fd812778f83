/*
 * Puts the table viewer's control inside a wrapper composite whose StackLayout shows only that
 * control and whose reported preferred height is zero. As a result, the table is sized by the
 * surrounding layout rather than by its rows. The control is reparented into the wrapper at
 * construction, so callers must lay out getTableWrapper(), not getControl().
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTableViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PropertyStyledRelationTypedIdTableViewer extends BaseTypedIdTableViewer {

	class TableWrapperComposite extends Composite {

		private final StackLayout layout = new StackLayout();

		// reports a height of 0 so the wrapper does not grow with the table
		@Override
		public Point computeSize(int wHint, int hHint, boolean changed) {
			Point size = super.computeSize(wHint, hHint, changed);
			return new Point(size.x, 0);
		}
			
		public TableWrapperComposite(Composite parent, int style) {
			super(parent, style);
			
			this.setLayout(layout);
		}
		
		public void setTopControl(Control c) {
			layout.topControl = c;
		}
		
	}

	private final TableWrapperComposite tableWrapper;

	public PropertyStyledRelationTypedIdTableViewer(Composite parent, int style) {
		super (parent, style);
		this.tableWrapper = new TableWrapperComposite(parent, SWT.NONE);
        tableWrapper.setData("FormWidgetFactory.drawBorder", "textBorder");

        // The control created by the superclass in parent is moved into the wrapper, which takes
        // its place as a child of parent.
        this.getControl().setParent(tableWrapper);
        
        tableWrapper.setTopControl(this.getControl());
	}
	
	public Control getTableWrapper() {
		return tableWrapper;
	}

}

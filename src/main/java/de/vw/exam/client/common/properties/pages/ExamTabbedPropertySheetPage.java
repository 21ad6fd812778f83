/*
 * Swaps, by reflection and after the base class has built its controls, the base page's private
 * tab viewer for an ExamTabbedPropertyViewer. Within one setSelection call, that viewer passes on
 * only the first non-empty selection event. The new viewer gets the inherited content provider,
 * plus new instances of the base class's nested label provider and selection listener. dispose
 * detaches those listeners again.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.utilities.util.log.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyComposite;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyViewer;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class ExamTabbedPropertySheetPage extends TabbedPropertySheetPage {
	
	private TabbedPropertyViewer tpv;

	public ExamTabbedPropertySheetPage(ITabbedPropertySheetPageContributor tabbedPropertySheetPageContributor, boolean selectionServiceSupported) {
		super(tabbedPropertySheetPageContributor, selectionServiceSupported);		
	}

	public ExamTabbedPropertySheetPage(ITabbedPropertySheetPageContributor tabbedPropertySheetPageContributor) {
		super(tabbedPropertySheetPageContributor);
	}
	
	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		
		// replace the private viewer of the base class by our own one, re-attaching its label provider and listeners
		try {
			Class<TabbedPropertySheetPage> tbClazz = TabbedPropertySheetPage.class;
			// The base createControl must have run first, or this private composite and its tab
			// list would not exist yet.
			TabbedPropertyComposite tpc = (TabbedPropertyComposite) getPrivateField(tbClazz, "tabbedPropertyComposite");
			tpv = new ExamTabbedPropertyViewer(tpc.getList());
			setPrivateField(tbClazz, "tabbedPropertyViewer", tpv);
			tpv.setContentProvider(tabListContentProvider);
			
			// Nested classes are matched by simple name. A name that is not found is skipped, and
			// the viewer then lacks that provider or listener.
			Class<?>[] classes = tbClazz.getDeclaredClasses();
			for (Class<?> cl : classes) {
				if (cl != null) {
					if (cl.getSimpleName().equals("TabbedPropertySheetPageLabelProvider")) { //$NON-NLS-1$
						IBaseLabelProvider obj = (IBaseLabelProvider) createInstance(cl);
						tpv.setLabelProvider(obj);
					} else if (cl.getSimpleName().equals("SelectionChangedListener")) { //$NON-NLS-1$
						ISelectionChangedListener scListener = (ISelectionChangedListener) createInstanceForThis(cl);
						tpv.addSelectionChangedListener(scListener);
						scListeners.add(scListener);
					}
				}
			}
		} catch (Exception e) {
			// Any reflection failure is only logged, so createControl still returns normally.
			Log.logger(this).error(e);
		}
	}
	
	/**
	 * Holds the listeners added to tpv in createControl, so that dispose removes exactly these.
	 */
	private List<ISelectionChangedListener> scListeners = new ArrayList<ISelectionChangedListener>();

	@SuppressWarnings("restriction")
	private Object createInstanceForThis(Class<?> cl) throws ReflectiveOperationException {
		Constructor<?>[] constr = cl.getDeclaredConstructors();
		Constructor<?> c = constr[0];
		c.setAccessible(true);
		return c.newInstance(this);
	}

	@SuppressWarnings("restriction")
	private static Object createInstance(Class<?> cl) throws ReflectiveOperationException {
		Constructor<?>[] constr = cl.getDeclaredConstructors();
		Constructor<?> c = constr[0];
		c.setAccessible(true);
		return c.newInstance();
	}

	/**
	 * Searches the given class, because getDeclaredField on this page's own class would not see
	 * private fields declared in the base class.
	 */
	private void setPrivateField(Class<?> tbClazz, String fieldName, Object obj) throws ReflectiveOperationException {
		Field field = tbClazz.getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(this, obj);
	}

	private Object getPrivateField(Class<?> tbClazz, String fieldName) throws ReflectiveOperationException {
		Field field = tbClazz.getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(this);
	}
	
	@Override
	public void dispose() {
		// If createControl failed before adding any listener, the list is empty and tpv is not
		// touched.
		for (ISelectionChangedListener scL: scListeners) {
			tpv.removeSelectionChangedListener(scL);
		}
		super.dispose();
	}
	

}

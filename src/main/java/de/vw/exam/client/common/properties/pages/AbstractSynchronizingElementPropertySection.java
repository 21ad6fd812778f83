package de.vw.exam.client.common.properties.pages;

import de.vw.exam.shared.ws1.ad.ADActivityDiagramCTO;
import de.vw.exam.shared.ws1.properties.PropertiesTO;
import de.vw.exam.shared.ws1.rd.RDRelationDiagramCTO;
import de.vw.exam.shared.ws1.sd.SDSequenceDiagramCTO;

import java.util.BitSet;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * <p>
 * Builds the base class for all property sections that adapt to the properties view sheet which tab is selected. The
 * remaining task this class does not solve is to react on UI events. Therefore, subclasses have to implement the
 * methods <code>synchModelToWidgets()</code> and <code>synchNullToWidgets()</code>.
 * </p>
 */
public abstract class AbstractSynchronizingElementPropertySection extends AbstractSynchronizingPropertySection<PropertiesTO> implements Adapter {

   /**
    * store, which element is currently observed
    */
   protected Notifier target;

   /**
    * Deriving classes should implement some lazy evaluation here, the more elements are filtered out the less refreshes
    * will be necessary in the rpc register adapters
    */
   protected BitSet targetFeatureIdsRelevant = null;


   /**
    * delegate to concrete subclass for construction of property types.
    * 
    * @see de.vw.exam.client.common.properties.pages.AbstractSynchronizingPropertySection#createPropertiesTO()
    */

   @Override
   protected abstract PropertiesTO createPropertiesTO();

   // **********************************************************************************************
   // Notification Support
   // **********************************************************************************************

   /**
    * install the adapter in an obersvable target.
    */
   protected void installNotificationAdapters() {
      // Nothing is observed without a target.
      if (target != null) {
         final EList<Adapter> adapters = target.eAdapters();
         // Guards against registering twice, which would deliver every notification twice.
         if (!adapters.contains(this)) {
            adapters.add(this);
         }
      }
   }

   /**
    * remove this adapter from the observed target.
    */
   protected void removeNotificationAdapters() {
      if (target != null) {
         final EList<Adapter> adapters = target.eAdapters();
         // Removing when not registered has no effect.
         adapters.remove(this);
      }
   }

   @Override
   public void dispose() {
      // Detaches from the target so it stops notifying this disposed section; the target field
      // itself is kept.
      super.dispose();
      removeNotificationAdapters();
   }

   /**
    * The method getTarget returns the currently observed target, or <code>null</code> if there is none.
    */
   @Override
   public Notifier getTarget() {
      return target;
   }

   /**
    * The method isAdapterForType is enfilled by returning always false cause there is no way this section is adapting
    * to something what is not whatever.
    */
   @Override
   public boolean isAdapterForType(final Object type) {
      // This adapter never answers for any type.
      return false;
   }

   /**
    * The method setTarget retrieve the target object from the newTarget. The method remove first all installed
    * adapters. After this it stores the new target into its cache and installs the notification adapter again. Does
    * noting if the cached target equals the newTarget.
    */
   @Override
   public void setTarget(final Notifier newTarget) {
      // Identity check; the same target keeps its registration untouched.
      if (target == newTarget) {
         return;
      }
      // Must detach before the field is replaced, or the old target keeps notifying this section.
      removeNotificationAdapters();
      this.target = newTarget;
      installNotificationAdapters();
   }

   /**
    * if the notification came from a remote register adapter then only refresh if the element came from this tab,
    * otherwise we have local changes that have not been committed to the server, so only changes in the local tabs
    * should lead to a change in widgets
    * <p>
    * if the data that is shown is not affected by the change we do not have to notify
    */
   @Override
   public void notifyChanged(final Notification notifier) {
      if (target == null) {
         return;
      }

      // short exit if change feature irrelevant (for example diagram x,y or pan/zom changes)
      final Object feature = notifier.getFeature();
      // Notifications without a structural feature, such as adapter removal, never trigger a
      // refresh.
      if (!(feature instanceof EStructuralFeature)) {
         return;
      }

      // if the notifier was some diagram choose to leave it alone (we don't support
      // updating there on forced refreshes)
      if (!isLocalDataShown()) {
         final Object source = notifier.getNotifier();
         // Diagram notifications are skipped only for sections that do not show local data.
         if ((source instanceof ADActivityDiagramCTO) || (source instanceof SDSequenceDiagramCTO) || (source instanceof RDRelationDiagramCTO)) {
            return;
         }
      }

      // Without a filter every structural feature counts as relevant.
      if (targetFeatureIdsRelevant != null) {
         // Feature ids index the bit set; ids beyond its size read as false and are ignored.
         final int featureId = ((EStructuralFeature) feature).getFeatureID();
         if (!targetFeatureIdsRelevant.get(featureId)) {
            return;
         }
      }

      refresh();
   }

   /**
    * returns true if the data is "local" if a subclass claims this it is responsible to avoid updating a CTO on a
    * changed event for example when this returns true we are for example not able to update when some other SD changes
    * some global element there is no way to anticipate local changes the SD can only edit the stuff in the SD and
    * otherwise must ignore the notifications or risk loosing the users changes
    * 
    * @return <code>true</code> if the shown data is local
    */
   public boolean isLocalDataShown() {
      // By default data is treated as server data, so diagram notifications are ignored.
      return false;
   }

}

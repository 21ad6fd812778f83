/*
 * Member list section for class attributes: loads them through the Properties service, saves only
 * their new order, and labels entries with ClassAttributeLabelProvider. The list always reports
 * itself as changeable.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.properties.providers.ClassAttributeLabelProvider;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.properties.ClassAttributeDetailsTO;
import de.vw.exam.shared.ws1.properties.ClassAttributesPropertiesTO;
import de.vw.exam.shared.ws1.types.FullnameTO;

import java.rmi.RemoteException;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.ILabelProvider;

public abstract class AbstractAttributeListPropertySection extends
    AbstractMemberListPropertySection<ClassAttributesPropertiesTO>
{
  @Override
  protected ClassAttributesPropertiesTO loadProperties(Properties p)
      throws ExamException, RemoteException
  {
    return p.loadClassAttributes(getElement());
  }

  @Override
  protected ClassAttributesPropertiesTO saveProperties(Properties p)
      throws ExamException, RemoteException
  {
    // Saving sends just the ids from getSortedChildrenIds and the id of the loaded properties, so
    // properties must already be loaded.
    return p.sortClassAttributes(getSortedChildrenIds(), properties.getId());
  }

  @Override
  protected EList<? extends ModelElementTO> getMembersByPropertiesTO()
  {
    return properties.getAttributes();
  }

  @Override
  public boolean isListChangeable()
  {
    return true;
  }

  /**
   * Linear search over the loaded attributes; returns null for a null id or when no attribute has
   * that id.
   */
  public FullnameTO getFullName(String id)
  {
    if (id == null)
    {
      return null;
    }
    for (ClassAttributeDetailsTO caTO : properties.getAttributes())
    {
      if (id.equals(caTO.getId()))
      {
        return caTO.getFullname();
      }
    }
    return null;
  }

  @Override
  protected ILabelProvider createListLabelProvider()
  {
    return new ClassAttributeLabelProvider();
  }

}

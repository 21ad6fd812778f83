/*
 * Checks the Properties view's section filters from two sides: through the displayed tab page, by
 * listing the simple class names of the sections on the tab an element opens, and directly, by
 * calling ImplementationClassPropertiesFilter.select and the static BasePropertyFilterTyped.select
 * on prepared elements. The helpers sections, shows and details build on one another, each
 * narrowing the previous one to a tab or to a single section class. Revoking a functional right
 * partway through a test shows that elements of both filter families lose their sections once the
 * right is gone. An adapter factory registered on IProject shows that projects are refused even
 * when they adapt to a matching element.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.client.common.properties.filters.BasePropertyFilterTyped;
import de.vw.exam.client.common.properties.filters.ImplementationClassPropertiesFilter;
import de.vw.exam.example.sections.ClassViewSection;
import de.vw.exam.example.sections.DefaultValueSection;
import de.vw.exam.example.sections.OperationListSection;
import de.vw.exam.example.sections.ScriptTypeSection;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ImplementationClassTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J1, J2: the typed and the tag definition filters decide which sections the Properties view shows.
 */
class FilterTest {

    /**
     * Both annotations run Ui.reset on entry to and exit from every test, because the tests here
     * revoke rights and register adapters.
     */
    @BeforeEach
    @AfterEach
    void reset() {
        Ui.reset();
    }

    /**
     * @return the classes of the sections the element's tab shows, none without the tab
     */
    private static List<String> sections(String id, String tab) {
        TabbedPropertySheetPage page = Ui.show(id, tab);
        // A selected tab whose id does not end in "." plus the requested name, for example
        // "details" matching an id ending in ".details", means the element has no such tab. The
        // empty list then stands for that case instead of listing the sections of a different tab.
        if (!page.getSelectedTab().getId().endsWith("." + tab)) {
            return List.of();
        }
        // Sections are compared by simple class name, so assertions can use plain strings such as
        // "DefaultValueSection" even for section classes not imported here.
        return Arrays.stream(page.getCurrentTab().getSections()).map(s -> s.getClass().getSimpleName()).toList();
    }

    private static boolean shows(String id, String tab, Class<?> type) {
        return sections(id, tab).contains(type.getSimpleName());
    }

    private static List<String> details(String id) {
        return sections(id, "details");
    }

    @Test
    void typedFiltersShowTheSectionsOfTheirKindWhileTheRightIsHeld() {
        assertTrue(shows("cls.vehicle", "details", ClassViewSection.class));
        assertTrue(shows("script.setup", "details", ScriptTypeSection.class));
        // Equality with a one-element list also proves that no other filter added a section to the
        // details tab of "short.code".
        assertEquals(List.of("DefaultValueSection"), details("short.code"));
        assertTrue(shows("if.drivable", "operations", OperationListSection.class));
        // A test suite must not get the class view section, so the typed filter matches on kind
        // and not merely on a visible element.
        assertFalse(shows("ts.regression", "details", ClassViewSection.class));
        // After PROPERTIES_OTHER is revoked, both a class and a tag definition lose their
        // sections, so the right gates the typed filters and the tag definition filters alike.
        Ui.server().revoke(FunctionalRight.PROPERTIES_OTHER);
        assertFalse(shows("cls.car", "details", ClassViewSection.class));
        assertFalse(shows("td.approved", "details", DefaultValueSection.class));
    }

    @Test
    void typedFilterRefusesProjectsHiddenElementsAndNullIds() {
        ImplementationClassPropertiesFilter filter = new ImplementationClassPropertiesFilter();
        ModelElementTO vehicle = Ui.element("cls.vehicle");
        // EcoreUtil.copy gives independent variants, so changing visibility or id leaves the
        // vehicle element used by the other assertions untouched.
        ModelElementTO hidden = EcoreUtil.copy(vehicle);
        hidden.setVisible(false);
        ModelElementTO noId = EcoreUtil.copy(vehicle);
        // The id is the four-letter string "null", not a null reference, and the filter must
        // refuse it as well.
        noId.setId("null");
        // A generic browser element that only carries the kind IMPLEMENTATION_CLASS and is not an
        // ImplementationClassTO; the filter still accepts it through its kind.
        ModelElementTO generic = BaseMeta.FACTORY.createBrowserElementTO();
        generic.setId("generic");
        generic.setVisible(true);
        generic.setType(ElementKind.IMPLEMENTATION_CLASS);

        assertTrue(filter.select(vehicle));
        assertTrue(filter.select(generic), "adapted kind");
        // With null as the last argument, the static check refuses even the element that the
        // filter instance accepted.
        assertFalse(BasePropertyFilterTyped.select(generic, ImplementationClassTO.class, null), "null kind");
        assertFalse(filter.select(Ui.element("if.drivable")));
        assertFalse(filter.select(hidden));
        assertFalse(filter.select(noId));
        // The factory adapts any IProject to an IElementTOAdapter that returns the visible
        // vehicle, so judged on that element alone the project would pass; the assertion shows
        // that projects are refused anyway.
        IAdapterFactory projectAsVehicle = new IAdapterFactory() {

            @Override
            public <T> T getAdapter(Object adaptable, Class<T> type) {
                return type.cast((IElementTOAdapter) o -> vehicle);
            }

            @Override
            public Class<?>[] getAdapterList() {
                return new Class<?>[] {IElementTOAdapter.class};
            }
        };
        Platform.getAdapterManager().registerAdapters(projectAsVehicle, IProject.class);
        try {
            assertFalse(filter.select(ResourcesPlugin.getWorkspace().getRoot().getProject("Demo")), "project");
        } finally {
            Platform.getAdapterManager().unregisterAdapters(projectAsVehicle, IProject.class);
        }
    }

    @Test
    void tagDefinitionFiltersShowOnlyTheSectionOfTheirTypeForVisibleDefinitions() {
        // Each tag definition gets only the one section that matches its type; "td.internal" gets
        // none.
        assertEquals(List.of("DefaultValueSection"), details("td.approved"));
        assertEquals(List.of("DefaultValueSection"), details("td.owner"));
        assertEquals(List.of("RichTextDefinitionSection"), details("td.description"));
        assertEquals(List.of("EnumLiteralsSection"), details("td.priority"));
        assertEquals(List.of("AllowedReferencesSection"), details("td.related"));
        assertEquals(List.of(), details("td.internal"));
    }
}

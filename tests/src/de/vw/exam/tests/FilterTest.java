package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.properties.filters.BasePropertyFilterTyped;
import de.vw.exam.client.common.properties.filters.BooleanTagDefinitionFilter;
import de.vw.exam.client.common.properties.filters.EnumTagDefinitionFilter;
import de.vw.exam.client.common.properties.filters.ImplementationClassPropertiesFilter;
import de.vw.exam.client.common.properties.filters.ReferencesTagDefinitionFilter;
import de.vw.exam.client.common.properties.filters.RichTextTagDefinitionFilter;
import de.vw.exam.client.common.properties.filters.StringTagDefinitionFilter;
import de.vw.exam.example.sections.AllowedReferencesSection;
import de.vw.exam.example.sections.ClassViewSection;
import de.vw.exam.example.sections.DefaultValueSection;
import de.vw.exam.example.sections.EnumLiteralsSection;
import de.vw.exam.example.sections.OperationListSection;
import de.vw.exam.example.sections.RichTextDefinitionSection;
import de.vw.exam.example.sections.ScriptTypeSection;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ImplementationClassTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.ui.views.properties.tabbed.ISection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J1, J2: the typed and the tag definition filters decide which sections the Properties view shows.
 */
class FilterTest {

    @BeforeEach
    @AfterEach
    void reset() {
        Ui.reset();
    }

    private static boolean shows(String id, String tab, Class<? extends ISection> type) {
        TabbedPropertySheetPage page = Ui.show(id, tab);
        return page.getSelectedTab().getId().endsWith("." + tab)
                && Arrays.stream(page.getCurrentTab().getSections()).anyMatch(type::isInstance);
    }

    @Test
    void typedFiltersShowTheSectionsOfTheirKindWhileTheRightIsHeld() {
        assertTrue(shows("cls.vehicle", "details", ClassViewSection.class));
        assertTrue(shows("script.setup", "details", ScriptTypeSection.class));
        assertTrue(shows("short.code", "details", DefaultValueSection.class));
        assertTrue(shows("if.drivable", "operations", OperationListSection.class));
        assertFalse(shows("ts.regression", "details", ClassViewSection.class));
        Ui.server().revoke(FunctionalRight.PROPERTIES_OTHER);
        assertFalse(shows("cls.car", "details", ClassViewSection.class));
    }

    @Test
    void typedFilterRefusesProjectsHiddenElementsNullIdsAndAMissingRight() {
        ImplementationClassPropertiesFilter filter = new ImplementationClassPropertiesFilter();
        ModelElementTO vehicle = Ui.element("cls.vehicle");
        ModelElementTO hidden = EcoreUtil.copy(vehicle);
        hidden.setVisible(false);
        ModelElementTO noId = EcoreUtil.copy(vehicle);
        noId.setId("null");
        ModelElementTO generic = BaseMeta.FACTORY.createBrowserElementTO();
        generic.setId("generic");
        generic.setVisible(true);
        generic.setType(ElementKind.IMPLEMENTATION_CLASS);

        assertTrue(filter.select(vehicle));
        assertTrue(filter.select(generic), "adapted kind");
        assertFalse(BasePropertyFilterTyped.select(generic, ImplementationClassTO.class, null), "null kind");
        assertFalse(filter.select(Ui.element("if.drivable")));
        assertFalse(filter.select(ResourcesPlugin.getWorkspace().getRoot().getProject("Demo")));
        assertFalse(filter.select(hidden));
        assertFalse(filter.select(noId));
        Ui.server().revoke(FunctionalRight.PROPERTIES_OTHER);
        assertFalse(filter.select(vehicle));
    }

    @Test
    void tagDefinitionFiltersShowTheSectionOfTheirType() {
        assertTrue(shows("td.approved", "details", DefaultValueSection.class));
        assertTrue(shows("td.owner", "details", DefaultValueSection.class));
        assertTrue(shows("td.description", "details", RichTextDefinitionSection.class));
        assertTrue(shows("td.priority", "details", EnumLiteralsSection.class));
        assertTrue(shows("td.related", "details", AllowedReferencesSection.class));
        assertFalse(shows("td.internal", "details", DefaultValueSection.class));
    }

    @Test
    void eachTagDefinitionFilterTakesOnlyVisibleDefinitionsOfItsTypeWithTheRight() {
        List<IFilter> filters = List.of(new BooleanTagDefinitionFilter(), new EnumTagDefinitionFilter(),
                new ReferencesTagDefinitionFilter(), new RichTextTagDefinitionFilter(),
                new StringTagDefinitionFilter());
        List<String> ids = List.of("td.approved", "td.priority", "td.related", "td.description", "td.owner");
        for (int f = 0; f < filters.size(); f++) {
            for (int i = 0; i < ids.size(); i++) {
                assertEquals(f == i, filters.get(f).select(Ui.element(ids.get(i))), filters.get(f) + " " + ids.get(i));
            }
        }
        assertFalse(filters.get(4).select(Ui.element("td.internal")));
        assertFalse(filters.get(4).select(Ui.element("short.code")));
        Ui.server().revoke(FunctionalRight.PROPERTIES_OTHER);
        assertFalse(filters.get(0).select(Ui.element("td.approved")));
    }
}

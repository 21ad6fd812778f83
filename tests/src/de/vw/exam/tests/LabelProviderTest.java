/*
 * Checks label providers in two ways: through the tables and lists the tabs render, read back cell
 * by cell, and by creating each provider and calling it with the row data of those widgets or with
 * foreign input. Foreign input such as a plain string, a row from another table or null must give
 * null text, tooltip or image, or an empty text for the tag definition cells, so each provider
 * only handles its own row type. Typed-id regions are written as offset+length strings. Ui.reset
 * runs only once for the whole class, so the tests share whatever state earlier ones leave.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.vw.exam.client.common.properties.providers.ClassAttributeLabelProvider;
import de.vw.exam.client.common.properties.providers.ClassOperationLabelProvider;
import de.vw.exam.client.common.properties.providers.ElementKindLabelProvider;
import de.vw.exam.client.common.properties.providers.ExpandedReferencingStringLabelProvider;
import de.vw.exam.client.common.properties.providers.MappingLabelProvider;
import de.vw.exam.client.common.properties.providers.OperationArgumentLabelProvider;
import de.vw.exam.client.common.properties.providers.RelationLabelProvider;
import de.vw.exam.client.common.properties.providers.StereotypeAssignmentStereotypeNameLabelProvider;
import de.vw.exam.client.common.properties.providers.StereotypeLabelProvider;
import de.vw.exam.client.common.properties.providers.TagDefinitionTableCellLabelProvider;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.properties.DomainRelationItemTO;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J16-J20: the label providers as the example's tables and lists show them: texts, tooltips, typed-id regions, icons.
 */
class LabelProviderTest {

    @BeforeAll
    static void reset() {
        Ui.reset();
    }

    private static Table table(Control page, String firstRow) {
        // A table is picked by the text of its first row, which tells apart several tables on one
        // page, such as the arguments ("speed") and the mappings ("speedSignal") of an operation.
        return Ui.shown(page, Table.class, t -> t.getItemCount() > 0 && firstRow.equals(t.getItem(0).getText()));
    }

    private static List<String> column(Table table, int column) {
        return Arrays.stream(table.getItems()).map(i -> i.getText(column)).toList();
    }

    private static List<String> regions(Collection<TextSegment> regions) {
        // Each region becomes "offset+length"; for example, "6+5" is the five characters starting
        // at index 6.
        return regions.stream().map(s -> s.getOffset() + "+" + s.getLength()).toList();
    }

    private static Image icon(ElementKind kind) {
        return ImageHelper.getImage(EnumPresentation.getIcon(kind));
    }

    @Test
    void memberListsShowNamesTooltipsAndTheWorkbenchAdapterIcon() {
        Table attributes = table(Ui.show("cls.vehicle", "attributes").getControl(), "name");
        assertEquals(List.of("name", "wheels", "color"), column(attributes, 0));
        // The row icon must be the identical Image that ImageHelper gives for the attribute kind's
        // icon.
        assertSame(icon(ElementKind.ATTRIBUTE), attributes.getItem(0).getImage());
        ClassAttributeLabelProvider attribute = new ClassAttributeLabelProvider();
        // The tooltip is the attribute's full name; for a plain string with no adapter the
        // provider gives no image.
        assertEquals("Demo::Types::Vehicle::wheels", attribute.getToolTipText(attributes.getItem(1).getData()));
        assertNull(attribute.getImage("no adapter"));

        Table operations = table(Ui.show("cls.vehicle", "operations").getControl(), "start");
        assertEquals(List.of("start", "stop", "honk"), column(operations, 0));
        assertEquals("stop", new ClassOperationLabelProvider().getToolTipText(operations.getItem(1).getData()));
        // The attribute provider gives null text for an operation row, so it only labels
        // attributes.
        assertNull(attribute.getText(operations.getItem(1).getData()));
    }

    @Test
    void operationDetailsShowArgumentsAndMappings() {
        Control page = Ui.show("op.vehicle.start", "details").getControl();
        Table arguments = table(page, "speed");
        assertEquals(List.of("speed", "gear"), column(arguments, 0));
        Object mapping = table(page, "speedSignal").getItem(0).getData();
        OperationArgumentLabelProvider argument = new OperationArgumentLabelProvider();
        assertEquals("gear", argument.getToolTipText(arguments.getItem(1).getData()));
        // The argument provider has no tooltip for a mapping row, and the mapping provider has no
        // text for an argument row.
        assertNull(argument.getToolTipText(mapping));
        MappingLabelProvider mappings = new MappingLabelProvider();
        assertEquals("Demo::Config::Mapping::speedSignal", mappings.getToolTipText(mapping));
        assertNull(mappings.getText(arguments.getItem(0).getData()));
    }

    @Test
    void relationTablesShowTheReferencedElementWithItsFullNameTooltip() {
        RelationLabelProvider relation = new RelationLabelProvider();
        Table parents = table(Ui.show("cls.car", "relations").getControl(), "Vehicle");
        assertEquals("Demo::Types::Vehicle", relation.getToolTipText(parents.getItem(0).getData()));
        assertSame(icon(ElementKind.IMPLEMENTATION_CLASS), parents.getItem(0).getImage());
        // The relations of "tl.logic" hold DomainRelationItemTO rows, yet the same
        // RelationLabelProvider gives their full name as tooltip.
        Object item = table(Ui.show("tl.logic", "relations").getControl(), "Utils").getItem(0).getData();
        assertInstanceOf(DomainRelationItemTO.class, item);
        assertEquals("Demo::Tests::Utils", relation.getToolTipText(item));
    }

    @Test
    void typedIdRegionsBelongToTheLastText() {
        ExpandedReferencingStringLabelProvider text = new ExpandedReferencingStringLabelProvider();
        assertEquals("Demo::Types::Vehicle",
                text.getToolTipText(((BrowserElementTO) Ui.element("cls.vehicle")).getFullname()));
        // Traced on "Demo::Types::Vehicle": "Demo::" takes indexes 0 to 5, so "Types" is 6+5; "::"
        // takes 11 and 12, so "Vehicle" is 13+7. "Demo" gets no region.
        assertEquals(List.of("6+5", "13+7"), regions(text.getTypedIdRegions()));
        assertNull(text.getText(Ui.element("cls.vehicle")));
        // The regions belong only to the last call: getText on an element returns null and leaves
        // no regions from the earlier tooltip.
        assertEquals(List.of(), regions(text.getTypedIdRegions()));
    }

    @Test
    void kindListShowsKindLabelsAndUnknownWithoutOne() {
        Control page = Ui.show("td.related", "details").getControl();
        org.eclipse.swt.widgets.List allowed = Ui.shown(page, org.eclipse.swt.widgets.List.class,
                l -> l.indexOf("TestCase") >= 0);
        // The allowed-references list shows the kind names for each allowed kind.
        assertEquals(List.of("ImplementationClass", "TestCase"), Arrays.asList(allowed.getItems()));
        ElementKindLabelProvider kind = new ElementKindLabelProvider();
        // Without a kind the provider falls back to this placeholder text and gives no image.
        assertEquals("<unknown element type>", kind.getText(null));
        assertNull(kind.getImage(null));
        assertSame(icon(ElementKind.TEST_CASE), kind.getImage(ElementKind.TEST_CASE));
    }

    @Test
    void stereotypesShowNameFullNameAndTheInvisibleIcon() {
        Control page = Ui.show("ts.regression", "stereotypes").getControl();
        Table assigned = table(page, "Reviewed");
        assertEquals(List.of("Reviewed", "Legacy"), column(assigned, 0));
        StereotypeAssignmentStereotypeNameLabelProvider name = new StereotypeAssignmentStereotypeNameLabelProvider();
        assertEquals("Demo::Profile::Legacy", name.getToolTipText(assigned.getItem(1).getData()));
        assertNull(name.getText("other"));
        // "Reviewed" shows the plain stereotype image, while "Legacy" shows the invisible image,
        // which is obtained through its descriptor.
        assertSame(ImageHelper.getImage(ImageConstants.STEREOTYPE), assigned.getItem(0).getImage());
        assertSame(ImageHelper.getImage(ImageHelper.getImageDescriptor(ImageConstants.INVISIBLE)),
                assigned.getItem(1).getImage());

        Ui.withOpenedDialog(() -> Ui.click(Ui.shownButton(page, "Assign...")), shell -> {
            Ui.spin();
            Table offered = Ui.find(shell, Table.class, t -> true);
            // The assign dialog lists "Legacy" before "Reviewed", unlike the order in the assigned
            // table, and shows the plain stereotype icon for "Legacy" as well.
            assertEquals(List.of("Legacy", "Reviewed"), column(offered, 0));
            assertSame(ImageHelper.getImage(ImageConstants.STEREOTYPE), offered.getItem(0).getImage());
            shell.close();
        });
        assertNull(new StereotypeLabelProvider().getText("other"));
    }

    @Test
    void tagDefinitionTableShowsNameTypePlainDefinitionAndFullName() {
        Table definitions = table(Ui.show("st.reviewed", "details").getControl(), "approved");
        assertEquals(List.of("approved", "priority", "related", "description", "owner", "internal"),
                column(definitions, 0));
        // Column 1 holds the type labels, such as "Rich Text", and column 2 the definitions as
        // plain text.
        assertEquals(List.of("Boolean", "Enumeration", "References", "Rich Text", "String", "String"),
                column(definitions, 1));
        assertEquals(List.of("Whether it was approved.", "How urgent it is.", "Related elements.", "What it is for.",
                "Who owns it.", "Hidden."), column(definitions, 2));
        assertEquals("Demo::Profile::Reviewed::approved", definitions.getItem(0).getText(3));
        TagDefinitionTableCellLabelProvider cells = new TagDefinitionTableCellLabelProvider();
        Object row = definitions.getItem(0).getData();
        assertEquals(List.of(), regions(cells.getColumnTypedIdRegions(row, 0)));
        assertNull(cells.getColumnTypedIdRegions(row, 1));
        assertNull(cells.getColumnTypedIdRegions(row, 2));
        // Traced on "Demo::Profile::Reviewed::approved": "Profile" is 6+7, "Reviewed" starts after
        // "::" at 15 with 8 characters, and "approved" starts at 25 with 8. Column 0 has an empty
        // region list, while columns 1 and 2 give null.
        assertEquals(List.of("6+7", "15+8", "25+8"), regions(cells.getColumnTypedIdRegions(row, 3)));
        assertEquals("", cells.getText("other"));
    }

    @Test
    void tagValueTableShowsNameTypeValueAndGreysAbsentValues() {
        // The tag value table is the one with three columns.
        Table values = Ui.shown(Ui.show("ts.regression", "details").getControl(), Table.class,
                t -> t.getColumnCount() == 3);
        assertEquals(List.of("Boolean", "Rich Text", "String", "String", "Enumeration", "References"),
                column(values, 1));
        // The "internal" row has an empty value, and a references value shows its targets in
        // brackets.
        assertEquals(List.of("true", "Runs all checks.", "", "Driven by Driver", "high", "[Login, Vehicle]"),
                column(values, 2));
        Color grey = Display.getCurrent().getSystemColor(SWT.COLOR_GRAY);
        TableItem absent = values.getItem(2);
        assertEquals("internal", absent.getText(0));
        // An absent value is greyed in the type and value columns but not in the name column, and
        // a present value is never grey.
        assertEquals(grey, absent.getBackground(1));
        assertEquals(grey, absent.getBackground(2));
        assertNotEquals(grey, absent.getBackground(0));
        assertNotEquals(grey, values.getItem(0).getBackground(2));
    }
}

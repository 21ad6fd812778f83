/*
 * Draws a link-coloured line under each typed-id region of a table cell. The constructor registers
 * a PaintItem listener, so paintTypedIds runs after each cell is painted; it asks
 * getTypedIdRegions for the regions of that cell and converts their character offsets into pixel
 * positions with the cell's GC. Subclasses can override getTypedIdRegions; by default it asks the
 * column's label provider, then the viewer's.
 */
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.common.properties.providers.BasePropertyTypedIdLabelProvider;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

/**
 * A table viewer that underlines the typed ids (references to elements) in its cells in the link colour.
 */
public class BaseTypedIdTableViewer extends TableViewer {

    public BaseTypedIdTableViewer(Composite parent, int style) {
        super(parent, style);
        getTable().addListener(SWT.PaintItem, new Listener() {
            @Override
            public void handleEvent(Event event) {
                paintTypedIds(event);
            }
        });
    }

    /**
     * Asks the column's or the viewer's label provider: an {@link ITypedIdLabelProvider}, or a
     * {@link BasePropertyTypedIdLabelProvider} for the regions of the text it gives.
     *
     * @return the typed-id regions of the cell's text, or null for none
     */
    protected Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx) {
        Object data = item.getData();
        // The column's provider is asked before the viewer's, and the first one of either known
        // kind answers; providers of other kinds are skipped.
        for (IBaseLabelProvider provider : new IBaseLabelProvider[] { getLabelProvider(columnIdx), getLabelProvider() }) {
            if (provider instanceof ITypedIdLabelProvider) {
                return ((ITypedIdLabelProvider) provider).getColumnTypedIdRegions(data, columnIdx);
            }
            if (provider instanceof BasePropertyTypedIdLabelProvider) {
                BasePropertyTypedIdLabelProvider p = (BasePropertyTypedIdLabelProvider) provider;
                // getTypedIdRegions takes no element, so the text for this row is produced first
                // and its regions read right after.
                p.getText(data);
                return p.getTypedIdRegions();
            }
        }
        return null;
    }

    private void paintTypedIds(Event event) {
        final TableItem item = (TableItem) event.item;
        // Wraps the TableItem so the region lookup sees only the row's data.
        Collection<TextSegment> regions = getTypedIdRegions(new ITypedIdItem() {
            @Override
            public Object getData() {
                return item.getData();
            }
        }, event.index);
        if (regions == null || regions.isEmpty()) {
            return;
        }
        String text = item.getText(event.index);
        Rectangle bounds = item.getTextBounds(event.index);
        GC gc = event.gc;
        FontMetrics fm = gc.getFontMetrics();
        // Centres the font in the text bounds, then adds leading and ascent to reach the baseline,
        // plus one pixel below it. Example: y 20, height 20, font height 16, leading 0, ascent 13
        // give 20 + 2 + 13 + 1 = 36.
        int y = bounds.y + (bounds.height - fm.getHeight()) / 2 + fm.getLeading() + fm.getAscent() + 1;
        gc.setForeground(getTable().getDisplay().getSystemColor(SWT.COLOR_LINK_FOREGROUND));
        for (TextSegment s : regions) {
            int end = s.getOffset() + s.getLength();
            // Skips empty regions and regions that end past the cell's shown text.
            if (s.getLength() > 0 && end <= text.length()) {
                // x is the pixel width of the text before the region; the line spans the region's
                // pixel width, ending one pixel early.
                int x = bounds.x + gc.textExtent(text.substring(0, s.getOffset())).x;
                gc.drawLine(x, y, x + gc.textExtent(text.substring(s.getOffset(), end)).x - 1, y);
            }
        }
    }
}

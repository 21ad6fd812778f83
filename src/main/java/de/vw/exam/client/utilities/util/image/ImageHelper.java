/*
 * Resolves client icons in two cached steps. getImageDescriptor maps an icon name to a JFace
 * descriptor of its PNG, falling back to the placeholder. getImage turns a descriptor into an SWT
 * image, created once. Both caches are static maps that gain an entry for each new icon and are
 * never cleared in this code, so each image lives until the session ends.
 */
package de.vw.exam.client.utilities.util.image;

import java.net.URL;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Turns icon descriptors into images, one per icon, which it keeps for the rest of the session. An icon whose file
 * <code>icons/&lt;name&gt;.png</code> this bundle lacks shows the blank placeholder <code>icons/blank.png</code>.
 */
public final class ImageHelper {

    /**
     * Keyed by icon name, so distinct ExamImageDescriptor objects with equal names get the same
     * JFace descriptor.
     */
    private static final Map<String, ImageDescriptor> DESCRIPTORS = new HashMap<>();

    /**
     * Keyed by identity. This works because getImageDescriptor hands out one descriptor per name,
     * so the same icon always arrives here as the same key, whatever equals ImageDescriptor
     * defines.
     */
    private static final Map<ImageDescriptor, Image> IMAGES = new IdentityHashMap<>();

    private ImageHelper() {
    }

    /**
     * @return the descriptor of the icon's file, or of the placeholder; the same for the same icon
     */
    public static ImageDescriptor getImageDescriptor(ExamImageDescriptor descriptor) {
        ImageDescriptor found = DESCRIPTORS.get(descriptor.getName());
        if (found == null) {
            Bundle bundle = FrameworkUtil.getBundle(ImageHelper.class);
            URL url = bundle.getEntry("icons/" + descriptor.getName() + ".png");
            if (url == null) {
                // The placeholder's descriptor is then cached under the missing icon's name, so
                // the bundle is searched only once for each name.
                url = bundle.getEntry("icons/blank.png");
            }
            found = ImageDescriptor.createFromURL(url);
            DESCRIPTORS.put(descriptor.getName(), found);
        }
        return found;
    }

    /**
     * @return the icon's image, or null for null
     */
    public static Image getImage(ExamImageDescriptor descriptor) {
        return descriptor == null ? null : getImage(getImageDescriptor(descriptor));
    }

    /**
     * @return the image of the descriptor, or null for null
     */
    public static Image getImage(ImageDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        Image image = IMAGES.get(descriptor);
        if (image == null) {
            // createImage allocates an SWT resource; caching it means each descriptor is turned
            // into an image at most once.
            image = descriptor.createImage();
            IMAGES.put(descriptor, image);
        }
        return image;
    }
}

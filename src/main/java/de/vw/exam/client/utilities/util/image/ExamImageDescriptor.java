/*
 * A key for one client icon that holds only its name. ImageHelper caches by this name, so two
 * descriptors with equal names share one image.
 */
package de.vw.exam.client.utilities.util.image;

/**
 * Names an icon of the client; {@link ImageHelper} turns it into an image.
 */
public class ExamImageDescriptor {

    private final String name;

    public ExamImageDescriptor(String name) {
        this.name = name;
    }

    /**
     * @return the icon's name: its file in the icons folder, without extension
     */
    public String getName() {
        return name;
    }
}

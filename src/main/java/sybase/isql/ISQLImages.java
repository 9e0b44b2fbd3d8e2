package sybase.isql;

import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the images of Interactive SQL. An image id names a class resource in the
 * sybase/isql folder: "isql16" is the file isql16.png, an id with an extension
 * ("dbisql32.png", "connecting.gif") names the file itself. A missing image gives null.
 */
class ISQLImages {

    // Image kinds of the ImageLoader.
    private static final int TOOLBAR = 1000;
    private static final int PUSH_BUTTON = 1001;
    private static final int PLAIN = 1006;

    /**
     * Ids follow the naming rule above; a missing file gives null.
     */
    static Image getImage(String id) {
        // The image kind goes straight to ImageLoader; these three values are the only ones used
        // here.
        return ImageLoader.getImage(ISQLImages.class, id, PLAIN);
    }

    static ImageIcon getImageIcon(String id) {
        return ImageLoader.getImageIcon(ISQLImages.class, id, PLAIN);
    }

    /**
     * The icon for a tool bar button, or null if there is none for the id.
     */
    static Icon getToolbarIcon(String id) {
        return ImageLoader.getImageIcon(ISQLImages.class, id, TOOLBAR);
    }

    /**
     * The icon for a push button, or null if there is none for the id.
     */
    static Icon getButtonIcon(String id) {
        return ImageLoader.getImageIcon(ISQLImages.class, id, PUSH_BUTTON);
    }
}

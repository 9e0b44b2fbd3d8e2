/*
 * Hands out the profiler's images and icons by name. Each getter forwards to the shared
 * ImageLoader helpers with this class as the lookup anchor and a fixed integer code. The getters
 * differ only in that code and in whether they return an Image or an ImageIcon. getImage and
 * getImageIcon both pass the same code, 1006.
 */
package sybase.mlprofiler;

import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

public class MLPImageLoader extends ImageLoader {

    /**
     * Image names that callers pass to the getters below, e.g. getToolbarImageIcon(PAUSE).
     */
    public static final String PAUSE = "pause";
    public static final String ZOOMIN = "zoomIn";
    public static final String ZOOMOUT = "zoomOut";
    public static final String ZOOMSELECTION = "zoomSelection";
    public static final String ARROWDOWN = "arrowDown";
    public static final String ARROWLEFT = "arrowLeft";
    public static final String ARROWRIGHT = "arrowRight";
    public static final String ARROWUP = "arrowUp";
    public static final String HELP = "help";
    public static final String CONNECTING_16 = "connecting16";
    public static final String HOST = "host";
    public static final String IDENTIFICATION = "identification";
    public static final String MLPROF_16 = "mlprof16";
    public static final String MLPROF_64 = "mlprof64";

    static Image getImage(String imageName) {
        return ImageLoader.getImage(MLPImageLoader.class, imageName, 1006);
    }

    static ImageIcon getImageIcon(String imageName) {
        return ImageLoader.getImageIcon(MLPImageLoader.class, imageName, 1006);
    }
    
    static ImageIcon getToolbarImageIcon(String imageName) {
        // Same lookup as getImageIcon, but with code 1000 instead of 1006, so a name is resolved
        // under a different code.
        return ImageLoader.getImageIcon(MLPImageLoader.class, imageName, 1000);
    }

    static ImageIcon getMenuImageIcon(String imageName) {
        return ImageLoader.getImageIcon(MLPImageLoader.class, imageName, 1004);
    }

    static ImageIcon getPushButtonImageIcon(String imageName) {
        return ImageLoader.getImageIcon(MLPImageLoader.class, imageName, 1001);
    }

    static ImageIcon getPropertySheetImageIcon(String imageName) {
        return ImageLoader.getImageIcon(MLPImageLoader.class, imageName, 1002);
    }

}

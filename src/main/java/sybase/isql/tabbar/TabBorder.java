package sybase.isql.tabbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.geom.Path2D;

import javax.swing.border.AbstractBorder;

class TabBorder extends AbstractBorder
{    
    public void paintBorder(Component c, Graphics g, int x, int y,
                            int width, int height)
    {
        Tab tab = (Tab)c;
        Graphics2D g2 = (Graphics2D)g;
        Color old = g2.getColor();
        //make dark edge on left, top and right
        g2.setColor(SystemColor.controlDkShadow);
        Path2D.Float p = new Path2D.Float();
        p.moveTo(0, height);
        p.lineTo(0, 0);
        p.lineTo(width - 1, 0);
        p.lineTo(width - 1, height - 1);
        g2.draw(p);
        //make rectangular inner edge in the background color
        g2.setColor(tab.getBackground());
        g2.drawRect(1, 1, width - 3, height - 3);
        if(tab.hasFocus()) {
            // inverted colors for the dotted focus rectangle
            Color fc = new Color(~(tab.getForeground().getRGB()));
            Color bc = new Color(~(tab.getBackground().getRGB()));
            // Moves the focus ring two pixels inward onto the same ring the else branch paints;
            // with width 20 the dots run from x 2 to 17.
            width -= 4;
            height -= 4;
            x += 2;
            y += 2;
            // Draw dotted focus line (foreground color)
            g.setColor(fc);
            // Even offsets take the foreground dots and odd offsets the background dots, so
            // together they cover every pixel of the ring.
            for (int i = x; i < x + width; i+=2) {
                // top and bottom
                g.fillRect(i, y, 1, 1);
                g.fillRect(i, y + height - 1, 1, 1);
            }
            // Draw rectangular ants (background color)
            g.setColor(bc);
            for (int i = x + 1; i < x + width; i+=2) {
                // top
                g.fillRect(i, y, 1, 1);
                // bottom
                g.fillRect(i, y + height - 1, 1, 1);
            }

            // Draw dotted focus line (foreground color)
            g.setColor(fc);
            for (int i = y; i < y + height; i+=2) {
                // left and right
                g.fillRect(x, i, 1, 1);
                g.fillRect(x + width - 1, i, 1, 1);
            }
            // Draw rectangular ants (background color)
            g.setColor(bc);
            for (int i = y + 1; i < y + height; i+=2) {
                // left
                g.fillRect(x, i, 1, 1);
                // right
                g.fillRect(x + width - 1, i, 1, 1);
            }
        } else {
            g2.drawRect(2, 2, width - 5, height - 5);
        }
        // Puts back the caller's colour, because the Graphics is reused for later painting.
        g2.setColor(old);
    }

    public Insets getBorderInsets(Component c, Insets insets)
    {
        // The bottom gets one pixel less because no dark edge is drawn along it.
        insets.set(3, 3, 2, 3);
        return insets;
    }
}

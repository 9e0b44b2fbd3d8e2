package sybase.isql.tabbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * An animated spinning circle of balls.
 */
class AnimatedBusyIcon extends JComponent implements ActionListener 
{
    // size of the icon
    private static final  int      SIZE = 16;

    // diameter of the individual balls
    private static final  int      BALL_DIAMETER = 3;

    // number of balls in the icon
    private static final  int      BALL_COUNT = 8;

    // length of animation in milliseconds (rotation time)
    private static final  int      ANIMATION_LENGTH_MS = 1000;
    
    // number of frames to divide the animation into
    private static final  int      ANIMATION_FRAMES = 8;

    // number of millisecods between animation frames
    private static final  int      TICK = ANIMATION_LENGTH_MS / ANIMATION_FRAMES;

    // timer to start animation rotation
    private               Timer    _timer;

    // Current rendering frame: 0 to ANIMATION_FRAMES - 1
    private               int      _frame = 0;

    // the colors of the balls, from darkest to faintest
    private               Color[]  _ballColors = new Color[BALL_COUNT];

    /**
     * Construct the icon and start its animation.
     */
    AnimatedBusyIcon()
    {
        super();

        // Pinning minimum, maximum and preferred size to the same 16x16 keeps layout managers from
        // stretching or squeezing the icon.
        Dimension size = new Dimension( SIZE, SIZE );
        super.setMinimumSize( size );
        super.setMaximumSize( size );
        super.setPreferredSize( size );

        //Let's make the balls go from 255 alpha to 59
        for( int i = 0; i < _ballColors.length; i++ )
        {
            // Alpha falls by 28 per ball: 255 for the first ball, down to 255 - 28 * 7 = 59 for
            // the eighth. With more than 10 balls the alpha would go below zero, and Color rejects
            // that.
            _ballColors[ i ] = new Color( 0, 0, 0, 255 - 28 * i );
        }

        // TICK is 1000 / 8 = 125 ms, so the eight frames make one full turn per second.
        _timer = new Timer( TICK, this );
        _timer.start();
        // The timer is stopped while the icon is hidden, so no repaints are queued for it, and
        // restarted when it is shown again.
        addComponentListener( new ComponentAdapter() {
                public void componentHidden( ComponentEvent e )
                {
                    _timer.stop();
                }
            
                public void componentShown( ComponentEvent e )
                { 
                    _timer.start();
                }
            } );
    }    

    /**
     * We're completely transparent for painting.
     */
    public boolean isOpaque()
    {
        return false;
    }

    /**
     * Timer callback: guess what! Start the next frame's rotation.
     */
    public void actionPerformed( ActionEvent e )
    {
        // Wraps so the frame always stays in 0 to ANIMATION_FRAMES - 1.
        _frame = ( _frame + 1 ) % ANIMATION_FRAMES;
        repaint();
    }

    public void paintComponent( Graphics g )
    {
        // Works on a copy so that the translate, rotate and hint changes never leak into the
        // caller's Graphics; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        g2d.translate( SIZE / 2, SIZE / 2 );

        //Rotate the initial degrees based on the animation frame.
        g2d.rotate( Math.toRadians( _frame * 360 / ANIMATION_FRAMES ) );

        //Draw each ball at the top edge, rotating between balls.
        for( int i = 0; i < BALL_COUNT; i++ )
        {
            g2d.setColor( _ballColors[ i ] );
            // x = -1 roughly centres the 3-pixel ball on the vertical axis, and y = -8 puts it at
            // the top edge of the 16-pixel square.
            g2d.fillOval( -1, - SIZE / 2, BALL_DIAMETER, BALL_DIAMETER );
            // 360 / 8 = 45 degrees in integer maths, so eight steps close the circle. Each frame
            // also turns 45 degrees, so the fade pattern moves one ball per tick.
            g2d.rotate( Math.toRadians( 360 / BALL_COUNT ) );
        }

        g2d.dispose();
    }
}

package sybase.isql.tabbar;

import com.sybase.util.UIUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * UI delegate for the button that creates new tabs.
 *
 */
class NewTabButtonUI extends BasicButtonUI implements ChangeListener
{
    //animation speed for rollover and rollout
    private static final    float       ROLLOVER_ANIMATION_SPEED = 0.05F;
    
    //the colors for different states
    private                 Color       _unpressedColor;
    private                 Color       _pressedColor;
    private                 Color       _rolloverColor;

    //the button we're painting
    private                 NewTabButton _button;

    /**
     * Install this UI for the given component.
     */
    public void installUI( JComponent component )
    {
        super.installUI( component );

        // All three state colours are derived from the system palette each time the UI is
        // installed.
        _unpressedColor = UIUtils.tint( SystemColor.control, SystemColor.controlDkShadow, 0.4F );
        _rolloverColor = UIUtils.tint( SystemColor.control, SystemColor.textHighlight, 0.15F );
        _pressedColor = UIUtils.tint( SystemColor.control, SystemColor.textHighlight, 0.30F );
        
        //Set this up: we animate our rollovers. how sweet!
        _button = (NewTabButton) component;
        // Press and rollover changes arrive through the model's ChangeListener. The listener is
        // removed again in uninstallUI.
        _button.getModel().addChangeListener( this );
        _button.setFocusable( false );
        // Animations blend from the current background, so the button must start at the resting
        // colour.
        _button.setBackground( _unpressedColor );
        _button.setPreferredSize( new Dimension( 16, 20 ) );

        // The bottom edge has zero width, leaving the button open at the bottom where it meets the
        // tab bar's own bottom line.
        Border border = BorderFactory.createMatteBorder( 1, 1, 0, 1, SystemColor.controlDkShadow );
        _button.setBorder( border );
    }    

    /**
     * Uninstall the button.
     */
    public void uninstallUI( JComponent component )
    {
        // Detach from the model before dropping the reference, so that later state changes no
        // longer reach this UI.
        _button.getModel().removeChangeListener( this );
        _button = null;

        super.uninstallUI( component );
    }
    
    /**
     * paint a button.
     */
    public void paint( Graphics g, JComponent component )
    {
        // The background is whatever the animator has most recently set, so the fade shows up
        // through this outline.
        g.setColor( _button.getBackground() );
        g.drawRect( 0, 0, _button.getWidth(), _button.getHeight() );

        Graphics2D g2d = (Graphics2D) g;

        //draw a plus sign at the center of the button
        g2d.setColor( Color.black );

        g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        
        final float PLUS_SIZE = 8.0F;
        
        g2d.setStroke( new BasicStroke( 1.3F ) );

        int width = _button.getWidth();
        int height = _button.getHeight();

        // The int cast applies before the division. For example, a 16x20 button gives xStart 4 and
        // yStart 6, so the plus spans 4..12 horizontally and 6..14 vertically.
        int xStart = (int) ( width - PLUS_SIZE ) / 2;
        int yStart = (int) ( height - PLUS_SIZE ) / 2;

        //horizontal line
        g2d.drawLine( xStart,  yStart + (int) PLUS_SIZE / 2, xStart + (int) PLUS_SIZE, yStart + (int) PLUS_SIZE / 2 );

        //vertical line
        g2d.drawLine( xStart + (int) PLUS_SIZE / 2, yStart, xStart + (int ) PLUS_SIZE / 2, yStart + (int)PLUS_SIZE );
    }

    /**
     * ChangeListener callback: set or animate the background for the
     * button's pressed, rollover or normal state.
     */
    public void stateChanged( ChangeEvent e )
    {
        ButtonModel model = (ButtonModel) e.getSource();
        
        if( model.isPressed() )
        {
            // A press cancels any running fade, so later ticks cannot overwrite the pressed
            // colour. A null type cancels every animation type.
            Animator.getAnimator().cancelAnimations( _button, null );
            _button.setBackground( _pressedColor );
        }
        else if( model.isRollover() )
        {
            // At speed 0.05 each 5 ms tick closes 5% of the remaining gap per channel, and always
            // at least one unit.
            Animator.getAnimator().animate( _button, Animator.Type.BACKGROUND_COLOR, ROLLOVER_ANIMATION_SPEED, _rolloverColor );
        }
        else
        {
            Animator.getAnimator().animate( _button, Animator.Type.BACKGROUND_COLOR, ROLLOVER_ANIMATION_SPEED, _unpressedColor );
        }
    }
}

package sybase.isql.tabbar;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A singleton animation factory. Put animation opcodes into it, and it'll
 * move the component along the way.
 */
class Animator implements ActionListener
{
    /**
     * The type of property to tweek in an animation.
     */
    enum Type { BACKGROUND_COLOR, BOUNDS };

    /**
     * Animation opcode: an operation performed on each tick
     * of an animation.
     */
    private static abstract class Opcode
    {
        // what to update
        protected JComponent _component;

        // type of property to change
        protected Type       _type;

        // speed of the change: closer to 1 means a closer approach in one tick.
        protected float      _speed;

        // Is the animation done?
        protected boolean    _done;

        /**
         * Opcode constructor.
         */
        Opcode( JComponent component, Type type, float speed )
        {
            _component = component;
            _type = type;
            _speed = speed;
            _done = false;
        }

        /**
         * Animation was finished or ended.
         */
        boolean isDone()
        {
            return _done;
        }

        /**
         * Is this animation assigned to the specified component?
         */
        boolean isForComponent( JComponent component )
        {
            return component == _component;
        }

        /**
         * Get the type of animation this is.
         */
        Type getType()
        {
            return _type;
        }

        /**
         * Update the component by a single tick.
         */
        protected abstract void updateComponent();
    }

    /**
     * A bounds change: blends the specified bounds into the existing ones.
     * Warning: does not check for invalid values.
     */
    private static class BoundsOpcode extends Opcode
    {
        private int _finalX, _finalWidth;

        /**
         * Bounds constructor.
         */
        BoundsOpcode( JComponent component, Type type, float speed, int finalX, int finalWidth )
        {
            super( component, type, speed );

            _finalX = finalX;
            _finalWidth = finalWidth;
        }

        /**
         * Change only the requested properties.
         */
        protected void updateComponent()
        {
            Rectangle currentBounds = _component.getBounds();

            if( currentBounds.x != _finalX )
            {
                // The step is a fraction of the remaining gap. For example, speed 0.5 with x 0 and
                // target 10 gives 5, then 2.5 (truncated to 2), and so on.
                float xDisplacement = _speed * ( _finalX - currentBounds.x );

                // Steps smaller than one pixel are forced to ±1. Otherwise the int cast would
                // truncate them to 0 and the animation would stall short of the target.
                if( 0.0 < xDisplacement && xDisplacement < 1.0 ) xDisplacement = 1.0F;
                else if( -1.0 < xDisplacement && xDisplacement < 0.0 ) xDisplacement = -1.0F;

                currentBounds.x += (int) xDisplacement;
            }

            if( currentBounds.width != _finalWidth )
            {
                float widthDisplacement = _speed * ( _finalWidth - currentBounds.width );
                
                if( 0.0 < widthDisplacement && widthDisplacement < 1.0 ) widthDisplacement = 1.0F;
                else if( -1.0 < widthDisplacement && widthDisplacement < 0.0 ) widthDisplacement = -1.0F;
                
                currentBounds.width += (int) widthDisplacement;
            }
            
            // Done only when both x and width equal their targets exactly. With speed in (0, 1] a
            // step never passes the target, so this is reached.
            if( currentBounds.x == _finalX && currentBounds.width == _finalWidth ) _done = true;
            
            _component.setBounds( currentBounds );
            
            if( _done )
            {
                //You wouldn't think this would be necessary, but it is :-|
                _component.validate();
                _component.getParent().repaint();
            }
        }
        
        
    }

    /**
     * Animation opcode: a time which executes when the time comes to
     * modify a component's color.
     */
    private static class ColorOpcode extends Opcode
    {
        private Color _final;

        /**
         * Opcode constructor.
         */
        ColorOpcode( JComponent component, Type type, float speed, Color finalColor )
        {
            super( component, type, speed );

            _final = finalColor;
        }

        /**
         * Change just my color.
         */
        protected void updateComponent()
        {
            // Only BACKGROUND_COLOR is applied here.
            if( _type == Type.BACKGROUND_COLOR )
            {
                Color currentColor = _component.getBackground();

                int rInitial = currentColor.getRed();
                int gInitial = currentColor.getGreen();
                int bInitial = currentColor.getBlue();

                int rFinal = _final.getRed();
                int gFinal = _final.getGreen();
                int bFinal = _final.getBlue();

                // Each channel moves by speed times its remaining gap. For example, speed 0.05 and
                // red 200 toward 230 gives 1.5, so newR is 201.5, which rounds to 202.
                float rDisplacement = _speed * ( rFinal - rInitial );

                // As with bounds, a sub-unit step is raised to ±1 so that rounding cannot leave a
                // channel stuck one short of its target.
                if( 0.0 < rDisplacement && rDisplacement < 1.0 ) rDisplacement = 1.0F;
                else if( -1.0 < rDisplacement && rDisplacement < 0.0 ) rDisplacement = -1.0F;
                
                float newR = rInitial + rDisplacement;

                float gDisplacement = _speed * ( gFinal - gInitial );
                
                if( 0.0 < gDisplacement && gDisplacement < 1.0 ) gDisplacement = 1.0F;
                else if( -1.0 < gDisplacement && gDisplacement < 0.0 ) gDisplacement = -1.0F;
                
                float newG = gInitial + gDisplacement;
                
                float bDisplacement = _speed * ( bFinal - bInitial );

                if( 0.0 < bDisplacement && bDisplacement < 1.0 ) bDisplacement = 1.0F;
                else if( -1.0 < bDisplacement && bDisplacement < 0.0 ) bDisplacement = -1.0F;
                
                float newB = bInitial + bDisplacement;

                Color colorModel = new Color( Math.round( newR ), Math.round( newG ), Math.round( newB ) );

                _component.setBackground( colorModel );

                // The opcode ends once the computed colour equals the final colour. It then leaves
                // the list on this tick.
                if( colorModel.equals( _final ) ) _done = true;
            }
            
        }
    }

    // timer which shoots off the opcodes
    private Timer _timer;

    // all opcodes, order agnostic
    private ArrayList<Opcode> _opcodes;

    // the singleton instance
    private static Animator _theAnimator;

    /**
     * Get the singleton instance.
     */
    static Animator getAnimator()
    {
        // Created in the static initializer, so this is never null.
        return _theAnimator;
    }

    /**
     * Private constructor: use getAnimator().
     */
    private Animator()
    {
        // A 5 ms delay between ticks. Swing timers fire on the event dispatch thread, so the
        // opcodes update components on that thread.
        _timer = new Timer( 5, this );
        _opcodes = new ArrayList<Opcode>();
    }

    /**
     * Animate a color, substituting the new color in.
     */
    void animate( JComponent component, Type type, float speed, Color finalColor )
    {
        //If there's an existing animation on this component, that's of this type,
        //cancel it.
        cancelAnimations( component, type );
        
        // Cancelling first means a component has at most one animation of each type, so two fades
        // cannot fight over the same property.
        ColorOpcode opcode = new ColorOpcode( component, type, speed, finalColor );
        
        _opcodes.add( opcode );
    
        // The timer runs only while opcodes exist; it is stopped again when the list empties.
        if( ! _timer.isRunning() ) _timer.start();
    }
    
    /**
     * Animate some bounds changes, substituting them with the ones
     * formed by mashing the new inputs into the old.
     */
    void animate( JComponent component, Type type, float speed, int finalX, int finalWidth )
    {
        // Like the colour overload, this replaces any bounds animation already running on the
        // component.
        cancelAnimations( component, type );
        
        BoundsOpcode opcode = new BoundsOpcode( component, type, speed, finalX, finalWidth );

        _opcodes.add( opcode );

        if( ! _timer.isRunning() ) _timer.start();
    }

    /**
     * Cancel the opcodes of the given type assigned to this component,
     * or all of its opcodes if type is null.
     */
    void cancelAnimations( JComponent component, Type type )
    {
        // Walks backwards so that remove(i) cannot shift an entry that has not been visited yet.
        for( int i = _opcodes.size() - 1; i >= 0; i-- )
        {
            Opcode opcode = _opcodes.get( i );
            
            if( opcode.isForComponent( component ) )
            {
                if( type == null || type == opcode.getType() )
                {
                    _opcodes.remove( i );
                }
            }
        }

        if( _opcodes.isEmpty() ) _timer.stop();
    }
    
    /**
     * ActionListener callback: animations are ticking away.
     */
    public void actionPerformed( ActionEvent e )
    {
        // Reverse order lets finished opcodes be removed in place during the same pass.
        for( int i = _opcodes.size() - 1; i >= 0; i-- )
        {
            Opcode opcode = _opcodes.get( i );

            opcode.updateComponent();

            if( opcode.isDone() ) _opcodes.remove( i );
        }

        if( _opcodes.isEmpty() ) _timer.stop();
    }

    private static final boolean dbgEnabled()
    {
        return false;
    }

    static
    {
        _theAnimator = new Animator();
    }
}

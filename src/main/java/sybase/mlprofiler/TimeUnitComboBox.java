/*
 * Combo box of time units that converts the chosen unit into milliseconds. populate lists only the
 * units in [min, max] and records both bounds. getSelectedUnit and selectUnit then shift between
 * list position and unit constant by _min.
 */
package sybase.mlprofiler;

import com.sybase.util.SybComboBox;

class TimeUnitComboBox extends SybComboBox<String>
{
    /**
     * Unit constants are consecutive from 0, which lets the range checks and the offset by _min
     * work.
     */
    static final int MILLISECONDS = 0;
    static final int SECONDS = 1;
    static final int MINUTES = 2;
    static final int HOURS = 3;
    static final int DAYS = 4;

    Resources _resources;
    int _min;
    int _max;

    TimeUnitComboBox()
    {
        super();
        _resources = Resources.getResources( "GeneralResources" );

        populate( MILLISECONDS, DAYS );
    }

    TimeUnitComboBox( int min, int max )
    {
        super();
        _resources = Resources.getResources( "GeneralResources" );

        populate( min, max );
    }

    // adds only the units within [min, max]; the selected index is relative to min
    protected void populate( int min, int max )
    {
        if( (MILLISECONDS >= min) && (MILLISECONDS <= max) )
        {
            addItem( _resources.getMLString( "STR_MILLISECONDS" ) );
        }

        if( (SECONDS >= min) && (SECONDS <= max) )
        {
            addItem( _resources.getMLString( "STR_SECONDS" ) );
        }

        if( (MINUTES >= min) && (MINUTES <= max) )
        {
            addItem( _resources.getMLString( "STR_MINUTES" ) );
        }

        if( (HOURS >= min) && (HOURS <= max) )
        {
            addItem( _resources.getMLString( "STR_HOURS" ) );
        }

        if( (DAYS >= min) && (DAYS <= max) )
        {
            addItem( _resources.getMLString( "STR_DAYS" ) );
        }

        // The bounds are saved after the items are added; the index arithmetic in the other
        // methods relies on them.
        _min = min;
        _max = max;
    }

    long getSelectedUnit()
    {
        // Example: with min SECONDS and max HOURS the list is seconds, minutes, hours, so index 1
        // gives unit 2, MINUTES, and returns 60000.
        return getConversion( getSelectedIndex() + _min );
    }

    /**
     * Returns the number of milliseconds in one of the given unit; an index outside 0 to 4 falls
     * back to 1.
     */
    static long getConversion( int unitIndex )
    {
        switch( unitIndex )
        {
        case MILLISECONDS:
            return 1L;
        case SECONDS:
            return 1000L;
        case MINUTES:
            return 60000L;
        case HOURS:
            return 3600000L;
        case DAYS:
            return 86400000L;
        default:
            return 1L;
        }
    }

    void selectUnit( int value )
    {
        if( value >= _min && value <= _max )
        {
            this.setSelectedIndex( value - _min );
        }
        else
        {
            // Index 0 is the first listed item, which is the unit equal to _min.
            this.setSelectedIndex( MILLISECONDS );
        }
    }
}

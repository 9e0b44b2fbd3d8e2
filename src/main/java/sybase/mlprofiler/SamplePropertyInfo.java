/*
 * Process-wide singleton that holds one display property per phase (localized name, 1-based id,
 * default visibility and largest observed value) plus a sampling interval. checkPropertyMax raises
 * a property's observed maximum. When the new value passes GraphUI's value maximum on a visible
 * line, it sets a repaint flag and notifies listeners. isNeedPanelRepaint reads and clears that
 * flag, and clearPropertyMaximums resets every maximum and sets the flag.
 */
package sybase.mlprofiler;

import java.util.ArrayList;
import java.util.List;

class SamplePropertyInfo implements IPhaseResources
{
  static class SampleProperty
  {
    String name;
    int id;
    int max;
    boolean hasMax;
    boolean isVisibleByDefault;
    int observedMax;
  }
  
  List<SampleProperty> _properties;
  int _interval;
  
  boolean _propertyMaxChanged = false;
  List<SamplePropertiesListener> _listeners = null;
  
  private static final int DEFAULT_INTERVAL = 1000; 
  
  /**
   * Created eagerly when the class loads; the constructor is private, so getInfo is the only way
   * to reach it.
   */
  private static SamplePropertyInfo _propInfo = new SamplePropertyInfo();
  
  private SamplePropertyInfo()
  {
    Resources phRes = Resources.getResources("PhaseResources"); //NOI18N
    _listeners = new ArrayList<SamplePropertiesListener>();
    _properties = new ArrayList<SampleProperty>();
    
    _interval = DEFAULT_INTERVAL;
    
    // one property per phase; phase names are keyed by their index
    for(int i = 0; i < NUM_PHASE_NAMES; ++i)
    {
      SampleProperty prop = new SampleProperty();
      // Phase names are keyed by their index as a string. Because getMLString falls back to the
      // key, a missing name displays as the bare index, for example "3".
      prop.name = phRes.getMLString(String.valueOf(i));
      // max is never assigned here, so getMaximum returns 0 while hasMax reports false.
      prop.hasMax = false;
      prop.isVisibleByDefault = true;
      // Ids are 1-based while list indexes are 0-based: the property at index 0 has id 1.
      prop.id = i + 1;
      prop.observedMax = 0;
      
      _properties.add(prop);
    }
  }
  
  String getName(int index)
  {
    return _properties.get(index).name;
  }
  
  int getMaximum(int index)
  {
    return _properties.get(index).max;
  }
  
  int getId(int index)
  {
    return _properties.get(index).id;
  }
  
  int getInterval()
  {
    return _interval;
  }
  
  int getNumProperties()
  { 
    return _properties.size(); 
  }

  void checkPropertyMax( final int prop, int val )
  {
        // Only a strictly higher value changes anything. For example, with an observed maximum of
        // 50, a value of 40 or 50 leaves all state untouched.
        if( getObservedMaximum( prop ) < val )
        {
            setObservedMaximum( prop , val );
            // prop serves both as the list index here and as the line index passed to GraphUI.
            if( val > GraphUI.getValueMaximum()
               && GraphUI.getLineVisible( prop ) == true )
            {
                _propertyMaxChanged = true;                
                firePropertyMaxChanged(val);
            }
        }
  }

  void clearPropertyMaximums()
  {
    for(SampleProperty sampleProp : _properties)
    {
      sampleProp.observedMax = 0;
    }
    
    // Clearing requests a repaint through the flag but does not notify listeners.
    _propertyMaxChanged = true;
  }
    
  boolean isNeedPanelRepaint()
  {
    // One-shot check: after it returns true, later calls return false until the flag is set again.
    if( _propertyMaxChanged )
    {
        _propertyMaxChanged = false;
        return true;
    }
    
    return false;
  }
  
  boolean hasMaximum(int index) 
  {
    return _properties.get(index).hasMax;
  }
  
  int getObservedMaximum(int index)
  {
    return _properties.get(index).observedMax;
  }
  
  void setObservedMaximum(int index, int observedMax)
  {    
    SampleProperty sampleProp = _properties.get(index);
    sampleProp.observedMax = observedMax;
  }

  boolean isVisibleByDefault(int index)
  {
    return _properties.get(index).isVisibleByDefault;
  }
  
  static SamplePropertyInfo getInfo() { 
    return _propInfo;  
  } // end getInfo()
  
  void addPropertiesListener( SamplePropertiesListener listener )
  {
    _listeners.add(listener);
  }
  
  void removePropertiesListener( SamplePropertiesListener listener )
  {
    _listeners.remove(listener);
  }

  void firePropertyMaxChanged( int newMax )
  {
    for(SamplePropertiesListener listener : _listeners)
    {
      listener.propertyMaxChanged(newMax);    
    }
  }
} // end SamplePropertyInfo

/*
 * Holds one profiling sample: its time, the previous sample's time, a statistics array, per-phase
 * counts with their per-category totals, event samples, and the previous sample's phase counts for
 * comparison. Each sample takes a sequence number from a static counter that resetIds rewinds to
 * 1. equals, hashCode and compareTo use the same seven fields. compareTo orders first by time,
 * then by number, then by previous time.
 */
package sybase.mlprofiler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("CompareToUsesNonFinalVariable")
class Sample implements Comparable<Sample>
{
  protected final long _sampleTime;
  protected final int[] _stats;
  protected final long _prevSampleTime;
  protected final int _number;
  protected final int[] _categoryCounts;
  protected final int[] _lastCategoryCounts;
  protected final int[] _phaseCounts;
  protected final int[] _lastPhaseCounts;

  protected List<EventSample> _eventSamples;
  
  /**
   * Shared by all samples; each constructor takes the current value and then increments it, so the
   * first sample after resetIds is numbered 1.
   */
  private static int _nextSampleNumber = 1;

  /**
   * Constructor for a sample with no predecessor: its previous phase counts and category counts
   * are zero-filled arrays instead of another sample's data.
   */
  Sample(long prevSampleTime, long sampleTime, int[] stats, int[] phaseCounts,
      ArrayList<EventSample> eventSamples)
  {
    _prevSampleTime = prevSampleTime;
    _eventSamples = eventSamples;
    _phaseCounts = phaseCounts;
    _categoryCounts = calculateCategoryCounts(phaseCounts);
    _sampleTime = sampleTime;
    _stats = stats;

    _number = _nextSampleNumber ++;
    // Sized by Sync.PHASE_COUNT, so getPreviousPhaseCount returns 0 for every phase of a first
    // sample.
    _lastPhaseCounts = new int[Sync.PHASE_COUNT];
    Arrays.fill(_lastPhaseCounts, 0);
    
    _lastCategoryCounts = new int[PhaseCategory.values().length];
    Arrays.fill(_lastCategoryCounts, 0);
  } // end Sample(long, long, int[], int[], ArrayList<EventSample>)

  /**
   * Constructor for a later sample: the previous time and previous counts come from lastSample,
   * which must be non-null.
   */
  Sample(long sampleTime, int stats[], int phaseCounts[], 
    ArrayList<EventSample> eventSamples, 
    Sample lastSample)
  {
    this._sampleTime = sampleTime;
    this._stats = stats;
    this._prevSampleTime = lastSample._sampleTime;
    this._eventSamples = eventSamples;
    this._phaseCounts = phaseCounts;
    this._categoryCounts = calculateCategoryCounts(phaseCounts);
    // The previous sample's array is shared by reference, not copied, so a change to either array
    // shows in both samples.
    this._lastPhaseCounts = lastSample._phaseCounts;
    this._lastCategoryCounts = lastSample._lastCategoryCounts;

    this._number = Sample._nextSampleNumber ++;
  } // end Sample(long, int[], int[], ArrayList<EventSample>, Sample)

  /**
   * Adds each phase column's count into the slot of its category. For example, two phase columns
   * in category 0 with counts 3 and 4 give categoryCounts[0] = 7. phaseCounts must cover every
   * index that toPhase returns, or the lookup throws.
   */
  static int[] calculateCategoryCounts(int[] phaseCounts)
  {
    int[] categoryCounts = new int[PhaseCategory.values().length];
    Arrays.fill(categoryCounts, 0);
    
    List<ColumnData> phaseColumns = ColumnData.getPhaseColumns();
    for(ColumnData currentColumn : phaseColumns)
    {
      categoryCounts[currentColumn.getPhaseCategory()] += 
        phaseCounts[currentColumn.toPhase()];
    }
    
    return categoryCounts;
  }
  
  long getPreviousSampleTime() { return _prevSampleTime; }
  long getTime() { return _sampleTime; }
  int getStatistic(int which) { 
    // Indexes past the end return 0 instead of throwing, but a negative index still throws.
    if (which >= _stats.length) {
      return 0;
    }
    return _stats[which]; 
  } // end getStatistic(int)

  int getSampleNumber()
  {
    return _number;
  } // end getSampleNumber()
  
  public List<EventSample> getEventSamples()
  {
    return _eventSamples;
  }

  public int[] getPhaseCounts()
  {    
    return _phaseCounts;
  }
  
  public int[] getCategoryCounts()
  {
    return _categoryCounts;
  }
  
  int getPreviousPhaseCount(int which) 
  {
    // Same bound rule as getStatistic: indexes past the end read as 0.
    if (which >= _lastPhaseCounts.length)
      return 0;
    else
      return _lastPhaseCounts[which];
  } // end getPreviousPhaseCount(int)

  static void resetIds()
  {
    Sample._nextSampleNumber = 1;
  }
  
  /**
   * The two category count arrays are not compared here, and hashCode leaves them out as well.
   */
  @Override
  public boolean equals(Object otherObj)
  {
    if(this == otherObj) return true;
    if(otherObj == null || getClass() != otherObj.getClass()) return false;

    final Sample other = (Sample)otherObj;

    if(this._sampleTime != other._sampleTime) return false;
    if(this._number != other._number) return false;
    if(this._prevSampleTime != other._prevSampleTime) return false;
    if(!Arrays.equals(this._lastPhaseCounts, other._lastPhaseCounts)) 
    {
      return false;
    }
    if(!Arrays.equals(this._phaseCounts, other._phaseCounts))
    {
      return false;
    }
    if(!(_eventSamples != null ? 
      _eventSamples.equals(other._eventSamples) : 
      other._eventSamples == null))
    {
      return false;
    }
    if(!Arrays.equals(this._stats, other._stats))
    {
      return false;
    }    
    
    return true;
  }

  @Override
  public int hashCode()
  {
    // Folds the 64-bit time into 32 bits by XOR-ing its high half into its low half, then mixes in
    // each field with the usual multiplier of 31.
    int result = (int)(_sampleTime ^ (_sampleTime >>> 32));
    result = 31 * result + _number;
    result = 31 * result + (_stats != null ? Arrays.hashCode(_stats) : 0);
    result = 31 * result + (int)(_prevSampleTime ^ (_prevSampleTime >>> 32));
    result = 31 * result + (_phaseCounts != null ? 
      Arrays.hashCode(_phaseCounts) : 0);
    result = 31 * result + (_lastPhaseCounts != null ? 
      Arrays.hashCode(_lastPhaseCounts) : 0);
    result = 31 * result + (_eventSamples != null ? 
      _eventSamples.hashCode() : 0);
    return result;
  }
  
  @SuppressWarnings("CompareToUsesNonFinalVariable")
  @Override
  public int compareTo(Sample other)
  {
    int result = Long.valueOf(_sampleTime).compareTo(other._sampleTime);
    
    if(result != 0)
      return result;
    
    result = Integer.valueOf(_number).compareTo(other._number);
    if(result != 0)
      return result;
    
    result = Long.valueOf(_prevSampleTime).compareTo(other._prevSampleTime);
    if(result != 0)
      return result;
    
    if(!Arrays.equals(_stats, other._stats))
    {
      int hashCode = _stats != null ? Arrays.hashCode(_stats) : 0;
      int otherHashCode = other._stats != null ? 
        Arrays.hashCode(other._stats): 0;
      result = Integer.valueOf(hashCode).compareTo(otherHashCode);
      if(result != 0)
        return result;
    }
    if(!Arrays.equals(_phaseCounts, other._phaseCounts))
    {
      int hashCode = _phaseCounts != null ? 
        Arrays.hashCode(_phaseCounts) : 0;
      int otherHashCode = other._phaseCounts != null ? 
        Arrays.hashCode(other._phaseCounts) : 0;
      result = Integer.valueOf(hashCode).compareTo(otherHashCode);
      if(result != 0)
        return result;
    }
    if(!Arrays.equals(_lastPhaseCounts, other._lastPhaseCounts)) 
    {
      int hashCode = _lastPhaseCounts != null ? 
        Arrays.hashCode(_lastPhaseCounts) : 0;
      int otherHashCode = other._lastPhaseCounts != null ? 
        Arrays.hashCode(other._lastPhaseCounts) : 0;
      result = Integer.valueOf(hashCode).compareTo(otherHashCode);
      if(result != 0)
        return result;
    }
    if(!(_eventSamples.equals(other._eventSamples))) 
    {
      int hashCode = _eventSamples != null ? 
        _eventSamples.hashCode() : 0;
      int otherHashCode = other._eventSamples != null ? 
        other._eventSamples.hashCode() : 0;
      result = Integer.valueOf(hashCode).compareTo(otherHashCode);
      if(result != 0)
        return result;
    }      
    
    // Reaching here means every compared field matched or had equal hashes, so result is 0.
    return result;
  }  
} // end class Sample
